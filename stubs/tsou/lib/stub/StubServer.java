package tsou.lib.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's weather and sign-in service: a small HTTP server on this machine.
 * GET /weather?city=C answers {temp1, weather, city} from the city table it is started with
 * (city -> {temp1, weather}), 404 for any other city. GET /login?name=N&password=P answers {id}
 * for a user it is started with (name -> {password, id}), 403 otherwise.
 */
public class StubServer {
	/** Starts on a free port and answers the service's address, for TsouConfig.SERVER_URL. */
	public static String start(Map<String, String[]> cities, Map<String, String[]> users) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/weather", exchange -> {
			String city = query(exchange).get("city");
			String[] weather = cities.get(city);
			if (weather == null) {
				answer(exchange, 404, null);
			} else {
				answer(exchange, 200, Map.of("temp1", weather[0], "weather", weather[1], "city", city));
			}
		});
		server.createContext("/login", exchange -> {
			Map<String, String> query = query(exchange);
			String[] user = users.get(query.get("name"));
			if (user == null || !user[0].equals(query.get("password"))) {
				answer(exchange, 403, null);
			} else {
				answer(exchange, 200, Map.of("id", user[1]));
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0]), kv.length > 1 ? URLDecoder.decode(kv[1]) : "");
		}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, Map<String, String> json) throws IOException {
		byte[] body = json == null ? new byte[0] : new JSONObject(json).toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
