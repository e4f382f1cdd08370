package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user tab and its screens: balance, unread messages, level missions, friends, the activity
 * sign-ups, the city lists of the info screen, and the avatar upload with the pictures it keeps.
 */
final class UserApi {
	static final String PLAYCITY = AccountApi.PLAYCITY;
	static final String AVATARS = "http://static.playcity.example/avatar/upload/";

	static void register() {
		StubServer.route("GET", "api.example", "/wztj/user/balance/statistics/get", req -> {
			Map<String, Object> user = req.user();
			Map<String, Object> balance = new LinkedHashMap<String, Object>();
			balance.put("balanceValueCanWithdraw", Ledger.number(user.get("balanceValueCanWithdraw")));
			balance.put("balanceValueTotal", Ledger.number(user.get("balanceValueTotal")));
			balance.put("balanceRank", ProfitApi.rank(user));
			return Reply.ok(balance);
		});
		// The user's messages, newest first; the badge asks for 0/1 and reads totalCount.
		StubServer.route("GET", "api.example", "/app/common/message/list/{offset}/{limit}", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : store().all("messages", "userId", req.user().get("userId"))) rows.add(without(m, "userId"));
			rows.sort((a, b) -> Store.text(b.get("createDate")).compareTo(Store.text(a.get("createDate"))));
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		// Deletes the user's messages named in messageId (ids joined by ","), or all of them.
		for (String path : new String[] { "/wztj/common/message/delete", "/wztj/common/message/delete/all" })
			StubServer.route("POST", "server.example", path, req -> {
				String userId = Store.text(req.user().get("userId"));
				List<String> ids = java.util.Arrays.asList(Store.text(req.param("messageId")).split(","));
				store().table("messages").removeIf(m -> userId.equals(Store.text(m.get("userId"))) && (req.path.endsWith("/all") || ids.contains(Store.text(m.get("messageId")))));
				return Reply.ok(null);
			});
		StubServer.route("GET", PLAYCITY, "/app/user/mission/execution/select", req -> {
			Map<String, Object> user = req.user();
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("missionExecution", execution(user));
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : store().all("missionItems", "levelId", user.get("levelId"))) items.add(without(item, "levelId"));
			result.put("missionItem", items);
			return Reply.ok(result);
		});
		// Friends are the users this user invited.
		StubServer.route("GET", PLAYCITY, "/app/user/group/list/{offset}/{limit}", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : store().all("users", "introduceUserId", req.user().get("userId"))) {
				Map<String, Object> friend = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "userId", "nickName", "levelId", "avatar" }) friend.put(key, u.get(key));
				rows.add(friend);
			}
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("POST", "api.example", "/old/app/list/user/activity", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> e : store().all("enrollments", "userId", req.user().get("userId"))) rows.add(without(e, "userId"));
			Collections.reverse(rows);
			return Reply.ok(rows);
		});
		StubServer.route("GET", "api.cityapp.example", "/public/province/list", req -> {
			req.user();
			return Reply.ok(store().table("provinces"));
		});
		StubServer.route("GET", "api.cityapp.example", "/public/city/list/{provinceId}", req -> {
			req.user();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : store().all("cities", "provinceId", req.var("provinceId"))) rows.add(without(c, "provinceId"));
			return Reply.ok(rows);
		});
		// A picture sent as the multipart part "file" is kept and served; the answer is its address.
		StubServer.route("POST", PLAYCITY, "/app/user/avatar/upload", req -> {
			Map<String, Object> user = req.user();
			byte[] file = filePart(req);
			if (file == null || file.length == 0) return Reply.fail("1", "请选择图片");
			Map<String, Object> avatar = new LinkedHashMap<String, Object>();
			String id = store().nextId("avatars", "avatarId", 1);
			avatar.put("avatarId", id);
			avatar.put("name", Store.text(user.get("userId")) + "-" + id + ".png");
			avatar.put("bytes", file);
			store().table("avatars").add(avatar);
			return Reply.ok(AVATARS + avatar.get("name"));
		});
		StubServer.route("GET", "static.playcity.example", "/avatar/upload/{name}", req -> {
			Map<String, Object> avatar = store().find("avatars", "name", req.var("name"));
			if (avatar == null) return Reply.http(404, "text/plain; charset=UTF-8", new byte[0]);
			return Reply.http(200, "image/png", (byte[]) avatar.get("bytes"));
		});
	}

	static Store store() {
		return StubServer.store();
	}

	/** The progress counters the level missions read. */
	private static Map<String, Object> execution(Map<String, Object> user) {
		Object userId = user.get("userId");
		int shares = 0, links = 0, activities = 0;
		for (Map<String, Object> c : store().all("commissions", "userId", userId)) {
			String category = Store.text(c.get("categoryId"));
			if (category.equals("2") || category.equals("6")) shares++;
			if (category.equals("3") || category.equals("4")) links++;
		}
		for (Map<String, Object> e : store().all("enrollments", "userId", userId))
			if (Store.text(e.get("enroll_register_instance_status")).equals("3")) activities++;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("shareCount", shares);
		m.put("inviteCount", store().all("users", "introduceUserId", userId).size());
		m.put("balanceValueTotal", Ledger.number(user.get("balanceValueTotal")));
		m.put("treatedActivityNumber", activities);
		m.put("treatedLinkNumber", links);
		return m;
	}

	private static Map<String, Object> without(Map<String, Object> row, String key) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
		copy.remove(key);
		return copy;
	}

	/** The bytes of the multipart part named "file", or null. */
	private static byte[] filePart(Req req) {
		String type = req.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) return null;
		String boundary = "--" + type.substring(at + 9).split(";")[0].trim();
		// ISO-8859-1 keeps one char per byte, so string positions are byte positions.
		String body = new String(req.body, StandardCharsets.ISO_8859_1);
		for (int start = body.indexOf(boundary); start >= 0;) {
			int next = body.indexOf(boundary, start + boundary.length());
			if (next < 0) break;
			String part = body.substring(start + boundary.length(), next);
			int split = part.indexOf("\r\n\r\n");
			if (split >= 0 && part.substring(0, split).contains("name=\"file\"")) {
				int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
				return part.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			}
			start = next;
		}
		return null;
	}
}
