package tsou.lib.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioGroup;

import org.junit.Test;

import tsou.lib.R;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;

public class MainTabhostActivityTest extends AppTest {
	@Test
	public void startShowsTabsAndHome() {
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
	public void switchTabs() {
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
}
