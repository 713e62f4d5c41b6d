/*
 * Stand-in for the documentation server the help pages live on, which cannot be had here.
 * Written from its callers (ABasicFrame's help menu, both SetSessionIDs, SetSessionTestor,
 * BrowserControl), on the JDK's own HTTP server:
 * - a POST of sessionID=... to <base>/commit records the id and answers with the marker line
 *   SetSessionID compares against;
 * - GET serves the sample pages in the pages folder beside this class; a request carrying
 *   ?sessionID= is served only for a recorded id;
 * - a request line with an absolute URL for another host and port is forwarded there and the
 *   reply relayed, so the server also answers as the HTTP proxy allowWithProxy asks for.
 * Start: java -cp stubs/target/classes docserver.DocServer [port]   (port 8080 when none is given)
 */
package docserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DocServer {

	/** The reply line SetSessionID looks for, as the code writes it. */
	static final String MARKER = "S!cc!!d!d";

	private static final Set<String> HOP_HEADERS = Set.of("host", "connection", "proxy-connection",
			"content-length", "transfer-encoding", "keep-alive");

	private final Set<String> sessionIDs = ConcurrentHashMap.newKeySet();
	/** Where it logs: System.out as it was at the start, whatever a caller redirects later. */
	private final PrintStream log = System.out;
	private final HttpServer server;

	public DocServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	public DocServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new DocServer(port).start();
		System.out.println("Documentation server stand-in on port " + port);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			if (uri.getHost() != null && !isThisServer(uri)) {
				forward(exchange, uri);
			} else if (exchange.getRequestMethod().equals("POST")) {
				commit(exchange, uri.getPath());
			} else if (exchange.getRequestMethod().equals("GET")) {
				page(exchange, uri);
			} else {
				reply(exchange, 405, "Method not allowed");
			}
		} catch (Exception e) {
			reply(exchange, 500, String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	private boolean isThisServer(URI uri) throws IOException {
		int port = uri.getPort() == -1 ? 80 : uri.getPort();
		if (port != getPort()) {
			return false;
		}
		try {
			InetAddress address = InetAddress.getByName(uri.getHost());
			return address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null;
		} catch (IOException e) {
			return false;
		}
	}

	private void commit(HttpExchange exchange, String path) throws IOException {
		String base = path.substring(0, path.lastIndexOf('/') + 1);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String id = parameter(body, "sessionID");
		if (!path.endsWith("/commit") || DocServer.class.getResource("pages" + base) == null) {
			reply(exchange, 404, "No documentation at " + base);
		} else if (id == null) {
			reply(exchange, 400, "No sessionID");
		} else {
			sessionIDs.add(id);
			log.println("Recorded session id " + id + " for " + base);
			reply(exchange, 200, MARKER + "\n");
		}
	}

	private void page(HttpExchange exchange, URI uri) throws IOException {
		String id = parameter(uri.getRawQuery(), "sessionID");
		if (id != null && !sessionIDs.contains(id)) {
			reply(exchange, 403, "Unknown session id");
			return;
		}
		String path = uri.getPath();
		InputStream in = path.contains("..") ? null : DocServer.class.getResourceAsStream("pages" + path);
		if (in == null || path.endsWith("/")) {
			reply(exchange, 404, "No page at " + path);
			return;
		}
		try (in) {
			byte[] bytes = in.readAllBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
	}

	/** Relays the request to the host its absolute URL names, and the reply back. */
	private void forward(HttpExchange exchange, URI uri) throws IOException {
		log.println("Forwarding " + exchange.getRequestMethod() + " " + uri);
		HttpURLConnection connection;
		int code;
		try {
			connection = (HttpURLConnection) new URL(uri.toString()).openConnection(Proxy.NO_PROXY);
			connection.setRequestMethod(exchange.getRequestMethod());
			for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
				if (!HOP_HEADERS.contains(header.getKey().toLowerCase())) {
					for (String value : header.getValue()) {
						connection.addRequestProperty(header.getKey(), value);
					}
				}
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (body.length > 0) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			code = connection.getResponseCode();
		} catch (IOException e) {
			reply(exchange, 502, "Proxy could not reach " + uri + ": " + e);
			return;
		}
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if (header.getKey() != null && !HOP_HEADERS.contains(header.getKey().toLowerCase())) {
				exchange.getResponseHeaders().put(header.getKey(), header.getValue());
			}
		}
		InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
		byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	private static String parameter(String query, String name) {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
	}
}
