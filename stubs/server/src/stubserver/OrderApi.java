package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses, the district list, the usable balance and the shop orders.
 *
 * Tables:
 * - districts (data/districts.json): districtId, districtName, cityId; with provinces and cities
 *   (UserApi's) they name an area. An address's areaId is a districtId.
 * - addresses (data/addresses.json): one row per address, kept as userId, addressId, areaId,
 *   addressName (the street), receiver, phone. Answers add provinceId, provinceName, cityId,
 *   cityName, districtId and districtName through areaId, and leave out userId.
 * - orders: one row per order, in the order made. Keys: userId, orderId, outTradeNo, payType ("0"
 *   Alipay, "1" WeChat, "3" balance only), actualPayment (the rest to pay by payType) and
 *   accountPayAmount (taken from the balance when the order was made; both text, two decimals, but
 *   "0" when nothing was taken, as the app reads it),
 *   statusName ("未支付", or "已支付" when the balance paid it all), createTime (ISO),
 *   deliveryAddressId, deliveryAddressName (province, city and district names), addressName,
 *   receiver, phone (copied from the address), totalCount (the units ordered) and
 *   orderPackageList: the lines, each packageId, packageName, packagePrice, packageCost,
 *   discountedPrice, dealPrice (= discountedPrice), discountedCost, discountRate, amount (an
 *   Integer) and avatar. Answers carry a row without userId.
 * The balance is the user's balanceValueCanWithdraw (users table).
 */
final class OrderApi {
	static final String SHOP = MallApi.SHOP;

	static void register() {
		StubServer.route("GET", "api.cityapp.example", "/public/district/list/{cityId}", req -> {
			req.user();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : store().all("districts", "cityId", req.var("cityId"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(d);
				row.remove("cityId");
				rows.add(row);
			}
			return Reply.ok(rows);
		});
		StubServer.route("GET", SHOP, "/shop/user/deliveryaddress/list", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : store().all("addresses", "userId", req.user().get("userId"))) rows.add(answer(a));
			return Reply.ok(rows);
		});
		StubServer.route("POST", "api.example", "/svc/user/deliveryaddress/add", req -> {
			Map<String, Object> user = req.user();
			Map<String, Object> address = new LinkedHashMap<String, Object>();
			address.put("addressId", store().nextId("addresses", "addressId", 1));
			address.put("userId", Store.text(user.get("userId")));
			String wrong = fill(address, req);
			if (wrong != null) return Reply.fail("1", wrong);
			store().table("addresses").add(address);
			return Reply.created(Integer.valueOf((String) address.get("addressId")));
		});
		StubServer.route("POST", SHOP, "/shop/user/deliveryaddress/update", req -> {
			Map<String, Object> address = address(req.user(), req.param("addressId"));
			if (address == null) return Reply.fail("1", "收货地址不存在");
			Map<String, Object> changed = new LinkedHashMap<String, Object>(address);
			String wrong = fill(changed, req);
			if (wrong != null) return Reply.fail("1", wrong);
			address.putAll(changed);
			return Reply.ok(null);
		});
		StubServer.route("GET", SHOP, "/shop/user/balance/select", req -> {
			Map<String, Object> balance = new LinkedHashMap<String, Object>();
			balance.put("balanceValueCanWithdraw", Ledger.number(req.user().get("balanceValueCanWithdraw")));
			return Reply.ok(balance);
		});
		StubServer.route("POST", SHOP, "/shop/user/order/add", req -> addOrder(req, true));
		StubServer.route("POST", SHOP, "/shop/user/order/directadd", req -> addOrder(req, false));
	}

	static Store store() {
		return StubServer.store();
	}

	/** The user's address with that id, or null. */
	static Map<String, Object> address(Map<String, Object> user, String addressId) {
		for (Map<String, Object> a : store().all("addresses", "userId", user.get("userId")))
			if (Store.text(a.get("addressId")).equals(addressId)) return a;
		return null;
	}

	/** Copies the form into the address; the fault to show when a field is missing or the area unknown. */
	private static String fill(Map<String, Object> address, Req req) {
		for (String key : new String[] { "receiver", "phone", "addressName" })
			if (req.param(key) == null || req.param(key).trim().isEmpty()) return "请填写完整的收货地址";
		if (store().find("districts", "districtId", req.param("areaId") == null ? "" : req.param("areaId")) == null) return "请选择县";
		for (String key : new String[] { "areaId", "addressName", "receiver", "phone" }) address.put(key, req.param(key).trim());
		return null;
	}

	/** The address as the app reads it: its area's names and ids added, userId left out. */
	static Map<String, Object> answer(Map<String, Object> address) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(address);
		row.remove("userId");
		Map<String, Object> district = store().find("districts", "districtId", address.get("areaId"));
		Map<String, Object> city = store().find("cities", "cityId", district.get("cityId"));
		Map<String, Object> province = store().find("provinces", "provinceId", city.get("provinceId"));
		row.put("provinceId", province.get("provinceId"));
		row.put("provinceName", province.get("provinceName"));
		row.put("cityId", city.get("cityId"));
		row.put("cityName", city.get("cityName"));
		row.put("districtId", district.get("districtId"));
		row.put("districtName", district.get("districtName"));
		return row;
	}

	/**
	 * Makes an order of the packages and amounts sent (each list one value joined by "&"): from the
	 * user's cart lines, whole, which leave the cart, or (direct) from the packages. The prices are the
	 * server's; accountPayAmount is taken from the balance and may not exceed it, and it and
	 * actualPayment must make up the total.
	 */
	private static Reply addOrder(Req req, boolean fromCart) {
		Map<String, Object> user = req.user();
		String[] ids = split(req.param("packageId")), amounts = split(req.param("amount"));
		if (ids.length == 0 || ids.length != amounts.length) return Reply.fail("1", "订单中没有商品");
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> sources = new ArrayList<Map<String, Object>>();
		BigDecimal total = BigDecimal.ZERO;
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			int amount;
			try {
				amount = Integer.parseInt(amounts[i].trim());
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount < 1) return Reply.fail("1", "购买数量至少为1");
			Map<String, Object> source = fromCart ? MallApi.line(user, ids[i]) : store().find("packages", "packageId", ids[i]);
			if (source == null) return Reply.fail("1", fromCart ? "购物车中没有该商品" : "商品不存在");
			if (fromCart && amount != (int) Ledger.number(source.get("amount"))) return Reply.fail("1", "购物车已变更，请重新结算");
			Map<String, Object> line = new LinkedHashMap<String, Object>();
			line.put("packageId", Store.text(source.get("packageId")));
			line.put("packageName", fromCart ? source.get("packageName") : source.get("name"));
			line.put("packagePrice", source.get("packagePrice"));
			line.put("packageCost", MallApi.times(source.get("packagePrice"), amount));
			line.put("discountedPrice", source.get("discountedPrice"));
			line.put("dealPrice", source.get("discountedPrice"));
			line.put("discountedCost", MallApi.times(source.get("discountedPrice"), amount));
			line.put("discountRate", source.get("discountRate"));
			line.put("amount", amount);
			line.put("avatar", source.get("avatar"));
			lines.add(line);
			sources.add(source);
			total = total.add(new BigDecimal((String) line.get("discountedCost")));
			count += amount;
		}
		Map<String, Object> address = address(user, req.param("deliveryAddressId"));
		if (address == null) return Reply.fail("1", "请填写收货地址");
		BigDecimal account = money(req.param("accountPayAmount")), actual = money(req.param("actualPayment"));
		BigDecimal balance = BigDecimal.valueOf(Ledger.number(user.get("balanceValueCanWithdraw")));
		if (account == null || actual == null || account.signum() < 0 || actual.signum() < 0) return Reply.fail("1", "订单金额有误");
		if (account.compareTo(balance) > 0) return Reply.fail("1", "余额不足");
		if (account.add(actual).compareTo(total) != 0) return Reply.fail("1", "订单金额有误");
		String payType = req.param("payType") == null ? "" : req.param("payType");
		boolean paid = actual.signum() == 0;
		if (paid != payType.equals("3") || !paid && !payType.equals("0") && !payType.equals("1")) return Reply.fail("1", "请选择支付方式");

		if (fromCart) store().table("cart").removeAll(sources);
		user.put("balanceValueCanWithdraw", balance.subtract(account).doubleValue());
		Map<String, Object> addressShown = answer(address);
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		String orderId = store().nextId("orders", "orderId", 1001);
		Date now = new Date();
		order.put("userId", Store.text(user.get("userId")));
		order.put("orderId", orderId);
		order.put("outTradeNo", String.format("%tY%<tm%<td%<tH%<tM%<tS", now) + orderId);
		order.put("payType", payType);
		order.put("actualPayment", actual.setScale(2, RoundingMode.HALF_UP).toPlainString());
		order.put("accountPayAmount", account.signum() == 0 ? "0" : account.setScale(2, RoundingMode.HALF_UP).toPlainString());
		order.put("statusName", paid ? "已支付" : "未支付");
		order.put("createTime", Times.iso(now));
		order.put("deliveryAddressId", Store.text(address.get("addressId")));
		order.put("deliveryAddressName", "" + addressShown.get("provinceName") + addressShown.get("cityName") + addressShown.get("districtName"));
		for (String key : new String[] { "addressName", "receiver", "phone" }) order.put(key, address.get(key));
		order.put("totalCount", count);
		order.put("orderPackageList", lines);
		store().table("orders").add(order);
		Map<String, Object> shown = new LinkedHashMap<String, Object>(order);
		shown.remove("userId");
		return Reply.ok(shown);
	}

	private static String[] split(String joined) {
		return joined == null || joined.isEmpty() ? new String[0] : joined.split("&", -1);
	}

	/** An amount of money, or null when the text is none. */
	private static BigDecimal money(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
