package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profit: the ranking by balanceValueTotal, the user's commissions (Ledger), withdrawals
 * (data/withdrawals) and his bids by status (data/bids; the refund history asks for the refunded
 * ones, statusId 6). A withdrawal lowers balanceValueCanWithdraw.
 */
final class ProfitApi {
	static void register() {
		StubServer.route("GET", "api.example", "/wztj/user/balance/rank/list/{offset}/{limit}", req -> {
			req.user();
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>(store().table("users"));
			users.sort((a, b) -> Long.compare(cents(b.get("balanceValueTotal")), cents(a.get("balanceValueTotal"))));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : users) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("nickName", u.get("nickName"));
				row.put("balanceValueTotal", Ledger.number(u.get("balanceValueTotal")));
				row.put("balanceRank", rank(u));
				row.put("levelId", u.get("levelId"));
				row.put("avatar", u.get("avatar"));
				rows.add(row);
			}
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("GET", "api.example", "/wztj/user/commission/list/{offset}/{limit}", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : newestFirst(store().all("commissions", "userId", req.user().get("userId")), "createDate")) {
				Map<String, Object> category = store().find("commissionCategories", "categoryId", c.get("categoryId"));
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("createDate", c.get("createDate"));
				row.put("categoryName", category == null ? null : category.get("categoryName"));
				row.put("commissionMoney", Ledger.number(c.get("commissionAmount")));
				rows.add(row);
			}
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("GET", "api.example", "/wztj/user/withdraw/list/{offset}/{limit}", req -> {
			List<Map<String, Object>> rows = newestFirst(store().all("withdrawals", "userId", req.user().get("userId")), "createDate");
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("POST", "api.example", "/wztj/user/withdraw/add", ProfitApi::withdraw);
		StubServer.route("GET", "api.example", "/app/user/auction/bid/list/{offset}/{limit}", req -> {
			List<String> statuses = Arrays.asList(String.valueOf(req.param("statusId")).split(","));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> bid : store().all("bids", "userId", req.user().get("userId")))
				if (statuses.contains(Store.text(bid.get("statusId")))) rows.add(bid);
			return Reply.page(newestFirst(rows, "createTime"), req.intVar("offset"), req.intVar("limit"));
		});
	}

	static Store store() {
		return StubServer.store();
	}

	/** balanceRank: 1 + how many users have a larger balanceValueTotal (equal totals share a rank). */
	static int rank(Map<String, Object> user) {
		int rank = 1;
		for (Map<String, Object> u : store().table("users"))
			if (cents(u.get("balanceValueTotal")) > cents(user.get("balanceValueTotal"))) rank++;
		return rank;
	}

	/** A withdrawal of withdrawAmount to receiveAccount, taken from the withdrawable balance. */
	private static Reply withdraw(Req req) {
		Map<String, Object> user = req.user();
		String amount = req.param("withdrawAmount") == null ? "" : req.param("withdrawAmount").trim();
		String account = req.param("receiveAccount") == null ? "" : req.param("receiveAccount").trim();
		if (amount.isEmpty()) return Reply.fail("1", "请输入提现金额");
		long asked;
		try {
			asked = cents(Double.parseDouble(amount));
		} catch (NumberFormatException e) {
			return Reply.fail("1", "提现金额不正确");
		}
		if (asked <= 0) return Reply.fail("1", "提现金额不正确");
		if (account.isEmpty()) return Reply.fail("1", "请输入收款账号");
		synchronized (store()) {
			long balance = cents(user.get("balanceValueCanWithdraw"));
			if (asked > balance) return Reply.fail("1", "提现金额不能大于可提现金额");
			user.put("balanceValueCanWithdraw", (balance - asked) / 100.0);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("withdrawId", store().nextId("withdrawals", "withdrawId", 1));
			row.put("userId", Store.text(user.get("userId")));
			row.put("withdrawAmount", asked / 100.0);
			row.put("receiveAccount", account);
			row.put("createDate", Times.iso(new Date()));
			store().table("withdrawals").add(row);
			return Reply.created(row.get("withdrawId"));
		}
	}

	private static long cents(Object v) {
		return Math.round(Ledger.number(v) * 100);
	}

	/** Copies of the rows without userId, newest first by the time key. */
	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String time) {
		List<Map<String, Object>> copies = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
			copy.remove("userId");
			copies.add(copy);
		}
		copies.sort((a, b) -> Store.text(b.get(time)).compareTo(Store.text(a.get(time))));
		return copies;
	}
}
