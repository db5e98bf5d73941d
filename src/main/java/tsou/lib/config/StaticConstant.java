/*
 * Mutable globals set at run time: the located city, the screen width in pixels and the search
 * fields.
 */
package tsou.lib.config;

public class StaticConstant {
	/** 定位所得城市 */
	public static String city = "";
	public static int sWidth;
	public static String searchChid = "";
	public static String searchType = "";
}
