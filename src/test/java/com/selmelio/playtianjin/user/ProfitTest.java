/*
 * Robolectric tests that drive the profit screens against the stub server's in-memory store.
 * profitDetail opens the user tab as a given user and follows its profit button, and each test
 * then reads that screen's list through listOf and row. Store rows are written before a screen is
 * opened, and each check polls until the expected text or row has been rendered. The withdrawal
 * test reads the balance back from the same user map that the screen's requests change.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.profit.ProfitDetailActivity;
import com.selmelio.playtianjin.profit.ProfitRankActivity;
import com.selmelio.playtianjin.profit.ProfitWithdrawActivity;
import com.selmelio.playtianjin.profit.ProfitWithdrawDetailActivity;
import com.selmelio.playtianjin.profit.RefundDetailActivity;
import com.xy.base.BaseListViewFragment;

import stubserver.Store;
import stubserver.StubServer;

/** The profit screens, from the user tab's 积分明细 row. */
public class ProfitTest extends UserTestBase {
	@Test
	public void profitDetailShowsTheBalanceAndTheCommissionsNewestFirst() throws Exception {
		// The commissions below are added before the screen is opened, so they are already in the
		// commissions table when the list is requested.
		Map<String, Object> user = newUser("小红", null, "2", null);
		user.put("balanceValueCanWithdraw", 66.6);
		commission(user, "5", 1.0, "2015-06-01T02:00:00.000Z");
		commission(user, "2", 0.5, "2015-06-03T02:00:00.000Z");
		ProfitDetailActivity detail = profitDetail(user);
		ListView list = listOf(detail);
		// Both parts of the condition are needed, because the balance can render before the second
		// row exists; 66.6 is shown with two decimals as 66.60.
		until(() -> text(detail, R.id.tvMoney).equals("66.60") && row(list, 1) != null);
		// The 0.5 commission was added second but is row 0 because it has the later date, so the
		// list runs newest first; amounts get a plus sign, the yuan sign and two decimals.
		assertRow(row(list, 0), "分享", "+¥0.50", DataManage.getShowBirthday("2015-06-03T02:00:00.000Z"));
		assertRow(row(list, 1), "签到", "+¥1.00", DataManage.getShowBirthday("2015-06-01T02:00:00.000Z"));
	}

	@Test
	public void rankingShowsTheUsersOwnRowThenTheRanks() throws Exception {
		Map<String, Object> user = newUser("小明", null, "2", null);
		// The rank of 1 asserted below holds only while no stored user's total exceeds this value,
		// which is how rankOf counts.
		user.put("balanceValueTotal", 99999.99);
		ProfitDetailActivity detail = profitDetail(user);
		until(() -> text(detail, R.id.tvMoney).equals("0.00"));
		click(detail.findViewById(R.id.btnRank));
		ProfitRankActivity rank = follow(detail, ProfitRankActivity.class);
		assertEquals("收益排名", text(rank, R.id.tvTitle));
		ListView list = listOf(rank);
		// Waiting for row 4 makes sure at least five rows exist before any of them is read.
		until(() -> row(list, 4) != null);
		// Row 0 carries grade 1 and this user's total with the yuan sign; rank rows start at row
		// 1.
		assertEquals("1", text(row(list, 0).findViewById(R.id.tvGrade)));
		assertEquals("¥99999.99", text(row(list, 0).findViewById(R.id.tvPrice)));
		View first = row(list, 1);
		assertEquals("小明", text(first.findViewById(R.id.tvName)));
		assertEquals("1", text(first.findViewById(R.id.tvRank)));
		assertEquals("LV2", text(first.findViewById(R.id.tvGrade)));
		// imgRank is visible on the first rank row and invisible on row 4.
		assertEquals(View.VISIBLE, first.findViewById(R.id.imgRank).getVisibility());
		View fourth = row(list, 4);
		assertEquals(View.INVISIBLE, fourth.findViewById(R.id.imgRank).getVisibility());
		// substring(1) strips the leading yuan sign, and rankOf recomputes the expected rank from
		// the store, so the check holds whatever totals the other seeded users have.
		assertEquals(rankOf(Double.parseDouble(text(fourth.findViewById(R.id.tvPrice)).substring(1))), text(fourth.findViewById(R.id.tvRank)));
	}

	@Test
	public void withdrawalLowersTheBalanceAndIsListedWhileTooMuchOrNothingIsRefused() throws Exception {
		Map<String, Object> user = newUser("小李", null, "1", null);
		user.put("balanceValueCanWithdraw", 50.0);
		ProfitDetailActivity detail = profitDetail(user);
		until(() -> text(detail, R.id.tvMoney).equals("50.00"));
		click(detail.findViewById(R.id.btnWithdraw));
		ProfitWithdrawActivity withdraw = follow(detail, ProfitWithdrawActivity.class);
		assertEquals("50.00", text(withdraw, R.id.tvMoney));
		// The account is filled in but the amount is left empty, so the first submit is refused
		// for the missing amount.
		EditText amount = (EditText) withdraw.findViewById(R.id.edtMoney);
		((EditText) withdraw.findViewById(R.id.edtAccount)).setText("6222000011112222");
		click(withdraw.findViewById(R.id.btnSubmit));
		until(() -> "请输入提现金额".equals(dialogText()));
		amount.setText("50.01");
		click(withdraw.findViewById(R.id.btnSubmit));
		until(() -> "提现金额不能大于可提现金额".equals(dialogText()));
		// A refused amount, here 0.01 over the available 50.0, leaves the stored balance
		// unchanged.
		assertEquals(50.0, user.get("balanceValueCanWithdraw"));
		// The field drops a value with three decimals and is left empty, so at most two decimals
		// can be entered.
		amount.setText("20.505");
		assertEquals("", amount.getText().toString());
		amount.setText("20.5");
		click(withdraw.findViewById(R.id.btnSubmit));
		until(() -> "提现申请已提交".equals(dialogText()));
		// 50.0 minus the accepted 20.5 leaves 29.5 in the user map.
		assertEquals(29.5, user.get("balanceValueCanWithdraw"));
		ShadowDialog.getLatestDialog().dismiss();
		// Dismissing the success dialog closes the withdraw screen, and only then is the detail
		// screen's history button clicked.
		until(withdraw::isFinishing);
		click(detail.findViewById(R.id.btnWithdrawDetail));
		ProfitWithdrawDetailActivity history = follow(detail, ProfitWithdrawDetailActivity.class);
		ListView list = listOf(history);
		until(() -> row(list, 0) != null);
		// Row 0 of the history is the new withdrawal, shown as 20.50.
		assertEquals("¥20.50", text(row(list, 0).findViewById(R.id.tvPrice)));
	}

