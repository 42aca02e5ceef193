/*
 * Stand-in for the app's HTTP API server (api.ApiClient posts to baseUrl + "Controller-action").
 * A small working replacement on the JDK's com.sun.net.httpserver: it reads form and multipart
 * POSTs, answers in the envelope ApiErrorFilter unwraps ({"code":10001,"data":{"error","message",
 * "data"}}), keeps its own state in memory (Store, seeded by Seed), serves uploaded files back
 * under /upload/<name>, placeholder images under /img/<name> and small HTML pages under /page/.
 * Start: java server.ApiServer [port] (default 8580); tests: ApiServer.start(0).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiServer {

	/** One endpoint: computes the reply's data from the request and the store, or throws Fail. */
	interface Action {
		Object run(Req r) throws Exception;
	}

	/** A refused request: a non-zero error and the Chinese text the app shows. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final int NOT_LOGGED_IN = 2;
	static final ObjectMapper JSON = new ObjectMapper();

	final Map<String, Action> routes = new HashMap<>();
	final Store store = new Store();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);

	private ApiServer(int port) throws IOException {
		UserApi.register(routes);
		ProductApi.register(routes);
		OrderApi.register(routes);
		JourneyApi.register(routes);
		ShortTripApi.register(routes);
		Seed.load(store);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public static ApiServer start(int port) {
		try {
			return new ApiServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code sent to a mobile for a key (the SMS gateway is not rebuilt; tests read it here). */
	public String smsCode(String mobile, String key) {
		synchronized (store) {
			String v = store.sms.get(mobile + "|" + key);
			return v == null ? null : v.split("\\|")[0];
		}
	}

	/** A user's email, signature and tags as the server keeps them, by mobile ("email|signature|tags"; tests read it here). */
	public String profile(String mobile) {
		synchronized (store) {
			Store.User u = Store.first(store.users, x -> mobile.equals(x.mobile));
			return u == null ? null : u.email + "|" + u.signature + "|" + String.join(",", u.tags);
		}
	}

	public static void main(String[] args) {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8580);
		System.out.println(server.getBaseUrl());
	}

	static Fail fail(String message) {
		return new Fail(1, message);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** The requested page of a list (1-based "page", "pageSize" or the given default). */
	static <T> List<T> page(Req r, List<T> all, int defSize) {
		int size = Math.max(1, r.num("pageSize", defSize)), from = (Math.max(1, r.num("page", 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static Map<String, Object> paged(Req r, String key, List<?> all, int defSize) {
		return map("count", all.size(), key, page(r, all, defSize));
	}

	/** One request: its fields (form, multipart text parts and query), files, caller and base URL. */
	final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		final Store st = store;
		final String base;

		Req(HttpExchange ex, byte[] body) {
			String host = ex.getRequestHeaders().getFirst("Host");
			base = host == null ? getBaseUrl() : "http://" + host + "/";
			form(ex.getRequestURI().getRawQuery());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1));
			else form(new String(body, StandardCharsets.UTF_8));
		}

		private void form(String s) {
			if (s == null || s.isEmpty()) return;
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
			}
		}

		private void multipart(byte[] body, String boundary) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length + 2;
				int next = indexOf(body, delim, start);
				int headEnd = indexOf(body, blank, start);
				if (next < 0 || headEnd < 0 || headEnd > next) break;
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
				String name = attr(head, "name"), file = attr(head, "filename");
				if (name != null && file != null) files.put(name, data);
				else if (name != null) p.put(name, new String(data, StandardCharsets.UTF_8));
				pos = next;
			}
		}

		/** A field's value; "" and "null" (what the app sends for a null) count as absent. */
		String opt(String k) {
			String v = p.get(k);
			return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
		}

		String need(String k, String label) {
			String v = opt(k);
			if (v == null) throw fail("请填写" + label);
			return v;
		}

		int id(String k, String label) {
			try {
				return Integer.parseInt(need(k, label));
			} catch (NumberFormatException e) {
				throw fail(label + "格式错误");
			}
		}

		int num(String k, int def) {
			String v = opt(k);
			try {
				return v == null ? def : (int) Double.parseDouble(v);
			} catch (NumberFormatException e) {
				throw fail("参数格式错误：" + k);
			}
		}

		/** The signed-in caller, or null (public data works without a session). */
		Store.User viewer() {
			String sid = opt("sid");
			return sid == null ? null : st.bySession(sid);
		}

		Store.User user() {
			Store.User u = viewer();
			if (u == null) throw new Fail(NOT_LOGGED_IN, "请先登录");
			return u;
		}

		/** Absolute URL for a stored path, on the host the app used to reach this server. */
		String url(String path) {
			if (path == null || path.isEmpty()) return "";
			return path.startsWith("http") ? path : base + path;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring(1);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("img/")) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			if (path.startsWith("upload/")) {
				byte[] file;
				synchronized (store) {
					file = store.file(path.substring(7));
				}
				if (file == null) send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
				return;
			}
			Req r = new Req(ex, body);
			if (path.startsWith("page/")) {
				String[] parts = path.split("/");
				Action page = routes.get("page/" + (parts.length > 1 ? parts[1] : ""));
				r.p.put("id", parts.length > 2 ? parts[2] : "");
				Object html;
				try {
					synchronized (store) {
						html = page == null ? "页面不存在" : page.run(r);
					}
				} catch (Fail f) {
					html = f.getMessage();
				}
				send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
						("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Action action = routes.get(path);
			Map<String, Object> envelope = new LinkedHashMap<>();
			if (action == null) {
				envelope.put("code", 10004);
				envelope.put("data", "");
			} else {
				Map<String, Object> reply = new LinkedHashMap<>();
				try {
					Object data;
					synchronized (store) {
						data = action.run(r);
					}
					reply.put("error", 0);
					reply.put("message", "");
					reply.put("data", data);
				} catch (Fail f) {
					reply.put("error", f.code);
					reply.put("message", f.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					reply.put("error", 1);
					reply.put("message", "服务器错误：" + e);
				}
				envelope.put("code", 10001);
				envelope.put("data", reply);
			}
			send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(envelope));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	static final int[] COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x9575CD};

	/** A 64x64 placeholder PNG: one solid colour picked from the name, with a darker frame. */
	static byte[] png(String name) throws IOException {
		int w = 64, h = 64, c = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				boolean frame = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
				for (int s = 16; s >= 0; s -= 8) raw.write(((c >> s) & 0xff) >> (frame ? 1 : 0));
			}
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
			z.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(d, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
		chunk(d, "IDAT", zipped.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	static String join(Collection<?> items, String sep) {
		StringBuilder sb = new StringBuilder();
		for (Object o : items) sb.append(sb.length() > 0 ? sep : "").append(o);
		return sb.toString();
	}
}
