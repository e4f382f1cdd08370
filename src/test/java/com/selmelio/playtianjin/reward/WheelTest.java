/*
 * Drives the lucky wheel end to end under Robolectric, checking both the screens and the rows in
 * StubServer's store afterwards. The home tab's wheel card opens the detail screen, and the
 * detail's button opens the rotary screen. The detail and rotate helpers chain these steps, so
 * each draw test starts from a logged-in user who reached the wheel the way a tap would. keep and
 * restore snapshot and rewind the four wheel tables around every test, so a test may edit odds,
 * chances, end times and winners in place. Some states show no visible effect under Robolectric,
 * such as the spin thread and the fireworks renderer's start flag, so helpers read those private
 * fields by reflection.
 */
package com.selmelio.playtianjin.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.homepage.HomepageFragment;
import com.selmelio.playtianjin.reward.particle.GLRender;
import com.selmelio.playtianjin.reward.rotary.LotteryData;
import com.selmelio.playtianjin.reward.rotary.RotateActivity;
import com.selmelio.playtianjin.reward.rotary.RotateFragment;
import com.selmelio.playtianjin.reward.rotary.RotateView;

import stubserver.Store;
import stubserver.StubServer;

/** The lucky wheel from the home tab's wheel card: its detail and the draw, against the server stand-in. */
@Config(qualifiers = "h2000dp")
public class WheelTest extends AppTestBase {
	/**
	 * The tables a test here may change; restore rewinds exactly these, so a test that edits any
	 * other table must undo that itself.
	 */
	private static final String[] TABLES = { "wheels", "wheelPrizes", "wheelChances", "wheelWinners" };
	/**
	 * Per-table copies taken before each test, keyed by table name.
	 */
	private final Map<String, List<Map<String, Object>>> saved = new HashMap<String, List<Map<String, Object>>>();

	@Before
	public void keep() {
		for (String table : TABLES) {
			List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>();
			// Each row map is copied, not just the list, because tests call put on the live rows
			// (odds, chances, description); a copy of the list alone would still hold the altered
			// maps.
			for (Map<String, Object> row : StubServer.store().table(table)) copy.add(new LinkedHashMap<String, Object>(row));
			saved.put(table, copy);
		}
	}

	@After
	public void restore() {
		for (String table : TABLES) {
			// Clearing and refilling the list the store hands out keeps that same list object, and
			// it also drops any winner a draw appended.
			List<Map<String, Object>> rows = StubServer.store().table(table);
			rows.clear();
			rows.addAll(saved.get(table));
		}
	}

