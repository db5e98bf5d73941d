/*
 * Fetches a city's weather from the service and picks a drawable that matches the weather words.
 */
package tsou.lib.util;

import java.net.URLEncoder;

import org.json.JSONObject;

import android.content.Context;
import android.graphics.drawable.Drawable;

import tsou.lib.R;
import tsou.lib.bean.WeatherBean;

public class WeatherUtil {
	/** 取城市天气；服务不可用或城市未知时返回 null */
	public static WeatherBean getWeatherJosn(String city, Context context) {
		try {
			JSONObject json = HelpClass.getJson("/weather?city=" + URLEncoder.encode(city, "UTF-8"));
			// Any failure yields null rather than an exception: an unreachable service, an answer
			// without these keys, or a body that is not JSON.
			return new WeatherBean(json.getString("temp1"), json.getString("weather"), json.getString("city"));
		} catch (Exception e) {
			return null;
		}
	}

	/** 按天气描述选图 */
	public static Drawable getWeatherDrawable(String weather, Context context) {
		int id = R.drawable.weather_sunny;
		// Snow is tested before rain, so "雨夹雪" gets the snow image; text matching none of the
		// words keeps the sunny image.
		if (weather.contains("雪")) {
			id = R.drawable.weather_snow;
		} else if (weather.contains("雨")) {
			id = R.drawable.weather_rain;
		} else if (weather.contains("云") || weather.contains("阴")) {
			id = R.drawable.weather_cloudy;
		}
		return context.getResources().getDrawable(id);
	}
}
