/* Stand-in for the app's backend server (not available), written for this project. A loopback HTTP
 * server on the JDK's com.sun.net.httpserver that records every request and answers in the envelope
 * the app's screens parse: {"code":200,"message":"ok","body":...}.
 *
 * The body of the answer for a path is, in this order:
 *  - what a test stored for that path with put(path, bodyJson) (or a whole answer with putResponse); a key
 *    with a query (/mapi/index.php?act=conf&act_2=fwz) answers the requests on that path that carry those
 *    query parameters, before one without;
 *  - for a GET, the parameters the last POST/PUT to the same path carried (the app's own earlier write);
 *  - else the request's own parameters: its JSON body as sent, or a JSON object of its query, form and
 *    multipart fields (a file part gives its file name).
 *
 * The app's URLs stay as written (http://api.example:8080/..., https://alarms.example:8080/...):
 * useAsProxy() points the JVM's standard proxy settings at this server, which HttpURLConnection (and so the
 * xUtils stand-in) honours; a proxied request arrives with the full URL in its request line. https://
 * requests come through the HTTPS proxy port (httpsProxyPort()), which accepts the client's CONNECT tunnel,
 * speaks TLS in it with the key in the PKCS12 keystore named by the system property backend.keystore
 * (default target/backend-stand-in.p12, password "stand-in"; the build makes it with the JDK's keytool, for
 * the app's https hosts, and the tests' JVM trusts it through javax.net.ssl.trustStore) and passes the
 * requests on to a second HTTP side of this server, which records them with https:// URLs. Use in-process
 * from tests (start(0), port(), requests(), clear(), stop()) or run main [port] to see the requests
 * printed. */
