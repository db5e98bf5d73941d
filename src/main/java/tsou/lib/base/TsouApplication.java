/*
 * Application start-up: it records the screen width, loads the channel list from a raw resource
 * into AppShareData, and subscribes to GPS updates. Each fix is turned into a city by Geocoder on
 * a worker thread. The city is then applied on the main thread, which clears the cached weather
 * and calls the single registered NotifyLocation so it can reload.
 */
package tsou.lib.base;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;

public class TsouApplication extends Application implements LocationListener {
	private NotifyLocation mNotifyLocation;

	/** 定位得到城市后的通知 */
	public interface NotifyLocation {
		void knowLocation();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		loadChannels();
		((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	/** 栏目数据：res/raw/channel 每行一个栏目，type,typeid,chid,title */
	private void loadChannels() {
		// Clearing first keeps a repeated load from duplicating entries.
		AppShareData.channelList.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(R.raw.channel), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Fields are positional, so each line must split into at least four parts; any
				// parts after the fourth are ignored.
				String[] f = line.split(",");
				AppShareData.channelList.add(new ChannelBean(f[0], f[1], f[2], f[3]));
			}
			reader.close();
		} catch (IOException e) {
		}
	}

	public void setNotifyLocation(NotifyLocation notifyLocation) {
		mNotifyLocation = notifyLocation;
	}

	/** 由位置解析城市（在子线程），之后在主线程更新城市、清除天气缓存并通知 */
	@Override
	public void onLocationChanged(final Location location) {
		// Bound to the looper of the thread delivering the fix, the main one here, so the posted
		// update runs there.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> list = new Geocoder(TsouApplication.this).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					// With no address or no locality, the previous city and cached weather stay as
					// they were.
					if (list == null || list.isEmpty() || list.get(0).getLocality() == null) {
						return;
					}
					final String city = list.get(0).getLocality();
					handler.post(new Runnable() {
						@Override
						public void run() {
							StaticConstant.city = city;
							// Dropping the cached bean makes the listener fetch weather for the
							// new city instead of showing the old one.
							AppShareData.weatherBean = null;
							if (mNotifyLocation != null) {
								mNotifyLocation.knowLocation();
							}
						}
					});
				} catch (IOException e) {
				}
			}
		}).start();
	}
}