	@Test
	public void detailShowsTheWheelItsWinnersAndShares() throws Exception {
		// Blanks one stored winner's description so that the null case shows up among the rows
		// checked below.
		StubServer.store().table("wheelWinners").get(2).put("description", null);
		login("13800000002", "123456");
		RewardDescribeActivity screen = detail();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ListView)).getRefreshableView();
		// Four adapter rows: the wheel head at position 0 and the three stored winners.
		waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 4);
		assertEquals("抽奖详情", text(screen.getWindow().getDecorView(), R.id.tvTitle));

		final View head = row(list, 0);
		assertEquals("幸运大转盘·津门春季好礼", text(head, R.id.tvTitle));
		// The server sends the end time as a UTC instant and the screen shows it in the device's
		// default zone, so the expected text is built the same way; at UTC+8 it would read
		// 2030-06-30 23:59:59.
		SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		assertEquals(local.format(iso.parse("2030-06-30T15:59:59.000Z")), text(head, R.id.tvTime));
		assertEquals("活动时间：即日起至2030年6月30日\n抽奖次数：每位用户每天登录可转一次\n领奖方式：中奖后在“我的仓库”查看奖品",
				text(head, R.id.tvContent).trim());
		// The count matches the three winners in the store before any draw.
		assertEquals("得奖信息（3）", text(head, R.id.tvRewardInfo));
		// the picture comes from the server (Volley hands images over after a delay): the 50×28 wheel picture
		final ImageView picture = (ImageView) head.findViewById(R.id.imgWeb);
		// Each poll moves the main looper 100 ms of simulated time forward, so the delayed image
		// delivery can run between checks.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ((BitmapDrawable) picture.getDrawable()).getBitmap() != null;
		});
		assertEquals(50, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// newest winner first; a nickname that is a phone number is masked
		assertEquals("老用户 抽中二等奖：狗不理包子礼盒一份", text(row(list, 1), R.id.tvContent));
		// The eleven-digit nickname keeps its first three digits and the other eight become
		// asterisks, so the length stays the same.
		assertEquals("138******** 抽中三等奖：意式风情区代金券20元", text(row(list, 2), R.id.tvContent));
		// The icon is identified by the resource id its drawable was created from, because
		// Robolectric does not compare images.
		assertEquals(R.mipmap.user_sex_man_small, shadowOf(((ImageView) row(list, 3).findViewById(R.id.imgSex)).getDrawable()).getCreatedFromResId());
		// a winner sent with a null description shows the name alone
		assertEquals("天津玩家", text(row(list, 3), R.id.tvContent).trim());

		// The share button opens a list AlertDialog of platforms, in which item 2 is QQ.
		click(screen.findViewById(R.id.btnSet));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("QQ", shadowOf(panel).getItems()[2]);
		shadowOf(panel).clickOnItem(2);
		// Each share is recorded as one tab-separated line (platform, title, text, link) in
		// shares.txt in the app's files directory; startsWith leaves any later fields unchecked.
		File shares = RuntimeEnvironment.getApplication().getFileStreamPath("shares.txt");
		String share = new String(Files.readAllBytes(shares.toPath()), StandardCharsets.UTF_8);
		assertTrue(share, share.startsWith("QQ\t玩赚天津幸运大转盘\t天津之眼门票、狗不理包子等你来拿\thttp://app.portal.example/mobile/wheel.html?wheelId=1"));
	}

	@Test
	public void drawUsesAChanceStopsOnTheLevelAndShowsThePrizeOrNone() throws Exception {
		login("13800000002", "123456");
		RotateActivity wheel = rotate();
		// Only level 2 can come up, so this draw always wins the second prize.
		odds(0, 1, 0);
		click(wheel.findViewById(R.id.arrowBtn));
		waitFor(() -> text(wheel.getWindow().getDecorView(), R.id.title).equals("恭喜您抽中二等奖：狗不理包子礼盒一份"));
		// The second prize stops with slot 0 under the pointer.
		assertEquals(0, slot(wheel));
		assertEquals(View.VISIBLE, wheel.findViewById(R.id.layoutChest).getVisibility());
		assertEquals(View.GONE, wheel.findViewById(R.id.imgResult).getVisibility());
		assertTrue(started(wheel));
		// Chances start at 3 (as anotherFailureShowsItsText confirms), and the draw uses one.
		assertEquals("2", chances("100002"));
		List<Map<String, Object>> winners = StubServer.store().table("wheelWinners");
		// The win is appended as the last winner row, with the logged-in user's nickname and sex.
		Map<String, Object> won = winners.get(winners.size() - 1);
		assertEquals("天津玩家", won.get("user_nickname"));
		assertEquals("抽中二等奖：狗不理包子礼盒一份", won.get("description"));
		assertEquals("1", won.get("sex"));

		// With every odds at zero, the next draw has to lose.
		odds(0, 0, 0);
		// the spin's thread sleeps one more frame after the result shows; a tap before it ends starts nothing
		waitFor(() -> !spinner(wheel).isAlive());
		click(wheel.findViewById(R.id.arrowBtn));
		// The chest hides as soon as the new spin starts, before any result arrives.
		assertEquals(View.GONE, wheel.findViewById(R.id.layoutChest).getVisibility());
		waitFor(() -> text(wheel.getWindow().getDecorView(), R.id.title).equals("很遗憾，这次没有抽中，下次再来"));
		int slot = slot(wheel);
		// A loss may stop on any of slots 1, 3 or 5, so the test accepts each of them.
		assertTrue("slot " + slot, slot == 1 || slot == 3 || slot == 5);
		assertEquals(R.mipmap.reward_reward_noreward, shown(wheel));
		// The losing draw still uses a chance (2 to 1) but adds no winner, so the count stays at
		// the 4 left by the win.
		assertEquals("1", chances("100002"));
		assertEquals(4, winners.size());
	}

	@Test
	public void noChancesLeftShowsItsPictureWithoutASpin() throws Exception {
		login("13800000002", "123456");
		RotateActivity wheel = rotate();
		// The chances are cleared after the wheel has opened, so the refusal comes at draw time.
		StubServer.store().find("wheelChances", "userId", "100002").put("chances", 0);
		click(wheel.findViewById(R.id.arrowBtn));
		waitFor(() -> shown(wheel) == R.mipmap.reward_reward_nonumber);
		// No spin was started and the button stays enabled, so the user can tap again.
		assertFalse(lottery(wheel).isRotate);
		assertTrue(wheel.findViewById(R.id.arrowBtn).isEnabled());
		assertEquals("0", chances("100002"));
		assertEquals(3, StubServer.store().table("wheelWinners").size());
	}

	@Test
	public void anotherFailureShowsItsText() throws Exception {
		login("13800000002", "123456");
		RotateActivity wheel = rotate();
		// An end time in the past makes the server refuse the draw. The server's text replaces the
		// title and no chance is used.
		StubServer.store().find("wheels", "wheelId", "1").put("endTime", "2020-01-31T16:00:00.000Z");
		click(wheel.findViewById(R.id.arrowBtn));
		waitFor(() -> text(wheel.getWindow().getDecorView(), R.id.title).equals("活动已结束"));
		assertEquals("3", chances("100002"));
	}

	/** Opens the wheel detail as the home tab's wheel card does. */
	private RewardDescribeActivity detail() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		// The home page fragment is registered under the tag "tab0".
		HomepageFragment home = (HomepageFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
		final ListView list = home.getListView().getRefreshableView();
		// the card's rows stand before the home page has loaded; its wheel comes with it
		waitFor(() -> !text(row(list, 1), R.id.tvTitle).isEmpty());
		// Row 1's button belongs to the wheel card. Robolectric only records the started intent,
		// so the helper opens the next activity from it.
		click(row(list, 1).findViewById(R.id.btnSubmit));
		return open(RewardDescribeActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/** Opens the wheel as the detail's button does, once the detail has loaded. */
	private RotateActivity rotate() throws Exception {
		final RewardDescribeActivity screen = detail();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ListView)).getRefreshableView();
		// The detail's button needs the loaded wheel, and row 0 appears only once the head row is
		// shown.
		waitFor(() -> row(list, 0) != null);
		click(screen.findViewById(R.id.btnSubmit));
		return open(RotateActivity.class, shadowOf(screen).getNextStartedActivity());
	}

	/** Sets the odds of wheel 1's levels 1 to 3. */
	private static void odds(double... odds) {
		// Needs at least three values, where odds[0] is level 1. Every prize row with that level
		// gets the value, because the lookup filters by level alone.
		for (int level = 1; level <= 3; level++) {
			for (Map<String, Object> prize : StubServer.store().all("wheelPrizes", "level", String.valueOf(level)))
				prize.put("odds", odds[level - 1]);
		}
	}

	private static String chances(String userId) {
		// Store.text turns the stored value into text, so a number put by a test compares as "0".
		return Store.text(StubServer.store().find("wheelChances", "userId", userId).get("chances"));
	}

	private static LotteryData lottery(RotateActivity wheel) {
		return ((RotateView) wheel.findViewById(R.id.roundelView1)).getLotteryData();
	}

	private static Thread spinner(RotateActivity wheel) throws Exception {
		// Reads RotateFragment's private mThread from the fragment in layoutBaseFragment.
		return (Thread) field(RotateFragment.class, wheel.getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment), "mThread");
	}

	/** The slot of LotteryData.itemText under the pointer, as RotateView reads it. */
	private static int slot(RotateActivity wheel) {
		// The wheel has six 60-degree slots. The angle is turned by 90 and counted backwards: a
		// startAngle of 200 gives 290, and (360 - 290) / 60 = 1.16, which is slot 1.
		float angle = (lottery(wheel).startAngle + 90f) % 360f;
		return (int) ((360f - angle) / 60f);
	}

	private static int shown(RotateActivity wheel) {
		ImageView result = (ImageView) wheel.findViewById(R.id.imgResult);
		// Gives 0 while the result picture is hidden, so a comparison with a mipmap id fails
		// instead of reading a missing drawable.
		return result.getVisibility() == View.VISIBLE ? shadowOf(result.getDrawable()).getCreatedFromResId() : 0;
	}

	/** Whether the fireworks renderer was started (GLSurfaceView does not render under Robolectric). */
	private static boolean started(RotateActivity wheel) throws Exception {
		// Reads the renderer from BaseGameFragment's private render field, then reads GLRender's
		// isStart.
		Object render = field(BaseGameFragment.class, wheel.getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment), "render");
		return (Boolean) field(GLRender.class, render, "isStart");
	}

	/** The row at this adapter position, or null while it is not shown. */
	private static View row(ListView list, int position) {
		// Only visible rows have child views, so the index subtracts the first visible position
		// after skipping the headers. With one header, position 2 and the first visible position
		// at 0, this gives child 3.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