package com.brabeno.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class BackendStandIn {

	/** One recorded request. Parameter maps keep the order sent; a repeated name keeps its values
	 * joined with ",". */
	public static final class Request {
		public final String method;
		/** The full URL, e.g. http://api.example:8080/api/social/login/login?phone=1 */
		public final String url;
		/** The decoded path, e.g. /api/social/login/login */
		public final String path;
		/** The raw query string, or null. */
		public final String query;
		public final Map<String, String> queryParams;
		public final Map<String, String> formParams;
		/** Text parts of a multipart body. */
		public final Map<String, String> multipartParams;
		/** File parts of a multipart body: part name to file name, and part name to content. */
		public final Map<String, String> files;
		public final Map<String, byte[]> fileContents;
		/** The body when it is JSON (an object or array), else null. */
		public final String json;
		/** The body as text (empty when none). */
		public final String body;
		public final Map<String, List<String>> headers;

		Request(String method, String url, String path, String query, Map<String, String> queryParams,
				Map<String, String> formParams, Map<String, String> multipartParams, Map<String, String> files,
				Map<String, byte[]> fileContents, String json, String body, Map<String, List<String>> headers) {
			this.method = method;
			this.url = url;
			this.path = path;
			this.query = query;
			this.queryParams = Collections.unmodifiableMap(queryParams);
			this.formParams = Collections.unmodifiableMap(formParams);
			this.multipartParams = Collections.unmodifiableMap(multipartParams);
			this.files = Collections.unmodifiableMap(files);
			this.fileContents = Collections.unmodifiableMap(fileContents);
			this.json = json;
			this.body = body;
			this.headers = Collections.unmodifiableMap(headers);
		}

		/** A parameter from the query, form or multipart fields, or a top-level member of a JSON
		 * object body (as text); null when absent. */
		public String param(String name) {
			if (queryParams.containsKey(name)) {
				return queryParams.get(name);
			}
			if (formParams.containsKey(name)) {
				return formParams.get(name);
			}
			if (multipartParams.containsKey(name)) {
				return multipartParams.get(name);
			}
			if (files.containsKey(name)) {
				return files.get(name);
			}
			if (json != null) {
				JsonElement e = JsonParser.parseString(json);
				if (e.isJsonObject() && e.getAsJsonObject().has(name)) {
					JsonElement v = e.getAsJsonObject().get(name);
					return v.isJsonPrimitive() ? v.getAsString() : v.toString();
				}
			}
			return null;
		}

		/** The first value of a header (name in any case), or null. */
		public String header(String name) {
			for (Map.Entry<String, List<String>> h : headers.entrySet()) {
				if (h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) {
					return h.getValue().get(0);
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return method + " " + url + (json != null ? " json=" + json : "") + (formParams.isEmpty() ? "" : " form=" + formParams)
					+ (multipartParams.isEmpty() ? "" : " multipart=" + multipartParams) + (files.isEmpty() ? "" : " files=" + files);
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
	private static final Pattern CHARSET = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern DISPOSITION_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<Request>());
	/** Whole answers stored by tests, by path. */
	private static final Map<String, String> TEST_ANSWERS = Collections.synchronizedMap(new HashMap<String, String>());
	/** Bodies stored by the app's own POST/PUT requests, by path. */
	private static final Map<String, String> APP_BODIES = Collections.synchronizedMap(new HashMap<String, String>());

	private static HttpServer server;
	/** The side of the https:// requests, reached only through the tunnels that the HTTPS proxy port opens. */
	private static HttpServer tunnelled;
	private static ServerSocket httpsProxy;
	private static SSLContext tlsContext;
	private static ExecutorService executor;
	private static volatile boolean verbose;

	private BackendStandIn() {
	}

	/** Starts on the loopback address; port 0 picks a free port. Returns the port. A running server
	 * is stopped first. */
	public static synchronized int start(int port) throws IOException {
		stop();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}
		});
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} finally {
					exchange.close();
				}
			}
		};
		server.setExecutor(executor);
		server.createContext("/", handler);
		server.start();
		tunnelled = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		tunnelled.setExecutor(executor);
		tunnelled.createContext("/", handler);
		tunnelled.start();
		tlsContext();
		httpsProxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		final ServerSocket proxy = httpsProxy;
		final int tunnelledPort = tunnelled.getAddress().getPort();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				while (!proxy.isClosed()) {
					try {
						final Socket client = proxy.accept();
						executor.execute(new Runnable() {
							@Override
							public void run() {
								tunnel(client, tunnelledPort);
							}
						});
					} catch (IOException | RuntimeException e) {
						// closed by stop()
					}
				}
			}
		});
		return port();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		if (httpsProxy != null) {
			try {
				httpsProxy.close();
			} catch (IOException e) {
				// already closed
			}
			httpsProxy = null;
		}
		if (tunnelled != null) {
			tunnelled.stop(0);
			tunnelled = null;
		}
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	/** The port listened on, or -1 when not started. */
	public static synchronized int port() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	/** The port of the HTTPS proxy (it takes CONNECT tunnels), or -1 when not started. */
	public static synchronized int httpsProxyPort() {
		return httpsProxy == null ? -1 : httpsProxy.getLocalPort();
	}

	/** A copy of the requests received so far, oldest first. */
	public static List<Request> requests() {
		synchronized (REQUESTS) {
			return new ArrayList<Request>(REQUESTS);
		}
	}

	/** Forgets the recorded requests and every stored body and answer. */
	public static void clear() {
		REQUESTS.clear();
		TEST_ANSWERS.clear();
		APP_BODIES.clear();
	}

	/** Stores the body answered for a path (or a full URL: its path and query are taken; see the top), as
	 * {"code":200,"message":"ok","body":bodyJson}. Text that is not JSON is sent as a JSON string. */
	public static void put(String path, String bodyJson) {
		TEST_ANSWERS.put(keyOf(path), envelope(asJson(bodyJson)));
	}

	/** Stores the whole answer for a path, e.g. {"code":500,"message":"failed"}. */
	public static void putResponse(String path, String responseJson) {
		TEST_ANSWERS.put(keyOf(path), responseJson);
	}

	/** Points the JVM's HTTP and HTTPS proxy settings at this server (it must be started), also for hosts
	 * such as localhost that are otherwise not proxied. */
	public static void useAsProxy() {
		int port = port();
		if (port < 0) {
			throw new IllegalStateException("BackendStandIn is not started");
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(httpsProxyPort()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Runs the stand-in on the port given (default 0: a free one), prints the port and every request. */
	public static void main(String[] args) throws Exception {
		verbose = true;
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("BackendStandIn listening on 127.0.0.1:" + port
				+ " (use it as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
				+ ", and as HTTPS proxy: -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + httpsProxyPort() + ")");
		Thread.currentThread().join();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Request request = read(exchange);
		REQUESTS.add(request);
		if (verbose) {
			System.out.println(request);
		}
		String key = request.path;
		String own = ownParameters(request);
		String text = testAnswer(request);
		if (text == null) {
			String stored = "GET".equals(request.method) ? APP_BODIES.get(key) : null;
			text = envelope(stored != null ? stored : own);
		}
		if (("POST".equals(request.method) || "PUT".equals(request.method)) && !"{}".equals(own)) {
			APP_BODIES.put(key, own);
		}
		byte[] bytes = text.getBytes(UTF8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Request read(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String url;
		if (uri.isAbsolute()) {
			url = uri.toString();
		} else {
			String host = exchange.getRequestHeaders().getFirst("Host");
			url = (exchange.getHttpContext().getServer() == tunnelled ? "https://" : "http://")
					+ (host == null ? "127.0.0.1:" + port() : host) + uri.toString();
		}
		String path = uri.getPath() == null || uri.getPath().length() == 0 ? "/" : uri.getPath();
		String query = uri.getRawQuery();
		Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
			headers.put(h.getKey(), Collections.unmodifiableList(new ArrayList<String>(h.getValue())));
		}
		byte[] bodyBytes = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		String lowerType = contentType == null ? "" : contentType.toLowerCase();
		Charset charset = charsetOf(contentType);

		Map<String, String> queryParams = parseUrlEncoded(query, UTF8);
		Map<String, String> formParams = new LinkedHashMap<String, String>();
		Map<String, String> multipartParams = new LinkedHashMap<String, String>();
		Map<String, String> files = new LinkedHashMap<String, String>();
		Map<String, byte[]> fileContents = new LinkedHashMap<String, byte[]>();
		String body = new String(bodyBytes, charset);
		String json = null;
		if (lowerType.startsWith("multipart/")) {
			parseMultipart(bodyBytes, contentType, multipartParams, files, fileContents);
			body = new String(bodyBytes, LATIN1);
		} else if (lowerType.startsWith("application/x-www-form-urlencoded")) {
			formParams = parseUrlEncoded(new String(bodyBytes, LATIN1), charset);
		} else if (body.trim().startsWith("{") || body.trim().startsWith("[")) {
			try {
				JsonElement e = JsonParser.parseString(body);
				if (e.isJsonObject() || e.isJsonArray()) {
					json = body.trim();
				}
			} catch (RuntimeException e) {
				// not JSON: kept as text only
			}
		}
		return new Request(exchange.getRequestMethod(), url, path, query, queryParams, formParams, multipartParams,
				files, fileContents, json, body, headers);
	}

	/** The request's parameters as the JSON body of an answer. */
	private static String ownParameters(Request request) {
		if (request.json != null) {
			return request.json;
		}
		JsonObject o = new JsonObject();
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		maps.add(request.queryParams);
		maps.add(request.formParams);
		maps.add(request.multipartParams);
		maps.add(request.files);
		for (Map<String, String> map : maps) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				o.addProperty(e.getKey(), e.getValue());
			}
		}
		return o.toString();
	}

	private static String envelope(String bodyJson) {
		return "{\"code\":200,\"message\":\"ok\",\"body\":" + bodyJson + "}";
	}

	private static String asJson(String text) {
		if (text == null) {
			return "null";
		}
		String t = text.trim();
		try {
			JsonElement e = JsonParser.parseString(t);
			if (!(e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !t.startsWith("\""))) {
				return e.toString();
			}
		} catch (RuntimeException e) {
			// not JSON: sent as a string
		}
		return new JsonPrimitive(text).toString();
	}

	/** The path of a path or URL, with its query when it has one. */
	private static String keyOf(String pathOrUrl) {
		if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
			URI uri = URI.create(pathOrUrl);
			String p = uri.getPath() == null || uri.getPath().length() == 0 ? "/" : uri.getPath();
			return uri.getRawQuery() == null ? p : p + "?" + uri.getRawQuery();
		}
		return pathOrUrl;
	}

	/** What a test stored for the request: the key on its path whose query parameters it carries, the
	 * one naming the most of them first, else the key of the path alone; null when none. */
	private static String testAnswer(Request request) throws UnsupportedEncodingException {
		String best = TEST_ANSWERS.get(request.path);
		int most = 0;
		synchronized (TEST_ANSWERS) {
			for (Map.Entry<String, String> e : TEST_ANSWERS.entrySet()) {
				if (!e.getKey().startsWith(request.path + "?")) {
					continue;
				}
				Map<String, String> wanted = parseUrlEncoded(e.getKey().substring(request.path.length() + 1), UTF8);
				if (wanted.size() > most && request.queryParams.entrySet().containsAll(wanted.entrySet())) {
					best = e.getValue();
					most = wanted.size();
				}
			}
		}
		return best;
	}

	/** The TLS key and certificate of the stand-in, from the keystore that the build makes. */
	private static synchronized SSLContext tlsContext() throws IOException {
		if (tlsContext == null) {
			char[] password = "stand-in".toCharArray();
			try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend-stand-in.p12"))) {
				KeyStore keys = KeyStore.getInstance("PKCS12");
				keys.load(in, password);
				KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				factory.init(keys, password);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(factory.getKeyManagers(), null, null);
				tlsContext = context;
			} catch (GeneralSecurityException e) {
				throw new IOException("the stand-in's keystore can't be used", e);
			}
		}
		return tlsContext;
	}

	/** Answers one connection to the HTTPS proxy: a CONNECT request is accepted, TLS spoken in the tunnel and
	 * what comes through it passed on to the tunnelled side and back, until either end closes. */
	private static void tunnel(Socket client, int tunnelledPort) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			StringBuilder head = new StringBuilder();
			int b;
			while (head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1) {
				head.append((char) b);
			}
			OutputStream out = c.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(LATIN1));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(LATIN1));
			out.flush();
			try (final SSLSocket tls = (SSLSocket) tlsContext().getSocketFactory().createSocket(c,
					c.getInetAddress().getHostAddress(), c.getPort(), true);
					final Socket plain = new Socket(InetAddress.getLoopbackAddress(), tunnelledPort)) {
				tls.setUseClientMode(false);
				Thread back = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							copy(plain.getInputStream(), tls.getOutputStream());
							tls.close();
						} catch (IOException e) {
							// one end closed
						}
					}
				}, "backend-stand-in-tunnel");
				back.setDaemon(true);
				back.start();
				copy(tls.getInputStream(), plain.getOutputStream());
				plain.shutdownOutput();
				back.join();
			}
		} catch (IOException e) {
			// the client or the tunnelled side went away
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void copy(InputStream in, OutputStream out) {
		byte[] buffer = new byte[8192];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one end closed
		}
	}

	private static Map<String, String> parseUrlEncoded(String text, Charset charset) throws UnsupportedEncodingException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null || text.length() == 0) {
			return map;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, charset.name());
			String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), charset.name()) : "";
			add(map, name, value);
		}
		return map;
	}

	private static void parseMultipart(byte[] bodyBytes, String contentType, Map<String, String> fields,
			Map<String, String> files, Map<String, byte[]> fileContents) {
		Matcher m = BOUNDARY.matcher(contentType);
		if (!m.find()) {
			return;
		}
		String delimiter = "--" + m.group(1);
		// ISO-8859-1 maps each byte to one char, so positions in the text are positions in the bytes.
		String all = new String(bodyBytes, LATIN1);
		int pos = all.indexOf(delimiter);
		while (pos >= 0) {
			int start = pos + delimiter.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf("\r\n" + delimiter, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start, next);
			if (part.startsWith("\r\n")) {
				part = part.substring(2);
			}
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4);
				String name = null;
				String filename = null;
				Charset charset = UTF8;
				for (String line : head.split("\r\n")) {
					String lower = line.toLowerCase();
					if (lower.startsWith("content-disposition:")) {
						Matcher n = DISPOSITION_NAME.matcher(line);
						name = n.find() ? new String(n.group(1).getBytes(LATIN1), UTF8) : null;
						Matcher f = DISPOSITION_FILE.matcher(line);
						filename = f.find() ? new String(f.group(1).getBytes(LATIN1), UTF8) : null;
					} else if (lower.startsWith("content-type:")) {
						charset = charsetOf(line);
					}
				}
				if (name != null) {
					byte[] bytes = content.getBytes(LATIN1);
					if (filename != null) {
						add(files, name, filename);
						fileContents.put(name, bytes);
					} else {
						add(fields, name, new String(bytes, charset));
					}
				}
			}
			pos = next + 2;
		}
	}

	private static void add(Map<String, String> map, String name, String value) {
		String old = map.get(name);
		map.put(name, old == null ? value : old + "," + value);
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			Matcher m = CHARSET.matcher(contentType);
			if (m.find()) {
				try {
					return Charset.forName(m.group(1));
				} catch (RuntimeException e) {
					// unknown name: UTF-8
				}
			}
		}
		return UTF8;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
