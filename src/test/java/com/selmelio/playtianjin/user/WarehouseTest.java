/*
 * Robolectric tests of the warehouse, where a user's held products appear in three tabbed grids.
 * As the assertions show, tab 0 holds usable items, tab 1 used ones and tab 2 expired ones. Each
 * test adds a fresh user and holdings rows to the stub server's store, reaches WarehouseActivity
 * from the user tab, and drives the detail screen's buttons. Those buttons use, deliver, auction
 * or donate units through WarehouseDialog. The test then checks the dialogs shown and the rows the
 * server now holds. The helpers at the end create holdings and find the pager's fragments, grids
 * and the detail's list.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.dalnonia.ui.PicDialog;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.order.AddressActivity;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.user.middle.WarehouseActivity;
import com.selmelio.playtianjin.user.middle.WarehouseDetailActivity;
import com.selmelio.playtianjin.user.middle.WarehouseDialog;
import com.selmelio.playtianjin.user.middle.WarehouseItemFragment;
import com.selmelio.playtianjin.user.middle.WarehouseTabAdapter;
import com.xy.base.BaseListViewFragment;

import stubserver.Store;
import stubserver.StubServer;

public class WarehouseTest extends UserTestBase {
	/**
	 * Holdings that expire at LATER stay usable; PAST has already passed, so such a holding is
	 * listed in the expired tab.
	 */
	static final String LATER = "2030-12-31T15:59:59.000Z", PAST = "2015-10-31T15:59:59.000Z";

	@Test
	public void tabsPageAndAnItemOpensItsDetail() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		holding(user, "1", 2, LATER);
		// One holding of product 1 plus eleven of product 2 make 12 usable holdings, and the PAST
		// product 3 holding adds one expired item.
		for (int i = 0; i < 11; i++) holding(user, "2", 1, LATER);
		holding(user, "3", 1, PAST);
		WarehouseActivity w = warehouse(user);
		GridView usable = grid(w, 0);
		// Only 10 of the 12 usable holdings arrive at first. Calling onRefresh on the pull list is
		// expected to bring the count to 12.
		until(() -> usable.getAdapter().getCount() == 10);
		fragment(w, 0).onRefresh(fragment(w, 0).getListView());
		until(() -> usable.getAdapter().getCount() == 12);
		tab(w, 2);
		GridView expired = grid(w, 2);
		until(() -> expired.getChildCount() == 1);
		assertEquals("狗不理包子套餐券", text(expired.getChildAt(0).findViewById(R.id.tvTitle)));
		// An expired item must start nothing when clicked; the null next activity shows that no
		// intent was sent.
		expired.performItemClick(expired.getChildAt(0), 0, 0);
		assertNull(shadowOf(w).getNextStartedActivity());

		// The expected count "2" matches the product 1 holding, which was added first.
		WarehouseDetailActivity d = detail(w, 0, 0);
		assertEquals("可用详情", text(d.findViewById(R.id.tvTitle)));
		ListView rows = rows(d);
		assertEquals(2, ((ViewPager) rows.findViewById(R.id.ViewPager)).getAdapter().getCount());
		// getRootView climbs from the price text to the whole row, which also holds the count
		// view.
		View item = rows.findViewById(R.id.tvPrimeCost).getRootView();
		assertEquals("2", text(item.findViewById(R.id.tvCount)));
		assertEquals("市场价格:100", text(item.findViewById(R.id.tvPrimeCost)));
		// The description is loaded into the web view as HTML with a base URL, so it is read from
		// the shadow's last loadDataWithBaseURL call.
		String page = shadowOf((WebView) rows.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("凭二维码在天津之眼售票处换票"));
	}

	@Test
	public void usingAnItemWithAQrCodeShowsItAndTheUsedTabShowsItAgain() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		Map<String, Object> eye = holding(user, "1", 1, LATER);
		WarehouseActivity w = warehouse(user);
		WarehouseDetailActivity d = detail(w, 0, 0);
		click(d.findViewById(R.id.btnSubmit));
		// Submitting first asks for confirmation. Product 1 carries a QR code, so confirming is
		// expected to end in a PicDialog.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
		until(() -> ShadowDialog.getLatestDialog() instanceof PicDialog);
		Map<String, Object> pickup = last("pickups");
		assertEquals("3", pickup.get("statusId"));
		assertEquals(0, units(eye));
		// The image shown must be the qrcodes row that shares the pickup's requestId.
		String uri = Store.text(StubServer.store().find("qrcodes", "requestId", pickup.get("requestId")).get("qrcodeUri"));
		ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgLogo);
		assertEquals(uri, imageUrl(qr));
		// A drawable alone is not enough: a non-identity image matrix means the view was laid out
		// and the bitmap scaled into it.
		until(() -> qr.getDrawable() != null && !qr.getImageMatrix().isIdentity());
		// The only unit was used, so the usable grid must empty.
		until(() -> grid(w, 0).getAdapter().getCount() == 0);

		tab(w, 1);
		until(() -> grid(w, 1).getChildCount() == 1);
		WarehouseDetailActivity used = detail(w, 1, 0);
		assertEquals("已用详情", text(used.findViewById(R.id.tvTitle)));
		click(used.findViewById(R.id.btnSubmit));
		// In the used tab, submit reopens the same QR code instead of using the item again.
		until(() -> ShadowDialog.getLatestDialog() instanceof PicDialog && uri.equals(imageUrl(ShadowDialog.getLatestDialog().findViewById(R.id.imgLogo))));
	}

	@Test
	public void usingAnItemWithoutQrCodeTakesTheCountChosen() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		Map<String, Object> mahua = holding(user, "2", 3, LATER);
		WarehouseDetailActivity d = detail(warehouse(user), 0, 0);
		click(d.findViewById(R.id.btnSubmit));
		Activity dialog = follow(d, WarehouseDialog.class);
		// The pickup ends with 0 of 3 units left, so 3 units were used. That count comes from
		// three adds and one subtract, so the dialog starts at 1; after the three adds it stands
		// at 4, one more than held, and is refused.
		for (int i = 0; i < 3; i++) click(dialog.findViewById(R.id.imgAdd));
		click(dialog.findViewById(R.id.btnSubmit));
		assertEquals("剩余数量不足！", dialogText());
		click(dialog.findViewById(R.id.imgSubtract));
		click(dialog.findViewById(R.id.btnSubmit));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
		until(() -> "使用成功".equals(dialogText()));
		// The busy dialog must be gone once the success dialog shows; showing looks at every shown
		// dialog, not only the latest.
		assertFalse(showing("正在使用中。。。"));
		assertEquals(0, units(mahua));
		assertEquals("1", last("pickups").get("statusId"));
		ShadowDialog.getLatestDialog().dismiss();
		// The dialog activity must finish only after the success dialog is dismissed.
		until(dialog::isFinishing);
	}

	@Test
	public void receivingForDeliveryNeedsAnAddress() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		Map<String, Object> mahua = holding(user, "2", 2, LATER);
		WarehouseDetailActivity d = detail(warehouse(user), 0, 0);
		click(d.findViewById(R.id.btnGet));
		// Built through a controller, not follow, so the dialog can be paused and resumed after
		// the address is saved.
		ActivityController<WarehouseDialog> c = Robolectric.buildActivity(WarehouseDialog.class, shadowOf(d).getNextStartedActivity()).setup();
		WarehouseDialog dialog = c.get();
		click(dialog.findViewById(R.id.btnSubmit));
		assertEquals("请先填写收获地址！", dialogText());
		click(dialog.findViewById(R.id.btnAddress));
		// The address editor's start is only checked, not opened. The lines below write what that
		// editor would save.
		assertEquals(AddressActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

		// The address as the address editor saves it: its row on the server and the copy it keeps on the phone.
		Map<String, Object> address = new LinkedHashMap<String, Object>();
		address.put("addressId", "9" + user.get("userId"));
		address.put("userId", user.get("userId"));
		address.put("areaId", "120101");
		address.put("addressName", "和平区南京路1号");
		address.put("receiver", "张三");
		address.put("phone", "13800000009");
		// The address row is removed in the finally block so that no later test finds it in the
		// shared store.
		synchronized (StubServer.store()) {
			StubServer.store().table("addresses").add(address);
		}
		try {
			SaveUserData.DeliveryProvince(dialog, "天津");
			SaveUserData.DeliveryCity(dialog, "天津市");
			SaveUserData.DeliveryCounty(dialog, "和平区");
			SaveUserData.DeliveryPeople(dialog, "张三");
			SaveUserData.DeliveryPhone(dialog, "13800000009");
			SaveUserData.DeliverySpecificAddress(dialog, "和平区南京路1号");
			SaveUserData.DeliveryAddressId(dialog, Store.text(address.get("addressId")));
			// Pausing and resuming, as on return from the editor, is expected to make the dialog
			// read the saved address into layoutAdd.
			c.pause().resume();
			FrameLayout block = (FrameLayout) dialog.findViewById(R.id.layoutAdd);
			assertEquals(1, block.getChildCount());
			// The receiver and phone are expected in one text, joined by four spaces.
			assertEquals("张三    13800000009", text(block.findViewById(R.id.tvName)));
			click(dialog.findViewById(R.id.btnSubmit));
			until(() -> "使用成功".equals(dialogText()));
			Map<String, Object> pickup = last("pickups");
			assertEquals(address.get("addressId"), pickup.get("deliveryAddressId"));
			// One unit is delivered: 2 held, 1 left.
			assertEquals(1, units(mahua));
		} finally {
			synchronized (StubServer.store()) {
				StubServer.store().table("addresses").remove(address);
			}
		}
	}

	@Test
	public void puttingUpForAuctionAddsAnAuctionRow() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		Map<String, Object> mahua = holding(user, "2", 3, LATER);
		WarehouseActivity w = warehouse(user);
		WarehouseDetailActivity d = detail(w, 0, 0);
		click(d.findViewById(R.id.btnAuction));
		Activity dialog = follow(d, WarehouseDialog.class);
		click(dialog.findViewById(R.id.btnSubmit));
		// An empty price is refused before anything reaches the server.
		assertEquals("请输入有效金额！", dialogText());
		((EditText) dialog.findViewById(R.id.edtPrice)).setText("66.5");
		// One add brings the count from 1 to 2, which is the skuProductAmount expected below; 3 −
		// 2 leaves 1 unit.
		click(dialog.findViewById(R.id.imgAdd));
		click(dialog.findViewById(R.id.btnSubmit));
		until(() -> "您的产品已上架成功！".equals(dialogText()));
		Map<String, Object> auction = last("auctions");
		try {
			assertEquals(user.get("userId"), auction.get("userId"));
			assertEquals("桂发祥十八街麻花礼盒", auction.get("skuProductName"));
			// The price typed as the text "66.5" is expected as the number 66.5 in the auction
			// row.
			assertEquals(66.5, auction.get("basePrice"));
			assertEquals(2, auction.get("skuProductAmount"));
			// The auction is expected to end when the holding expires.
			assertEquals(LATER, auction.get("endTime"));
			assertEquals("2", auction.get("tagId"));
			assertEquals(1, units(mahua));
		} finally {
			// The auction row is removed so that other tests' auction lists do not contain it.
			synchronized (StubServer.store()) {
				StubServer.store().table("auctions").remove(auction);
			}
		}
	}

	@Test
	public void donatingSharesTheClaimLink() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		Map<String, Object> eye = holding(user, "1", 2, LATER);
		WarehouseDetailActivity d = detail(warehouse(user), 0, 0);
		click(d.findViewById(R.id.btnDonate));
		Activity dialog = follow(d, WarehouseDialog.class);
		click(dialog.findViewById(R.id.btnSubmit));
		// The share panel is read through MiddleRowTest's helpers. Its first item is clicked, and
		// the dialog must stay open until the success dialog is dismissed.
		AlertDialog panel = MiddleRowTest.panel();
		assertEquals("[Wechat, WechatMoments]", java.util.Arrays.toString(shadowOf(panel).getItems()));
		shadowOf(panel).clickOnItem(0);
		until(() -> "您的产品已赠送成功！".equals(dialogText()));
		assertFalse(dialog.isFinishing());
		Map<String, Object> donation = last("donations");
		assertEquals(1, units(eye));
		// The shared text must hold the claim link, tab-delimited, built from the new donation
		// row's donateId and serial.
		assertTrue(MiddleRowTest.lastShare(dialog).contains("\thttp://app.example/mobile/pm-mobile/#/donate/confirm/" + donation.get("donateId") + "/" + donation.get("serial") + "\t"));
		ShadowDialog.getLatestDialog().dismiss();
		until(dialog::isFinishing);
	}

	@Test
	public void pointsDialogWithoutABalanceYetAndADetailWhoseBalanceCallFails() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		holding(user, "2", 1, LATER);
		// As the market detail opens it before its balance call has answered: "score" is null.
		IntentMap map = new IntentMap();
		map.map = new LinkedHashMap<String, Object>();
		// The extras follow what the market detail sends; the "score" extra is present but null.
		map.map.put("key", 4);
		map.map.put("auctionId", "1");
		map.map.put("basePrice", "45.0");
		map.map.put("skuProductAmount", "3");
		map.map.put("skuProductName", "桂发祥十八街麻花礼盒");
		map.map.put("skuProductAvatar", "http://static.example/warehouse/mahua.png");
		Intent intent = new Intent().putExtra("IntentMap", map).putExtra("score", (String) null);
		WarehouseActivity w = warehouse(user);
		Activity dialog = open(WarehouseDialog.class, intent.setClass(w, WarehouseDialog.class));
		click(dialog.findViewById(R.id.btnSubmit));
		// with no points known the rest is paid on the auction order confirmation
		Intent order = shadowOf(dialog).getNextStartedActivity();
		// With no points known, submit is expected to go on to the auction order screen.
		assertEquals(WXPayEntryActivity.AucitonOrder, order.getStringExtra(WXPayEntryActivity.Key_WXPay));

		// A non-numeric balance in the user row is expected to make the detail's balance call
		// fail. The test waits 2 seconds of wall-clock time and checks that the detail did not
		// close. The finally block restores 0.0 on the shared row.
		user.put("balanceValueCanWithdraw", "无");
		try {
			WarehouseDetailActivity d = detail(w, 0, 0);
			long end = System.currentTimeMillis() + 2000;
			waitFor(() -> System.currentTimeMillis() > end);
			assertFalse(d.isFinishing());
		} finally {
			user.put("balanceValueCanWithdraw", 0.0);
		}
	}

	@Test
	public void anItemWithoutAPriceShowsNoneInItsDetailAndDialog() throws Exception {
		Map<String, Object> user = newUser("仓主", null, "1", "100002");
		// As the server sends an item without a price: the key is there, with null.
		holding(user, "2", 2, LATER).put("basePrice", null);
		WarehouseDetailActivity d = detail(warehouse(user), 0, 0);
		assertEquals("暂无", text(rows(d).findViewById(R.id.tvPrice)));
		click(d.findViewById(R.id.btnSubmit));
		Activity dialog = follow(d, WarehouseDialog.class);
		assertEquals("暂无", text(dialog.findViewById(R.id.tvPrice)));
		assertEquals("2", text(dialog.findViewById(R.id.tvRemainderCount)));
	}

	/** Adds units of a product to the user's warehouse. */
	static Map<String, Object> holding(Map<String, Object> user, String product, int amount, String expires) {
		Store store = StubServer.store();
		synchronized (store) {
			// Row ids come from nextId starting at 1. The effective and creation times are fixed
			// at a time long past. The row itself is returned, so units later reads whatever the
			// server changed in it, and tests can edit it.
			Map<String, Object> h = new LinkedHashMap<String, Object>();
			h.put("relationId", store.nextId("holdings", "relationId", 1));
			h.put("userId", user.get("userId"));
			h.put("skuProductId", product);
			h.put("skuProductAmount", amount);
			h.put("effectiveTime", "2015-06-01T00:00:00.000Z");
			h.put("expiredTime", expires);
			h.put("createTime", "2015-06-01T00:00:00.000Z");
			store.table("holdings").add(h);
			return h;
		}
	}

	static int units(Map<String, Object> holding) {
		// This throws NumberFormatException if the amount is not a whole number.
		return Integer.parseInt(Store.text(holding.get("skuProductAmount")));
	}

	static Map<String, Object> last(String table) {
		List<Map<String, Object>> rows = StubServer.store().table(table);
		// This relies on rows being appended, and throws IndexOutOfBoundsException if the table is
		// empty.
		return rows.get(rows.size() - 1);
	}

	/** Whether a dialog with this text is showing. */
	static boolean showing(String content) {
		// Every shown dialog is checked, since a busy dialog can lie under a later one. Dialogs
		// without a tvContent view are skipped.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View t = d.findViewById(R.id.tvContent);
			if (d.isShowing() && t != null && content.equals(text(t))) return true;
		}
		return false;
	}

	/** The warehouse, opened from the user tab. */
	static WarehouseActivity warehouse(Map<String, Object> user) throws Exception {
		MainActivity main = userTab(user);
		click(tabView(main, R.id.imgWarehouse));
		return follow(main, WarehouseActivity.class);
	}

	static void tab(Activity w, int index) throws Exception {
		// Index 0, 1 or 2 selects the usable, used or expired tab.
		click(((RadioGroup) w.findViewById(R.id.rg_nav_content)).getChildAt(index));
	}

	static WarehouseItemFragment fragment(Activity w, int index) {
		ViewPager pager = (ViewPager) w.findViewById(R.id.mViewPager);
		// The fragment list of the pager's adapter is indexed like the tabs.
		return (WarehouseItemFragment) ((WarehouseTabAdapter) pager.getAdapter()).getFragList()[index];
	}

	static GridView grid(Activity w, int index) {
		return fragment(w, index).getListView().getRefreshableView();
	}

	/** The detail of a grid item, once loaded. */
	static WarehouseDetailActivity detail(Activity w, int tab, int position) throws Exception {
		GridView grid = grid(w, tab);
		// The grid fills after its request answers, so the test waits until the child at position
		// exists before clicking it.
		until(() -> grid.getChildCount() > position);
		grid.performItemClick(grid.getChildAt(position), position, position);
		WarehouseDetailActivity d = follow(w, WarehouseDetailActivity.class);
		// The web view row shows that the detail's data arrived; callers read rows right away.
		until(() -> rows(d).findViewById(R.id.webView) != null);
		return d;
	}

	static ListView rows(Activity d) {
		// The detail's rows sit in the BaseListViewFragment placed in layoutBaseFragment; the pull
		// list's inner ListView is returned.
		return ((BaseListViewFragment) ((android.support.v4.app.FragmentActivity) d).getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment)).getListView().getRefreshableView();
	}
}
