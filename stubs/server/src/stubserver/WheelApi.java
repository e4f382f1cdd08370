package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lucky wheel: its detail (data/wheels), its winners (data/wheelWinners), and the draw, which uses
 * up one of the user's chances (data/wheelChances) and picks a level by the prizes' odds
 * (data/wheelPrizes); a prize won is recorded as a winner row. Also the wheel's picture and share page.
 */
final class WheelApi {
	static final String NO_CHANCES = "10105";
	static final int NO_PRIZE = 4;

	static void register() {
		StubServer.route("GET", "api.example", "/wztj/user/luck/wheel/show", req -> {
			req.user();
			Map<String, Object> wheel = wheel(req);
			return wheel == null ? Reply.fail("1", "活动不存在") : Reply.ok(wheel);
		});
		StubServer.route("GET", "api.example", "/wztj/user/luck/wheel/show_participant", req -> {
			req.user();
			if (wheel(req) == null) return Reply.fail("1", "活动不存在");
			List<Map<String, Object>> winners = store().all("wheelWinners", "wheelId", req.param("wheelId"));
			// 最近的得奖者在前
			winners.sort((a, b) -> Store.text(b.get("createDate")).compareTo(Store.text(a.get("createDate"))));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : winners) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "user_nickname", "description", "user_avatar", "sex" }) item.put(key, w.get(key));
				rows.add(item);
			}
			return Reply.page(rows, number(req.param("offset"), 0), number(req.param("limit"), 10));
		});
		StubServer.route("GET", "api.example", "/wztj/user/luck/wheel/draw", WheelApi::draw);
		StubServer.route("GET", "static.example", "/wheel/{name}", req -> Reply.file("files/wheel", req.var("name"), "image/png"));
		StubServer.route("GET", "app.portal.example", "/mobile/wheel.html", req -> {
			Map<String, Object> wheel = wheel(req);
			if (wheel == null) return Reply.http(404, "text/html; charset=UTF-8", "<html><body>活动不存在</body></html>".getBytes(StandardCharsets.UTF_8));
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + Store.text(wheel.get("title")) + "</title></head><body><img src=\""
					+ Store.text(wheel.get("html")) + "\"/><p>" + Store.text(wheel.get("description")).replace("|", "<br/>") + "</p></body></html>";
			return Reply.http(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		});
	}

	static Store store() {
		return StubServer.store();
	}

	private static Map<String, Object> wheel(Req req) {
		return store().find("wheels", "wheelId", req.param("wheelId"));
	}

	/** One draw of the user: uses a chance, picks a level by the odds, records a prize won. */
	private static Reply draw(Req req) {
		Map<String, Object> user = req.user();
		Map<String, Object> wheel = wheel(req);
		if (wheel == null) return Reply.fail("1", "活动不存在");
		if (Times.iso(new Date()).compareTo(Store.text(wheel.get("endTime"))) > 0) return Reply.fail("2", "活动已结束");
		Map<String, Object> chance = null;
		for (Map<String, Object> c : store().all("wheelChances", "userId", user.get("userId")))
			if (Store.text(c.get("wheelId")).equals(Store.text(wheel.get("wheelId")))) chance = c;
		if (chance == null || Ledger.number(chance.get("chances")) < 1) return Reply.fail(NO_CHANCES, "您的抽奖次数已用完");
		chance.put("chances", (int) Ledger.number(chance.get("chances")) - 1);

		List<Map<String, Object>> prizes = store().all("wheelPrizes", "wheelId", wheel.get("wheelId"));
		prizes.sort((a, b) -> Store.text(a.get("level")).compareTo(Store.text(b.get("level"))));
		double r = Math.random(), sum = 0;
		Map<String, Object> won = null;
		for (Map<String, Object> p : prizes) {
			sum += Ledger.number(p.get("odds"));
			if (r < sum) {
				won = p;
				break;
			}
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		if (won == null) {
			result.put("level", NO_PRIZE);
			result.put("description", "很遗憾，这次没有抽中，下次再来");
			return Reply.ok(result);
		}
		Map<String, Object> winner = new LinkedHashMap<String, Object>();
		winner.put("wheelId", Store.text(wheel.get("wheelId")));
		winner.put("userId", Store.text(user.get("userId")));
		winner.put("level", Store.text(won.get("level")));
		Object nickName = user.get("nickName");
		winner.put("user_nickname", nickName == null || Store.text(nickName).isEmpty() ? Store.text(user.get("username")) : nickName);
		winner.put("description", "抽中" + Store.text(won.get("description")));
		winner.put("user_avatar", user.get("avatar"));
		winner.put("sex", Store.text(user.get("gender")).isEmpty() ? "2" : Store.text(user.get("gender")));
		winner.put("createDate", Times.iso(new Date()));
		store().table("wheelWinners").add(winner);
		result.put("level", Integer.parseInt(Store.text(won.get("level"))));
		result.put("description", "恭喜您" + winner.get("description"));
		return Reply.ok(result);
	}

	private static int number(String s, int none) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return none;
		}
	}
}
