package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Sharing for commission: the share activities (data/shareActivities, with their documents), the
 * user's check before a share, the share commission (category 6) and the pages and pictures the
 * activities name. Today's shares of a user are counted from his category-6 commissions.
 */
final class ShareApi {
	static final String CATEGORY = "6";

	static void register() {
		StubServer.route("GET", "api.example", "/app/public/activity/list/{offset}/{limit}", req -> {
			Map<String, Object> user = store().userOfToken(req.token());
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> activity : store().table("shareActivities")) rows.add(view(activity, user));
			// 轮播（sort≥90）排在前面，应用按这个顺序取轮播和列表
			rows.sort((a, b) -> Integer.parseInt(Store.text(b.get("sort"))) - Integer.parseInt(Store.text(a.get("sort"))));
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("GET", "api.example", "/app/public/activity/select/{activityId}", req -> {
			Map<String, Object> activity = store().find("shareActivities", "activityId", req.var("activityId"));
			if (activity == null) return Reply.fail("1", "活动不存在");
			return Reply.ok(view(activity, store().userOfToken(req.token())));
		});
		StubServer.route("GET", "api.example", "/app/user/activity/select/{activityId}", req -> {
			String refusal = refusal(req.user(), store().find("shareActivities", "activityId", req.var("activityId")));
			return refusal == null ? Reply.ok(null) : Reply.fail("1", refusal);
		});
		StubServer.route("POST", "api.example", "/app/user/commission/add", ShareApi::commission);
		StubServer.route("GET", "app.portal.example", "/mobile/document.html", req -> {
			Map<String, Object> activity = store().find("shareActivities", "activityId", req.param("activityId"));
			Map<String, Object> document = activity == null ? null : store().find("documents", "documentId", activity.get("documentId"));
			if (document == null) return page(404, "文章不存在", "");
			return page(200, Store.text(document.get("documentTitle")), "<img src=\"" + Store.text(document.get("documentAvatar")) + "\"/>" + Store.text(document.get("documentContent")));
		});
		StubServer.route("GET", "app.portal.example", "/mobile/activity/{page}", req -> {
			Map<String, Object> activity = null;
			for (Map<String, Object> a : store().table("shareActivities"))
				if (Store.text(a.get("activityLink")).replaceFirst("\\?.*", "").equals("http://" + req.host + req.path)) activity = a;
			if (activity == null) return page(404, "活动不存在", "");
			return page(200, Store.text(activity.get("activityName")), "<img src=\"" + Store.text(activity.get("activityAvatar")) + "\"/><p>" + Store.text(activity.get("activityDescription")) + "</p>");
		});
		StubServer.route("GET", "static.example", "/share/{name}", req -> Reply.file("files/share", req.var("name"), "image/png"));
	}

	static Store store() {
		return StubServer.store();
	}

	/** The activity as the app reads it: its document's share fields and, for a signed-in user, today's commission from it. */
	static Map<String, Object> view(Map<String, Object> activity, Map<String, Object> user) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(activity);
		Map<String, Object> document = store().find("documents", "documentId", activity.get("documentId"));
		if (activity.get("documentId") != null && document != null) {
			for (String key : new String[] { "documentTitle", "documentSummary", "documentAvatar" }) row.put(key, document.get(key));
		}
		if (user != null) row.put("totalCommissionMoney", moneyToday(user, activity));
		return row;
	}

	/** Why the user may not earn from this activity now, or null when he may. */
	static String refusal(Map<String, Object> user, Map<String, Object> activity) {
		if (activity == null) return "活动不存在";
		if (Ledger.number(user.get("levelId")) < Ledger.number(activity.get("levelNeeded"))) return "您的等级不够，不能参加这个活动";
		if (countToday(user) >= Ledger.number(user.get("shareLimitPerDay"))) return "今天的分享次数已用完，分享将不再获得佣金";
		double price = Ledger.number(activity.get("commissionPrice"));
		if (price > 0 && Math.round((moneyToday(user, activity) + price) * 100) > Math.round(Ledger.number(activity.get("commissionLimitPerDay")) * 100)) return "这个活动今天的佣金已领完，分享将不再获得佣金";
		return null;
	}

	/** A finished share: credits the activity's commissionPrice unless a rule refuses it. */
	private static Reply commission(Req req) {
		Map<String, Object> user = req.user();
		if (!CATEGORY.equals(req.param("categoryId"))) return Reply.fail("1", "佣金类型不存在");
		String platform = req.param("platform");
		if (platform == null || platform.isEmpty()) return Reply.fail("1", "没有分享平台");
		Map<String, Object> activity = store().find("shareActivities", "activityId", req.param("activityId"));
		String refusal = refusal(user, activity);
		if (refusal != null) return Reply.fail("1", refusal);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("activityId", Store.text(activity.get("activityId")));
		row.put("documentId", req.param("documentId"));
		row.put("platform", platform);
		Ledger.credit(user, CATEGORY, Ledger.number(activity.get("commissionPrice")), row);
		return Reply.ok(null);
	}

	/** The user's share commissions made today (Beijing time). */
	static List<Map<String, Object>> today(Map<String, Object> user) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String today = AccountApi.day(new Date());
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		for (Map<String, Object> c : store().all("commissions", "userId", user.get("userId"))) {
			try {
				if (CATEGORY.equals(Store.text(c.get("categoryId"))) && today.equals(AccountApi.day(iso.parse(Store.text(c.get("createDate")))))) rows.add(c);
			} catch (ParseException e) {
			}
		}
		return rows;
	}

	/** commissionCountToday: how many share commissions the user has had today. */
	static int countToday(Map<String, Object> user) {
		return today(user).size();
	}

	/** totalCommissionMoney: what the user has earned today from this activity. */
	static double moneyToday(Map<String, Object> user, Map<String, Object> activity) {
		double sum = 0;
		for (Map<String, Object> c : today(user))
			if (Store.text(activity.get("activityId")).equals(Store.text(c.get("activityId")))) sum += Ledger.number(c.get("commissionAmount"));
		return Math.round(sum * 100) / 100.0;
	}

	private static Reply page(int code, String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
		return Reply.http(code, "text/html; charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
