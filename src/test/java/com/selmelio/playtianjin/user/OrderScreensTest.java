/*
 * Drives user 100002's order screens from the user tab: pickups by status and the refund of a
 * failed bid, shop orders page by page, one order's detail with payment, deleting orders, and the
 * empty case for a new user. The tests change the shared server store. keep snapshots the user map
 * and the orders, pickups and bids tables before each test, and restore writes them back
 * afterwards along with PayTask.resultStatus. Lists are reached through the screen's
 * BaseListViewFragment. The helpers read rows by index, scroll them into sight, pull for the next
 * page and confirm the delete dialog.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.middle.FreightOrderActivity;
import com.selmelio.playtianjin.user.order.UserOrderActivity;
import com.selmelio.playtianjin.user.order.UserOrderFragment;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.xy.base.BaseListViewFragment;

import stubserver.Store;
import stubserver.StubServer;

/** 100002's orders from the user tab: pickups by status, failed bids, shop orders, their detail, paying and deleting. */
public class OrderScreensTest extends UserTestBase {
	private Map<String, Object> user, saved;
	/**
	 * A snapshot of each restored table, keyed by table name; each row is a shallow copy.
	 */
	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();

	@Before
	public void keep() {
		user = StubServer.store().find("users", "userId", "100002");
		// Copies the user's fields but keeps the map itself, so restore can refill the same object
		// the store holds.
		saved = new LinkedHashMap<String, Object>(user);
		for (String name : new String[] { "orders", "pickups", "bids" }) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : StubServer.store().table(name)) rows.add(new LinkedHashMap<String, Object>(row));
			tables.put(name, rows);
		}
	}

	@After
	public void restore() {
		// Puts back the result status after a test that pays set its own.
		PayTask.resultStatus = "4000";
		// Cleared and refilled in place rather than replaced, because the store's users table
		// holds this very map.
		user.clear();
		user.putAll(saved);
		for (Map.Entry<String, List<Map<String, Object>>> t : tables.entrySet()) {
			// Clearing and re-adding the copied rows drops rows a test added and brings back rows
			// it deleted or changed.
			StubServer.store().table(t.getKey()).clear();
			StubServer.store().table(t.getKey()).addAll(t.getValue());
		}
	}

	/** Adds copies of the row under new ids, older than every seeded one. */
	private static void addCopies(String table, Map<String, Object> row, String idKey, int count) {
		for (int i = 0; i < count; i++) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
			// Ids run from 900 upward, and the day in createTime cycles from 1 to 9: for i = 9, 9
			// % 9 + 1 gives day 1 again.
			copy.put(idKey, String.valueOf(900 + i));
			copy.put("createTime", "2015-01-0" + (i % 9 + 1) + "T00:00:00.000Z");
			StubServer.store().table(table).add(copy);
		}
	}

	private <T extends FragmentActivity> T openFromUserTab(int icon, Class<T> type) throws Exception {
		MainActivity main = userTab(user);
		// Clicking the icon starts the screen, and follow opens the activity it started.
		click(tabView(main, icon));
		return follow(main, type);
	}

	/** The 我的订单 tab at position, chosen as a finger does, once its list shows rows. */
	private static ListView tab(FreightOrderActivity screen, int position, int rows) throws Exception {
		// Clicks the tab's radio button as a finger does, so the page switches through the
		// screen's own listener.
		click(((RadioGroup) screen.findViewById(R.id.rg_nav_content)).getChildAt(position));
		BaseListViewFragment[] tab = new BaseListViewFragment[1];
		until(() -> {
			// The page fragment sits under the screen's layoutBaseFragment and carries the tag
			// ViewPager's fragment adapter gives it; it is looked up on every poll because it may
			// not exist yet.
			tab[0] = (BaseListViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment)
					.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position);
			return count(tab[0].getListView().getRefreshableView()) == rows;
		});
		return tab[0].getListView().getRefreshableView();
	}

	private static ListView listOf(FragmentActivity screen) {
		return ((BaseListViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment)).getListView().getRefreshableView();
	}

	private static int count(ListView list) {
		// Header and footer views are both subtracted, so 10 means ten data rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int index) {
		// Maps the index through the headers and the first visible position to an attached child;
		// gives null when the row is off screen.
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The text of the view in the row, scrolled into sight first. */
	private static String text(ListView list, int index, int id) throws Exception {
		if (row(list, index) == null) {
			// setSelection brings the row into view, then the wait lets it be laid out.
			list.setSelection(index + list.getHeaderViewsCount());
			until(() -> row(list, index) != null);
		}
		return text(row(list, index).findViewById(id));
	}

	private static void scrollToEnd(ListView list) throws Exception {
		until(() -> {
			// Scrolls 60 pixels per poll until the list cannot scroll further down.
			list.scrollListBy(60);
			return !list.canScrollList(1);
		});
	}

	/** Scrolls to the list's end and pulls it up, as a finger does. */
	private static void pullUp(ListView list) throws Exception {
		scrollToEnd(list);
		// The pull goes to the PullToRefreshListView that wraps the list.
		PullToRefreshListView view = (PullToRefreshListView) list.getParent();
		long t = SystemClock.uptimeMillis();
		float[] ys = { 300, 200, 180, 180 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// A down, two moves and an up, 20 ms apart at x 100, take the finger from y 300 to 180, an
		// upward drag of 120.
		for (int i = 0; i < ys.length; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
		// Runs what the touch posted on the main looper, so the load has started before the caller
		// waits.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the DeleteDialog that is showing. */
	private static void confirmDelete() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks it is the order delete dialog before pressing its confirm button.
		assertEquals("您确定要删除该订单吗？", text(dialog.findViewById(R.id.tvTitle)));
		click(dialog.findViewById(R.id.btnSubmit));
	}

	@Test
	public void freightOrdersListThePickupsOfEachStatusPageByPage() throws Exception {
		// Ten copies of pickup 9 give its status eleven pickups, one more than a page of ten.
		addCopies("pickups", StubServer.store().find("pickups", "requestId", "9"), "requestId", 10);
		FreightOrderActivity screen = openFromUserTab(R.id.imgOrder, FreightOrderActivity.class);
		assertEquals("我的订单", text(screen.findViewById(R.id.tvTitle)));
		// This screen hides the count badge in the title bar.
		assertEquals(View.GONE, ((View) screen.findViewById(R.id.tvCount).getParent()).getVisibility());

		ListView waiting = tab(screen, 0, 1);
		assertEquals("天津之眼摩天轮门票", text(waiting, 0, R.id.tvTitle));
		assertEquals("000021", text(waiting, 0, R.id.tvOrderId));
		assertEquals("2", text(waiting, 0, R.id.tvCount));
		// A waiting order hides the layout block that a sent order shows, with its express number.
		assertEquals(View.GONE, row(waiting, 0).findViewById(R.id.layout).getVisibility());
		ListView sent = tab(screen, 1, 2);
		assertEquals("SF1023456789", text(sent, 0, R.id.tvExpressName));
		assertEquals(View.VISIBLE, row(sent, 0).findViewById(R.id.layout).getVisibility());
		ListView received = tab(screen, 2, 10);
		// The newest, pickup 9, heads the list, since the copies are older.
		assertEquals("000009", text(received, 0, R.id.tvOrderId));
		pullUp(received);
		// The pull appends the eleventh pickup.
		until(() -> count(received) == 11);
		ListView failed = tab(screen, 3, 2);
		assertEquals("000001", text(failed, 0, R.id.tvOrderId));
		assertEquals("¥12.00", text(failed, 0, R.id.tvUserPay));
	}

	@Test
	public void aFailedBidIsRefundedAndItsPointsGoBack() throws Exception {
		FreightOrderActivity screen = openFromUserTab(R.id.imgOrder, FreightOrderActivity.class);
		ListView failed = tab(screen, 3, 2);
		// Row 0 of the failed bids hides the real-pay block.
		assertEquals(View.GONE, row(failed, 0).findViewById(R.id.layoutRealPay).getVisibility());
		click(row(failed, 0).findViewById(R.id.btnSubmit));
		until(() -> "您已成功申请退款！".equals(dialogText()) && count(failed) == 1);
		// The refund sets bid 1's status to 6 and credits the user's balance; the user map is the
		// store's own object, so the change shows here.
		assertEquals("6", StubServer.store().find("bids", "bidId", "1").get("statusId"));
		assertEquals(132.5, user.get("balanceValueCanWithdraw"));
		// the remaining bid is shown in the reused row: its blocks come back
		assertEquals("000002", text(failed, 0, R.id.tvOrderId));
		assertEquals(View.VISIBLE, row(failed, 0).findViewById(R.id.layoutRealPay).getVisibility());
		assertEquals("¥25.50", text(failed, 0, R.id.tvPrice));
		assertEquals(View.GONE, row(failed, 0).findViewById(R.id.layoutUserPay).getVisibility());
	}

	@Test
	public void shopOrdersListNewestFirstWithTheirLinesPageByPage() throws Exception {
		// Ten copies of order 1001 make thirteen orders, of which ten fill the first page.
		addCopies("orders", StubServer.store().find("orders", "orderId", "1001"), "orderId", 10);
		UserOrderActivity screen = openFromUserTab(R.id.imgShopOrder, UserOrderActivity.class);
		assertEquals("商城订单", text(screen.findViewById(R.id.tvTitle)));
		ListView list = listOf(screen);
		until(() -> count(list) == 10);
		// Newest first: 1003, unpaid, at 80.00.
		assertEquals("1003", text(list, 0, R.id.tvOrderId));
		assertEquals("[未支付]", text(list, 0, R.id.tvStatus));
		assertEquals("80.00", text(list, 0, R.id.tvTotalPrice));
		// Order 1002 shows 400.00 and the 38.00 paid from the account, and three items spread over
		// two lines in layoutAdd.
		assertEquals("400.00    账户支付:¥38.00", text(list, 1, R.id.tvTotalPrice));
		assertEquals("3", text(list, 1, R.id.tvTotalCount));
		ViewGroup lines = (ViewGroup) row(list, 1).findViewById(R.id.layoutAdd);
		assertEquals(2, lines.getChildCount());
		assertEquals("天津之眼摩天轮", text(lines.getChildAt(1).findViewById(R.id.tvTitle)));
		assertEquals("2", text(lines.getChildAt(1).findViewById(R.id.tvCount)));
		pullUp(list);
		until(() -> count(list) == 13);
	}

	@Test
	public void anOrdersDetailShowsItsAddressLinesAndAmountsAndPaysTheRest() throws Exception {
		UserOrderActivity screen = openFromUserTab(R.id.imgShopOrder, UserOrderActivity.class);
		ListView list = listOf(screen);
		until(() -> count(list) == 3);
		// Tapping the line block of order 1002 opens its detail.
		click(row(list, 1).findViewById(R.id.layoutAdd));
		WXPayEntryActivity detail = follow(screen, WXPayEntryActivity.class);
		ListView rows = listOf(detail);
		// the pay bar shows for an unpaid order, with its height
		until(() -> count(rows) == 4 && detail.findViewById(R.id.btnSubmit).getHeight() > 0);
		assertEquals("1002", text(rows, 0, R.id.tvOrderId));
		assertEquals("天津天津市和平区", text(rows, 0, R.id.tvAddress));
		assertEquals("王海", text(rows, 0, R.id.tvName));
		assertEquals("13800000002", text(rows, 0, R.id.tvPhone));
		assertEquals("支付宝支付", text(rows, 0, R.id.tvPayType));
		assertEquals("账户支付：38.00", text(rows, 0, R.id.tvBalance));
		assertEquals("全聚德烤鸭双人餐", text(rows, 1, R.id.tvTitle));
		assertEquals("298.00", text(rows, 1, R.id.tvPrice));
		assertEquals("70.00", text(rows, 2, R.id.tvPrice));
		assertEquals("3", text(rows, 3, R.id.tvTotalCount));
		assertEquals("400.00", text(rows, 3, R.id.tvTotalPrice));
		// This order's totals row hides the delivery block.
		assertEquals(View.GONE, row(rows, 3).findViewById(R.id.layoutDelivery).getVisibility());

		// Sets the status PayTask reports for this payment; restore resets it afterwards.
		PayTask.resultStatus = "9000";
		click(detail.findViewById(R.id.btnSubmit));
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOrderId) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("1002", text(done.findViewById(R.id.tvOrderId)));
		// The done dialog splits the order: 438.00 = 38.00 from the account + 400.00 paid now.
		assertEquals("¥438.00", text(done.findViewById(R.id.tvOrderPrice)));
		assertEquals("¥38.00", text(done.findViewById(R.id.tvAccountPay)));
		assertEquals("¥400.00", text(done.findViewById(R.id.tvRealPay)));
	}

	@Test
	public void ordersAreDeletedFromTheListAndFromTheDetailAndAnUnpaidOneGivesBackItsBalance() throws Exception {
		// Logs the user in through the tab; the order screen is built with a controller so that it
		// can be paused and resumed later.
		userTab(user);
		ActivityController<UserOrderActivity> controller = Robolectric.buildActivity(UserOrderActivity.class, new Intent()).setup();
		ListView list = listOf(controller.get());
		until(() -> count(list) == 3);
		click(row(list, 1).findViewById(R.id.btnDelete));
		confirmDelete();
		// Once 1002 is gone, 1001 moves up to index 1.
		until(() -> count(list) == 2 && "1001".equals(text(list, 1, R.id.tvOrderId)));
		assertNull(StubServer.store().find("orders", "orderId", "1002"));
		// Order 1002 was unpaid with 38.00 taken from the account; deleting it puts that back, and
		// the balance is expected at 158.5.
		assertEquals(158.5, user.get("balanceValueCanWithdraw"));

		click(row(list, 0).findViewById(R.id.layoutAdd));
		WXPayEntryActivity detail = follow(controller.get(), WXPayEntryActivity.class);
		until(() -> detail.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
		click(detail.findViewById(R.id.btnDelete));
		confirmDelete();
		until(detail::isFinishing);
		// The detail finishes with result code 51 for the screen that opened it.
		assertEquals(51, shadowOf(detail).getResultCode());
		assertNull(StubServer.store().find("orders", "orderId", "1003"));
		// Pause and resume reload the list, which now holds only 1001.
		controller.pause().resume();
		until(() -> count(list) == 1);
	}

	private static boolean shows(FragmentActivity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Looks for views showing the text under layoutNull, where the screen puts its empty
		// notice.
		screen.findViewById(R.id.layoutNull).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	@Test
	public void aUserWithoutOrdersIsToldSoAndCannotOpenAnothersOrder() throws Exception {
		MainActivity main = userTab(newUser("小李", null, "1", "100002"));
		click(tabView(main, R.id.imgShopOrder));
		UserOrderActivity screen = follow(main, UserOrderActivity.class);
		until(() -> shows(screen, "您还没有订单"));
		// Order 1002 belongs to 100002, not to the new user, so its detail shows no data and hides
		// the bottom bar.
		WXPayEntryActivity detail = open(WXPayEntryActivity.class, UserOrderFragment.setIntent(screen, "1002"));
		until(() -> shows(detail, "暂无数据"));
		assertEquals(0, count(listOf(detail)));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
	}
}
