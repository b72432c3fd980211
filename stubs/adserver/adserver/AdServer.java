// Stand-in for the ad server behind Jon.AD_BAN (an ad service, not rebuilt here): the JDK's own HTTP
// server on 127.0.0.1. To a POST with the form field pid, /ad_ban answers
// {"success":1,"app_list":[...]} with the apps it is given; /icon/N serves app N's icon, a plain
// black 16x16 PNG.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {

	private final HttpServer server;
	/** The pid of the last list asked for. */
	public volatile String pid;

	/** Starts serving; each app is {package_name, app_name}. */
	public AdServer(final String[]... apps) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad_ban", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				pid = null;
				for (String pair : form.split("&")) {
					if (pair.startsWith("pid=")) {
						pid = URLDecoder.decode(pair.substring(4), "UTF-8");
					}
				}
				JSONObject answer = new JSONObject();
				try {
					if (!"POST".equals(exchange.getRequestMethod()) || pid == null || pid.isEmpty()) {
						answer.put("success", 0);
					} else {
						JSONArray list = new JSONArray();
						for (int i = 0; i < apps.length; i++) {
							list.put(new JSONObject().put("package_name", apps[i][0]).put("app_name", apps[i][1])
									.put("icon_url", url("/icon/" + i)));
						}
						answer.put("success", 1).put("app_list", list);
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
				byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.createContext("/icon/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				exchange.sendResponseHeaders(200, 0);
				OutputStream out = exchange.getResponseBody();
				ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", out);
				out.close();
			}
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}
}
