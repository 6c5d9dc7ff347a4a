// Stand-in for the vendor's software update server: a small HTTP server on loopback that serves the files of a folder.
package com.zentaria.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Answers every request from a folder: the request path (without the query, repeated slashes read as one) names a
 * file in the folder, a path ending in '/' its file "index". A file NAME.headers beside it holds extra response
 * header lines "Name: value". A missing file gives 404. The update check of the desktop finds the server through
 * the system property cs.modelupdateurl (the base address printed at the start).
 * <p>
 * Start: {@code java com.zentaria.servers.LocalUpdateServer FOLDER [PORT]}.
 */
public class LocalUpdateServer {
	private LocalUpdateServer() {
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Starts the server on the loopback address; port 0 takes a free port. */
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(folder, exchange));
		server.start();
		return server;
	}

	private static void answer(File folder, HttpExchange exchange) throws IOException {
		// The request line as sent: a path starting with "//" would otherwise be read as a host name.
		String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/");
		File file = new File(folder, path.endsWith("/") ? path + "index" : path);
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		File headers = new File(file.getPath() + ".headers");
		if (headers.isFile()) {
			for (String line : Files.readAllLines(headers.toPath())) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					exchange.getResponseHeaders().add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
