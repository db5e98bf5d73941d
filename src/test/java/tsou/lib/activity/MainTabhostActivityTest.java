/*
 * Exercises the tab host built from TsouConfig: tab count, sizes and images; switching tabs and
 * the extras each screen gets; home weather from the service, a cached bean or a location fix;
 * special channel tabs; the back key and quit dialog; a toggle item that hides tabs; a bar for one
 * APP_CID; and custom tab sizes. Each test sets the statics it needs before launch(), and AppTest
 * restores them afterwards.
 */
package tsou.lib.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.WeatherBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TypeConstant;
import tsou.lib.stub.ShadowCityGeocoder;
import tsou.lib.util.WeatherUtil;

public class MainTabhostActivityTest extends AppTest {
	@Test
	public void startShowsTabsAndHome() throws Exception {
		launch();
		RadioGroup group = host.findViewById(R.id.buttom_radioGroup);
		assertEquals(4, group.getChildCount());
		// Four tabs share the width equally, and the height keeps the 128 to 98 ratio: a 720-pixel
		// screen gives 180 by 137, since 180 * 98 / 128 truncates to 137.
		assertEquals(StaticConstant.sWidth / 4, tab(2).getLayoutParams().width);
		assertEquals(StaticConstant.sWidth / 4 * 98 / 128, tab(2).getLayoutParams().height);
		assertEquals(R.drawable.bottom_collection, shadowOf(tab(2).getBackground()).getCreatedFromResId());
		assertTrue(tab(0).isChecked());
		assertTrue(screen() instanceof MainHomeActivity);
		// The first tab's screen is told it is home through its "Extra" extra.
		assertEquals("home", screen().getIntent().getStringExtra("Extra"));
	}

