package com.selmelio.playtianjin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.dalnonia.picture.SelectPictureActivity;
import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.activity.setting.WebViewData;

import stubserver.Store;
import stubserver.StubServer;

/** The wztj:// commands an activity page sends to the detail screen, driven as the WebView would. */
@Config(shadows = ShadowQiniuDns.class, instrumentedPackages = "com.qiniu.android.dns")
public class BridgeTest extends AppTestBase {
	/** Opens an activity's detail as its card on the 活动 tab does. */
	static ActivityDescribeActivity openDetail(String aid) throws Exception {
		WebViewData data = new WebViewData();
		// The activity row comes from the stub server's own store by activity_instance_id, so the
		// WebViewData matches what the server serves for that aid.
		data.setData(StubServer.store().find("activities", "activity_instance_id", aid));
		data.setHomepage_collect_source_type("3");
		data.setHomepage_collect_click_target("http://app4.example/old/app/activity/new/detail");
		// share=true matches a card on the tab; the targetUrl test checks that a page-opened
		// detail gets false instead.
		ActivityDescribeActivity detail = open(ActivityDescribeActivity.class, new Intent().putExtra("KEY_ID", data).putExtra("share", true));
		// Returns only once the WebView has been given its HTML, so callers can send commands at
		// once.
		page(detail);
		return detail;
	}

	/** The HTML the screen shows, once it has come. */
	static String page(Activity detail) throws Exception {
		final WebView web = (WebView) detail.findViewById(R.id.webView);
		// The HTML arrives after the screen's load completes, so this polls until the WebView
		// shadow has recorded a loadDataWithBaseURL call.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** The page's call(): 'wztj://' + escape(JSON.stringify(command)); quotes written as '. */
	static boolean send(Activity detail, String command) {
		StringBuilder url = new StringBuilder("wztj://");
		// Single quotes in the test's command text become double quotes, so JSON can be written
		// inside Java strings without escaping.
		for (char c : command.replace('\'', '"').toCharArray()) {
			// ASCII letters, digits and @*_+-./ pass through unchanged, as with escape(). Any
			// other char below 256 becomes %XX and wider ones %uXXXX, so '{' becomes %7B and 活
			// becomes %u6D3B.
			if (c < 128 && (Character.isLetterOrDigit(c) || "@*_+-./".indexOf(c) >= 0)) url.append(c);
			else url.append(String.format(c < 256 ? "%%%02X" : "%%u%04X", (int) c));
		}
		WebView web = (WebView) detail.findViewById(R.id.webView);
		return ((BaseWebViewFragment) ((ActivityDescribeActivity) detail).getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment))
				.getmWebViewClient().shouldOverrideUrlLoading(web, command.startsWith("{") ? url.toString() : command);
	}

