/*
 * Checks the store page's dialogs and its status. For the store from twoKings() the hours dialog
 * and the two-entry menu chooser are read and the second menu is opened; for a store with a single
 * menu, a stale OPEN status in the intent must give way to what the service reports, and Menu must
 * open that menu without a chooser.
 */
package com.brarozo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.brarozo.app.model.Store;

import org.junit.Test;

public class StoreTest extends OrderingTest {

	@Test
	public void openingHoursAndTheMenuChooser() {
		StoreActivity store = twoKings();
		tap(store, "Opening Hours");
		AlertDialog hours = dialog();
		assertEquals("Opening Hours", shadowOf(hours).getTitle().toString());
		assertEquals("Mon-Fri 6:30am - 4:00pm\nSat-Sun 7:30am - 2:00pm", shadowOf(hours).getMessage().toString());
		hours.dismiss();

		tap(store, "Menu");
		AlertDialog chooser = dialog();
		assertEquals("Choose a Menu", shadowOf(chooser).getTitle().toString());
		assertArrayEquals(new CharSequence[] {"Cafe", "Lunch Delivery"}, shadowOf(chooser).getItems());
		// Item 1 is the second entry, the delivery menu.
		shadowOf(chooser).clickOnItem(1);
		MenuActivity menu = (MenuActivity) next();
		assertTrue(texts(menu).contains("Lunch Delivery: $0.00\n"));
	}

	@Test
	public void statusComesFromTheServiceAndASingleMenuOpensAtOnce() {
		Store loaded = store("10899");
		// As a stale copy would say; the service says the bakery is closed.
		loaded.status = "OPEN";
		Intent intent = new Intent(app, StoreActivity.class);
		loaded.toIntent(intent);
		StoreActivity store = start(StoreActivity.class, intent);
		waitFor("the status", () -> texts(store).contains("We're offline right now"));

		// No dialog is expected here: with one menu, Menu starts MenuActivity directly.
		tap(store, "Menu");
		MenuActivity menu = (MenuActivity) next();
		assertTrue(texts(menu).contains("Bakery: $0.00\n"));
	}
}