	@Test
	public void switchTabs() throws Exception {
		TsouConfig.TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.MORE, BottomType.SEARCH, BottomType.MAP };
		launch();
		assertTrue(tap(1) instanceof SpecialMoreActivity);
		// These values are set on purpose so the asserts below can show that opening the search
		// tab clears the channel id and turns IS_MENU_SEARCH_ALL on.
		StaticConstant.searchChid = "7";
		TsouConfig.IS_MENU_SEARCH_ALL = false;
		assertTrue(tap(2) instanceof MainSearchActivity);
		assertEquals("", StaticConstant.searchChid);
		assertTrue(TsouConfig.IS_MENU_SEARCH_ALL);
		// MAP also opens MainHomeActivity, told apart by "Extra" = "map", which also picks the map
		// title.
		Activity map = tap(3);
		assertEquals("map", map.getIntent().getStringExtra("Extra"));
		assertEquals("地图", title(map).getText());
		Activity home = tap(0);
		// Each tap starts a fresh activity, so going back to home does not reuse the map instance.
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
		// With StaticConstant.city still empty the header shows 北京's weather as temperature,
		// newline, city, with the sunny image for 晴.
		assertEquals("25℃\n北京", weather());
		assertEquals(R.drawable.weather_sunny, weatherImage());
		// A cached bean wins on the next launch, and 小雪 selects the snow image.
		AppShareData.weatherBean = new WeatherBean("-5℃", "小雪", "哈尔滨");
		launch();
		assertEquals("-5℃\n哈尔滨", weather());
		assertEquals(R.drawable.weather_snow, weatherImage());
	}

	@Test
	public void weatherImageByTheWeatherWords() {
		Context c = RuntimeEnvironment.getApplication();
		// Words and images pair by index: 多云 and 阴 are both cloudy, and 雨夹雪 is snow because snow
		// is tested first.
		String[] words = { "晴", "多云", "阴", "中雨", "雨夹雪" };
		int[] images = { R.drawable.weather_sunny, R.drawable.weather_cloudy, R.drawable.weather_cloudy,
				R.drawable.weather_rain, R.drawable.weather_snow };
		for (int i = 0; i < words.length; i++) {
			assertEquals(words[i], images[i], shadowOf(WeatherUtil.getWeatherDrawable(words[i], c)).getCreatedFromResId());
		}
	}

	@Test
	public void unknownCityOrNoServiceLeavesTheTitle() throws Exception {
		// A city the service does not know gives no weather: the text stays empty and the image
		// has no background.
		StaticConstant.city = "火星";
		launch();
		assertEquals("", weather());
		assertNull(host.findViewById(R.id.main_weather_img).getBackground());
		// An unreachable service makes getWeatherJosn return null instead of throwing.
		TsouConfig.SERVER_URL = "http://127.0.0.1:1";
		assertNull(WeatherUtil.getWeatherJosn("北京", host));
	}

	@Test
	public void locationFixReloadsTheWeather() throws Exception {
		launch();
		ShadowCityGeocoder.locality = "上海";
		// The fix goes through TsouApplication: it is geocoded to 上海 on a thread, the cache is
		// cleared and the listener reloads, while waitFor pumps the looper.
		shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(new Location(LocationManager.GPS_PROVIDER));
		assertTrue(waitFor(() -> weather().equals("18℃\n上海")));
		assertEquals("上海", StaticConstant.city);
		assertEquals(R.drawable.weather_cloudy, weatherImage());
	}

	@Test
	public void specialTabOpensItsChannel() throws Exception {
		TsouConfig.TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.SPECIAL0, BottomType.SPECIAL1, BottomType.SPECIAL2 };
		// SPECIAL0 reads channel position 1, SPECIAL1 reads position 0, and SPECIAL2 reads the
		// last channel (-1).
		TsouConfig.SPECIAL_POS_ARRAY = new int[] { 1, 0, -1 };
		TsouConfig.SPECIAL_INSIDE = true;
		launch();
		Activity list = tap(1);
		assertTrue(list instanceof TypeOtherActivity);
		assertEquals("102", list.getIntent().getStringExtra("ExtraChid"));
		assertEquals("美食", title(list).getText());
		// With SPECIAL_INSIDE the list's title bar still holds the channel title but is not shown.
		assertFalse(title(list).isShown());
		assertEquals("旅游", title(tap(3)).getText());
		// With IS_PRODUCT_BY_SELECT the SPECIAL1 tab opens a MENU list titled 分类 instead of its
		// channel.
		TsouConfig.IS_PRODUCT_BY_SELECT = true;
		launch();
		assertEquals(TypeConstant.MENU, tap(2).getIntent().getStringExtra("ExtraType"));
		assertEquals("分类", title(screen()).getText());
	}

	@Test
	public void cid85HasFixedLists() throws Exception {
		// APP_CID 85 gives the special tabs fixed lists: 折扣 for SPECIAL0 and a MENU list titled 便民
		// for SPECIAL1.
		TsouConfig.APP_CID = "85";
		TsouConfig.TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.SPECIAL0, BottomType.SPECIAL1 };
		launch();
		assertEquals("折扣", title(tap(1)).getText());
		assertEquals(TypeConstant.MENU, tap(2).getIntent().getStringExtra("ExtraType"));
		assertEquals("便民", title(screen()).getText());
	}

	private void back() {
		// Only the key-down event is sent, then the looper runs so that dialogs and tab changes
		// take effect.
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backGoesHomeThenAsks() throws Exception {
		launch();
		// Back from another tab returns home and checks tab 0; back on home asks to quit, where
		// the neutral button keeps the app and the positive one finishes it.
		tap(3);
		back();
		assertTrue(screen() instanceof MainHomeActivity && tab(0).isChecked());
		back();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || host.isFinishing());
		back();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.isFinishing());
	}

	@Test
	public void toggleItemHidesTabsAndBackFindsHome() throws Exception {
		// The extra item takes the first slot, so five tabs each get sWidth / 5 and HOME moves to
		// index 1; clicking the item toggles the last tab between INVISIBLE and VISIBLE.
		TsouConfig.TAB_HAS_SHOW_EXTRA_ITEM = true;
		launch();
		RadioGroup group = host.findViewById(R.id.buttom_radioGroup);
		assertEquals(StaticConstant.sWidth / 5, tab(1).getLayoutParams().width);
		group.getChildAt(0).performClick();
		assertEquals(View.INVISIBLE, tab(4).getVisibility());
		group.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, tab(4).getVisibility());
		tap(4);
		back();
		assertTrue(screen() instanceof MainHomeActivity && tab(1).isChecked());
	}

	@Test
	public void cid1061BarOpensAndCloses() throws Exception {
		// APP_CID 1061 adds a hidden bar: bottom_bar1 opens it and hides itself, and bottom_bar2
		// closes it again.
		TsouConfig.APP_CID = "1061";
		launch();
		View bar = host.findViewById(R.id.layout_bar), open = host.findViewById(R.id.bottom_bar1),
				close = host.findViewById(R.id.bottom_bar2);
		assertFalse(bar.isShown() || close.isShown());
		open.performClick();
		assertTrue(bar.isShown() && close.isShown() && !open.isShown());
		close.performClick();
		assertFalse(bar.isShown() || close.isShown());
		assertTrue(open.isShown());
	}

	@Test
	public void topLineAndHighWidthSizes() throws Exception {
		TsouConfig.TAB_HAS_TOP = true;
		TsouConfig.TAB_HIGH_WIDTH = true;
		TsouConfig.TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.SET, BottomType.SEARCH, BottomType.MORE, BottomType.MAP };
		// A fixed 720-pixel width makes the sizes exact: the top line is 11 high, and the widths
		// 144, 133, 164, 133 and 144 sum to 718, each tab 198 high.
		StaticConstant.sWidth = 720;
		launch();
		assertEquals(11, host.findViewById(R.id.user_defined_line).getLayoutParams().height);
		int[] widths = { 144, 133, 164, 133, 144 };
		for (int i = 0; i < 5; i++) {
			assertEquals(widths[i], tab(i).getLayoutParams().width);
			assertEquals(198, tab(i).getLayoutParams().height);
		}
	}
}