	/** 100002's seeded withdrawals and refunds: two on one day share its header. */
	@Test
	public void withdrawalAndRefundHistoriesShowOneDateHeaderPerDay() throws Exception {
		// 100002 is read from the seeded store rather than created, because its withdrawals and
		// refunds already exist there.
		ProfitDetailActivity detail = profitDetail(StubServer.store().find("users", "userId", "100002"));
		click(detail.findViewById(R.id.btnWithdrawDetail));
		// The table, time column and amount column tell assertHeaders where to find the expected
		// values for each history.
		assertHeaders(follow(detail, ProfitWithdrawDetailActivity.class), "withdrawals", "createDate", "withdrawAmount");
		click(detail.findViewById(R.id.btnRefund));
		assertHeaders(follow(detail, RefundDetailActivity.class), "bids", "createTime", "actualPaid");
	}

	/**
	 * Three steps shared by every test: open the user tab as this user, tap the profit button, and
	 * return the screen it starts.
	 */
	private static ProfitDetailActivity profitDetail(Map<String, Object> user) throws Exception {
		MainActivity main = userTab(user);
		click(tabView(main, R.id.btnProfit));
		return follow(main, ProfitDetailActivity.class);
	}

	/**
	 * Writes one commission row for the user straight into the store's commissions table; the
	 * first test shows categoryId 5 and 2 listed under different names.
	 */
	private static void commission(Map<String, Object> user, String categoryId, double amount, String date) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userId", Store.text(user.get("userId")));
		row.put("categoryId", categoryId);
		row.put("commissionAmount", amount);
		row.put("createDate", date);
		StubServer.store().table("commissions").add(row);
	}

	/**
	 * Counts one plus each stored user with a strictly larger total, so equal totals share a rank.
	 * Both sides are compared in whole cents: 12.34 and 12.339 both round to 1234, so neither
	 * outranks the other.
	 */
	private static String rankOf(double total) {
		int rank = 1;
		for (Map<String, Object> u : StubServer.store().table("users"))
			if (Math.round(((Number) u.get("balanceValueTotal")).doubleValue() * 100) > Math.round(total * 100)) rank++;
		return String.valueOf(rank);
	}

	/** The seeded rows are, newest first: two on one day, then one on an earlier day. */
	private static void assertHeaders(FragmentActivity screen, String table, String time, String amount) throws Exception {
		// Store order is the reverse of the list's, so seeded maps list positions 0, 1 and 2 to
		// store rows 2, 1 and 0; headers shows the date header on rows 0 and 2 and hides it on row
		// 1, which shares row 0's day.
		List<Map<String, Object>> rows = StubServer.store().all(table, "userId", "100002");
		ListView list = listOf(screen);
		until(() -> row(list, 2) != null);
		int[] seeded = { 2, 1, 0 };
		int[] headers = { View.VISIBLE, View.GONE, View.VISIBLE };
		for (int i = 0; i < 3; i++) {
			Map<String, Object> seed = rows.get(seeded[i]);
			View row = row(list, i);
			assertEquals(headers[i], row.findViewById(R.id.layout).getVisibility());
			// Dates and amounts are formatted with the app's own DataManage helpers, so the test
			// follows their output rather than fixed strings.
			assertEquals(DataManage.getShowBirthday(Store.text(seed.get(time))), text(row.findViewById(R.id.tvTime)));
			assertEquals("¥" + DataManage.getTwoPoint(Store.text(seed.get(amount))), text(row.findViewById(R.id.tvPrice)));
		}
	}

	private static void assertRow(View row, String name, String price, String date) {
		assertEquals(name, text(row.findViewById(R.id.tvName)));
		assertEquals(price, text(row.findViewById(R.id.tvPrice)));
		assertEquals(date, text(row.findViewById(R.id.tvTime)));
	}

	/**
	 * Maps a data index to a child view by skipping header rows and subtracting scrolled-off rows;
	 * with one header and first visible position 0, index 1 becomes child 2. getChildAt returns
	 * null while that row is not laid out, which the until conditions rely on.
	 */
	private static View row(ListView list, int index) {
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/**
	 * The list lives in the fragment placed at layoutBaseFragment, and getRefreshableView gives
	 * the ListView inside its pull-to-refresh wrapper.
	 */
	private static ListView listOf(FragmentActivity screen) {
		return ((BaseListViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment)).getListView().getRefreshableView();
	}
}
