/*
 * Covers submitting from a preview reached through the menu. A priced order is recorded by the
 * server, and its number shows in the success dialog. A delivery menu refuses to send until both
 * an address and a phone number are given, and neither refusal reaches the server.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.twokings.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PreviewTest extends OrderingTest {

	/**
	 * Reaches the preview by the menu's button rather than OrderingTest's shortcut, so the basket
	 * holds exactly what was added on screen.
	 */
	private PreviewActivity preview(MenuActivity menu) {
		menu.findViewById(R.id.previewButton).performClick();
		return (PreviewActivity) next();
	}

	@Test
	public void sentOrderShowsTheServicesNumberAndIsRecordedPriced() throws Exception {
		login("alice", "password1");
		MenuActivity menu = menu(0);
		add(menu, "Flat White", "Large", "Oat");
		add(menu, "Banana Bread");
		PreviewActivity preview = preview(menu);
		// Submitting before credit and rewards arrive could price the order without them, so the
		// test waits.
		waitFor("credit and rewards", () -> Helper.order.customerStores != null);
		preview.findViewById(R.id.addToOrderButton).performClick();

		TextView[] success = new TextView[1];
		// The lambda keeps the found view in the array; the wait ends once the latest dialog has
		// the success text.
		waitFor("the success dialog", () -> (success[0] = ShadowDialog.getLatestDialog().findViewById(R.id.successText)) != null);
		JSONObject order = server.orders().get(server.orders().size() - 1);
		assertEquals("5003", order.getString("order_id"));
		assertEquals("Order number #5003", success[0].getText().toString());
		assertEquals("1001", order.getString("customer_id"));
		assertEquals("101", order.getString("menu_id"));
		// Worked: the large oat flat white is 5.10, as MenuTest traces, so banana bread adds 4.50
		// for 9.60.
		assertEquals("9.60", order.getString("price"));
		// Each item's chosen options follow it in brackets, and items are joined by commas.
		assertEquals("Flat White (Large, Oat), Banana Bread", order.getString("item_string"));
	}

	@Test
	public void deliveryMenuRefusesAnOrderWithoutAddressOrPhone() {
		login("alice", "password1");
		MenuActivity menu = menu(1);
		add(menu, "Chicken Wrap");
		PreviewActivity preview = preview(menu);
		preview.findViewById(R.id.addToOrderButton).performClick();
		// The address is checked before the phone, so only the address message shows here.
		assertEquals("You need to specify an address", ShadowToast.getTextOfLatestToast());

		tap(preview, "Address");
		OrderAddressActivity address = (OrderAddressActivity) next();
		((EditText) address.findViewById(R.id.address1)).setText("3 Quay Street");
		address.findViewById(R.id.button).performClick();
		// Only the first address line is set before submitting again, which is enough to pass the
		// address check.
		preview.findViewById(R.id.addToOrderButton).performClick();
		idle();
		assertEquals("You need to enter a phone number", ShadowToast.getTextOfLatestToast());
		// The count of 2 asserts that neither refused submit reached the server.
		assertEquals(2, server.orders().size());
	}
}
