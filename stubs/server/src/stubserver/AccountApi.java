/*
 * Registers account routes on StubServer whose handlers read and change user rows in the shared
 * Store. A user flagged legacy is refused by the check and by the password grant until the legacy
 * login clears the flag. Sign-in allows one signins row per user and Asia/Shanghai day.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/** Accounts: check, legacy login, tokens, sign-up, user info and profile, daily sign-in. */
final class AccountApi {
	static final String PLAYCITY = "api.playcity.example";
	static final String[] PROFILE = { "realName", "idCard", "address", "phoneNumber", "gender", "birthday", "qq", "wx", "avatar", "introduceUserId" };

	static void register() {
		StubServer.route("GET", PLAYCITY, "/app/public/checkuser/{name}/1/1", req -> {
			Map<String, Object> user = store().find("users", "username", req.var("name"));
			return Reply.ok(String.valueOf(user != null && !isLegacy(user)));
		});
		// The old system's login: a right password moves the account into this one.
		StubServer.route("POST", "legacy.example", "/app/user/login/mo", req -> {
			Map<String, Object> user = store().find("users", "username", req.param("username"));
			if (user == null || !Store.text(user.get("password")).equals(req.param("password"))) return Reply.fail("1", "用户名或密码错误");
			user.remove("legacy");
			return Reply.ok(Store.text(user.get("userId")));
		});
		StubServer.route("POST", "api.example", "/app/oauth/token", AccountApi::token);
		StubServer.route("POST", PLAYCITY, "/app/public/reg", AccountApi::registerUser);
		StubServer.route("GET", PLAYCITY, "/app/user/info/get/{name}", req -> {
			req.user();
			Map<String, Object> user = store().find("users", "username", req.var("name"));
			if (user == null) return Reply.fail("1", "用户不存在");
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			for (String key : new String[] { "userId", "username", "nickName", "avatar", "levelId", "shareLimitPerDay", "commissionCountToday" }) info.put(key, user.get(key));
			info.put("commissionCountToday", ShareApi.countToday(user));
			return Reply.ok(info);
		});
		StubServer.route("POST", PLAYCITY, "/app/user/info/change", req -> {
			Map<String, Object> user = req.user();
			for (String key : new String[] { "nickName", "avatar" })
				if (req.param(key) != null) user.put(key, req.param(key));
			return Reply.ok(null);
		});
		StubServer.route("POST", PLAYCITY, "/app/user/profile/change", req -> {
			Map<String, Object> user = req.user();
			String inviter = req.param("introduceUserId");
			if (inviter != null && !inviter.isEmpty()) {
				if (store().find("users", "userId", inviter) == null || inviter.equals(Store.text(user.get("userId")))) return Reply.fail("1", "邀请码不存在");
			}
			for (String key : PROFILE)
				if (req.param(key) != null) user.put(key, req.param(key));
			return Reply.ok(null);
		});
		StubServer.route("GET", PLAYCITY, "/app/user/signin", req -> {
			Map<String, Object> user = req.user();
			String today = day(new Date());
			for (Map<String, Object> s : store().all("signins", "userId", user.get("userId")))
				if (today.equals(s.get("date"))) return Reply.fail("1", "今天已经签到过了");
			Map<String, Object> signin = new LinkedHashMap<String, Object>();
			signin.put("userId", Store.text(user.get("userId")));
			signin.put("date", today);
			store().table("signins").add(signin);
			Ledger.credit(user, "5", new LinkedHashMap<String, Object>());
			return Reply.ok(null);
		});
		// The users' avatars the data names and the agreement page the login screen opens.
		StubServer.route("GET", "static.playcity.example", "/avatar/{name}", req -> Reply.file("files/account", req.var("name"), "image/png"));
		StubServer.route("GET", "static.playcity.example", "/agreement.html", req -> Reply.file("files/account", "agreement.html", "text/html; charset=UTF-8"));
	}

	static Store store() {
		return StubServer.store();
	}

	static boolean isLegacy(Map<String, Object> user) {
		return Boolean.TRUE.equals(user.get("legacy"));
	}

	static String day(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return f.format(date);
	}

	/** OAuth2 token endpoint: the password grant checks the password, the refresh grant a refresh token. */
	private static Reply token(Req req) {
		Map<String, Object> user = null;
		if ("password".equals(req.param("grant_type"))) {
			user = store().find("users", "username", req.param("username"));
			if (user != null && (isLegacy(user) || !Store.text(user.get("password")).equals(req.param("password")))) user = null;
		} else if ("refresh_token".equals(req.param("grant_type"))) {
			Map<String, Object> old = store().find("tokens", "refresh_token", req.param("refresh_token"));
			if (old != null) {
				user = store().find("users", "userId", old.get("userId"));
				store().table("tokens").remove(old);
			}
		}
		if (user == null) {
			Map<String, Object> error = new LinkedHashMap<String, Object>();
			error.put("error", "invalid_grant");
			error.put("error_description", "Bad credentials");
			return Reply.json(400, error);
		}
		Map<String, Object> token = store().issueToken(user);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("access_token", token.get("access_token"));
		answer.put("token_type", "bearer");
		answer.put("refresh_token", token.get("refresh_token"));
		answer.put("expires_in", Store.tokenLifeMillis / 1000);
		return Reply.json(200, answer);
	}

	/** Sign-up: a new user under the inviter; with no password given, the app's first password 123456. */
	private static Reply registerUser(Req req) {
		String name = req.param("username");
		if (name == null || name.trim().isEmpty()) return Reply.fail("1", "用户名不能为空");
		if (store().find("users", "username", name) != null) return Reply.fail("1", "该用户已注册");
		String inviter = req.param("introduceUserId");
		if (inviter == null || inviter.isEmpty() || store().find("users", "userId", inviter) == null) return Reply.fail("1", "邀请码不存在");
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("userId", store().nextId("users", "userId", 100001));
		user.put("username", name);
		String password = req.param("password");
		user.put("password", password == null || password.isEmpty() ? "123456" : password);
		user.put("roleId", req.param("roleId"));
		user.put("introduceUserId", inviter);
		user.put("registerPlatform", req.param("registerPlatform"));
		user.put("openId", req.param("openId"));
		user.put("nickName", null);
		user.put("avatar", null);
		user.put("levelId", "1");
		user.put("shareLimitPerDay", 5);
		user.put("commissionCountToday", 0);
		user.put("balanceValueCanWithdraw", 0.0);
		user.put("balanceValueTotal", 0.0);
		store().table("users").add(user);
		return Reply.created(user.get("userId"));
	}
}
