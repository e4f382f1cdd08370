/*
 * Drives the 集市 tab and buying an auction through the stub server, checking what the screens show
 * and the rows the server writes. Tests change the shared store, so keep snapshots the user's row,
 * each auction row and the bids and holdings tables before each test. restore then writes the
 * saved values back and drops rows added since. openTab logs in and waits for the first grid page
 * and the balance. buyDialog goes on from a cell to its detail and the buy dialog, and orderScreen
 * from there to the order confirmation. newBid and newHolding find added rows by removing the
 * saved ones.
 */
package com.selmelio.playtianjin.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.middle.WarehouseActivity;
import com.selmelio.playtianjin.user.middle.WarehouseDetailActivity;
import com.selmelio.playtianjin.user.middle.WarehouseDialog;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;

import stubserver.Store;
import stubserver.StubServer;

/** The 集市 tab: the auction grid, its sorts and categories, an auction's detail and buying it. */
public class MarketTest extends AppTestBase {
	/**
	 * The seeded user that the login 13800000002 maps to. Holding lookups are keyed on this id.
	 */
	static final String USER = "100002";
	private Map<String, Object> user, savedUser;
	/**
	 * Keyed by identity because auction rows are mutated during a test: a HashMap would hash them
	 * by their changing contents.
	 */
	private final Map<Map<String, Object>, Map<String, Object>> savedAuctions = new IdentityHashMap<Map<String, Object>, Map<String, Object>>();
	/**
	 * Saved by reference, so restore can keep exactly these row objects.
	 */
	private final List<Map<String, Object>> savedBids = new ArrayList<Map<String, Object>>(), savedHoldings = new ArrayList<Map<String, Object>>();
	private ActivityController<MainActivity> main;
	private View tab;

	@Before
	public void keep() {
		// The live row in the store: tests set the balance by putting into it and read the
		// server's changes from it.
		user = StubServer.store().find("users", "userId", USER);
		savedUser = new LinkedHashMap<String, Object>(user);
		for (Map<String, Object> a : StubServer.store().table("auctions")) savedAuctions.put(a, new LinkedHashMap<String, Object>(a));
		savedBids.addAll(StubServer.store().table("bids"));
		savedHoldings.addAll(StubServer.store().table("holdings"));
	}

	@After
	public void restore() {
		// Writes the saved values back into the same row object the store holds.
		user.putAll(savedUser);
		for (Map.Entry<Map<String, Object>, Map<String, Object>> a : savedAuctions.entrySet()) a.getKey().putAll(a.getValue());
		// retainAll drops the bids added during the test.
		StubServer.store().table("bids").retainAll(savedBids);
		StubServer.store().table("holdings").retainAll(savedHoldings);
	}

	static GridView grid(View root) {
		// The tab's pull-to-refresh wrapper holds the actual GridView.
		return ((PullToRefreshGridView) root.findViewById(R.id.ListView)).getRefreshableView();
	}

