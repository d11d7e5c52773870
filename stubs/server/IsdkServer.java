/* Stand-in for the pay and MBI server on 127.0.0.1:8091, started by whoever runs the library (the tests). */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IsdkServer {

	public static final Map<String, String> goods = new ConcurrentHashMap<String, String>();
	public static final Set<String> delivered = ConcurrentHashMap.newKeySet();
	public static final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8091), 0);
			server.createContext("/", IsdkServer::handle);
			server.start();
		}
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer = "ok";
		try {
			if (path.equals("/goods")) {
				answer = goods.get(exchange.getRequestURI().getQuery().replace("channel=", ""));
			} else {
				JSONObject body = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
				if (path.equals("/deliver")) {
					delivered.add(body.getString("orderId"));
				} else {
					events.add(body);
				}
			}
		} catch (Exception e) {
			answer = null;
		}
		byte[] bytes = answer == null ? new byte[0] : answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
