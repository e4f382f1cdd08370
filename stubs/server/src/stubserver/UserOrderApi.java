package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's orders: his shop orders (OrderApi's orders table; data/orders.json seeds a few) listed,
 * selected and deleted, and the refund of a failed bid (bids). His pickup requests by status (the
 * freight orders) are listed by WarehouseApi, which makes them.
 */
final class UserOrderApi {
	static void register() {
		StubServer.route("GET", "api.example", "/svc/user/order/list/{offset}/{limit}", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : newestFirst(store().all("orders", "userId", req.user().get("userId")))) rows.add(shown(o));
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("GET", "shop.example", "/wztj/user/order/select/{orderId}", req -> {
			Map<String, Object> order = order(req.user(), req.var("orderId"));
			return order == null ? Reply.fail("1", "订单不存在") : Reply.ok(shown(order));
		});
		StubServer.route("POST", "shop.example", "/wztj/user/order/delete", UserOrderApi::delete);
		StubServer.route("POST", "api.example", "/app/user/auction/bid/cancel", UserOrderApi::refund);
	}

	static Store store() {
		return StubServer.store();
	}

	/** The user's order with that id, or null. */
	private static Map<String, Object> order(Map<String, Object> user, String orderId) {
		for (Map<String, Object> o : store().all("orders", "userId", user.get("userId")))
			if (Store.text(o.get("orderId")).equals(orderId)) return o;
		return null;
	}

	/** Deletes the user's order; an unpaid one gives back the balance taken when it was made. */
	private static Reply delete(Req req) {
		Map<String, Object> user = req.user();
		Map<String, Object> order = order(user, req.param("orderId"));
		if (order == null) return Reply.fail("1", "订单不存在");
		if ("未支付".equals(order.get("statusName"))) credit(user, order.get("accountPayAmount"));
		store().table("orders").remove(order);
		return Reply.ok(null);
	}

	/** Refunds a failed bid (statusId 1 or 3) of the user: it becomes refunded (6), its points go back. */
	private static Reply refund(Req req) {
		Map<String, Object> user = req.user();
		for (Map<String, Object> bid : store().all("bids", "userId", user.get("userId"))) {
			if (!Store.text(bid.get("bidId")).equals(req.param("bidId"))) continue;
			if (!Arrays.asList("1", "3").contains(Store.text(bid.get("statusId")))) return Reply.fail("1", "该订单不能退款");
			bid.put("statusId", "6");
			credit(user, bid.get("accountPayment"));
			return Reply.ok(null);
		}
		return Reply.fail("1", "订单不存在");
	}

	private static void credit(Map<String, Object> user, Object amount) {
		BigDecimal balance = BigDecimal.valueOf(Ledger.number(user.get("balanceValueCanWithdraw")));
		user.put("balanceValueCanWithdraw", balance.add(BigDecimal.valueOf(Ledger.number(amount))).doubleValue());
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		rows.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("createTime"))).reversed());
		return rows;
	}

	/** The row as the app reads it: userId left out. */
	private static Map<String, Object> shown(Map<String, Object> row) {
		Map<String, Object> shown = new LinkedHashMap<String, Object>(row);
		shown.remove("userId");
		return shown;
	}
}
