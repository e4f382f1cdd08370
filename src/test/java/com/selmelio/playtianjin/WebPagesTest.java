/*
 * Follows the service-agreement link on the login screen and checks that WebViewActivity shows its
 * title and loads the expected page. It then fetches that page and the points-rules page through
 * getHTML and checks that each has the right HTML title.
 */
package com.selmelio.playtianjin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import com.selmelio.playtianjin.activity.setting.getHTML;
import com.selmelio.playtianjin.user.UserLoginInputActivity;

/** WebViewActivity's pages (服务协议 from the login screen, 积分规则 from the user page) come from the server stand-in. */
public class WebPagesTest extends AppTestBase {
	@Test
	public void serviceAgreementShowsTheServedPage() throws Exception {
		UserLoginInputActivity login = open(UserLoginInputActivity.class, new Intent());
		click(login.findViewById(R.id.tvService));
		// The recorded intent is opened by hand, because Robolectric only records a started
		// activity and does not launch it.
		WebViewActivity screen = open(WebViewActivity.class, shadowOf(login).getNextStartedActivity());
		assertEquals("服务协议", text(screen, R.id.tvTitle));
		String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("http://static.playcity.example/agreement.html", url);
		assertTrue(getHTML.getHtml(url).contains("<title>服务协议</title>"));
		// The rules page is fetched directly by its address rather than opened from the user page.
		assertTrue(getHTML.getHtml("http://rules.example/mobile/rule.html").contains("<title>积分规则</title>"));
	}
}
