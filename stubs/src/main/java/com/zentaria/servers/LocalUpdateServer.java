// Stand-in for the vendor's software update server: a small HTTP server on loopback that serves the files of a folder.
package com.zentaria.servers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers every request from a folder: the request path (without the query, repeated slashes read as one) names a
 * file in the folder, a path ending in '/' its file "index". A file NAME.headers beside it holds extra response
 * header lines "Name: value", sent as written. A missing file gives 404. The update check of the desktop finds the
 * server through the system property cs.modelupdateurl (the base address printed at the start).
 * <p>
 * Start: {@code java com.zentaria.servers.LocalUpdateServer FOLDER [PORT]}.
 */
public class LocalUpdateServer {
	private LocalUpdateServer() {
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		ServerSocket server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("http://127.0.0.1:" + server.getLocalPort() + "/");
		Thread.currentThread().join();
	}

	/** Starts the server on the loopback address (port 0 takes a free port); closing the socket stops it. */
	public static ServerSocket start(File folder, int port) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					answer(folder, socket);
				} catch (IOException e) {
					// The connection or the server closed.
				}
			}
		}, "local_update_server");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	private static void answer(File folder, Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		String requestLine = in.readLine();
		// Every request is answered alike, whatever its method or headers: a HEAD request gets the
		// body too, where HTTP sends none, and Range or If-Modified-Since never yield a 206 or
		// 304.
		for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
			// The request headers are not needed.
		}
		String target = requestLine == null ? "/" : requestLine.split(" ")[1];
		String path = target.replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("[?#].*", "").replaceAll("/+", "/");
		File file = new File(folder, path.endsWith("/") ? path + "index" : path);
		StringBuilder head = new StringBuilder();
		byte[] body = new byte[0];
		if (file.isFile()) {
			body = Files.readAllBytes(file.toPath());
			head.append("HTTP/1.1 200 OK\r\n");
			File headers = new File(file.getPath() + ".headers");
			if (headers.isFile()) {
				for (String line : Files.readAllLines(headers.toPath())) {
					if (line.indexOf(':') > 0) {
						head.append(line).append("\r\n");
					}
				}
			}
		} else {
			head.append("HTTP/1.1 404 Not Found\r\n");
		}
		head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
		OutputStream out = socket.getOutputStream();
		out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
