/*
 * Exercises the cart screen against the server's cart for user 100002. openCart seeds the lines,
 * logs in, opens the screen and waits for one row per package. It also sets the cart and root
 * fields that the helpers read, so every test calls it first. Plus, minus and delete go to the
 * server, and the list shows what the server answers. Ticking lines only changes the local total
 * and what checkout passes on.
 */
package com.selmelio.playtianjin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.data.OrderTransmit;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;

import stubserver.MallApi;
import stubserver.StubServer;

public class ShoppingCartTest extends MallTest {
	private ShoppingCartActivity cart;
	private View root;

	/** Logs in, fills the cart on the server and opens it as the cart button does. */
	private void openCart(String... packageIds) throws Exception {
		cart(packageIds);
		login("13800000002", "123456");
		cart = open(ShoppingCartActivity.class, new Intent());
		root = cart.findViewById(R.id.layoutBaseFragment);
		waitFor(() -> count(root) == packageIds.length);
	}

	/**
	 * Reads a view of a row that is on screen; row() maps the position to an attached child, so a
	 * line scrolled out of sight has no row here.
	 */
	private String rowText(int position, int id) {
		return ((TextView) row(root, position).findViewById(id)).getText().toString();
	}

	/**
	 * The total of the ticked lines, shown in the bottom bar.
	 */
	private String total() {
		return ((TextView) root.findViewById(R.id.layout_bottom).findViewById(R.id.tvPrice)).getText().toString();
	}

	private void tick(int position) {
		click(row(root, position).findViewById(R.id.ckbChoose));
	}

	@Test
	public void plusAndMinusSetTheAmountAndShowTheCartTheServerAnswers() throws Exception {
		openCart("2001", "2003");
		click(row(root, 0).findViewById(R.id.btnAdd));
		waitFor(() -> "2".equals(rowText(0, R.id.tvCount)));
		assertEquals(2, line("2001").get("amount"));
		// The row's total follows the server's amount: 2 × 48.00 = 96.00.
		assertEquals("96.00", rowText(0, R.id.tvTotalPrice));

		click(row(root, 0).findViewById(R.id.btnSubtract));
		waitFor(() -> "1".equals(rowText(0, R.id.tvCount)));
		assertEquals(1, line("2001").get("amount"));
		// Going back to 1 keeps the line, so both lines are still listed.
		assertEquals(2, count(root));
	}

	@Test
	public void deleteAsksInADialogAndRemovesTheLine() throws Exception {
		openCart("2001", "2003");
		click(row(root, 1).findViewById(R.id.btnDelete));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's submit button confirms the delete; only then is the line removed.
		click(dialog.findViewById(R.id.btnSubmit));
		waitFor(() -> count(root) == 1);
		assertNull(line("2003"));
	}

	@Test
	public void tickedLinesMakeTheTotalAndCheckoutOpensTheOrderConfirmationWithThem() throws Exception {
		openCart("2001", "2003", "2005");
		tick(0);
		tick(1);
		// Ticking 2001 and 2003 gives 346.00, of which 48.00 is 2001's, so 2003 adds 298.00; the
		// unticked 2005 stays out.
		assertEquals("346.00", total());
		click(cart.findViewById(R.id.btnSubmit));

		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), order.getComponent().getClassName());
		// The ticked lines go as OrderTransmit parcels in list order, together with the total and
		// their count under ConfirmOrder.
		ArrayList<OrderTransmit> lines = order.getParcelableArrayListExtra("OrderKey");
		assertEquals(2, lines.size());
		assertEquals("2001", lines.get(0).map.get("packageId"));
		assertEquals("2003", lines.get(1).map.get("packageId"));
		assertEquals("346.00", order.getStringExtra("TotalPrice"));
		assertEquals("ConfirmOrder", order.getStringExtra("Key_WXPay"));
		assertEquals(2, order.getIntExtra("ConfirmOrder", 0));
	}

	@Test
	public void tickAllOnACartLongerThanTheScreenTicksEveryLine() throws Exception {
		openCart("2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008");
		click(cart.findViewById(R.id.ckbAll));
		// Eight lines are more than fit on screen, so tick-all must count lines not yet drawn
		// (1273.90 in all); the last row, checked after scrolling, shows that the tick is kept per
		// line.
		assertEquals("1273.90", total());
		scrollToEnd(root);
		assertTrue(((CheckBox) row(root, 7).findViewById(R.id.ckbChoose)).isChecked());

		click(cart.findViewById(R.id.ckbAll));
		assertEquals("0.00", total());
	}

	@Test
	public void aRowReusedForAnotherLineKeepsTheTickOfItsFirstLine() throws Exception {
		openCart("2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008");
		tick(0);
		scrollToEnd(root);
		assertEquals("48.00", total());
	}

	@Test
	public void pullingTheCartLoadsItAgainInsteadOfAppendingIt() throws Exception {
		openCart("2001", "2003");
		// A third line is added on the server after the screen loaded; the pull must show three
		// rows, not the first two repeated plus the new one.
		MallApi.addToCart(StubServer.store().find("users", "userId", USER), "2005", 1);
		pullUp(root);
		waitFor(() -> count(root) == 3);
	}
}
