/*
 * Tests the order confirmation, which is WXPayEntryActivity, reached from the cart's checkout and
 * from the detail's 立即购买. It follows each order through address choice and submission to the order
 * row in StubServer's store and the payment result dialog. confirm sets controller, confirm and
 * root, which toPay, rowText, pickAddress and submit all read, so a test opens the confirmation
 * first. keep snapshots the user row and the current orders. restore puts them back, resets
 * PayTask.resultStatus to "4000", and calls cart with no ids. The confirmation lists the address
 * row, then the pay row, then one row per line.
 */
package com.selmelio.playtianjin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.order.AddressActivity;
import com.selmelio.playtianjin.user.UserLoginActivity;
import com.selmelio.playtianjin.user.middle.WarehouseActivity;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;

import stubserver.Store;
import stubserver.StubServer;

/** The cart's checkout and the detail's 立即购买: the order confirmation, the order on the server, and paying it. */
public class CheckoutTest extends MallTest {
	/**
	 * user is the live store row; saved is its copy from before the test.
	 */
	private Map<String, Object> user, saved;
	/**
	 * The order rows that existed before the test; any order whose index is at or past its size is
	 * new.
	 */
	private List<Map<String, Object>> orders;
	/**
	 * Kept so tests can pause, resume, send new intents and save state.
	 */
	private ActivityController<WXPayEntryActivity> controller;
	private WXPayEntryActivity confirm;
	private View root;

	@Before
	public void keep() {
		user = StubServer.store().find("users", "userId", USER);
		saved = new LinkedHashMap<String, Object>(user);
		orders = new ArrayList<Map<String, Object>>(StubServer.store().table("orders"));
	}

	@After
	public void restore() {
		// PayTask.resultStatus is static, so a test that sets "9000" for a paid answer would
		// otherwise leak into later tests that expect the unpaid "4000".
		PayTask.resultStatus = "4000";
		user.clear();
		user.putAll(saved);
		// retainAll drops every order row the test added.
		StubServer.store().table("orders").retainAll(orders);
		cart();
	}

	/** Fills the cart, ticks every line and checks out as the cart screen does; waits for the balance. */
	private void checkout(String... packageIds) throws Exception {
		cart(packageIds);
		login("13800000002", "123456");
		ShoppingCartActivity cart = open(ShoppingCartActivity.class, new Intent());
		// Waits until the cart lists one line per id.
		waitFor(() -> count(cart.findViewById(R.id.layoutBaseFragment)) == packageIds.length);
		// Ticks every line with the select-all box.
		click(cart.findViewById(R.id.ckbAll));
		click(cart.findViewById(R.id.btnSubmit));
		confirm(shadowOf(cart).getNextStartedActivity(), packageIds.length);
	}

	/** Opens the confirmation from the intent its opener sent; waits for its lines and the balance. */
	private void confirm(Intent intent, int lines) throws Exception {
		// TotalPrice is the sum of the lines before the balance is applied.
		String total = intent.getStringExtra("TotalPrice");
		controller = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
		confirm = controller.get();
		root = confirm.findViewById(R.id.layoutBaseFragment);
		// The address and pay rows come before the lines, hence lines + 2. Once the amount to pay
		// differs from the total, the balance has been applied: 346 minus a balance of 120.5 gives
		// 225.5.
		waitFor(() -> count(root) == lines + 2 && !total.equals(toPay()));
	}

	private String toPay() {
		return ((TextView) root.findViewById(R.id.layout_bottom).findViewById(R.id.tvPrice)).getText().toString();
	}

	private String rowText(int position, int id) {
		return ((TextView) row(root, position).findViewById(id)).getText().toString();
	}

	/**
	 * Taps the address row, lets the address screen load the user's address and goes back; waits for
	 * the balance that the confirmation asks for again on resume.
	 */
	private void pickAddress() throws Exception {
		click(row(root, 0));
		Intent intent = shadowOf(confirm).getNextStartedActivity();
		AddressActivity address = open(AddressActivity.class, intent);
		// Waits until the address screen has filled in the user's name.
		waitFor(() -> "王海".equals(text(address, R.id.edtName)));
		click(address.findViewById(R.id.btnBack));
		// Pausing and resuming stands for coming back from the address screen, which makes the
		// confirmation reload the address and ask for the balance again.
		controller.pause().resume();
		waitFor(() -> rowText(0, R.id.tvName).startsWith("王海"));
		settleRequests();
	}

