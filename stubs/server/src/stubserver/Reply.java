package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** An answer: the envelope the app reads (status, statusDesc, result, totalCount, returnId) or raw HTTP. */
public final class Reply {
	final int code;
	final String type;
	final byte[] body;
	final Map<String, String> headers = new LinkedHashMap<String, String>();

	private Reply(int code, String type, byte[] body) {
		this.code = code;
		this.type = type;
		this.body = body;
	}

	public static Reply http(int code, String type, byte[] body) {
		return new Reply(code, type, body);
	}

	public static Reply json(int code, Object value) {
		return http(code, "application/json; charset=UTF-8", StubServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, Object> envelope(String status, String desc) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("statusDesc", desc);
		return m;
	}

	public static Reply ok(Object result) {
		Map<String, Object> m = envelope("0", "成功");
		m.put("result", result);
		return json(200, m);
	}

	/** A page of a list: result is the page, totalCount the whole list's size. */
	public static Reply page(java.util.List<?> all, int offset, int limit) {
		Map<String, Object> m = envelope("0", "成功");
		int from = Math.max(0, Math.min(offset, all.size()));
		m.put("result", new java.util.ArrayList<Object>(all.subList(from, Math.min(all.size(), from + Math.max(0, limit)))));
		m.put("totalCount", all.size());
		return json(200, m);
	}

	/** Success with the id of what was made. */
	public static Reply created(Object returnId) {
		Map<String, Object> m = envelope("0", "成功");
		m.put("returnId", returnId);
		return json(200, m);
	}

	/** A file of stubs/server/{dir} by its name; 404 when there is none. */
	public static Reply file(String dir, String name, String type) throws IOException {
		File f = new File(new File(StubServer.ROOT, dir), new File(name).getName());
		if (!f.isFile()) return http(404, "text/plain; charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
		return http(200, type, Files.readAllBytes(f.toPath()));
	}

	public static Reply fail(String status, String desc) {
		return json(200, envelope(status, desc));
	}

	public Reply header(String name, String value) {
		headers.put(name, value);
		return this;
	}
}