	/** The prices of the first two cells, e.g. "200.00 150.00". */
	String firstPrices() {
		GridView grid = grid(tab);
		return text(grid.getChildAt(0), R.id.tvPrice) + " " + text(grid.getChildAt(1), R.id.tvPrice);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Logs in, opens the 集市 tab and waits for its first page and the balance. */
	void openTab() throws Exception {
		login("13800000002", "123456");
		// Built with setup and kept as a controller, so the category test can pause and resume the
		// activity.
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		click(main.get().findViewById(R.id.rbMarket));
		// The tab's fragment view exists only once the tab is shown, so it is fetched inside the
		// wait. 10 cells make the first page.
		waitFor(() -> (tab = main.get().getSupportFragmentManager().findFragmentByTag("tab3").getView()) != null
				&& grid(tab).getCount() == 10 && showsBalance(tab));
	}

	/** Scrolls the grid to its end and pulls it up from there. */
	void pullUp(GridView grid) {
		while (grid.canScrollList(1)) grid.scrollListBy(60);
		// Once the grid cannot scroll down any further, the drag on the pull-to-refresh view pulls
		// it up from the end.
		drag(tab.findViewById(R.id.ListView), 300, 200, 180, 180);
	}

	/** Whether the view's tvScore shows the user's balance. */
	boolean showsBalance(View view) {
		// Compares numbers, not strings, so a shown "20.50" matches a stored 20.5 and "200.00"
		// matches 200.0.
		return Double.parseDouble(text(view, R.id.tvScore)) == ((Number) user.get("balanceValueCanWithdraw")).doubleValue();
	}

	/** Taps the cell at position, opens its detail from the tab's intent and taps 购买; returns the buy dialog. */
	WarehouseDialog buyDialog(int position) throws Exception {
		openTab();
		// performItemClick runs the grid's item click listener, as a tap on the cell would.
		grid(tab).performItemClick(grid(tab).getChildAt(position), position, position);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(4, intent.getIntExtra("key", -1));
		WarehouseDetailActivity detail = open(WarehouseDetailActivity.class, intent);
		// Waits for both the detail list and the bottom bar's balance, so the buy dialog opens on
		// loaded data.
		waitFor(() -> text(detail.findViewById(R.id.ListView), R.id.tvPrimeCost).startsWith("市场价格") && showsBalance(detail.findViewById(R.id.layout_bottom)));
		click(detail.findViewById(R.id.btnSubmit));
		// The buy dialog is itself an activity started by the detail screen, opened from its
		// recorded intent.
		return open(WarehouseDialog.class, shadowOf(detail).getNextStartedActivity());
	}

	/** Waits until the latest dialog shows the text, and returns it. */
	static Dialog dialogShowing(String text) throws Exception {
		// Polls until the newest dialog is showing with this tvContent text, so an older dialog
		// that is still showing does not satisfy the wait.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && text.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent)));
		return ShadowDialog.getLatestDialog();
	}

	/** The bid the test made, or null. */
	Map<String, Object> newBid() {
		// Copies the table, so removing the saved rows leaves the store untouched; the first row
		// left is the new one.
		List<Map<String, Object>> bids = new ArrayList<Map<String, Object>>(StubServer.store().table("bids"));
		bids.removeAll(savedBids);
		return bids.isEmpty() ? null : bids.get(0);
	}

	/** The holding the test's buy made, or null. */
	Map<String, Object> newHolding() {
		// Only this user's holdings, less the saved ones.
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(StubServer.store().all("holdings", "userId", USER));
		rows.removeAll(savedHoldings);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Test
	public void theGridShowsTheBalancePagesAndSortsByTimeAndByPriceEachWay() throws Exception {
		openTab();
		assertEquals("天津之眼门票", text(grid(tab).getChildAt(0), R.id.tvTitle));
		assertEquals("200.00 150.00", firstPrices()); // oldest first

		// a pull up from the end while a swipe reloads waits for it, and the reload replaces the cells
		GridView grid = grid(tab);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout);
		// A drag down on the swipe layout starts a reload, so the pull up that follows arrives
		// while it is still refreshing.
		drag(swipe, 20, 60, 400, 400);
		pullUp(grid);
		waitFor(() -> !swipe.isRefreshing());
		// Once pending requests settle, the count is still 10: the reload's first page replaced
		// the cells, and no second page was appended.
		settleRequests();
		assertEquals(10, grid.getCount());
		// then a pull up loads the next page
		pullUp(grid);
		waitFor(() -> grid.getCount() == 12);
		grid.setSelection(0);

		// The first vTime tap reverses the starting oldest-first order. The first vPrice tap sorts
		// high to low and the second low to high. The last vTime tap returns to the start: 200.00
		// then 150.00. Each sort reloads a first page of 10.
		String[] taps = { "vTime", "vPrice", "vPrice", "vTime" };
		String[] shown = { "140.00 25.00", "200.00 190.00", "20.00 25.00", "200.00 150.00" };
		for (int i = 0; i < taps.length; i++) {
			click(tab.findViewById(taps[i].equals("vTime") ? R.id.vTime : R.id.vPrice));
			// Copied into a local because the lambda needs an effectively final value, and i is
			// not.
			String expected = shown[i];
			waitFor(() -> grid.getCount() == 10 && expected.equals(firstPrices()));
		}
	}

	@Test
	public void theCategoryPopupFiltersTheGridAndAllClearsIt() throws Exception {
		openTab();
		click(tab.findViewById(R.id.btnSet));
		// The popup is the newest PopupWindow recorded by the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView tags = (GridView) popup.getContentView().findViewById(R.id.gridview);
		// The popup waits for its 4 tags, the first being 全部.
		waitFor(() -> popup.isShowing() && tags.getCount() == 4 && text(tags.getChildAt(0), R.id.tvSelect).equals("全部"));

		// the tags come again on resume while the popup is open: a tap still picks the tag it shows
		main.pause().resume();
		// Lets the resumed tag request finish, so the tap below hits the reloaded list.
		settleRequests();
		assertEquals("代金券", text(tags.getChildAt(3), R.id.tvSelect));
		// Picking 代金券 narrows the grid to that category's 4 cells.
		tags.performItemClick(tags.getChildAt(3), 3, 3);
		waitFor(() -> grid(tab).getCount() == 4);
		for (int i = 0; i < 4; i++) assertTrue(text(grid(tab).getChildAt(i), R.id.tvTitle).endsWith("代金券"));

		// A second tap opens a new popup. Its item 0, 全部, clears the filter and brings back a
		// first page of 10.
		click(tab.findViewById(R.id.btnSet));
		PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView all = (GridView) again.getContentView().findViewById(R.id.gridview);
		all.performItemClick(all.getChildAt(0), 0, 0);
		waitFor(() -> grid(tab).getCount() == 10);
	}

	@Test
	public void aCellOpensItsDetailAndBuyingWithPointsPutsItInTheWarehouse() throws Exception {
		WarehouseDialog dialog = buyDialog(2);
		assertEquals("10", text(dialog, R.id.tvRemainderCount));
		// imgAdd raises the count from 1 to 2, as the bidAmount of 2 below shows.
		click(dialog.findViewById(R.id.imgAdd));
		click(dialog.findViewById(R.id.btnSubmit));
		Dialog done = dialogShowing("您已兑换成功！");

		// The seeded balance of 120.5 pays 100 for two units, leaving 20.5, and the stock goes
		// from 10 to 8. The bid gets status 2, as in the other successful buy, and a holding of 2
		// is written.
		assertEquals("20.5", Store.text(user.get("balanceValueCanWithdraw")));
		assertEquals("8", Store.text(StubServer.store().find("auctions", "auctionId", "3").get("skuProductAmount")));
		Map<String, Object> bid = newBid();
		assertEquals("2", Store.text(bid.get("statusId")));
		assertEquals("2", Store.text(bid.get("bidAmount")));
		assertEquals("100", Store.text(bid.get("accountPayment")));
		Map<String, Object> holding = newHolding();
		assertEquals("13", Store.text(holding.get("skuProductId")));
		assertEquals("2", Store.text(holding.get("skuProductAmount")));

		click(done.findViewById(R.id.btnOK));
		// OK on the success dialog opens the warehouse screen.
		assertEquals(WarehouseActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
	}

	/** From the buy dialog with too few points: the order confirmation, built but not yet drawn. */
	ActivityController<WXPayEntryActivity> orderScreen(WarehouseDialog dialog) throws Exception {
		// With too few points, submit starts WXPayEntryActivity in auction-order mode and finishes
		// the dialog.
		click(dialog.findViewById(R.id.btnSubmit));
		Intent intent = shadowOf(dialog).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.AucitonOrder, intent.getStringExtra(WXPayEntryActivity.Key_WXPay));
		assertTrue(dialog.isFinishing());
		// Built up to resume but not made visible, so the test can check what loads before the
		// rows are drawn.
		return Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().start().postCreate(null).resume();
	}

	static View row(WXPayEntryActivity screen, int position) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ListView)).getRefreshableView();
		// Turns an adapter position into a child index: add the header count, then subtract the
		// first visible position.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	@Test
	public void tooFewPointsOpenTheOrderConfirmationWhoseUnpaidAlipayRestLeavesTheItemOnSale() throws Exception {
		ActivityController<WXPayEntryActivity> controller = orderScreen(buyDialog(0));
		WXPayEntryActivity screen = controller.get();
		// the balance comes before the rows are drawn
		waitFor(() -> "79.5".equals(text(screen.findViewById(R.id.layout_bottom), R.id.tvPrice)));
		controller.visible();
		waitFor(() -> row(screen, 2) != null);
		// The cell costs 200.00 and the balance is 120.5, so row 1 shows ¥120.5 paid from points
		// and the bottom bar shows the remaining 79.5.
		assertEquals("¥120.5", text(row(screen, 1), R.id.tvPrice));
		assertEquals("，余额不足，请选择方式支付", text(row(screen, 1), R.id.tvDescription));
		assertEquals("天津之眼门票", text(row(screen, 2), R.id.tvTitle));

		// Tapping layoutAL and submitting ends in a failed payment. The bid stays at status 1 with
		// 120.5 on account and no actualPaid, and the balance is 0. The stock stays at 5 and no
		// holding is written.
		click(row(screen, 1).findViewById(R.id.layoutAL));
		click(screen.findViewById(R.id.btnSubmit));
		dialogShowing("支付失败");
		Map<String, Object> bid = newBid();
		assertEquals("1", Store.text(bid.get("statusId")));
		assertEquals("120.5", Store.text(bid.get("accountPayment")));
		assertNull(bid.get("actualPaid"));
		assertEquals("0", Store.text(user.get("balanceValueCanWithdraw")));
		assertEquals("5", Store.text(StubServer.store().find("auctions", "auctionId", "1").get("skuProductAmount")));
		assertNull(newHolding());
	}

	@Test
	public void aBalanceJustEqualToThePriceIsPaidOnTheOrderConfirmationAtOnce() throws Exception {
		// A balance of exactly the 200 price leaves 0.0 to pay, so the payment options in
		// layoutPay are hidden.
		user.put("balanceValueCanWithdraw", 200.0);
		ActivityController<WXPayEntryActivity> controller = orderScreen(buyDialog(0));
		WXPayEntryActivity screen = controller.visible().get();
		waitFor(() -> "0.0".equals(text(screen.findViewById(R.id.layout_bottom), R.id.tvPrice)) && row(screen, 1) != null
				&& row(screen, 1).findViewById(R.id.layoutPay).getVisibility() == View.GONE);
		assertEquals("，已可支付该产品", text(row(screen, 1), R.id.tvDescription));

		// Submit then pays from points alone: the stock drops from 5 to 4 and a holding of product
		// 11 appears.
		click(screen.findViewById(R.id.btnSubmit));
		Dialog done = dialogShowing("您已兑换成功！");
		assertEquals("2", Store.text(newBid().get("statusId")));
		assertEquals("0", Store.text(user.get("balanceValueCanWithdraw")));
		assertEquals("4", Store.text(StubServer.store().find("auctions", "auctionId", "1").get("skuProductAmount")));
		assertEquals("11", Store.text(newHolding().get("skuProductId")));
		click(done.findViewById(R.id.btnOK));
		assertEquals(WarehouseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theServerChecksTheStockAndTheBalanceItself() throws Exception {
		WarehouseDialog dialog = buyDialog(2);
		click(dialog.findViewById(R.id.imgAdd));
		Map<String, Object> auction = StubServer.store().find("auctions", "auctionId", "3");
		// With the count at 2, the stock is cut to 1 in the store behind the app's back, so only
		// the server can refuse.
		auction.put("skuProductAmount", 1);
		click(dialog.findViewById(R.id.btnSubmit));
		dialogShowing("剩余数量不足！").dismiss();

		auction.put("skuProductAmount", 10);
		// Stock goes back to 10 but the balance drops to 60, below the 100 that two units cost, so
		// the server refuses on points.
		user.put("balanceValueCanWithdraw", 60.0);
		click(dialog.findViewById(R.id.btnSubmit));
		dialogShowing("当前积分不足！");
		// Neither refusal writes a bid or a holding, and neither changes the balance.
		assertNull(newBid());
		assertEquals("60", Store.text(user.get("balanceValueCanWithdraw")));
		assertNull(newHolding());
	}
}