	/** The last JavaScript the screen ran in the page. */
	static String js(Activity detail) {
		// Answers reach the page as loadUrl("javascript:callback(json)") calls, so the last loaded
		// URL holds the newest answer.
		return shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void setUiRetitlesTheScreenAndAnswersThePage() throws Exception {
		ActivityDescribeActivity detail = openDetail("1");
		assertTrue(send(detail, "{'className':'setUI','method':'','args':{'title':'海河健步走'},'callback':'uiDone'}"));
		assertEquals("海河健步走", text(detail, R.id.tvTitle));
		assertEquals("javascript:uiDone({\"code\":\"0\"})", js(detail));
	}

	@Test
	public void photoIsPickedUploadedToQiniuAndHandedToThePage() throws Exception {
		login("13800000002", "123456");
		final ActivityDescribeActivity detail = openDetail("1");
		// a small photo goes up as one form, a large one (over 512 KiB) in blocks
		for (int size : new int[] { 3000, 700 * 1024 }) {
			// Each size gets its own callback name, so the wait below cannot match the previous
			// round's answer.
			send(detail, "{'className':'photo','method':'','args':{},'callback':'photoDone" + size + "'}");
			ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
			assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
			// The picker is started for a result with request code 1, which receiveResult below
			// answers.
			assertEquals(1, pick.requestCode);
			// The screen tells the picker where to write through KEY_Picture. The test writes
			// random bytes there itself, seeded by the size so each run makes the same photo.
			File picture = new File(pick.intent.getStringExtra("KEY_Picture"));
			picture.getParentFile().mkdirs();
			byte[] photo = new byte[size];
			new Random(size).nextBytes(photo);
			Files.write(picture.toPath(), photo);
			// An empty result intent is enough, because the upload reads the file at the path the
			// screen passed to the picker.
			shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
			waitFor(() -> js(detail).startsWith("javascript:photoDone" + size + "("));
			Map<String, Object> stored = null;
			// Among user 100002's stored uploads, the one whose key appears in the callback JSON
			// is the upload just made. Its bytes and its x:foo field are then checked.
			for (Map<String, Object> f : StubServer.store().all("qiniuFiles", "endUser", "100002"))
				if (js(detail).contains("\"key\":\"" + f.get("key") + "\"")) stored = f;
			assertArrayEquals(photo, (byte[]) stored.get("data"));
			assertEquals("fooval", stored.get("x:foo"));
			assertTrue(js(detail).startsWith("javascript:photoDone" + size + "({\"code\":\"0\",\"result\":{"));
		}
	}

	@Test
	public void submitSignsTheUserUpOnceWhileTheActivityRuns() throws Exception {
		// a user of its own, with no sign-ups yet
		Store store = StubServer.store();
		// Copies user 100003's row under a fresh id, so this user starts with no sign-ups and logs
		// in under the username 139 plus that id.
		Map<String, Object> user = new LinkedHashMap<String, Object>(store.find("users", "userId", "100003"));
		String id = store.nextId("users", "userId", 100001);
		user.put("userId", id);
		user.put("username", "139" + id);
		store.table("users").add(user);
		login("139" + id, "654321");
		final ActivityDescribeActivity detail = openDetail("2");
		// the token has run out since the login: the app logs in again and sends the same sign-up
		store.expireTokens(id);
		// The aid is filled in per send: 2 for the activity still running, 3 for the one that has
		// ended.
		String enroll = "{'className':'submit','method':'post','args':{'urlName':'http://legacy-api.example:3000/app/activity/enroll','aid':'%s',"
				+ "'name':'张三','phone':'13800000002','photo':''},'callback':'enrolled'}";
		send(detail, String.format(enroll, "2"));
		waitFor(() -> js(detail).startsWith("javascript:enrolled({\"status\":\"0\""));
		Map<String, Object> row = store.find("enrollments", "userId", id);
		assertEquals("古文化街年货会", row.get("activity_instance_title"));
		assertEquals("2030-01-20T02:00:00.000Z", row.get("activity_instance_begin_time"));
		assertEquals("1", row.get("enroll_register_instance_status"));

		// A repeat sign-up for activity 2 and one for the ended activity 3 are both refused, so
		// exactly one enrollment row remains.
		send(detail, String.format(enroll, "2"));
		waitFor(() -> js(detail).contains("您已报名该活动"));
		send(detail, String.format(enroll, "3"));
		waitFor(() -> js(detail).contains("活动已结束"));
		assertEquals(1, store.all("enrollments", "userId", id).size());
	}

	@Test
	public void aLinkWithoutACommandIsTakenAndIgnored() throws Exception {
		ActivityDescribeActivity detail = openDetail("1");
		assertTrue(send(detail, "wztj://no-command"));
		// A JSON command without className is still taken (true) and does nothing, so the screen
		// stays open.
		assertTrue(send(detail, "{'method':'post','args':{},'callback':'done'}"));
		assertFalse(detail.isFinishing());
	}

	@Test
	public void targetUrlOpensAnotherActivityWithoutShare() throws Exception {
		ActivityDescribeActivity detail = openDetail("1");
		// targetUrl starts another detail screen with share set to false; opening that intent
		// loads activity 2's page.
		send(detail, "{'className':'targetUrl','method':'','args':{'homepage_collect_source_type':'3',"
				+ "'homepage_collect_click_target':'http://legacy-api.example:3000/app/activity/new/detail','aid':'2','title':'活动'},'callback':''}");
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertFalse(next.getBooleanExtra("share", true));
		assertTrue(page(open(ActivityDescribeActivity.class, next)).contains("<h2>古文化街年货会</h2>"));
	}

	@Test
	public void telLinkOpensTheDialer() throws Exception {
		ActivityDescribeActivity detail = openDetail("1");
		// A tel: link is taken and turned into an ACTION_VIEW intent on the same URI. A plain http
		// link returns false, so the WebView loads it itself.
		assertTrue(send(detail, "tel:02223456789"));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:02223456789", dial.getDataString());
		assertFalse(send(detail, "http://static.example/wadmin/html/city-news.html"));
	}
}
