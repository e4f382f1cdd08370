/*
 * Covers the mall tab on the main screen: when its list pages load, reload or append, what the
 * cart button shows and opens with and without a login, and that pausing keeps the tab's event bus
 * registrations. Page 0 serves 10 rows first and 12 after one pull, so the counts 10 and 12 tell a
 * reload from an append. Tests that build the main screen with Robolectric's ActivityController
 * can pause and resume it, as leaving for another screen does.
 */
package com.selmelio.playtianjin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.UserLoginActivity;

import de.greenrobot.event.EventBus;

public class ShoppingTabTest extends MallTest {
	@Test
	public void firstOpenLoadsTheListPullingUpAppendsTheNextPageAndComingBackLoadsTheFirstAgain() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = controller.get();
		final View jd = openTab(main, 0).getView();
		waitFor(() -> count(jd) == 10);
		View row = row(jd, 0);
		// The row shows the package type in brackets before the name, and the price with two
		// decimals.
		assertEquals("[景区]故宫博物院门票", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("48.00", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());

		pullUp(jd);
		// Pulling up appends the next page's two rows after the first ten.
		waitFor(() -> count(jd) == 12);
		// back from another screen: the first page again, in place of the rows
		controller.pause().resume();
		waitFor(() -> count(jd) == 10);
		pullUp(jd);
		waitFor(() -> count(jd) == 12);

		// 抱团特供 loads when its tab is chosen; back on 京东专供, so does its first page again
		final Fragment abt = openTab(main, 1);
		RadioGroup nav = (RadioGroup) main.findViewById(R.id.rg_nav_content);
		click(nav.getChildAt(1));
		waitFor(() -> count(abt.getView()) == 10);
		click(nav.getChildAt(0));
		waitFor(() -> count(jd) == 10);
		// Lets pending requests finish, so a late answer that appends to or replaces the reloaded
		// ten would show in the count that follows.
		settleRequests();
		assertEquals(10, count(jd));
	}

	@Test
	public void theCartButtonShowsTheCountOfTheUsersCart() throws Exception {
		// 2003 is added twice, so there are three adds in all, and the badge is expected to read
		// 3.
		cart("2001", "2003", "2003");
		login("13800000002", "123456");
		MainActivity main = open(MainActivity.class, new Intent());
		final View jd = openTab(main, 0).getView();
		waitFor(() -> "3".equals(((TextView) jd.findViewById(R.id.shoppingcart).findViewById(R.id.tvCount)).getText().toString()));

		click(jd.findViewById(R.id.btnCart));
		assertEquals(ShoppingCartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutTheCartButtonAndAddToCartLeadToLogin() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		final View jd = openTab(main, 0).getView();
		waitFor(() -> count(jd) == 10);
		// Logged out, the cart button leads to the login screen instead of the cart.
		click(jd.findViewById(R.id.btnCart));
		assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(row(jd, 1));
		Intent detail = shadowOf(main).getNextStartedActivity();
		// Row 1 is package 2002, and the detail receives it as the packageId extra.
		assertEquals("2002", detail.getStringExtra("packageId"));
		final ProductDetailActivity screen = open(ProductDetailActivity.class, detail);
		waitFor(() -> screen.findViewById(R.id.btnAddCart).isEnabled());
		click(screen.findViewById(R.id.btnAddCart));
		assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDialogOverTheTabPausesAndResumesItWithoutRegisteringTwice() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		final Fragment jd = openTab(controller.get(), 0);
		waitFor(() -> count(jd.getView()) == 10);
		controller.pause().resume();
		// After pause and resume, both the page fragment and its parent tab fragment must still be
		// registered on the default EventBus.
		assertTrue(EventBus.getDefault().isRegistered(jd));
		assertTrue(EventBus.getDefault().isRegistered(controller.get().getSupportFragmentManager().findFragmentByTag("tab2")));
	}
}
