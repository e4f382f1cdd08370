/*
 * Tests the user tab's gift package, invitation and message screens, each for a freshly made user,
 * going from the tab with follow and polling each screen with until. Data a test needs is written
 * straight into the server's tables while holding the store's lock. Shares are checked through
 * shares.txt in the app's files, one tab-separated line per share, which lastShare reads back.
 * Dialogs are read through dialogText, and the share panel through panel.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.middle.PackageActivity;
import com.selmelio.playtianjin.user.middle.UserInviteActivity;
import com.selmelio.playtianjin.user.middle.UserMessageActivity;
import com.selmelio.playtianjin.user.middle.WarehouseActivity;

import stubserver.StubServer;

/** The user tab's middle row besides the warehouse: gift packages, invitations, messages. */
public class MiddleRowTest extends UserTestBase {
	@Test
	public void aGiftPackageIsSharedWithItsLink() throws Exception {
		// A new user, so the warehouse and package list hold only the package added below.
		Map<String, Object> user = newUser("礼包主", null, "1", "100002");
		// Copies seeded package 1 instead of changing it, so the seed is untouched, and gives the
		// copy to the new user.
		Map<String, Object> p = new LinkedHashMap<String, Object>(StubServer.store().find("lotteryPackages", "detailId", "1"));
		p.put("userId", user.get("userId"));
		synchronized (StubServer.store()) {
			StubServer.store().table("lotteryPackages").add(p);
		}
		MainActivity main = userTab(user);
		click(tabView(main, R.id.imgWarehouse));
		WarehouseActivity w = follow(main, WarehouseActivity.class);
		// The warehouse counts exactly the one package added.
		until(() -> text(w.findViewById(R.id.tvCount)).equals("1"));
		click(w.findViewById(R.id.btnSubmit));
		PackageActivity packages = follow(w, PackageActivity.class);
		ListView list = WarehouseTest.rows(packages);
		// The list has loaded once some row's share button exists.
		until(() -> list.findViewById(R.id.btnSubmit) != null);
		assertEquals("端午节礼包", text(list.findViewById(R.id.tvTitle)));
		assertTrue(text(list.findViewById(R.id.tvTime)).startsWith("有效期至：2030"));
		click(list.findViewById(R.id.btnSubmit));
		// Picks item 3 of the share panel, whose record is checked below.
		shadowOf(panel()).clickOnItem(3);
		until(() -> "分享成功".equals(dialogText()));
		ImageView icon = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgLogo);
		assertEquals(R.mipmap.ui_dialog_success, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The record holds platform, title, text, link and picture, separated by tabs; the picture
		// comes from the package's shareAvatar.
		assertEquals("Wechat\t玩赚天津送你端午礼包\t快来抽粽子礼盒和积分！\thttp://app.example/mobile/lottery/index.html?serial=a3f9c1d2\t"
				+ p.get("shareAvatar"), lastShare(packages));
	}

	@Test
	public void anInvitationGoesOutAndTheWaitEnds() throws Exception {
		MainActivity main = userTab(newUser("邀请人", null, "1", "100002"));
		click(tabView(main, R.id.imgFriend));
		UserInviteActivity invite = follow(main, UserInviteActivity.class);
		click(invite.findViewById(R.id.btnWeixin));
		until(() -> "邀请成功".equals(dialogText()));
		// The waiting notice shown while sharing starts must be gone once the share succeeds.
		assertFalse(WarehouseTest.showing("正在开启微信。。。"));
		assertTrue(lastShare(invite).startsWith("Wechat\t玩赚天津好礼多多，游戏多多，请相信我的邀请哦！\t"));
	}

	@Test
	public void messagesAreDeletedOnlyAsPickedAndTheBadgeFollows() throws Exception {
		Map<String, Object> user = newUser("收信人", null, "1", "100002");
		for (int i = 1; i <= 3; i++) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			// The id is 8, then the user id, then the index, so each is unique; createDate rises
			// with i, so 通知3 is the newest.
			m.put("messageId", "8" + user.get("userId") + i);
			m.put("userId", user.get("userId"));
			m.put("messageTitle", "通知" + i);
			m.put("messageContent", "第" + i + "条通知");
			m.put("createDate", "2015-07-0" + i + "T00:00:00.000Z");
			synchronized (StubServer.store()) {
				StubServer.store().table("messages").add(m);
			}
		}
		MainActivity main = userTab(user);
		// The tab's badge counts the three new messages.
		until(() -> text(tabView(main, R.id.tvMessage)).equals("3"));
		click(tabView(main, R.id.imgInfo));
		// Built with a controller so the screen can be destroyed at the end, and the badge checked
		// after that.
		ActivityController<UserMessageActivity> c = Robolectric.buildActivity(UserMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		ListView list = WarehouseTest.rows(c.get());
		until(() -> list.getChildCount() > 3);
		View newest = row(list, "通知3");
		// Outside delete mode a tap picks nothing.
		click(newest.findViewById(R.id.layout));
		click(c.get().findViewById(R.id.btnSet));
		// delete mode reloads the list; a user waits for it before picking
		settleRequests();
		click(c.get().findViewById(R.id.btnDelete));
		// Deleting with nothing picked only prompts; no delete progress is shown.
		assertEquals("请选择要删除的内容！", dialogText());
		assertFalse(WarehouseTest.showing("正在删除"));
		// The tap before delete mode left 通知3 unticked.
		assertFalse(((CheckBox) row(list, "通知3").findViewById(R.id.ckbChoose)).isChecked());
		click(row(list, "通知2").findViewById(R.id.layout));
		click(c.get().findViewById(R.id.btnDelete));
		// Only 通知2 goes: two rows remain, and none shows its title.
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2 && row(list, "通知2") == null);
		List<Map<String, Object>> left = StubServer.store().all("messages", "userId", user.get("userId"));
		assertEquals(2, left.size());
		assertFalse(left.stream().anyMatch(m -> m.get("messageTitle").equals("通知2")));

		c.pause().stop().destroy();
		// Once the message screen is destroyed, the badge on the tab is hidden.
		until(() -> tabView(main, R.id.tvMessage).getVisibility() == View.GONE);
	}

	/** The row showing this title, or null. */
	static View row(ListView list, String title) {
		// Only attached children are searched, so a row scrolled out of sight also gives null.
		for (int i = 0; i < list.getChildCount(); i++) {
			View t = list.getChildAt(i).findViewById(R.id.tvTitle);
			if (t != null && title.equals(text(t))) return list.getChildAt(i);
		}
		return null;
	}

	static AlertDialog panel() throws Exception {
		// Waits for an alert dialog that is showing, since the latest one may be an older, closed
		// one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The share the stand-in recorded last. */
	static String lastShare(Activity a) throws Exception {
		// The last line is the most recent share.
		List<String> lines = Files.readAllLines(a.getFileStreamPath("shares.txt").toPath());
		return lines.get(lines.size() - 1);
	}
}
