/*
 * Tests the delivery address screen opened with an empty intent, as the order confirmation's
 * address row opens it. keep snapshots address 1 before each test, and restore puts it back and
 * deletes any address of user 100003, so each test starts from the seeded rows. open logs in and
 * waits for the load to be answered. pick drives one of the province, city or county pickers
 * through the AlertDialog filled from the server's list. After saving, the tests check the store's
 * address rows and the delivery fields kept through ReadUserData.
 */
package com.selmelio.playtianjin.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;

import stubserver.StubServer;

/** The delivery address screen as the order confirmation's address row opens it (no extras). */
public class AddressTest extends AppTestBase {
	private Map<String, Object> seeded, saved;
	private AddressActivity screen;

	@Before
	public void keep() {
		seeded = StubServer.store().find("addresses", "addressId", "1");
		saved = new LinkedHashMap<String, Object>(seeded);
	}

	@After
	public void restore() {
		// Clears the row first, so keys added during a test do not remain after putAll.
		seeded.clear();
		seeded.putAll(saved);
		// User 100003 starts without an address, so any row of its is one a test made.
		StubServer.store().table("addresses").removeIf(a -> "100003".equals(a.get("userId")));
	}

	/**
	 * An empty loadedCounty means the user has no saved address, so the county label stays empty.
	 */
	private void open(String name, String password, String loadedCounty) throws Exception {
		login(name, password);
		screen = open(AddressActivity.class, new Intent());
		// the screen's wait dialog closes when the load is answered
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && loadedCounty.equals(text(screen, R.id.tvCounty)));
	}

	/** Taps the picker's label and picks the item of that name from the list the server answers. */
	private void pick(int label, String item) throws Exception {
		// The previous dialog is remembered, so the wait passes only once a new list dialog is
		// showing.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(screen.findViewById(label));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(list).getItems();
		// Every item whose text matches is clicked; the wait then confirms the label shows the
		// choice.
		for (int i = 0; i < items.length; i++)
			if (item.equals(items[i].toString())) shadowOf(list).clickOnItem(i);
		waitFor(() -> item.equals(text(screen, label)));
	}

	private void type(int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	@Test
	public void theLoadedAddressIsEditedInPlaceAndTheCountyListIsTheLoadedCitys() throws Exception {
		open("13800000002", "123456", "和平区");
		assertEquals("天津", text(screen, R.id.tvProvince));
		assertEquals("天津市", text(screen, R.id.tvCity));
		assertEquals("王海", text(screen, R.id.edtName));
		// The county list is the loaded city's, so 南开区 can be picked without changing the province
		// or city.
		pick(R.id.tvCounty, "南开区");
		type(R.id.edtAddress, "鞍山西道66号");
		click(screen.findViewById(R.id.btnSave));
		waitFor(() -> screen.isFinishing());

		// Saving edits address 1 in place instead of adding a row, and its areaId becomes the
		// picked county's.
		assertEquals(1, StubServer.store().all("addresses", "userId", "100002").size());
		assertEquals("120104", seeded.get("areaId"));
		assertEquals("鞍山西道66号", seeded.get("addressName"));
		assertEquals("南开区", ReadUserData.DeliveryCounty(screen));
		assertEquals("1", ReadUserData.DeliveryAddressId(screen));
	}

	@Test
	public void aUserWithoutAnAddressAddsOneThroughThePickers() throws Exception {
		open("13800000003", "654321", "");
		type(R.id.edtName, "李梅");
		type(R.id.edtPhone, "13900001111");
		type(R.id.edtAddress, "友谊路20号");
		pick(R.id.tvProvince, "河北省");
		pick(R.id.tvCity, "唐山市");
		pick(R.id.tvCounty, "路北区");
		click(screen.findViewById(R.id.btnSave));
		waitFor(() -> screen.isFinishing());

		// One new row for user 100003, whose generated addressId is also saved as the delivery
		// address id.
		List<Map<String, Object>> rows = StubServer.store().all("addresses", "userId", "100003");
		assertEquals(1, rows.size());
		assertEquals("130203", rows.get(0).get("areaId"));
		assertEquals("李梅", rows.get(0).get("receiver"));
		assertEquals(rows.get(0).get("addressId"), ReadUserData.DeliveryAddressId(screen));
		assertEquals("河北省", ReadUserData.DeliveryProvince(screen));
	}
}
