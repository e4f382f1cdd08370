/*
 * Robolectric tests of the main screen's sixth tab, which shows the signed-in user. Each test puts
 * users or rows into the stub server's store, logs in, opens MainActivity, selects child 5 of
 * rgMainTab and reads views from the fragment tagged tab5. Values reach those views only after the
 * screen opens, so checks go through until, which idles the main looper between tries.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.WebViewActivity;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.data.SerializableMap;
import com.selmelio.playtianjin.profit.ProfitDetailActivity;
import com.selmelio.playtianjin.user.activity.UserActivityActivity;
import com.selmelio.playtianjin.user.info.UserDetailActivity;
import com.selmelio.playtianjin.user.middle.UserInviteActivity;
import com.selmelio.playtianjin.user.middle.UserMessageActivity;
import com.selmelio.playtianjin.user.middle.WarehouseActivity;

import de.greenrobot.event.EventBus;
import stubserver.Store;
import stubserver.StubServer;

public class UserTabTest extends UserTestBase {
	@Test
	public void headShowsNameInviteCodeLevelAvatarAndBalance() throws Exception {
		Map<String, Object> user = newUser("小明", "http://static.playcity.example/avatar/100002.png", "2", "100002");
		user.put("balanceValueCanWithdraw", 42.5);
		MainActivity main = userTab(user);
		assertEquals("小明", text(tabView(main, R.id.tvName)));
		// The balance is not there when the tab first shows the name, so the test waits until the
		// double 42.5 appears as the text "42.5".
		until(() -> text(tabView(main, R.id.tvScore)).equals("42.5"));
		// The level is checked by count: levelId "2" is expected to give two children in this
		// container.
		assertEquals(2, ((LinearLayout) tabView(main, R.id.layout)).getChildCount());
		assertEquals(user.get("avatar"), imageUrl(tabView(main, R.id.imgWeb)));
	}

	@Test
	public void signInCreditsTheRewardOnceADay() throws Exception {
		Map<String, Object> user = newUser(null, null, "1", "100002");
		MainActivity main = userTab(user);
		// The new user's balance is 0.0, and the tab is expected to show it as "0".
		until(() -> text(tabView(main, R.id.tvScore)).equals("0"));
		click(tabView(main, R.id.btnWelfare));
		// The stub server's sign-in route refuses a second sign-in on the same Asia/Shanghai day.
		// So the second click below must show that refusal and leave exactly one signins row.
		until(() -> "签到成功".equals(dialogText()) && text(tabView(main, R.id.tvScore)).equals("1"));
		assertEquals(1, StubServer.store().all("signins", "userId", user.get("userId")).size());
		click(tabView(main, R.id.btnWelfare));
		until(() -> "今天已经签到过了".equals(dialogText()));
		assertEquals(1, StubServer.store().all("signins", "userId", user.get("userId")).size());
	}

	@Test
	public void unreadBadgeAndIconBadgeCountMessagesNotYetRead() throws Exception {
		Map<String, Object> user = newUser("小红", null, "1", "100002");
		for (int i = 0; i < 3; i++) {
			Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
			// Message ids are "9" + userId + index, so they stay distinct across users and across
			// the three rows.
			m.put("messageId", "9" + user.get("userId") + i);
			m.put("userId", user.get("userId"));
			m.put("messageContent", "消息" + i);
			m.put("createDate", "2015-07-0" + (i + 1) + "T00:00:00.000Z");
			synchronized (StubServer.store()) {
				StubServer.store().table("messages").add(m);
			}
		}
		Context app = RuntimeEnvironment.getApplication();
		login(Store.text(user.get("username")), "123456");
		// The stored read count is set before the activity starts, so with three messages the
		// expected badge is 3 − 1 = 2.
		SaveUserData.MessageCount(app, 1);
		// The controller is kept, rather than using userTab, so that this same screen can be
		// paused and resumed later.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = screen.get();
		click(((RadioGroup) main.findViewById(R.id.rgMainTab)).getChildAt(5));
		until(() -> text(tabView(main, R.id.tvMessage)).equals("2") && tabView(main, R.id.tvMessage).getVisibility() == View.VISIBLE);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's number field is expected to carry the same unread count as the badge.
		assertEquals(2, shadowOf(nm).getAllNotifications().get(0).number);
		// Read elsewhere meanwhile: coming back, the stored count passes the total and both badges go.
		SaveUserData.MessageCount(app, 5);
		// Pausing and resuming the same controller keeps main and its views as the objects checked
		// below.
		screen.pause().resume();
		until(() -> tabView(main, R.id.tvMessage).getVisibility() == View.GONE && shadowOf(nm).getAllNotifications().isEmpty());
	}

	@Test
	public void rowsAndHeadOpenTheirScreens() throws Exception {
		MainActivity main = userTab(StubServer.store().find("users", "userId", "100002"));
		Object[][] rows = { { R.id.imgWarehouse, WarehouseActivity.class }, { R.id.imgInfo, UserMessageActivity.class },
				{ R.id.imgFriend, UserInviteActivity.class }, { R.id.btnActivity, UserActivityActivity.class },
				{ R.id.btnProfit, ProfitDetailActivity.class }, { R.id.btnAbout, AboutActivity.class },
				{ R.id.imgWeb, UserDetailActivity.class }, { R.id.btnSet, UserInfoActivity.class } };
		for (Object[] row : rows) {
			// getNextStartedActivity takes the intent off the shadow's queue, so each row sees
			// only the screen its own click started.
			click(tabView(main, (Integer) row[0]));
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
		}
		click(tabView(main, R.id.btnScore));
		Intent rules = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("http://rules.example/mobile/rule.html", rules.getStringExtra("url"));
		// Both the friend button and the invite-code text must start a screen whose
		// SerializableMap, under key_map, carries the user's data.
		for (int id : new int[] { R.id.btnFriend, R.id.tvInvite }) {
			click(tabView(main, id));
			Intent next = shadowOf(main).getNextStartedActivity();
			Map<String, Object> map = ((SerializableMap) next.getSerializableExtra("key_map")).getMap();
			assertEquals("天津玩家", map.get("nickName"));
		}
		click(tabView(main, R.id.btnUpdate));
		until(() -> "已经是最新版本！".equals(dialogText()));
	}

	@Test
	public void tabViewRebuiltWithoutDestroyKeepsWorking() throws Exception {
		MainActivity main = userTab(StubServer.store().find("users", "userId", "100002"));
		FragmentManager fm = main.getSupportFragmentManager();
		Fragment tab = fm.findFragmentByTag("tab5");
		// Detaching and attaching destroys the fragment's view and builds a new one without
		// destroying the fragment. The test then checks that the new view is filled again and that
		// the fragment is still registered on the default EventBus.
		fm.beginTransaction().detach(tab).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(tab).commit();
		fm.executePendingTransactions();
		until(() -> text(tabView(main, R.id.tvName)).equals("天津玩家"));
		assertTrue(EventBus.getDefault().isRegistered(tab));
	}
}
