package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Photo uploads: the app's server issues a Qiniu upload token, and Qiniu's upload host takes the file
 * (a form upload, or mkblk/bput/mkfile for large files) into the table qiniuFiles. Every answer of the
 * upload host carries an X-Reqid header, as the SDK requires.
 */
final class QiniuApi {
	static final String ACCESS_KEY = "wztjStubAccessKey", SECRET_KEY = "wztjStubSecretKey", BUCKET = "playtianjin";
	static final int BLOCK = 4 * 1024 * 1024;
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	static void register() {
		StubServer.route("POST", "app4.example", "/old/app/qiniu/token", req -> Reply.ok(token(req.user())));
		for (String host : new String[] { "upload.qiniu.com", "up.qiniu.com" }) {
			StubServer.route("POST", host, "/", QiniuApi::form);
			StubServer.route("POST", host, "/mkblk/{size}", req -> block(req, null));
			StubServer.route("POST", host, "/bput/{ctx}/{offset}", req -> block(req, req.var("ctx")));
			StubServer.route("POST", host, "/mkfile/{*}", QiniuApi::mkfile);
		}
	}

	static Store store() {
		return StubServer.store();
	}

	/** An upload token for the bucket, an hour long, naming the user as its end user. */
	static String token(Map<String, Object> user) throws Exception {
		JsonObject policy = new JsonObject();
		policy.addProperty("scope", BUCKET);
		policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
		policy.addProperty("endUser", Store.text(user.get("userId")));
		String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
		return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
	}

