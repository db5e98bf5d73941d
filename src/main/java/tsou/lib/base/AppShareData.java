/*
 * Process-wide mutable state shared by screens; an empty userId means nobody is signed in, and a
 * null weatherBean means no weather is cached.
 */
package tsou.lib.base;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherBean;

public class AppShareData {
	public static WeatherBean weatherBean;
	public static List<ChannelBean> channelList = new ArrayList<ChannelBean>();
	public static String userId = "";
	public static int mHomePosition;
}
