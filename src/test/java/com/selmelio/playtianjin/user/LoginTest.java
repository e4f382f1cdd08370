package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.data.ReadUserData;

public class LoginTest extends AppTestBase {
	@Test
	public void rightPasswordLogsInAndStoresTheTokens() throws Exception {
		login("13800000002", "123456");
		assertEquals("100002", ReadUserData.getUserID(RuntimeEnvironment.getApplication()));
	}
}
