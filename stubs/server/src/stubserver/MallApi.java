package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall: packages by city, package detail, and each user's cart.
 *
 * Tables:
 * - packages (data/packages.json): packageId, city, name, venderName (may be absent), avatar (image
 *   URLs separated by commas; the first is the list picture), description (HTML), packagePrice,
 *   discountedPrice, discountRate ("1" = no discount). Prices are text with two decimals.
 * - cart: one line per user and package, in the order added. Keys: userId, packageId, amount (an
 *   Integer, at least 1), the package's packageName (= name), packagePrice, discountedPrice,
 *   discountRate and avatar as they were when the line was made, and packageCost =
 *   packagePrice x amount, discountedCost = discountedPrice x amount (text, two decimals), kept in
 *   step with amount. The cart answers carry these lines without userId. userOf and line below
 *   find a user's lines; addToCart makes or raises one.
 */
public final class MallApi {
	static final String SHOP = "api.shop.example";
	static final String CITYSHOP = "api.cityshop.example";
	static final String[] LIST_KEYS = { "packageId", "name", "venderName", "discountedPrice", "discountRate", "packagePrice", "avatar" };
	static final String[] DETAIL_KEYS = { "packageId", "name", "venderName", "discountedPrice", "discountRate", "packagePrice", "avatar", "description" };

	static void register() {
		StubServer.route("GET", SHOP, "/app/public/package/list/{city}/{offset}/{limit}", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : store().all("packages", "city", req.var("city"))) rows.add(pick(p, LIST_KEYS));
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("GET", CITYSHOP, "/shop/public/package/select/{packageId}", req -> {
			Map<String, Object> p = store().find("packages", "packageId", req.var("packageId"));
			return p == null ? Reply.fail("1", "商品不存在") : Reply.ok(pick(p, DETAIL_KEYS));
		});
		StubServer.route("GET", CITYSHOP, "/shop/public/image/{name}", req -> Reply.file("files/mall", req.var("name"), "image/png"));
		StubServer.route("GET", CITYSHOP, "/shop/user/cart/packageamount/get", req -> {
			int amount = 0;
			for (Map<String, Object> line : userOf(req.user())) amount += (Integer) line.get("amount");
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("packageAmount", amount);
			return Reply.ok(result);
		});
		StubServer.route("POST", CITYSHOP, "/shop/user/cart/add", req -> {
			Map<String, Object> user = req.user();
			Integer amount = amount(req.param("amount"));
			if (amount == null) return Reply.fail("1", "购买数量至少为1");
			return addToCart(user, req.param("packageId"), amount) ? Reply.ok(null) : Reply.fail("1", "商品不存在");
		});
		StubServer.route("GET", CITYSHOP, "/shop/user/cart/list", req -> Reply.ok(answer(req.user())));
		StubServer.route("POST", CITYSHOP, "/shop/user/cart/update", req -> {
			Map<String, Object> user = req.user();
			Integer amount = amount(req.param("amount"));
			if (amount == null) return Reply.fail("1", "购买数量至少为1");
			Map<String, Object> line = line(user, req.param("packageId"));
			if (line == null) return Reply.fail("1", "购物车中没有该商品");
			setAmount(line, amount);
			return Reply.ok(answer(user));
		});
		StubServer.route("POST", CITYSHOP, "/shop/user/cart/delete", req -> {
			Map<String, Object> line = line(req.user(), req.param("packageId"));
			if (line == null) return Reply.fail("1", "购物车中没有该商品");
			store().table("cart").remove(line);
			return Reply.ok(null);
		});
	}

	/** Adds the package to the user's cart, or raises the amount of its line; false when there is no such package. */
	public static boolean addToCart(Map<String, Object> user, String packageId, int amount) {
		Map<String, Object> p = store().find("packages", "packageId", packageId);
		if (p == null) return false;
		Map<String, Object> line = line(user, packageId);
		if (line == null) {
			line = new LinkedHashMap<String, Object>();
			line.put("userId", Store.text(user.get("userId")));
			line.put("packageId", Store.text(p.get("packageId")));
			line.put("packageName", p.get("name"));
			for (String key : new String[] { "packagePrice", "discountedPrice", "discountRate", "avatar" }) line.put(key, p.get(key));
			line.put("amount", 0);
			store().table("cart").add(line);
		}
		setAmount(line, (Integer) line.get("amount") + amount);
		return true;
	}

	static Store store() {
		return StubServer.store();
	}

	/** The user's cart lines, in the order added. */
	static List<Map<String, Object>> userOf(Map<String, Object> user) {
		return store().all("cart", "userId", user.get("userId"));
	}

	/** The user's line of the package, or null. */
	static Map<String, Object> line(Map<String, Object> user, String packageId) {
		for (Map<String, Object> line : userOf(user))
			if (Store.text(line.get("packageId")).equals(packageId)) return line;
		return null;
	}

	private static List<Map<String, Object>> answer(Map<String, Object> user) {
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> line : userOf(user)) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(line);
			copy.remove("userId");
			lines.add(copy);
		}
		return lines;
	}

	private static void setAmount(Map<String, Object> line, int amount) {
		line.put("amount", amount);
		line.put("packageCost", times(line.get("packagePrice"), amount));
		line.put("discountedCost", times(line.get("discountedPrice"), amount));
	}

	/** A whole amount of at least 1, or null. */
	private static Integer amount(String text) {
		try {
			int amount = Integer.parseInt(text == null ? "" : text.trim());
			return amount >= 1 ? amount : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String times(Object price, int amount) {
		return new BigDecimal(Store.text(price)).multiply(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static Map<String, Object> pick(Map<String, Object> row, String[] keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String key : keys)
			if (row.containsKey(key)) m.put(key, row.get(key));
		return m;
	}
}
