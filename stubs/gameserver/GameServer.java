/*
 * Stand-in for the game's server, for the tests and the example: an HTTP server on this machine
 * that hands out device ids and binds phone numbers, printing the text-message code it sends.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public class GameServer {
	private static HttpServer server;
	private static final Map<String, String> codes = new ConcurrentHashMap<>(); // cellphone -> code sent

	/** Starts on loopback, on the port of "csgamesdk.server" if set, and points that setting at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			String address = System.getProperty("csgamesdk.server", ":0");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(address.substring(address.lastIndexOf(':') + 1))), 0);
			server.createContext("/device/device_id.php", exchange -> reply(exchange, "{\"data\":{\"device_id\":\"" + UUID.randomUUID() + "\"}}"));
			server.createContext("/users/users_do.php", GameServer::bindCellphone);
			server.start();
			System.setProperty("csgamesdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
		}
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/** The phone's inbox: the code last sent to this number. */
	public static String codeSentTo(String cellphone) {
		return codes.get(cellphone);
	}

	private static void bindCellphone(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] pair = field.split("=", 2);
			form.put(pair[0], URLDecoder.decode(pair[pair.length - 1], StandardCharsets.UTF_8));
		}
		String cellphone = form.get("cellphone");
		if (!"bind_cellphone".equals(form.get("do"))) {
			reply(exchange, answer("1", "未知请求"));
		} else if ("1".equals(form.get("step"))) {
			String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
			codes.put(cellphone, code);
			System.out.println("text message to " + cellphone + ": " + code);
			reply(exchange, answer("0", "验证码已发送至" + cellphone));
		} else if (form.get("captcha").equals(codes.get(cellphone))) {
			reply(exchange, answer("0", "绑定成功"));
		} else {
			reply(exchange, answer("2", "验证码错误"));
		}
	}

	private static String answer(String status, String msg) {
		return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\"}";
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
