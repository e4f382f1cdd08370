/*
 * Tests the 分享 tab of the main window: a banner pager at adapter position 0, the user card at 1,
 * and activity rows after them. It also covers the share panel, the share detail page, and the
 * commissions that StubServer's store records. openTab sets main and list, which row, child and
 * rows all read, so it has to run before them. keep and restore put user 100002's fields back and
 * trim the commissions table to its starting length. Each share outcome is checked through the
 * dialog text, the last line of shares.txt, and the commission rows with the user's balance.
 */
package com.selmelio.playtianjin.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.user.UserLoginActivity;

import stubserver.StubServer;

/** The 分享 tab, the share panel with its commission, and the share detail, against the server stand-in. */
@Config(qualifiers = "h2000dp")
public class ShareTest extends AppTestBase {
	/**
	 * Set by openTab and read by every list helper.
	 */
	private MainActivity main;
	private ListView list;
	/**
	 * user is the live store row that tests change in place; saved is its copy from before the
	 * test.
	 */
	private Map<String, Object> user, saved;
	/**
	 * The commissions table's length at the start, which is also the index of the first row a test
	 * appends.
	 */
	private int commissions;

	@Before
	public void keep() {
		user = StubServer.store().find("users", "userId", "100002");
		saved = new LinkedHashMap<String, Object>(user);
		commissions = StubServer.store().table("commissions").size();
	}

	@After
	public void restore() {
		user.clear();
		user.putAll(saved);
		List<Map<String, Object>> rows = StubServer.store().table("commissions");
		// Removes only the rows appended during the test, so the table ends at its starting
		// length.
		rows.subList(commissions, rows.size()).clear();
	}

