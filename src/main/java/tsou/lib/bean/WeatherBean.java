/*
 * Immutable weather snapshot for one city: the temperature text, the weather words and the city
 * name the service returned.
 */
package tsou.lib.bean;

public class WeatherBean {
	private String temp1, weather, cityName;

	public WeatherBean(String temp1, String weather, String cityName) {
		this.temp1 = temp1;
		this.weather = weather;
		this.cityName = cityName;
	}

	public String getTemp1() { return temp1; }
	public String getWeather() { return weather; }
	public String getCityName() { return cityName; }
}
