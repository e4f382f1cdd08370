/*
 * Registers home and activity routes on StubServer. It builds the activity list and detail pages
 * from the Store's activities rows and the HTML templates under pages/home, and keeps sign-ups in
 * the enrollments table. It also serves static pages, images and game pages; only names ending in
 * .png or .html are served, and each game page is filled with the player named by its token.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The home list, the old system's activities with their detail pages and sign-ups, and the pages and
 * images they name (served from stubs/server/pages/home).
 */
final class HomeApi {
	static final File PAGES = new File(StubServer.ROOT, "pages/home");
	/** The keys of an activity that the list answers; the rest of the row feeds its detail page. */
	static final String[] LIST_KEYS = { "activity_instance_id", "activity_instance_title", "activity_instance_place", "activity_instance_begin_time",
			"activity_instance_finish_time", "activity_instance_pic_url", "activity_instance_game_engine", "activity_instance_share" };

	static void register() {
		StubServer.route("GET", "api.example", "/old/app/list/homepage", req -> Reply.ok(store().table("homepage")));
		StubServer.route("GET", "app4.example", "/old/app/list/new/activity", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : store().table("activities")) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				for (String key : LIST_KEYS) item.put(key, row.get(key));
				list.add(item);
			}
			return Reply.ok(list);
		});
		for (String host : new String[] { "app4.example", "api.example" })
			StubServer.route("POST", host, "/old/app/activity/new/detail", HomeApi::detail);
		StubServer.route("POST", "api.example", "/old/app/activity/enroll", HomeApi::enroll);
		StubServer.route("GET", "static.example", "/wadmin/html/{name}", req -> file(req.var("name"), "text/html; charset=UTF-8"));
		StubServer.route("GET", "static.example", "/wadmin/images/{name}", req -> file(req.var("name"), "image/png"));
		StubServer.route("GET", "static.example", "/wadmin/game/{name}", HomeApi::game);
		StubServer.route("GET", "rules.example", "/mobile/rule.html", req -> file("rule.html", "text/html; charset=UTF-8"));
	}

	static Store store() {
		return StubServer.store();
	}

	/** An activity's detail page: its template filled with the activity, and a link to the next one. */
	private static Reply detail(Req req) throws Exception {
		List<Map<String, Object>> all = store().table("activities");
		Map<String, Object> activity = store().find("activities", "activity_instance_id", req.param("aid"));
		if (activity == null) return Reply.fail("1", "活动不存在");
		Map<String, Object> next = all.get((all.indexOf(activity) + 1) % all.size());
		String html = read("activity.html").replace("%next%", Store.text(next.get("activity_instance_id")));
		for (String key : new String[] { "id", "title", "place", "detail" })
			html = html.replace("%" + key + "%", Store.text(activity.get("activity_instance_" + key)));
		for (String key : new String[] { "begin_time", "finish_time" })
			html = html.replace("%" + key + "%", shown(Store.text(activity.get("activity_instance_" + key))));
		return Reply.ok(html);
	}

	/** The detail page's sign-up form: one sign-up per user and activity, while the activity runs. */
	private static Reply enroll(Req req) {
		Map<String, Object> user = req.user();
		Map<String, Object> activity = store().find("activities", "activity_instance_id", req.param("aid"));
		if (activity == null) return Reply.fail("1", "活动不存在");
		if (Times.iso(new Date()).compareTo(Store.text(activity.get("activity_instance_finish_time"))) > 0) return Reply.fail("2", "活动已结束");
		if (blank(req.param("name")) || blank(req.param("phone"))) return Reply.fail("3", "请填写姓名和电话");
		for (Map<String, Object> e : store().all("enrollments", "userId", user.get("userId")))
			if (Store.text(e.get("activity_instance_id")).equals(req.param("aid"))) return Reply.fail("4", "您已报名该活动");
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userId", Store.text(user.get("userId")));
		row.put("activity_instance_id", req.param("aid"));
		for (String key : new String[] { "activity_instance_title", "activity_instance_begin_time", "activity_instance_finish_time" }) row.put(key, activity.get(key));
		row.put("enroll_register_instance_status", "1");
		row.put("enroll_name", req.param("name"));
		row.put("enroll_phone", req.param("phone"));
		row.put("enroll_photo", req.param("photo"));
		row.put("enroll_time", Times.iso(new Date()));
		store().table("enrollments").add(row);
		return Reply.ok(null);
	}

	/** A web game page: the token the app puts in its query names the player. */
	private static Reply game(Req req) throws Exception {
		Map<String, Object> user = store().userOfToken(req.param("token"));
		if (user == null) return Reply.http(401, "text/html; charset=UTF-8", "<html><body>请先登录</body></html>".getBytes(StandardCharsets.UTF_8));
		Reply page = file(req.var("name"), "text/html; charset=UTF-8");
		if (page.code != 200) return page;
		Object name = user.get("nickName");
		String html = new String(page.body, StandardCharsets.UTF_8).replace("%player%", name == null ? Store.text(user.get("username")) : name.toString());
		return Reply.http(200, page.type, html.getBytes(StandardCharsets.UTF_8));
	}

	/** An ISO time as Tianjin's local date and time. */
	private static String shown(String iso) throws Exception {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		in.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		out.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return out.format(in.parse(iso));
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(PAGES, name).toPath()), StandardCharsets.UTF_8);
	}

	/** A page or an image of stubs/server/pages/home; 404 when there is none. */
	static Reply file(String name, String type) throws Exception {
		if (!name.endsWith(type.startsWith("image/") ? ".png" : ".html")) return Reply.http(404, "text/plain; charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
		return Reply.file("pages/home", name, type);
	}
}
