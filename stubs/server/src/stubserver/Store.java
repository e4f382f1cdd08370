package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's state: tables of rows, seeded from the JSON arrays in stubs/server/data (file name = table). */
public final class Store {
	/** How long an access token lives. */
	public static long tokenLifeMillis = 60 * 60 * 1000L;
	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();

	Store(File dir) throws IOException {
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (files == null) return;
		for (File f : files) {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			List<Map<String, Object>> rows = StubServer.GSON.fromJson(text, new TypeToken<List<LinkedHashMap<String, Object>>>() {
			}.getType());
			tables.put(f.getName().substring(0, f.getName().length() - 5), rows);
		}
	}

	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) tables.put(name, rows = new ArrayList<Map<String, Object>>());
		return rows;
	}

	/** The first row whose key has the value (compared as text), or null. */
	public synchronized Map<String, Object> find(String table, String key, Object value) {
		for (Map<String, Object> row : table(table))
			if (text(row.get(key)).equals(text(value))) return row;
		return null;
	}

	/** Every row whose key has the value (compared as text). */
	public synchronized List<Map<String, Object>> all(String table, String key, Object value) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table))
			if (text(row.get(key)).equals(text(value))) rows.add(row);
		return rows;
	}

	/** One more than the largest number under key in the table (ids are kept as text). */
	public synchronized String nextId(String table, String key, long first) {
		long max = first - 1;
		for (Map<String, Object> row : table(table)) {
			try {
				max = Math.max(max, (long) Double.parseDouble(text(row.get(key))));
			} catch (NumberFormatException e) {
			}
		}
		return String.valueOf(max + 1);
	}

	/** Text of a stored value; numbers read from JSON come back without a trailing ".0". */
	public static String text(Object v) {
		if (v == null) return "";
		if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) return String.valueOf(((Double) v).longValue());
		return String.valueOf(v);
	}

	/** Issues a fresh access and refresh token for the user. */
	public synchronized Map<String, Object> issueToken(Map<String, Object> user) {
		Map<String, Object> token = new LinkedHashMap<String, Object>();
		token.put("access_token", UUID.randomUUID().toString());
		token.put("refresh_token", UUID.randomUUID().toString());
		token.put("userId", text(user.get("userId")));
		token.put("expires", System.currentTimeMillis() + tokenLifeMillis);
		table("tokens").add(token);
		return token;
	}

	/** The user an unexpired access token names, or null. */
	public synchronized Map<String, Object> userOfToken(String accessToken) {
		if (accessToken == null) return null;
		Map<String, Object> token = find("tokens", "access_token", accessToken);
		if (token == null || ((Number) token.get("expires")).longValue() < System.currentTimeMillis()) return null;
		return find("users", "userId", token.get("userId"));
	}

	/** Ends every token of the user (logout, expiry in tests). */
	public synchronized void expireTokens(Object userId) {
		for (Map<String, Object> token : all("tokens", "userId", userId)) token.put("expires", 0L);
	}
}