	@Test
	public void loggedOutTheCardAndTheShareButtonLeadToLoginAndTheShareGoesOnAfterIt() throws Exception {
		ActivityController<MainActivity> start = startApp();
		openTab(start.get());
		View card = child(1);
		// While logged out, the card shows its login prompt in place of the user's details.
		assertEquals(View.VISIBLE, card.findViewById(R.id.layout_nologin).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.layout_login).getVisibility());
		click(card.findViewById(R.id.btnLogin));
		// CurrentState records why login was asked for. The card sets ShareLogin and a row's share
		// button sets ShareShareLogin, which lets the share go on once login is done.
		assertEquals(LoginEvent.ShareLogin, LoginEvent.CurrentState);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(row("古文化街年货节").findViewById(R.id.btnShare));
		assertEquals(LoginEvent.ShareShareLogin, LoginEvent.CurrentState);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Covering the main window, logging in and uncovering it stands for going to the login
		// screen and back. On return the pending share opens its panel without a tap, and item 1
		// is Wechat.
		cover(start);
		login("13800000002", "123456");
		uncover(start);
		shadowOf(panel()).clickOnItem(1);
		waitFor(() -> "分享成功".equals(dialogText()));
		assertTrue(shares().startsWith("Wechat\t古文化街年货清单\t"));
	}

	@Test
	public void loggedInShowsBannerCardAndCommissionsAndPagesOnPullUp() throws Exception {
		login("13800000002", "123456");
		openTab();
		final View card = child(1);
		// The card fills only after the user's profile loads, so the test waits for the nickname.
		waitFor(() -> text(card, R.id.tvName).equals("天津玩家"));
		assertEquals("LV3", text(card, R.id.tvGrade));
		// tvTime holds the shares left today, and it drops to 4 after one share.
		assertEquals("5", text(card, R.id.tvTime));
		assertEquals(2, ((ViewPager) child(0).findViewById(R.id.ViewPager)).getAdapter().getCount());

		View row = row("古文化街年货节");
		// The commission price is shown with two decimals, and LV1 is the level the activity
		// needs.
		assertEquals("0.30", text(row, R.id.tvPrice));
		assertEquals("5", text(row, R.id.tvTime));
		assertEquals("LV1", text(row, R.id.tvGrade));
		assertEquals("神秘大奖", text(row("盘山秋色摄影赛"), R.id.tvPrice));
		assertEquals("不限制", text(row("水上公园亲子游"), R.id.tvTime));
		// The first page gives 10 adapter rows, counting the banner and the card; a pull-up adds
		// two.
		assertEquals(10, rows());

		pullUp(list);
		// The next page is appended to the same adapter, so the test waits for both the count and
		// the new row to show.
		waitFor(() -> rows() == 12 && row("蓟州长城徒步") != null);
		assertEquals("0.60", text(row("蓟州长城徒步"), R.id.tvPrice));
	}

	@Test
	public void shareFromTheListCreditsTheCommissionForThePickedPlatform() throws Exception {
		login("13800000002", "123456");
		openTab();
		click(row("古文化街年货节").findViewById(R.id.btnShare));
		AlertDialog panel = panel();
		// The order sets the indices used across these tests: 0 QQ, 1 Wechat, 2 WechatMoments.
		assertArrayEquals(new CharSequence[] { "QQ", "Wechat", "WechatMoments" }, shadowOf(panel).getItems());
		shadowOf(panel).clickOnItem(1);
		waitFor(() -> "分享成功".equals(dialogText()));

		Map<String, Object> credit = StubServer.store().table("commissions").get(commissions);
		assertEquals("100002", credit.get("userId"));
		assertEquals("6", credit.get("categoryId"));
		assertEquals("3", credit.get("activityId"));
		assertEquals("2", credit.get("documentId"));
		assertEquals("Wechat", credit.get("platform"));
		// The stored balance of 120.5 plus the 0.30 commission gives 120.8.
		assertEquals(120.8, (Double) user.get("balanceValueCanWithdraw"), 1e-9);
		// The link carries the activity id and the user's phone number as username.
		assertTrue(shares().startsWith("Wechat\t古文化街年货清单\t泥人张、风筝魏、桂发祥，一条街买齐年货。\thttp://api.example/mobile/document.html?activityId=3&username=13800000002\t"));

		// Back on the tab: one share fewer left today, on the card and on the row.
		openTab();
		// Reopening the tab reloads the list, and the card's shares left go from 5 to 4.
		waitFor(() -> text(child(1), R.id.tvTime).equals("4"));
		assertEquals("4", text(row("古文化街年货节"), R.id.tvTime));
	}

	@Test
	public void gradeCheckAndServerLimitsRefuseTheShare() throws Exception {
		login("13800000002", "123456");
		openTab();
		click(row("瓷房子探访团").findViewById(R.id.btnShare));
		// The refusal shows with no waiting, so it comes from a check made before any request; the
		// row needs a higher level than the user's LV3.
		assertEquals("您得等级不够，请提升等级", dialogText());

		// No shares left today: a share through the refusal dialog's OK earns nothing.
		user.put("shareLimitPerDay", 0);
		click(row("古文化街年货节").findViewById(R.id.btnShare));
		// This refusal comes from the server, so the test has to wait for it.
		waitFor(() -> "今天的分享次数已用完，分享将不再获得佣金".equals(dialogText()));
		// Pressing OK goes on to the share panel anyway.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
		shadowOf(panel()).clickOnItem(0);
		waitFor(() -> "今天的分享次数已用完，分享将不再获得佣金".equals(dialogText()) && shares().startsWith("QQ\t"));
		// No commission row was added and the balance is still the stored 120.5.
		assertEquals(commissions, StubServer.store().table("commissions").size());
		assertEquals(120.5, (Double) user.get("balanceValueCanWithdraw"), 1e-9);
	}

	@Test
	public void anActivityWithoutALevelIsSharedByAnyUser() throws Exception {
		Map<String, Object> activity = StubServer.store().find("shareActivities", "activityId", "3");
		// restore only resets users and commissions, so the finally block puts this field back.
		activity.remove("levelNeeded");
		try {
			login("13800000002", "123456");
			openTab();
			click(row("古文化街年货节").findViewById(R.id.btnShare));
			shadowOf(panel()).clickOnItem(1);
			waitFor(() -> "分享成功".equals(dialogText()));
		} finally {
			activity.put("levelNeeded", "1");
		}
	}

	@Test
	public void aClosedRowThatComesBackUnlimitedOpensAgain() throws Exception {
		login("13800000002", "123456");
		// A commission from activity 4 earlier today, which leaves that row closed.
		earned("4", 4.0);
		// Built directly so the controller is kept for cover and uncover.
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		openTab(start.get());
		assertFalse(row("天津之眼夜景打卡").findViewById(R.id.btnShare).isEnabled());
		Map<String, Object> activity = StubServer.store().find("shareActivities", "activityId", "4");
		// A zero commission price makes the activity come back unlimited on the next load.
		activity.put("commissionPrice", 0);
		try {
			// back from another screen the list loads again into the same rows
			cover(start);
			uncover(start);
			// The reloaded rows reuse their views, so the button has to be enabled again and the
			// used-up picture hidden.
			waitFor(() -> text(row("天津之眼夜景打卡"), R.id.tvTime).equals("不限制"));
			assertTrue(row("天津之眼夜景打卡").findViewById(R.id.btnShare).isEnabled());
			assertEquals(View.GONE, row("天津之眼夜景打卡").findViewById(R.id.imgNull).getVisibility());
		} finally {
			activity.put("commissionPrice", 2.0);
		}
	}

	@Test
	public void activityUsedUpTodayIsClosedInTheListAndRefusedByTheServer() throws Exception {
		login("13800000002", "123456");
		// Commissions earned today from activities 4 and 2.
		earned("4", 4.0);
		earned("2", 3.0);
		openTab();
		View row = row("天津之眼夜景打卡");
		assertEquals("0", text(row, R.id.tvTime));
		assertFalse(row.findViewById(R.id.btnShare).isEnabled());
		assertEquals(View.VISIBLE, row.findViewById(R.id.imgNull).getVisibility());

		// The detail (here from the second banner) makes no such check: the server refuses the commission.
		ViewPager banner = (ViewPager) child(0).findViewById(R.id.ViewPager);
		// Moves to the second banner page and taps its child view.
		banner.setCurrentItem(1);
		click(banner.getChildAt(1));
		ShareDetailActivity detail = open(ShareDetailActivity.class, shadowOf(main).getNextStartedActivity());
		final WebView web = (WebView) detail.findViewById(R.id.webView);
		// The detail page's link carries the activity id and the user id.
		waitFor(() -> "http://app.portal.example/mobile/activity/2.html?activityId=2&userId=100002".equals(shadowOf(web).getLastLoadedUrl()));
		click(detail.findViewById(R.id.btnSubmit));
		waitFor(() -> "这个活动今天的佣金已领完，分享将不再获得佣金".equals(dialogText()));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
		shadowOf(panel()).clickOnItem(2);
		waitFor(() -> shares().startsWith("WechatMoments\t") && "这个活动今天的佣金已领完，分享将不再获得佣金".equals(dialogText()));
		// Only the two rows from earned were added; the refused share credited nothing.
		assertEquals(commissions + 2, StubServer.store().table("commissions").size());
	}

	@Test
	public void bannerOpensTheDetailWhosePageAndButtonShareTheActivity() throws Exception {
		login("13800000002", "123456");
		openTab();
		ViewPager banner = (ViewPager) child(0).findViewById(R.id.ViewPager);
		click(banner.getChildAt(banner.getCurrentItem()));
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The banner passes the activity id under the packageId extra.
		assertEquals("1", intent.getStringExtra("packageId"));

		ShareDetailActivity detail = open(ShareDetailActivity.class, intent);
		final WebView web = (WebView) detail.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://app.portal.example/mobile/document.html?activityId=1&userId=100002", url);
		// Fetches the loaded link from the server and checks that the page contains the activity's
		// title.
		assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("海河夜游，看懂天津的桥"));

		click(detail.findViewById(R.id.btnSubmit));
		shadowOf(panel()).clickOnItem(0);
		waitFor(() -> "分享成功".equals(dialogText()));
		Map<String, Object> credit = StubServer.store().table("commissions").get(commissions);
		assertEquals("1", credit.get("activityId"));
		assertEquals("QQ", credit.get("platform"));
		assertEquals(0.5, (Double) credit.get("commissionAmount"), 1e-9);
		assertTrue(shares().startsWith("QQ\t海河夜游，看懂天津的桥\t"));
	}

	@Test
	public void aBannerPagePastTheLastOpensTheFirstAgain() throws Exception {
		Map<String, Object> third = StubServer.store().find("shareActivities", "activityId", "4");
		// Gives activity 4 a sort value and banner image so it becomes a third banner page. Page
		// index 3 lies past the last page, and tapping there opens activity 1, the first page.
		third.put("sort", "91");
		third.put("wheelImage", "http://static.example/share/banner1.png");
		try {
			openTab();
			ViewPager banner = (ViewPager) child(0).findViewById(R.id.ViewPager);
			banner.setCurrentItem(3);
			click(banner.getChildAt(0));
			assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("packageId"));
		} finally {
			third.put("sort", "50");
			third.remove("wheelImage");
		}
	}

	/** A share commission the user had earlier today from the activity. */
	private static void earned(String activityId, double amount) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userId", "100002");
		row.put("categoryId", "6");
		row.put("activityId", activityId);
		row.put("commissionAmount", amount);
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Stamped with the current instant in UTC ISO form, so the commission counts as earned
		// today.
		row.put("createDate", iso.format(new Date()));
		StubServer.store().table("commissions").add(row);
	}

	/** Opens the 分享 tab of the main window and waits for the first page of activities. */
	private void openTab() throws Exception {
		openTab(open(MainActivity.class, new Intent()));
	}

	private void openTab(MainActivity opened) throws Exception {
		main = opened;
		click(main.findViewById(R.id.rbShare));
		// The share tab's fragment is registered under the tag "tab4".
		ShareFragment share = (ShareFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
		list = share.getListView().getRefreshableView();
		// Waiting for a known activity row means the first page has loaded.
		waitFor(() -> row("古文化街年货节") != null);
	}

	/** How many rows the share adapter has. */
	private int rows() {
		// Counts only the adapter's rows, leaving out the list's header and footer views.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row at this position of the share adapter (0 banner, 1 user card, then the activities). */
	private View child(int position) {
		// Adds the header count and subtracts the first visible position, as WheelTest's row does,
		// because only visible rows have child views.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	/** The shown row of the activity with this name, or null. */
	private View row(String name) {
		// Starts at 2 to skip the banner and the card. Titles are trimmed before comparing, and an
		// activity scrolled out of view gives null.
		for (int i = 2; i < rows(); i++)
			if (child(i) != null && text(child(i), R.id.tvTitle).trim().equals(name)) return child(i);
		return null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The share panel of the onekeyshare stand-in, once it shows. */
	private static AlertDialog panel() throws Exception {
		// Polls until the latest AlertDialog is showing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The text of the latest dialog showing (InfoDialog, DialogOKCancel), or null. */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Dialogs without tvContent, such as the share panel, give null, so polling with equals on
		// a constant text stays false instead of failing.
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.tvContent) == null) return null;
		return text(dialog.findViewById(R.id.tvContent).getRootView(), R.id.tvContent);
	}

	/** The latest share the stand-in recorded, or "". */
	private static String shares() throws Exception {
		File file = RuntimeEnvironment.getApplication().getFileStreamPath("shares.txt");
		if (!file.exists()) return "";
		// Only the last line counts, so earlier shares in the same file are ignored.
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
	}

	/** A pull up at the end of the list, as a finger does. */
	private static void pullUp(ListView list) {
		// Touch goes to the list's parent, the pull-to-refresh container, which handles the pull.
		View view = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// Down at the centre, then moves of 50 and 400 px upward, then up where the finger ended;
		// every event carries the same timestamp.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, -50 }, { MotionEvent.ACTION_MOVE, -400 }, { MotionEvent.ACTION_UP, -400 } })
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, y + e[1], 0));
	}
}
