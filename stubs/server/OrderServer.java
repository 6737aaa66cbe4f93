/*
 * Stand-in for the platform's order server: POST /gamesdk/gameOrder answers 1004 when the session
 * id is empty, 504 when total_fee is not a positive number, else 0 and a new order id.
 * Run: java -cp target/classes server.OrderServer PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderServer {
	private static final AtomicLong orders = new AtomicLong();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String answer;
				if (!exchange.getRequestURI().getPath().equals("/gamesdk/gameOrder")) {
					answer = "{\"errorcode\":404,\"errormsg\":\"no such path\"}";
				} else {
					String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
					String fee = field(body, "total_fee");
					if (field(body, "session_id").isEmpty()) {
						answer = "{\"errorcode\":1004,\"errormsg\":\"session invalid\"}";
					} else if (!fee.matches("\\d*\\.?\\d+") || Double.parseDouble(fee) <= 0) {
						answer = "{\"errorcode\":504,\"errormsg\":\"bad total_fee\"}";
					} else {
						answer = "{\"errorcode\":0,\"errormsg\":\"\",\"orderid\":\"" + orders.incrementAndGet() + "\"}";
					}
				}
				byte[] bytes = answer.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : "";
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
