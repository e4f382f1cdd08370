// Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
// com.sun.net.httpserver. It answers the hosts and paths the app names (stubs/hosts points them at
// 127.0.0.1) on ports 80, 3000 and 443, with state in memory (Store) seeded from stubs/server/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	public static final String ROOT = System.getProperty("stubs.server", "stubs/server");
	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static final List<Route> ROUTES = new ArrayList<Route>();
	private static Store store;
	private static boolean started;

	/** What a route answers. */
	public interface Handler {
		Reply handle(Req req) throws Exception;
	}

	private static final class Route {
		final String method, host;
		final String[] path;
		final Handler handler;

		Route(String method, String host, String path, Handler handler) {
			this.method = method;
			this.host = host;
			this.path = path.split("/", -1);
			this.handler = handler;
		}

		/** Path variables when the route matches, else null. A trailing {*} takes the rest. */
		Map<String, String> match(String m, String h, String p) {
			if (!method.equals("*") && !method.equals(m) || !host.equals(h)) return null;
			String[] parts = p.split("/", -1);
			Map<String, String> vars = new LinkedHashMap<String, String>();
			for (int i = 0; i < path.length; i++) {
				if (path[i].equals("{*}")) {
					StringBuilder rest = new StringBuilder();
					for (int j = i; j < parts.length; j++) rest.append(j > i ? "/" : "").append(parts[j]);
					vars.put("*", rest.toString());
					return vars;
				}
				if (i >= parts.length) return null;
				if (path[i].startsWith("{") && path[i].endsWith("}")) vars.put(path[i].substring(1, path[i].length() - 1), Req.decode(parts[i]));
				else if (!path[i].equals(parts[i])) return null;
			}
			return parts.length == path.length ? vars : null;
		}
	}

	/** Adds a route: method "GET", "POST" or "*", a host name as the app writes it, a path with {name} parts. */
	public static void route(String method, String host, String path, Handler handler) {
		ROUTES.add(new Route(method, host, path, handler));
	}

	public static synchronized Store store() {
		return store;
	}

	/** Starts the server once per JVM; a second call finds it running. */
	public static synchronized void start() throws Exception {
		if (started) return;
		store = new Store(new File(ROOT, "data"));
		AccountApi.register();
		ShareApi.register();
		HomeApi.register();
		QiniuApi.register();
		UserApi.register();
		MallApi.register();
		WheelApi.register();
		ProfitApi.register();
		OrderApi.register();
		MarketApi.register();
		UserOrderApi.register();
		WarehouseApi.register();
		InetAddress local = InetAddress.getByName("127.0.0.1");
		for (int port : new int[] { 80, 3000 }) {
			HttpServer http = HttpServer.create();
			bind(http, new InetSocketAddress(local, port));
		}
		HttpsServer https = HttpsServer.create();
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		bind(https, new InetSocketAddress(local, 443));
		started = true;
	}

	private static void bind(HttpServer server, InetSocketAddress address) throws IOException {
		try {
			server.bind(address, 50);
		} catch (BindException e) {
			throw new IOException("port " + address.getPort() + " is taken: is another server running?", e);
		}
		server.createContext("/", StubServer::serve);
		server.start();
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "playtianjin").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(ROOT, "keystore.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		// Builds JSSE's tables now, before a test host installs another security provider first.
		context.createSSLEngine();
		return context;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Req req = new Req(exchange);
			reply = dispatch(req);
		} catch (Throwable e) {
			e.printStackTrace();
			reply = Reply.http(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, String> h : reply.headers.entrySet()) exactHeaders(exchange).put(h.getKey(), new ArrayList<String>(List.of(h.getValue())));
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	/**
	 * The response headers as sent, names in the case given: Headers.set would write "X-reqid", and the
	 * Qiniu SDK looks for "X-Reqid" by exact name. Its map is reached through Unsafe, the package being closed.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, List<String>> exactHeaders(HttpExchange exchange) {
		try {
			java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
			return (Map<String, List<String>>) unsafe.getObject(exchange.getResponseHeaders(), unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
		} catch (ReflectiveOperationException e) {
			return exchange.getResponseHeaders();
		}
	}

	static Reply dispatch(Req req) throws Exception {
		synchronized (StubServer.class) {
			for (Route route : ROUTES) {
				Map<String, String> vars = route.match(req.method, req.host, req.path);
				if (vars != null) {
					req.vars = vars;
					try {
						return route.handler.handle(req);
					} catch (Req.Unauthorized e) {
						return Reply.http(401, "application/json; charset=UTF-8", "{\"error\":\"invalid_token\"}".getBytes(StandardCharsets.UTF_8));
					}
				}
			}
			return Reply.http(404, "text/plain; charset=UTF-8", ("no route " + req.method + " " + req.host + req.path).getBytes(StandardCharsets.UTF_8));
		}
	}
}
