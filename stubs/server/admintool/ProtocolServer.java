// Stand-in for the game's protocol server and the IP look-up service, which can't be had here.
// It listens on 127.0.0.1 at the port that http.proxyPort names, so the app's literal addresses,
// proxied there, reach it; it answers from what it is sent, with the values in protocol.properties.
package admintool;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolServer {
	private final Properties data = new Properties();
	private final HttpServer server;

	public ProtocolServer() throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/server/admintool/protocol.properties"),
				StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/admintool/protocol/protocol.php", this::protocol);
		server.createContext("/service/getIpInfo2.php", this::ipInfo);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Request and answer frames: int length (op and body), int op, body as JSON text. */
	private void protocol(HttpExchange exchange) throws IOException {
		ByteBuffer request = ByteBuffer.wrap(exchange.getRequestBody().readAllBytes());
		int length = request.getInt();
		int op = request.getInt();
		byte[] body = new byte[length - 4];
		request.get(body);
		try {
			JSONObject fields = new JSONObject(new String(body, StandardCharsets.UTF_8));
			Object answer;
			if (op == 101)
				answer = new JSONArray(values("101." + fields.optString("AppID") + "." + fields.optString("ChinID")));
			else if (op == 106 && fields.has("key"))
				answer = ints(values("key." + fields.optString("key")));
			else if (op == 106)
				answer = ints(values("106." + fields.optString("AppID") + "." + fields.optString("ChinID")));
			else if (op == 102)
				answer = Integer.parseInt(data.getProperty("invite." + fields.optString("inviteCode"), "0"));
			else
				throw new JSONException("unknown op " + op);
			byte[] out = new JSONObject().put("data", answer).toString().getBytes(StandardCharsets.UTF_8);
			send(exchange, 200, ByteBuffer.allocate(8 + out.length).putInt(4 + out.length).putInt(op).put(out).array());
		} catch (JSONException e) {
			send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The region of the caller's address. */
	private void ipInfo(HttpExchange exchange) throws IOException {
		String region = data.getProperty("region." + exchange.getRemoteAddress().getAddress().getHostAddress());
		JSONObject answer = new JSONObject();
		try {
			if (region == null)
				answer.put("code", "1");
			else
				answer.put("code", "0").put("data", new JSONObject().put("region_id", region));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String[] values(String key) {
		String value = data.getProperty(key, "");
		return value.isEmpty() ? new String[0] : value.split(",");
	}

	private static JSONArray ints(String[] values) {
		JSONArray array = new JSONArray();
		for (String value : values)
			array.put(Integer.parseInt(value));
		return array;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
