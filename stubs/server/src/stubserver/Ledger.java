package stubserver;

import java.util.Date;
import java.util.Map;

/** Commissions and balances: a credit adds a commission row and raises the user's balance. */
final class Ledger {
	/** Credits the amount of the commission category (data/commissionCategories) to the user. */
	static double credit(Map<String, Object> user, String categoryId, Map<String, Object> row) {
		Map<String, Object> category = StubServer.store().find("commissionCategories", "categoryId", categoryId);
		double amount = category == null ? 0 : number(category.get("amount"));
		return credit(user, categoryId, amount, row);
	}

	static double credit(Map<String, Object> user, String categoryId, double amount, Map<String, Object> row) {
		row.put("userId", Store.text(user.get("userId")));
		row.put("categoryId", categoryId);
		row.put("commissionAmount", amount);
		row.put("createDate", Times.iso(new Date()));
		StubServer.store().table("commissions").add(row);
		user.put("balanceValueCanWithdraw", number(user.get("balanceValueCanWithdraw")) + amount);
		user.put("balanceValueTotal", number(user.get("balanceValueTotal")) + amount);
		return amount;
	}

	static double number(Object v) {
		if (v == null || Store.text(v).isEmpty()) return 0;
		return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(Store.text(v));
	}
}
