package tsou.lib.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Geocoder stand-in: every Geocoder answers the locality that the run or test gave it (no
 * address while none is given). Robolectric's own geocoder answers per instance only.
 */
@Implements(Geocoder.class)
public class ShadowCityGeocoder {
	public static String locality;

	/**
	 * Ignores maxResults and the coordinate ranges, unlike Android, which throws
	 * IllegalArgumentException for latitude outside -90 to 90.
	 */
	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> list = new ArrayList<>();
		if (locality != null) {
			Address address = new Address(Locale.getDefault());
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			address.setLocality(locality);
			list.add(address);
		}
		return list;
	}
}