	/** Picks the pay method (0 Alipay, 1 WeChat) and submits; waits for the order on the server. */
	private Map<String, Object> submit(int payRow) throws Exception {
		// A payRow of -1 skips the pay choice, for when the balance covers the whole total and the
		// pay row is hidden.
		if (payRow >= 0) click(row(root, 1).findViewById(payRow == 0 ? R.id.layoutAL : R.id.layoutWX));
		click(root.findViewById(R.id.btnSubmit));
		// The new order is appended at index orders.size() in the table.
		waitFor(() -> StubServer.store().table("orders").size() > orders.size());
		return StubServer.store().table("orders").get(orders.size());
	}

	/** Waits until the latest dialog shows the view id, with the text when one is given. */
	private static Dialog dialogShowing(int id, String text) throws Exception {
		waitFor(() -> {
			// The view may be missing while another dialog is showing. With a null text, only its
			// presence is checked.
			TextView view = (TextView) ShadowDialog.getLatestDialog().findViewById(id);
			return ShadowDialog.getLatestDialog().isShowing() && (text == null ? view != null : text.equals(view.getText().toString()));
		});
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theConfirmationShowsTheAddressTheLinesAndTheBalanceApplied() throws Exception {
		checkout("2001", "2003");
		// The lines total 48.00 + 298.00 = 346.00, and the balance of 120.5 leaves 225.5 to pay.
		assertEquals("225.5", toPay());
		// No address has been picked yet, so the empty-address layout shows.
		assertEquals(View.VISIBLE, row(root, 0).findViewById(R.id.layoutAddressNull).getVisibility());
		assertEquals("（共2件）", rowText(1, R.id.tvTotalCount));
		assertEquals(View.VISIBLE, row(root, 1).findViewById(R.id.layoutPay).getVisibility());
		assertEquals("故宫博物院门票", rowText(2, R.id.tvTitle));
		assertEquals("48.00", rowText(2, R.id.tvPrice));
		assertEquals("298.00", rowText(3, R.id.tvPrice));
		assertEquals("1", rowText(3, R.id.tvCount));

		pickAddress();
		assertEquals(View.VISIBLE, row(root, 0).findViewById(R.id.layoutAddress).getVisibility());
		assertEquals("天津天津市和平区南京路188号3单元502", rowText(0, R.id.tvAddress));
	}

	@Test
	public void submitMakesTheOrderFromTheCartAndTheUnpaidAlipayAnswerShowsTheFailure() throws Exception {
		checkout("2001", "2003");
		pickAddress();
		Map<String, Object> order = submit(0);
		assertEquals("0", order.get("payType"));
		// 225.50 paid by Alipay plus 120.50 from the balance make the total of 346.00, which takes
		// the balance down to 0.
		assertEquals("225.50", order.get("actualPayment"));
		assertEquals("120.50", order.get("accountPayAmount"));
		assertEquals("未支付", order.get("statusName"));
		assertEquals("1", order.get("deliveryAddressId"));
		assertEquals(2, ((List<?>) order.get("orderPackageList")).size());
		assertTrue(StubServer.store().all("cart", "userId", USER).isEmpty());
		assertEquals("0", Store.text(user.get("balanceValueCanWithdraw")));

		// The unpaid answer "4000" shows 支付失败, and the Alipay button is disabled afterwards.
		dialogShowing(R.id.tvContent, "支付失败");
		assertTrue(!row(root, 1).findViewById(R.id.btnALPay).isEnabled());
	}

	@Test
	public void theUnpaidWeChatAnswerComesBackThroughANewIntentAndTheScreenSurvivesARebuild() throws Exception {
		checkout("2003");
		pickAddress();
		submit(1);
		Intent[] answer = new Intent[1];
		// A one-element array lets the lambda hand the intent back, because a lambda can only
		// capture effectively final locals.
		waitFor(() -> (answer[0] = shadowOf(confirm).getNextStartedActivity()) != null);
		assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
		// The WeChat answer comes back to the same confirmation as a new intent.
		controller.newIntent(answer[0]);
		dialogShowing(R.id.tvContent, "支付失败");

		// Android rebuilds a screen (e.g. on rotation) with the Intent onNewIntent set
		Bundle state = new Bundle();
		// Saves the state, then tears the screen down completely before building it again from
		// that state.
		controller.saveInstanceState(state).pause().stop().destroy();
		WXPayEntryActivity rebuilt = Robolectric.buildActivity(WXPayEntryActivity.class, confirm.getIntent()).setup(state).get();
		assertNotNull(rebuilt.findViewById(R.id.btnSubmit));
	}

	@Test
	public void aBalanceThatCoversTheTotalPaysTheOrderAtOnceAndTheDialogLeadsToTheWarehouse() throws Exception {
		checkout("2001");
		// The 48.00 line is less than the 120.5 balance, so nothing is left to pay and the pay
		// choice is hidden.
		assertEquals("0.0", toPay());
		assertEquals(View.GONE, row(root, 1).findViewById(R.id.layoutPay).getVisibility());
		pickAddress();
		Map<String, Object> order = submit(-1);
		// payType "3" is a balance-only payment, and 120.5 - 48 leaves 72.5.
		assertEquals("3", order.get("payType"));
		assertEquals("已支付", order.get("statusName"));
		assertEquals("72.5", Store.text(user.get("balanceValueCanWithdraw")));

		Dialog done = dialogShowing(R.id.tvOrderId, null);
		assertEquals(order.get("orderId"), ((TextView) done.findViewById(R.id.tvOrderId)).getText().toString());
		assertEquals("¥48.00", ((TextView) done.findViewById(R.id.tvAccountPay)).getText().toString());
		assertEquals("¥0.00", ((TextView) done.findViewById(R.id.tvRealPay)).getText().toString());
		// The dialog's order button opens the warehouse and finishes the confirmation.
		click(done.findViewById(R.id.btnOrder));
		assertEquals(WarehouseActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void buyNowOnTheDetailOrdersTheCountedAmountDirectlyAndLeavesTheCart() throws Exception {
		cart("2003");
		ProductDetailActivity detail = openFirst();
		waitFor(() -> detail.findViewById(R.id.btnSubmit).isEnabled());
		click(detail.findViewById(R.id.btnSubmit));
		// Logged out, 立即购买 leads to the login screen instead.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		login("13800000002", "123456");
		// imgAdd raises the count to 2, so the order is 2 × 48.00 = 96.00, all of it taken from
		// the balance.
		click(detail.findViewById(R.id.imgAdd));
		click(detail.findViewById(R.id.btnSubmit));
		confirm(shadowOf(detail).getNextStartedActivity(), 1);
		assertEquals("故宫博物院门票", rowText(2, R.id.tvTitle));
		assertEquals("2", rowText(2, R.id.tvCount));
		pickAddress();
		Map<String, Object> order = submit(-1);
		Map<?, ?> line = (Map<?, ?>) ((List<?>) order.get("orderPackageList")).get(0);
		assertEquals("2001", line.get("packageId"));
		assertEquals(2, line.get("amount"));
		assertEquals("96.00", order.get("accountPayAmount"));
		// Buying directly leaves the cart's 2003 line in place, with its amount unchanged.
		assertEquals(1, StubServer.store().all("cart", "userId", USER).size());
		assertEquals(1, line("2003").get("amount"));
	}

	@Test
	public void alipaySetToPaidByTheTestShowsTheSuccess() throws Exception {
		// "9000" makes the Alipay answer report the order as paid.
		PayTask.resultStatus = "9000";
		checkout("2001", "2003");
		pickAddress();
		Map<String, Object> order = submit(0);
		Dialog done = dialogShowing(R.id.tvOrderId, null);
		assertEquals(order.get("orderId"), ((TextView) done.findViewById(R.id.tvOrderId)).getText().toString());
		assertEquals("¥346.00", ((TextView) done.findViewById(R.id.tvOrderPrice)).getText().toString());
		assertEquals("¥225.50", ((TextView) done.findViewById(R.id.tvRealPay)).getText().toString());
	}

	@Test
	public void theServerRefusesMoreBalanceThanTheUserHasAndKeepsTheCart() throws Exception {
		checkout("2001", "2003");
		pickAddress();
		// Lowers the balance below the 120.50 the screen already applied, so the server refuses
		// the order, adds no order and keeps both cart lines.
		user.put("balanceValueCanWithdraw", 20.0);
		click(row(root, 1).findViewById(R.id.layoutWX));
		click(root.findViewById(R.id.btnSubmit));
		dialogShowing(R.id.tvContent, "余额不足");
		assertEquals(orders, StubServer.store().table("orders"));
		assertEquals(2, StubServer.store().all("cart", "userId", USER).size());
	}
}
