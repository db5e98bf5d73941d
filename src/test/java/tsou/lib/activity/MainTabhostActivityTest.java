package tsou.lib.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.WeatherBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.stub.ShadowCityGeocoder;
import tsou.lib.util.WeatherUtil;

public class MainTabhostActivityTest extends AppTest {
	@Test
	public void startShowsTabsAndHome() throws Exception {
		launch();
		RadioGroup group = host.findViewById(R.id.buttom_radioGroup);
		assertEquals(4, group.getChildCount());
		assertEquals(StaticConstant.sWidth / 4, tab(2).getLayoutParams().width);
		assertEquals(StaticConstant.sWidth / 4 * 98 / 128, tab(2).getLayoutParams().height);
		assertEquals(R.drawable.bottom_collection, shadowOf(tab(2).getBackground()).getCreatedFromResId());
		assertTrue(tab(0).isChecked());
		assertTrue(screen() instanceof MainHomeActivity);
		assertEquals("home", screen().getIntent().getStringExtra("Extra"));
	}

	@Test
	public void switchTabs() throws Exception {
		TsouConfig.TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.MORE, BottomType.SEARCH, BottomType.MAP };
		launch();
		assertTrue(tap(1) instanceof SpecialMoreActivity);
		StaticConstant.searchChid = "7";
		TsouConfig.IS_MENU_SEARCH_ALL = false;
		assertTrue(tap(2) instanceof MainSearchActivity);
		assertEquals("", StaticConstant.searchChid);
		assertTrue(TsouConfig.IS_MENU_SEARCH_ALL);
		Activity map = tap(3);
		assertEquals("map", map.getIntent().getStringExtra("Extra"));
		assertEquals("地图", title(map).getText());
		Activity home = tap(0);
		assertNotSame(map, home);
		assertEquals("home", home.getIntent().getStringExtra("Extra"));
		assertTrue(tab(0).isChecked() && !tab(3).isChecked());
	}

	private int weatherImage() {
		return shadowOf(host.findViewById(R.id.main_weather_img).getBackground()).getCreatedFromResId();
	}

	@Test
	public void weatherOfTheResourceCityOrTheCachedBean() throws Exception {
		launch();
		assertEquals("25℃\n北京", weather());
		assertEquals(R.drawable.weather_sunny, weatherImage());
		AppShareData.weatherBean = new WeatherBean("-5℃", "小雪", "哈尔滨");
		launch();
		assertEquals("-5℃\n哈尔滨", weather());
		assertEquals(R.drawable.weather_snow, weatherImage());
	}

	@Test
	public void weatherImageByTheWeatherWords() {
		Context c = RuntimeEnvironment.getApplication();
		String[] words = { "晴", "多云", "阴", "中雨", "雨夹雪" };
		int[] images = { R.drawable.weather_sunny, R.drawable.weather_cloudy, R.drawable.weather_cloudy,
				R.drawable.weather_rain, R.drawable.weather_snow };
		for (int i = 0; i < words.length; i++) {
			assertEquals(words[i], images[i], shadowOf(WeatherUtil.getWeatherImgId(words[i], c)).getCreatedFromResId());
		}
	}

	@Test
	public void unknownCityOrNoServiceLeavesTheTitle() throws Exception {
		StaticConstant.city = "火星";
		launch();
		assertEquals("", weather());
		assertNull(host.findViewById(R.id.main_weather_img).getBackground());
		TsouConfig.SERVER_URL = "http://127.0.0.1:1";
		assertNull(WeatherUtil.getWeatherJosn("北京", host));
	}

	@Test
	public void locationFixReloadsTheWeather() throws Exception {
		launch();
		ShadowCityGeocoder.locality = "上海";
		shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(new Location(LocationManager.GPS_PROVIDER));
		assertTrue(waitFor(() -> weather().equals("18℃\n上海")));
		assertEquals("上海", StaticConstant.city);
		assertEquals(R.drawable.weather_cloudy, weatherImage());
	}
}
