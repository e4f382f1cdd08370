/*
 * Checks the home tab's rows and what a tap on each starts, against the stub server's home list.
 * row opens MainActivity once per test and keeps it in main. It waits for the list to fill,
 * scrolls the wanted position into view and returns that child view, allowing for the list's
 * header views. started pops the next started intent and checks its target class, and the tests
 * then read the extras the row passed. The bottom tiles need a login, which those tests do before
 * their first row call.
 */
package com.selmelio.playtianjin.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.activity.ActivityDescribeActivity;
import com.selmelio.playtianjin.activity.setting.WebViewData;
import com.selmelio.playtianjin.activity.setting.getHTML;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.reward.RewardDescribeActivity;
import com.selmelio.playtianjin.share.ShareDetailActivity;
import com.selmelio.playtianjin.user.UserLoginActivity;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.user.middle.WarehouseDetailActivity;

/** The home tab from the server's home list: 3 banners, the wheel card, 3 auction tiles, 4 bottom tiles. */
public class HomeTest extends AppTestBase {
	/**
	 * Created lazily by row. started reads from it too, so each test calls row before started.
	 */
	private MainActivity main;

	/** The home tab's row at an adapter position, scrolled into view. */
	private View row(int position) throws Exception {
		if (main == null) main = open(MainActivity.class, new Intent());
		HomepageFragment home = (HomepageFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
		final ListView list = home.getListView().getRefreshableView();
		// Adapter positions are offset by the pull-to-refresh list's header views: with one
		// header, position 3 is list index 4.
		final int at = position + list.getHeaderViewsCount();
		waitFor(() -> list.getCount() == 8);
		list.setSelection(at);
		// setSelection takes effect only after a layout pass, so this polls until the position
		// lies within the visible range.
		waitFor(() -> list.getFirstVisiblePosition() <= at && list.getLastVisiblePosition() >= at);
		// Child views are indexed from the first visible position, not from the start of the
		// adapter.
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	private Intent started(Class<?> type) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void bannerTapOpensTheItemShownAfterThePagerWraps() throws Exception {
		ViewPager pager = (ViewPager) row(0).findViewById(R.id.ViewPager);
		pager.setCurrentItem(4, false);
		// every page's tap reads the pager's current page: page 4 of 3 banners is the second, activity 1
		click(pager.getChildAt(0));
		Intent next = started(ActivityDescribeActivity.class);
		WebViewData data = (WebViewData) next.getSerializableExtra("KEY_ID");
		assertEquals("1", data.getAid());
		assertEquals("http://api.example/old/app/activity/new/detail", data.getHomepage_collect_click_target());
		assertTrue(next.getBooleanExtra("share", false));
	}

	@Test
	public void wheelCardOpensTheWheelDetail() throws Exception {
		View card = row(1);
		assertEquals("幸运大转盘", text(card, R.id.tvTitle));
		click(card.findViewById(R.id.btnSubmit));
		assertEquals("1", started(RewardDescribeActivity.class).getStringExtra("KEY_ID"));
	}

	@Test
	public void auctionTileOpensThePublicAuctionDetail() throws Exception {
		View tiles = row(2);
		// The first tile shows its price, and the third shows 暂无 instead of a number.
		assertEquals("200", text(tiles.findViewById(R.id.in1), R.id.tvScore));
		assertEquals("暂无", text(tiles.findViewById(R.id.in3), R.id.tvScore));
		click(tiles.findViewById(R.id.in2));
		Intent next = started(WarehouseDetailActivity.class);
		// Extra key 4 is the same value the market grid's detail intent carries. IntentMap passes
		// the auction's fields as strings.
		assertEquals(4, next.getIntExtra("key", 0));
		IntentMap map = next.getParcelableExtra("IntentMap");
		assertEquals("2", map.map.get("auctionId"));
		assertEquals("狗不理包子礼盒", map.map.get("homepage_collect_title"));
	}

	@Test
	public void bottomTilesOpenTheirItemsWhenLoggedIn() throws Exception {
		login("13800000002", "123456");
		// rows 3..6: activity 2, the web game (weight 1), an ad page, the share activity (weight 3)
		click(row(3));
		WebViewData activity = (WebViewData) started(ActivityDescribeActivity.class).getSerializableExtra("KEY_ID");
		assertEquals("2", activity.getAid());
		assertEquals("http://api.example/old/app/activity/new/detail", activity.getHomepage_collect_click_target());
		// Row 5 is an ad page: the detail screen loads its URL directly with a timestamp query
		// added, instead of HTML built by the app.
		click(row(5));
		Intent adPage = started(ActivityDescribeActivity.class);
		WebViewData ad = (WebViewData) adPage.getSerializableExtra("KEY_ID");
		assertEquals("http://static.example/wadmin/html/spring-fair.html", ad.getHomepage_collect_click_target());
		String url = shadowOf((WebView) open(ActivityDescribeActivity.class, adPage).findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url.startsWith("http://static.example/wadmin/html/spring-fair.html?timestamp="));
		// getHTML.getHtml reads the page at the loaded URL, so the test can check the content the
		// stub server serves there.
		assertTrue(getHTML.getHtml(url).contains("<title>津门春季美食节</title>"));
		click(row(6));
		assertEquals("1", started(ShareDetailActivity.class).getStringExtra("packageId"));
	}

	@Test
	public void webGameTileOpensTheGameWithItsEngineInlined() throws Exception {
		login("13800000002", "123456");
		click(row(4));
		Intent next = started(ActivityDescribeActivity.class);
		WebViewData game = (WebViewData) next.getSerializableExtra("KEY_ID");
		// The expected game link carries the logged-in user's token in its query.
		assertEquals("http://static.example/wadmin/game/guess.html?gid=1&token=" + ReadUserData.getUserToken(main) + "&version=34",
				game.getHomepage_collect_click_target());
		assertEquals("元宵灯谜等你来猜", game.getShareText());
		final WebView web = (WebView) open(ActivityDescribeActivity.class, next).findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The HTML handed to the WebView contains the game engine script inline in a script tag.
		assertTrue(html.contains("<script>/* Placeholder: the web games' engine script (cocos2d-js-v3.3.js)"));
		assertTrue(html.contains("玩家：天津玩家"));
	}

	@Test
	public void bottomTileAsksToLogInFirst() throws Exception {
		// Without a login, the same tile starts the login screen instead.
		click(row(3));
		started(UserLoginActivity.class);
	}

	private static String text(View parent, int id) {
		return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
	}
}
