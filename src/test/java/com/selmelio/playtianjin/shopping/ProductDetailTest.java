/*
 * Drives the package detail screen reached from the first mall row while logged in as user 100002,
 * checking what it shows and what adding to the cart does to the server's cart table. Both tests
 * empty that cart through cart() first, so amounts start from a known state. Both also wait for
 * the add button to be enabled before they rely on the loaded detail.
 */
package com.selmelio.playtianjin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import com.selmelio.playtianjin.R;

import stubserver.MallApi;
import stubserver.StubServer;

public class ProductDetailTest extends MallTest {
	@Test
	public void detailShowsItsPicturesAndWebDetailAndAddsTheCountedAmountToTheCart() throws Exception {
		cart();
		login("13800000002", "123456");
		final ProductDetailActivity screen = openFirst();
		final View root = screen.findViewById(R.id.layoutBaseFragment);
		// Three rows in the detail list; row 1 holds the title and the count checked below.
		waitFor(() -> count(root) == 3 && screen.findViewById(R.id.btnAddCart).isEnabled());

		// one page, with its dot, per picture
		assertEquals(3, ((ViewGroup) screen.findViewById(R.id.viewGroup)).getChildCount());
		assertEquals("景区故宫博物院门票", ((TextView) row(root, 1).findViewById(R.id.tvTitle)).getText().toString());
		String page = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<body><p>故宫博物院成人票一张"));

		// The plus button raises the count on row 1 from 1 to 2 before anything is sent.
		click(screen.findViewById(R.id.imgAdd));
		assertEquals("2", ((TextView) row(root, 1).findViewById(R.id.tvCount)).getText().toString());
		click(screen.findViewById(R.id.btnAddCart));
		waitFor(() -> "2".equals(((TextView) root.findViewById(R.id.shoppingcart).findViewById(R.id.tvCount)).getText().toString()));
		// The server line records the counted amount, and the cost follows it: two at 48.00 gives
		// 96.00.
		assertEquals(2, line("2001").get("amount"));
		assertEquals("96.00", line("2001").get("discountedCost"));
		// the icon flew over the window (a layer on the decor view) to the badge, which showed the amount
		ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
		// Two children, the content and the layer the flying icon used; that layer must be empty
		// again once the flight is over.
		assertEquals(2, decor.getChildCount());
		assertEquals(0, ((ViewGroup) decor.getChildAt(1)).getChildCount());
		assertEquals("2", ((TextView) root.findViewById(R.id.tvAdd)).getText().toString());
	}

	@Test
	public void aBadgeOf99PlusTakesFurtherAdds() throws Exception {
		cart();
		// Seeds 99 of package 2001 straight on the server, so the badge starts at its last
		// two-digit value.
		MallApi.addToCart(StubServer.store().find("users", "userId", USER), "2001", 99);
		login("13800000002", "123456");
		final ProductDetailActivity screen = openFirst();
		final TextView badge = (TextView) screen.findViewById(R.id.shoppingcart).findViewById(R.id.tvCount);
		waitFor(() -> "99".equals(badge.getText().toString()) && screen.findViewById(R.id.btnAddCart).isEnabled());
		// Each add sends one more, so the line goes to 100 and then 101, while the badge stays
		// capped at 99+ both times.
		for (int amount = 100; amount <= 101; amount++) {
			click(screen.findViewById(R.id.btnAddCart));
			final int added = amount;
			waitFor(() -> Integer.valueOf(added).equals(line("2001").get("amount")) && screen.findViewById(R.id.btnAddCart).isEnabled());
			assertEquals("99+", badge.getText().toString());
		}
	}
}
