// Stand-in for a company's HTTP proxy server: a small proxy on loopback that asks for a user name and password (Basic).
package com.zentaria.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Passes each request on to the address in its request line once it carries the user name and password the
 * proxy was started with (header Proxy-Authorization: Basic); without them it answers 407. The desktop reaches it
 * through the preferences help.proxy.configuration=manual, help.proxy.host and help.proxy.port.
 * <p>
 * Start: {@code java com.zentaria.servers.LocalProxyServer PORT USER PASSWORD} (port 0 takes a free port; prints it).
 */
public class LocalProxyServer {
	private LocalProxyServer() {
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println(server.getAddress().getPort());
	}

	public static HttpServer start(int port, String user, String password) throws IOException {
		String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			if (!expected.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
				exchange.sendResponseHeaders(407, -1);
				exchange.close();
				return;
			}
			try {
				pass(exchange);
			} catch (IOException e) {
				// The address in the request line cannot be reached.
				exchange.sendResponseHeaders(502, -1);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void pass(HttpExchange exchange) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(exchange.getRequestURI().toString()).openConnection(Proxy.NO_PROXY);
		con.setInstanceFollowRedirects(false);
		con.setRequestMethod(exchange.getRequestMethod());
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			String name = header.getKey();
			if (!name.equalsIgnoreCase("Proxy-Authorization") && !name.equalsIgnoreCase("Proxy-Connection") && !name.equalsIgnoreCase("Host")
					&& !name.equalsIgnoreCase("Content-Length")) {
				for (String value : header.getValue()) {
					con.addRequestProperty(name, value);
				}
			}
		}
		byte[] request = exchange.getRequestBody().readAllBytes();
		if (request.length > 0) {
			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write(request);
			}
		}
		int status = con.getResponseCode();
		byte[] body;
		try (InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream()) {
			body = in == null ? new byte[0] : in.readAllBytes();
		}
		for (Map.Entry<String, List<String>> header : con.getHeaderFields().entrySet()) {
			String name = header.getKey();
			if (name != null && !name.equalsIgnoreCase("Transfer-Encoding") && !name.equalsIgnoreCase("Content-Length")) {
				exchange.getResponseHeaders().put(name, header.getValue());
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
