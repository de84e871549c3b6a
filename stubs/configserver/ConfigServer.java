/*
 * Stand-in for the config server that Start asks for its store packages: an HTTP server on
 * 127.0.0.1 that answers /resources/9games.jpg with the package names given on its command line,
 * joined by '#'. The game reaches it as its HTTP proxy:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Usage: java -cp target/classes configserver.ConfigServer PORT NAME...
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ConfigServer {
	public static HttpServer start(int port, String... packages) throws IOException {
		byte[] body = String.join("#", packages).getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/resources/9games.jpg", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("config server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