	/** The user a valid, unexpired token names, or null. */
	static Map<String, Object> check(String token) throws Exception {
		String[] parts = token == null ? new String[0] : token.split(":");
		if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) return null;
		JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
		if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return null;
		// Qiniu keeps endUser from the policy as an opaque string, but this stub also looks it up
		// in the users table, so a signed token that names no known user is refused with 401 here.
		return store().find("users", "userId", policy.get("endUser").getAsString());
	}

	private static String sign(String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	static String b64(byte[] data) {
		return Base64.getUrlEncoder().encodeToString(data);
	}

	static Reply answer(int code, Object body) {
		return Reply.json(code, body).header("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
	}

	static Reply error(int code, String message) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("error", message);
		return answer(code, body);
	}

	/** The form upload: fields token, file, crc32 and x: variables in a multipart body. */
	private static Reply form(Req req) throws Exception {
		Map<String, byte[]> parts = multipart(req);
		Map<String, Object> user = check(parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null);
		if (user == null) return error(401, "bad token");
		byte[] file = parts.get("file");
		if (file == null) return error(400, "file is empty");
		if (parts.containsKey("crc32") && crc(file) != Long.parseLong(new String(parts.get("crc32"), StandardCharsets.UTF_8))) return error(406, "crc32 not match");
		Map<String, String> vars = new LinkedHashMap<String, String>();
		for (Map.Entry<String, byte[]> p : parts.entrySet())
			if (p.getKey().startsWith("x:")) vars.put(p.getKey(), new String(p.getValue(), StandardCharsets.UTF_8));
		return save(user, file, parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null, vars);
	}

	/** mkblk (ctx null) starts a block with the body; bput adds the body to the block at the offset. */
	private static Reply block(Req req, String ctx) throws Exception {
		if (check(upToken(req)) == null) return error(401, "bad token");
		Map<String, Object> block;
		if (ctx == null) {
			block = new LinkedHashMap<String, Object>();
			block.put("size", req.intVar("size"));
			block.put("data", new ByteArrayOutputStream());
			store().table("qiniuBlocks").add(block);
		} else {
			block = store().find("qiniuBlocks", "ctx", ctx);
			if (block == null) return error(701, "invalid ctx");
			if (((ByteArrayOutputStream) block.get("data")).size() != req.intVar("offset")) return error(701, "bad offset");
		}
		ByteArrayOutputStream data = (ByteArrayOutputStream) block.get("data");
		if (data.size() + req.body.length > (Integer) block.get("size")) return error(400, "block overflow");
		data.write(req.body);
		// Each bput gives the block a fresh ctx, and the block then stays in memory until mkfile
		// consumes it. Qiniu's ctx has an expiry (expired_at in its answer), which this stub
		// neither sets nor checks.
		block.put("ctx", UUID.randomUUID().toString());
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("ctx", block.get("ctx"));
		body.put("checksum", b64(MessageDigest.getInstance("SHA-1").digest(req.body)));
		body.put("crc32", crc(req.body));
		body.put("offset", data.size());
		body.put("host", "http://" + req.host);
		return answer(200, body);
	}

	/** mkfile/{size}[/key/{b64}][/mimeType/{b64}][/x:name/{b64}]...: joins the blocks the body lists. */
	private static Reply mkfile(Req req) throws Exception {
		Map<String, Object> user = check(upToken(req));
		if (user == null) return error(401, "bad token");
		String[] path = req.var("*").split("/");
		String key = null;
		Map<String, String> vars = new LinkedHashMap<String, String>();
		for (int i = 1; i + 1 < path.length; i += 2) {
			String value = new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8);
			// Only key and x: segments are kept. A mimeType segment is decoded and dropped,
			// whereas Qiniu stores it as the file's MIME type.
			if (path[i].equals("key")) key = value;
			else if (path[i].startsWith("x:")) vars.put(path[i], value);
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		for (String ctx : new String(req.body, StandardCharsets.UTF_8).split(",")) {
			Map<String, Object> block = store().find("qiniuBlocks", "ctx", ctx);
			if (block == null) return error(701, "invalid ctx");
			file.write(((ByteArrayOutputStream) block.get("data")).toByteArray());
			store().table("qiniuBlocks").remove(block);
		}
		if (file.size() != Long.parseLong(path[0])) return error(400, "size not match");
		return save(user, file.toByteArray(), key, vars);
	}

	private static String upToken(Req req) {
		String auth = req.header("Authorization");
		return auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
	}

	/** Stores the file; with no key the key is its hash. Answers Qiniu's default body {hash, key}. */
	private static Reply save(Map<String, Object> user, byte[] file, String key, Map<String, String> vars) throws Exception {
		String hash = etag(file);
		if (key == null) key = hash;
		Map<String, Object> old = store().find("qiniuFiles", "key", key);
		if (old != null && !hash.equals(old.get("hash"))) return error(614, "file exists");
		if (old == null) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("bucket", BUCKET);
			row.put("key", key);
			row.put("hash", hash);
			row.put("fsize", file.length);
			row.put("endUser", Store.text(user.get("userId")));
			row.putAll(vars);
			row.put("putTime", Times.iso(new java.util.Date()));
			row.put("data", file);
			store().table("qiniuFiles").add(row);
		}
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("hash", hash);
		body.put("key", key);
		return answer(200, body);
	}

	/** Qiniu's etag: urlsafe base64 of 0x16 + sha1 for one 4 MB block, else 0x96 + sha1 of the blocks' sha1s. */
	static String etag(byte[] data) throws Exception {
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (data.length <= BLOCK) {
			out.write(0x16);
			out.write(sha1.digest(data));
		} else {
			ByteArrayOutputStream sums = new ByteArrayOutputStream();
			for (int i = 0; i < data.length; i += BLOCK) {
				sha1.update(data, i, Math.min(BLOCK, data.length - i));
				sums.write(sha1.digest());
			}
			out.write(0x96);
			out.write(sha1.digest(sums.toByteArray()));
		}
		return b64(out.toByteArray());
	}

	static long crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	/** The parts of a multipart/form-data body by field name. */
	static Map<String, byte[]> multipart(Req req) {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		String type = req.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) return parts;
		String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
		String body = new String(req.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.endsWith("\r\n")) continue;
			Matcher m = NAME.matcher(part.substring(0, head));
			if (m.find()) parts.put(m.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}
}
