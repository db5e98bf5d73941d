/*
 * String codes for list types and ids, placed in the "ExtraType" and "ExtraTypeid" extras.
 */
package tsou.lib.config;

public class TypeConstant {
	public static final String SHARE = "share";
	public static final String MENU = "menu";
	public static final String NEWS = "news";
	public static final String TXT = "txt";
	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
}
