/*
 * Small helpers: a blank check, a null-aware equality test, and a blocking JSON GET against
 * TsouConfig.SERVER_URL.
 */
package tsou.lib.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.config.TsouConfig;

public class HelpClass {
	public static boolean isEmpty(String s) {
		// A null string or one holding only whitespace counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** 向服务（TsouConfig.SERVER_URL）请求 path，返回的 JSON；失败时抛出异常 */
	public static JSONObject getJson(String path) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(TsouConfig.SERVER_URL + path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			// The \A delimiter makes next() return the whole body as one token, and disconnect
			// runs even when reading or parsing throws. Each timeout is 5 s, so callers run this
			// off the UI thread.
			return new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} finally {
			conn.disconnect();
		}
	}
}
