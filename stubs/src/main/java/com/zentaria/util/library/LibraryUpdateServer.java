// Stand-in for the platform's library update server: a small HTTP server on loopback that offers the library files of a folder as updates and downloads.
package com.zentaria.util.library;

import com.zentaria.systemutils.DataCodec;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves {@code <folder>/<library>/<product folder>/.../<name>.mph} (library "applications" or "parts"), each file an
 * entry whose id is its 1-based place in path order. The protocol: a form POST on /update/models/ answers a status
 * check ({@code check=true}), a direct download request ({@code directdownload}: the ids of the named file, one a
 * line) or opens an update session (cookie) whose page, got with GET, lists the entries the client lacks or has
 * older, with buttons that call {@code downloadCallback}; GET /update/models/download/?id= sends an entry as a ZIP.
 * Start: {@code java com.zentaria.util.library.LibraryUpdateServer <folder> [port]}; the program finds it through
 * {@code -Dcs.libraryupdate.updateurl=http://127.0.0.1:<port>/}.
 */
public class LibraryUpdateServer {
	private final File folder;

	private final ServerSocket server;

	/** Session cookie value to the library and the ids offered to it. */
	private final Map<String, Object[]> sessions = Collections.synchronizedMap(new HashMap<>());

	private int sessionCount;

	public LibraryUpdateServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					handle(new HttpExchange(socket));
				} catch (IOException e) {
					// the next request
				}
			}
		}, "library update server");
		accept.setDaemon(false);
		accept.start();
	}

	/** One HTTP/1.1 request read from the socket and its answer (Connection: close). */
	private static class HttpExchange {
		private final Socket socket;

		private final String method;

		private final URI uri;

		private final Map<String, String> headers = new HashMap<>();

		private final byte[] body;

		private final Map<String, String> responseHeaders = new LinkedHashMap<>();

		HttpExchange(Socket socket) throws IOException {
			this.socket = socket;
			InputStream in = new BufferedInputStream(socket.getInputStream());
			String[] request = line(in).split(" ");
			method = request[0];
			uri = URI.create(request.length > 1 ? request[1] : "/");
			for (String header; !(header = line(in)).isEmpty();) {
				int colon = header.indexOf(':');
				if (colon > 0) {
					headers.put(header.substring(0, colon).trim().toLowerCase(java.util.Locale.ENGLISH), header.substring(colon + 1).trim());
				}
			}
			body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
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

		String getRequestMethod() {
			return method;
		}

		URI getRequestURI() {
			return uri;
		}

		String getRequestHeader(String name) {
			return headers.get(name.toLowerCase(java.util.Locale.ENGLISH));
		}

		byte[] getRequestBody() {
			return body;
		}

		void addResponseHeader(String name, String value) {
			responseHeaders.put(name, value);
		}

		void send(int code, byte[] content) throws IOException {
			StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(code == 200 ? "OK" : code == 403 ? "Forbidden" : "Not Found").append("\r\n");
			responseHeaders.put("Content-Length", String.valueOf(content.length));
			responseHeaders.put("Connection", "close");
			responseHeaders.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
			OutputStream out = socket.getOutputStream();
			out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
			out.write(content);
			out.flush();
		}
	}

	public static void main(String[] args) throws IOException {
		LibraryUpdateServer server = new LibraryUpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("Library update server: " + server.getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getLocalPort() + "/";
	}

	public void stop() throws IOException {
		server.close();
	}

	/** The library's files relative to its folder, with '/', in path order. */
	private List<String> entries(String library) throws IOException {
		Path root = folder.toPath().resolve(library);
		if (!Files.isDirectory(root)) {
			return new ArrayList<>();
		}
		try (Stream<Path> files = Files.walk(root)) {
			return files.filter(p -> p.toString().endsWith(".mph")).map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
					.sorted().collect(java.util.stream.Collectors.toList());
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static String cookie(HttpExchange ex) {
		String cookie = ex.getRequestHeader("Cookie");
		return cookie == null ? null : cookie.trim();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/update/models/download")) {
			download(ex);
		} else if (!path.startsWith("/update/models/")) {
			send(ex, 404, "text/plain", ("No page " + path).getBytes(StandardCharsets.UTF_8));
		} else if (ex.getRequestMethod().equals("POST")) {
			post(ex, form(new String(ex.getRequestBody(), StandardCharsets.UTF_8)));
		} else {
			page(ex);
		}
	}

	private void post(HttpExchange ex, Map<String, String> fields) throws IOException {
		String library = fields.getOrDefault("library", "applications");
		List<String> entries = entries(library);
		if ("true".equals(fields.get("check"))) {
			Map<String, Object> status = new LinkedHashMap<>();
			status.put("status", !entries.isEmpty());
			send(ex, 200, "application/json", DataCodec.encode(status).getBytes(StandardCharsets.UTF_8));
			return;
		}
		// The client's files: models[<product tag>][<product folder>/<path without extension>] = size#docsize#timestamp#locale
		Map<String, String[]> installed = new HashMap<>();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (field.getKey().startsWith("models[")) {
				String key = field.getKey();
				installed.put(key.substring(key.indexOf("][") + 2, key.length() - 1), field.getValue().split("#"));
			}
		}
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < entries.size(); i++) {
			String key = entries.get(i).substring(0, entries.get(i).length() - ".mph".length());
			if (fields.containsKey("directdownload") ? installed.containsKey(key) : isNewer(new File(folder, library + "/" + entries.get(i)), installed.get(key))) {
				ids.add(String.valueOf(i + 1));
			}
		}
		if (fields.containsKey("directdownload")) {
			send(ex, 200, "text/plain", (String.join("\n", ids) + "\n").getBytes(StandardCharsets.UTF_8));
			return;
		}
		// A known session cookie keeps its session, with the entries offered now; else a new session starts.
		String session = cookie(ex);
		if (session == null || !sessions.containsKey(session)) {
			synchronized (this) {
				session = "updatesession=" + (++sessionCount);
			}
			ex.addResponseHeader("Set-Cookie", session + "; Path=/");
		}
		sessions.put(session, new Object[] {library, ids});
		send(ex, 200, "text/html", "<html><body>Session opened</body></html>".getBytes(StandardCharsets.UTF_8));
	}

	/** Missing on the client, another size or older there. */
	private static boolean isNewer(File file, String[] client) {
		return client == null || Long.parseLong(client[0]) != file.length() || Long.parseLong(client[2]) + 2000 < file.lastModified();
	}

	@SuppressWarnings("unchecked")
	private void page(HttpExchange ex) throws IOException {
		Object[] session = cookie(ex) == null ? null : sessions.get(cookie(ex));
		if (session == null) {
			send(ex, 403, "text/html", "<html><body><p>No update session. Open the update window again.</p></body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String library = (String) session[0];
		List<String> ids = (List<String>) session[1];
		List<String> entries = entries(library);
		StringBuilder html = new StringBuilder("<html><head><title>Library update</title></head><body>\n");
		html.append("<h1>Updates of the ").append(library).append(" library</h1>\n");
		if (ids.isEmpty()) {
			html.append("<p>The library is up to date.</p>\n");
		}
		List<String> quoted = new ArrayList<>();
		for (String id : ids) {
			String entry = entries.get(Integer.parseInt(id) - 1);
			html.append("<li>").append(entry).append(" (").append(new File(folder, library + "/" + entry).length()).append(" bytes)")
					.append(" <button onclick=\"downloadCallback(['").append(id).append("'])\">Download</button></li>\n");
			quoted.add("'" + id + "'");
		}
		if (ids.size() > 1) {
			html.append("<button onclick=\"downloadCallback([").append(String.join(",", quoted)).append("])\">Download all</button>\n");
		}
		send(ex, 200, "text/html; charset=UTF-8", html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void download(HttpExchange ex) throws IOException {
		if (cookie(ex) == null) {
			send(ex, 403, "text/plain", "Not authorised".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String query = ex.getRequestURI().getQuery();
		String id = query == null ? "" : form(query).getOrDefault("id", "");
		Object[] session = sessions.get(cookie(ex));
		String library = session == null ? "applications" : (String) session[0];
		List<String> entries = entries(library);
		if (!id.matches("\\d+") || Integer.parseInt(id) < 1 || Integer.parseInt(id) > entries.size()) {
			send(ex, 404, "text/plain", ("Unknown id " + id).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String entry = entries.get(Integer.parseInt(id) - 1);
		String base = entry.substring(0, entry.length() - ".mph".length());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : new String[] {entry, base + ".pdf"}) {
				File file = new File(folder, library + "/" + name);
				if (file.isFile()) {
					ZipEntry zipEntry = new ZipEntry(name);
					zipEntry.setTime(file.lastModified());
					zip.putNextEntry(zipEntry);
					zip.write(Files.readAllBytes(file.toPath()));
					zip.closeEntry();
				}
			}
		}
		String fileName = base.substring(base.lastIndexOf('/') + 1);
		ex.addResponseHeader("Content-Disposition", "attachment; filename=\"" + fileName + ".zip\"");
		send(ex, 200, "application/zip", bytes.toByteArray());
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.addResponseHeader("Content-Type", type);
		ex.send(code, body);
	}
}
