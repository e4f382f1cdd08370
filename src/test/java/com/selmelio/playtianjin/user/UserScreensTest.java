/*
 * Robolectric tests of the screens reached from the user tab: profile and info editing, avatar
 * upload, grade, friends, invite QR code, about and the user's activity sign-ups. Each test
 * creates or reads users in the stub server store and drives a screen through its views and
 * dialogs. It then checks both the rendered views and the stored user map that the screen's
 * requests change. pickDate and pickItem answer dialogs, and rows, row and listOf read the
 * pull-to-refresh lists, where row returns null until a row is laid out.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.dalnonia.picture.SelectPictureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SerializableMap;
import com.selmelio.playtianjin.user.activity.UserActivityActivity;
import com.selmelio.playtianjin.user.info.UserDetailActivity;
import com.xy.base.BaseListViewFragment;

import stubserver.Store;
import stubserver.StubServer;

public class UserScreensTest extends UserTestBase {
	@Test
	public void editInfoSendsBirthdayCityAndInviterAndShowsARefusal() throws Exception {
		Map<String, Object> user = newUser("小刚", null, "1", "100002");
		MainActivity main = userTab(user);
		click(tabView(main, R.id.btnSet));
		UserInfoActivity info = follow(main, UserInfoActivity.class);
		// A birthday in the future is refused with a dialog before the real date is picked.
		pickDate(info, 2099, 0, 1);
		until(() -> "请选择正确的宝宝生日".equals(dialogText()));
		pickDate(info, 2013, 4, 20);
		// DatePicker months count from 0, so month 4 is shown as 5, and 2013, 4, 20 becomes
		// 2013-5-20.
		assertEquals("2013-5-20", text(info.findViewById(R.id.tvBirthday)));
		click(info.findViewById(R.id.viewAddress));
		// The address is chosen in two list dialogs, province first and then city, and only the
		// city name is shown.
		pickItem("天津");
		pickItem("天津市");
		until(() -> text(info.findViewById(R.id.tvAddress)).equals("天津市"));
		((EditText) info.findViewById(R.id.edtInvite)).setText("999");
		click(info.findViewById(R.id.btnSet));
		until(() -> "邀请码不存在".equals(dialogText()));
		assertFalse(info.isFinishing());
		((EditText) info.findViewById(R.id.edtInvite)).setText("100004");
		click(info.findViewById(R.id.btnSet));
		until(info::isFinishing);
		// The birthday is sent in the server's format, built by the DataManage helper from the
		// shown text.
		assertEquals(DataManage.getWebBirthday("2013-5-20"), user.get("birthday"));
		assertEquals("天津市", user.get("address"));
		assertEquals("100004", user.get("introduceUserId"));
	}

	/**
	 * Opens the birthday picker, sets the date on the latest dialog and confirms it; month is
	 * 0-based, as in DatePickerDialog.
	 */
	private static void pickDate(Activity screen, int year, int month, int day) throws Exception {
		click(screen.findViewById(R.id.viewBirthday));
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static void pickItem(String name) throws Exception {
		// The click happens inside the polled condition, only once the dialog is showing and lists
		// the item; until then the condition returns false and is tried again.
		until(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			List<CharSequence> items = java.util.Arrays.asList(shadowOf(dialog).getItems());
			if (!dialog.isShowing() || !items.contains(name)) return false;
			shadowOf(dialog).clickOnItem(items.indexOf(name));
			return true;
		});
	}

	@Test
	public void profileSavesNicknameSexAndAnUploadedAvatar() throws Exception {
		Map<String, Object> user = newUser(null, null, "1", "100002");
		MainActivity main = userTab(user);
		click(tabView(main, R.id.imgWeb));
		UserDetailActivity detail = follow(main, UserDetailActivity.class);
		// The nickname row is the view with id in_phone, and tapping its right-hand text opens its
		// edit field.
		View nick = detail.findViewById(R.id.in_phone);
		click(nick.findViewById(R.id.tvRight));
		((EditText) nick.findViewById(R.id.edtContent)).setText("新昵称");
		click(detail.findViewById(R.id.radioFemale));
		click(detail.findViewById(R.id.imgWeb));
		// Tapping the avatar starts the picture picker for a result, and its KEY_Picture extra
		// names the file the picked image must be written to.
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
		// A seeded PNG from the stub server's files provides real image bytes for the second
		// upload.
		byte[] picture = Files.readAllBytes(new File(StubServer.ROOT, "files/account/100002.png").toPath());
		File target = new File(pick.getStringExtra("KEY_Picture"));
		target.getParentFile().mkdirs();
		// an empty picture is refused by the server, which the screen shows
		Files.write(target.toPath(), new byte[0]);
		// The same request intent is answered with RESULT_OK, so the screen reads the file at the
		// target path.
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent());
		click(detail.findViewById(R.id.btnSave));
		until(() -> "请选择图片".equals(dialogText()));
		// The file is overwritten in place and the result delivered again, so the second save
		// sends the real bytes.
		Files.write(target.toPath(), picture);
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent());
		click(detail.findViewById(R.id.btnSave));
		until(() -> "保存成功".equals(dialogText()));
		assertEquals("新昵称", user.get("nickName"));
		String avatar = Store.text(user.get("avatar"));
		// The avatar URL must point into the upload folder, and the bytes fetched from it must
		// equal the uploaded picture.
		assertTrue(avatar, avatar.startsWith("http://static.playcity.example/avatar/upload/"));
		try (InputStream in = new URL(avatar).openStream()) {
			assertArrayEquals(picture, in.readAllBytes());
		}
		// Female is stored as sex "0", and a fresh detail screen restores both the radio choice
		// and the nickname.
		assertEquals("0", ReadUserData.getSex(RuntimeEnvironment.getApplication()));
		UserDetailActivity again = open(UserDetailActivity.class, new Intent());
		assertTrue(((RadioButton) again.findViewById(R.id.radioFemale)).isChecked());
		until(() -> text(again.findViewById(R.id.in_phone).findViewById(R.id.tvRight)).equals("新昵称"));
	}

	@Test
	public void gradeOfAUserWithoutNicknameShowsLevelAndMissions() throws Exception {
		Map<String, Object> user = newUser(null, null, "1", "100002");
		// Created with the first user's id, which accounts for the count of 1 on the invite
		// mission below.
		newUser("好友", null, "1", Store.text(user.get("userId")));
		login(Store.text(user.get("username")), "123456");
		// As the share tab's opener sends it: the user info map.
		Map<String, Object> info = new HashMap<String, Object>();
		// Only these five keys are copied, and nickName is null here.
		for (String key : new String[] { "userId", "username", "nickName", "avatar", "levelId" }) info.put(key, user.get(key));
		SerializableMap map = new SerializableMap();
		map.setMap(info);
		UserGradeActivity grade = open(UserGradeActivity.class, new Intent().putExtra("key_map", map));
		ListView list = listOf(grade);
		// 2 data rows plus the list's header make 3 children: row 0 is the user with their level,
		// and row 1 holds the missions.
		until(() -> rows(list) == 2 && list.getChildCount() == 3);
		// With no nickname, the username is shown in its place.
		assertEquals(user.get("username"), text(row(list, 0).findViewById(R.id.tvName)));
		assertEquals("LV1", text(row(list, 0).findViewById(R.id.tvGrade)));
		android.widget.LinearLayout missions = (android.widget.LinearLayout) row(list, 1).findViewById(R.id.layout);
		// Five missions: the third, the invite mission, shows 1 done and its finished mark, while
		// the first shows no mark.
		assertEquals(5, missions.getChildCount());
		View invite = missions.getChildAt(2);
		assertEquals("邀请好友", text(invite.findViewById(R.id.tvContent)));
		assertEquals("1", text(invite.findViewById(R.id.tvFinish)));
		assertEquals(View.VISIBLE, invite.findViewById(R.id.imgFinish).getVisibility());
		assertEquals(View.GONE, missions.getChildAt(0).findViewById(R.id.imgFinish).getVisibility());
	}

	@Test
	public void friendsOfAUserWithoutNicknamePageOnceAfterComingBack() throws Exception {
		Map<String, Object> user = newUser(null, null, "2", "100002");
		// Twelve friends, the six with even i having a nickname and the rest without.
		for (int i = 0; i < 12; i++) newUser(i % 2 == 0 ? "好友" + i : null, null, "1", Store.text(user.get("userId")));
		MainActivity main = userTab(user);
		click(tabView(main, R.id.btnFriend));
		// Built from the started intent through a controller, so the test can drive its lifecycle
		// below.
		ActivityController<UserFriendsActivity> screen = Robolectric.buildActivity(UserFriendsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		BaseListViewFragment friends = (BaseListViewFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment);
		ListView list = friends.getListView().getRefreshableView();
		// Row 0 is the user, showing the friend count 12; 11 rows before the refresh against 13
		// after means the first load does not hold all twelve friends.
		until(() -> rows(list) == 11 && list.getChildCount() > 1 && text(row(list, 0).findViewById(R.id.tvNumber)).equals("12"));
		assertEquals(user.get("username"), text(row(list, 0).findViewById(R.id.tvName)));
		// Refreshing loads the rest: 13 rows, the user's row plus all 12 friends.
		friends.onRefresh(friends.getListView());
		until(() -> rows(list) == 13);
		// Leaving and coming back through stop and restart reloads the list to 11 rows instead of
		// adding another page.
		screen.pause().stop().restart().start().resume();
		until(() -> rows(list) == 11);
	}

	@Test
	public void qrCodeOfTheInviteCodeForAUserWithoutNicknameOrAvatar() throws Exception {
		Map<String, Object> user = newUser(null, null, "1", "100002");
		MainActivity main = userTab(user);
		click(tabView(main, R.id.tvInvite));
		UserCodeActivity code = follow(main, UserCodeActivity.class);
		assertEquals(user.get("username"), text(code.findViewById(R.id.tvName)));
		// The invite code shown is the user id itself.
		assertEquals(user.get("userId"), text(code.findViewById(R.id.tvInvite)));
		// The QR bitmap's pixels are decoded with ZXing, and the decoded text must be the user id.
		Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.imgCode)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		assertEquals(user.get("userId"), new QRCodeReader().decode(image).getText());
	}

	@Test
	public void aboutLeadsToTheServiceAgreement() throws Exception {
		MainActivity main = userTab(StubServer.store().find("users", "userId", "100002"));
		click(tabView(main, R.id.btnAbout));
		AboutActivity about = follow(main, AboutActivity.class);
		assertEquals("关于我们", text(about.findViewById(R.id.tvTitle)));
		click(about.findViewById(R.id.tvService));
		ServiceActivity service = follow(about, ServiceActivity.class);
		assertEquals("服务协议", text(service.findViewById(R.id.tvTitle)));
	}

	@Test
	public void myActivitiesListTheSignUpsWithTheirReviewStatus() throws Exception {
		MainActivity main = userTab(StubServer.store().find("users", "userId", "100002"));
		click(tabView(main, R.id.btnActivity));
		UserActivityActivity mine = follow(main, UserActivityActivity.class);
		// The newest sign-up is the last in store order and appears as row 0 of the list.
		List<Map<String, Object>> signUps = StubServer.store().all("enrollments", "userId", "100002");
		Map<String, Object> last = signUps.get(signUps.size() - 1);
		ListView list = listOf(mine);
		// One list row per stored sign-up, and more than one child, so the first data row is laid
		// out after the header.
		until(() -> rows(list) == signUps.size() && list.getChildCount() > 1);
		View row = row(list, 0);
		assertEquals(last.get("activity_instance_title"), text(row.findViewById(R.id.tvTitle)));
		assertEquals(last.get("activity_instance_begin_time") + " - " + last.get("activity_instance_finish_time"), text(row.findViewById(R.id.tvContent)));
		// The row's image is the submitted-status picture, compared by the resource it was created
		// from.
		assertEquals(R.mipmap.user_activity_submit_img, shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
	}

	/** Rows of a PullToRefresh list, whose first row is the pull label. */
	private static int rows(ListView list) {
		// For example, an adapter count of 3 with 1 header gives 2 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/**
	 * Skips header rows and subtracts the first visible position; returns null while the row is
	 * not laid out.
	 */
	private static View row(ListView list, int index) {
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static ListView listOf(android.support.v4.app.FragmentActivity screen) {
		// The ListView inside the pull-to-refresh list of the fragment at layoutBaseFragment.
		return ((BaseListViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment)).getListView().getRefreshableView();
	}
}
