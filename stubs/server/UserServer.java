/*
 * Stand-in for the app's user server, which can't be had here: a small working replacement that
 * keeps users in memory. POST /insertUser stores a new user and answers its number; POST
 * /updateUser changes a known user and refuses an unknown one. Requests are forms, answers JSON.
 * Start: java stubs/server/UserServer.java [port]   (8080 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UserServer {
	// The server's one dispatch thread handles the requests in turn.
	private static final Map<String, Map<String, String>> users = new HashMap<>();
	private static int lastUserNo = 0;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/insertUser", exchange -> {
			Map<String, String> user = form(exchange);
			user.put("userNo", String.valueOf(++lastUserNo));
			users.put(user.get("userNo"), user);
			answer(exchange, "insert " + user, "{\"msgCode\":\"0000\",\"userNo\":\"" + lastUserNo + "\"}");
		});
		server.createContext("/updateUser", exchange -> {
			Map<String, String> user = form(exchange);
			if (users.containsKey(user.get("userNo"))) {
				users.put(user.get("userNo"), user);
				answer(exchange, "update " + user, "{\"msgCode\":\"0000\"}");
			} else {
				answer(exchange, "refused unknown user " + user.get("userNo"), "{\"msgCode\":\"9001\"}");
			}
		});
		server.start();
		System.out.println("UserServer listening on port " + port);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new TreeMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				fields.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, String log, String json) throws IOException {
		System.out.println(log);
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
