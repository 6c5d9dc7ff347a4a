// Stand-in for a company's HTTP proxy server: a small proxy on loopback that asks for a user name and password (Basic).
package com.zentaria.servers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Passes each request on to the address in its request line once it carries the user name and password the
 * proxy was started with (header Proxy-Authorization: Basic); without them it answers 407. Headers and the answer
 * pass as they come, one request a connection. The desktop reaches it through the preferences
 * help.proxy.configuration=manual, help.proxy.host and help.proxy.port.
 * <p>
 * Start: {@code java com.zentaria.servers.LocalProxyServer PORT USER PASSWORD} (port 0 takes a free port; prints it).
 */
public class LocalProxyServer {
	private LocalProxyServer() {
	}

	public static void main(String[] args) throws IOException {
		ServerSocket server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println(server.getLocalPort());
	}

	public static ServerSocket start(int port, String user, String password) throws IOException {
		String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					Thread connection = new Thread(() -> serve(client, expected), "local_proxy_connection");
					connection.setDaemon(true);
					connection.start();
				} catch (IOException e) {
					// The server closed.
				}
			}
		}, "local_proxy_server");
		thread.start();
		return server;
	}

	private static void serve(Socket client, String expected) {
		try (client) {
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			String[] request = line(in).split(" ");
			List<String> headers = new ArrayList<>();
			String authorization = null;
			int length = 0;
			for (String header; !(header = line(in)).isEmpty();) {
				String name = header.substring(0, Math.max(header.indexOf(':'), 0)).trim().toLowerCase(Locale.ENGLISH);
				String value = header.substring(header.indexOf(':') + 1).trim();
				authorization = name.equals("proxy-authorization") ? value : authorization;
				length = name.equals("content-length") ? Integer.parseInt(value) : length;
				if (!name.equals("proxy-authorization") && !name.equals("proxy-connection") && !name.equals("connection")) {
					headers.add(header);
				}
			}
			// Only Content-Length sizes the body, so a request sent with Transfer-Encoding:
			// chunked, which an HTTP/1.1 proxy must accept, has its body left unread here.
			byte[] body = in.readNBytes(length);
			if (!expected.equals(authorization)) {
				answer(out, "407 Proxy Authentication Required", "Proxy-Authenticate: Basic realm=\"proxy\"\r\n");
				return;
			}
			try {
				// A CONNECT request, by which HTTP proxies tunnel HTTPS, gives a target of
				// host:port with no path, so here it always ends in 502 instead of a tunnel.
				URI target = URI.create(request[1]);
				try (Socket server = new Socket(target.getHost(), target.getPort() < 0 ? 80 : target.getPort())) {
					StringBuilder head = new StringBuilder(request[0]).append(' ').append(target.getRawPath().isEmpty() ? "/" : target.getRawPath())
							.append(target.getRawQuery() == null ? "" : "?" + target.getRawQuery()).append(" HTTP/1.1\r\n");
					headers.forEach(header -> head.append(header).append("\r\n"));
					OutputStream toServer = server.getOutputStream();
					toServer.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
					toServer.write(body);
					toServer.flush();
					// The answer passes as it comes, until the server closes the connection.
					server.getInputStream().transferTo(out);
				}
			} catch (IOException | RuntimeException e) {
				// The address in the request line cannot be reached.
				answer(out, "502 Bad Gateway", "");
			}
		} catch (IOException e) {
			// The client went away.
		}
	}

	private static void answer(OutputStream out, String status, String headers) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n';) {
			if (c != '\r') {
				bytes.write(c);
			}
		}
		return bytes.toString(StandardCharsets.ISO_8859_1);
	}
}
