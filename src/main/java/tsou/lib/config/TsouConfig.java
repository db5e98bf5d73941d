/*
 * Settings read by the tab host and the screens: which tab types appear and in what order, tab
 * sizes, the service address and per-app switches. They are mutable statics so they can be changed
 * before the tab host is created, and AppTest puts them back after each test.
 */
package tsou.lib.config;

import tsou.lib.activity.TypeOtherActivity;

/**
 * 应用配置
 */
public class TsouConfig {
	public enum Category { SPECIAL, NORMAL }

	public enum BottomType {
		HOME, PERSEONAL, COLLECTION, MAP, SET, MORE, SEARCH, COMMENT, SHARE, SHOPPING, OTHER, SPECIAL0, SPECIAL1, SPECIAL2
	}

	public static Category APP_CATEGORY = Category.SPECIAL;
	public static String APP_CID = "1";
	/** 天气、登录服务的地址 */
	public static String SERVER_URL = "http://127.0.0.1:8080";
	public static boolean HOME_HAS_WEATHER = true;
	public static boolean HOME_IS_WEATHER_FIXED = true;

	/**
	 * Array order is tab-bar order; four entries give four tabs, each sWidth / 4 wide by default.
	 */
	public static BottomType[] TAB_BOTTOM_TYPE = { BottomType.HOME, BottomType.SPECIAL0, BottomType.COLLECTION, BottomType.MORE };
	public static BottomType TAB_DEFAULT_CHECKED = BottomType.HOME;
	/**
	 * Together with TAB_HEIGHT this sets the tab's aspect: a tab sWidth / 4 wide is made sWidth /
	 * 4 * 98 / 128 high.
	 */
	public static int TAB_WIDTH = 128;
	public static int TAB_HEIGHT = 98;
	public static boolean TAB_HAS_SHOW_EXTRA_ITEM = false;
	public static boolean TAB_HAS_TOP = false;
	public static boolean TAB_HIGH_WIDTH = false;
	public static int[] TAB_HIGHS;
	public static int[] TAB_WIDTHS;
	public static boolean BOTTOM_BAR_BG = false;
	public static Class<?> TAB_OTHER_CLASS = TypeOtherActivity.class;

	/** 特殊 item 对应的栏目位置，-1 表示最后一个栏目 */
	public static int[] SPECIAL_POS_ARRAY = { 0, 1, -1 };
	public static boolean SPECIAL_INSIDE = false;
	public static boolean IS_PRODUCT_BY_SELECT = false;
	public static boolean IS_MENU_SEARCH_ALL = false;
}
