package com.selmelio.playtianjin.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.util.Map;


import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;

import stubserver.MallApi;
import stubserver.Store;
import stubserver.StubServer;

/** Steps shared by the mall tests: the 商城 tab's list pages, the cart on the server, a pull. */
public abstract class MallTest extends AppTestBase {
	static final String USER = "100002";

	/** Clicks the 商城 tab and returns its list page at position (0 京东专供, 1 抱团特供) once shown. */
	static Fragment openTab(MainActivity main, int position) throws Exception {
		click(main.findViewById(R.id.rbShopping));
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
		Fragment[] page = new Fragment[1];
		waitFor(() -> (page[0] = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position)).getView() != null);
		return page[0];
	}

	static PullToRefreshListView pullView(View root) {
		return (PullToRefreshListView) root.findViewById(R.id.ListView);
	}

	static ListView list(View root) {
		return pullView(root).getRefreshableView();
	}

	/** Rows of the list (the pull label is its header row). */
	static int count(View root) {
		return list(root).getCount() - list(root).getHeaderViewsCount();
	}

	/** The shown row of the line at position. */
	static View row(View root, int position) {
		ListView list = list(root);
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Scrolls the list down to its end, as a finger does, so that rows are reused for later lines. */
	static void scrollToEnd(View root) throws Exception {
		waitFor(() -> {
			list(root).scrollListBy(60);
			return !list(root).canScrollList(1);
		});
	}

	/** Opens the 京东专供 tab and taps its first package, which opens that package's detail. */
	static ProductDetailActivity openFirst() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		final View jd = openTab(main, 0).getView();
		waitFor(() -> count(jd) == 10);
		click(row(jd, 0));
		return open(ProductDetailActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/** Pulls the list up from its end, as a finger does. */
	static void pullUp(View root) throws Exception {
		scrollToEnd(root);
		drag(pullView(root), 300, 200, 180, 180);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Empties the user's cart and adds the packages, one of each. */
	static void cart(String... packageIds) {
		StubServer.store().table("cart").removeIf(line -> USER.equals(line.get("userId")));
		for (String id : packageIds) MallApi.addToCart(StubServer.store().find("users", "userId", USER), id, 1);
	}

	/** The user's cart line of the package, or null. */
	static Map<String, Object> line(String packageId) {
		for (Map<String, Object> line : StubServer.store().all("cart", "userId", USER))
			if (packageId.equals(Store.text(line.get("packageId")))) return line;
		return null;
	}
}
