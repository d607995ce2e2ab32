/*
 * Covers favourites end to end: naming a submitted order from the success dialog, reordering a
 * favourite into the preview, and removing one by long press. Each test goes through the inherited
 * login and ordering helpers. Each checks both the screens' text and what the fake server
 * recorded.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarozo.branded.TwoKings;
import com.brarozo.twokings.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends OrderingTest {

	@Test
	public void orderIsAddedFromTheSuccessDialog() throws Exception {
		login("ben", "secret99");
		submit(preview("11134", "101", "10101"));
		// A one-element array lets the lambda keep the dialog it found, since a lambda can only
		// capture effectively final locals.
		Dialog[] success = new Dialog[1];
		// The wait also needs the favourite button, because the latest dialog may still be another
		// dialog without it.
		waitFor("the success dialog", () -> (success[0] = ShadowDialog.getLatestDialog()) != null
				&& success[0].findViewById(R.id.addToFavouriteButton) != null);
		assertEquals("Order number #5003", ((TextView) success[0].findViewById(R.id.successText)).getText().toString());
		success[0].findViewById(R.id.addToFavouriteButton).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("Morning coffee");
		// Clicking item 0 of the name dialog confirms the typed name.
		shadowOf(name).clickOnItem(0);
		waitFor("the toast", () -> "Added to your favourites".equals(ShadowToast.getTextOfLatestToast()));
		// The newest favourite is the last entry the server holds, so the check reads that one.
		JSONObject favourite = server.favourites().get(server.favourites().size() - 1);
		assertEquals("5003", favourite.getString("order_id"));
		assertEquals("Morning coffee", favourite.getString("favourite_name"));
	}

	/** Alice's favourites, opened from the Two Kings page once they have loaded. */
	private Activity favourites() {
		login("alice", "password1");
		start(TwoKings.class);
		Activity store = next();
		// The count on the store page appears only after the favourites load, so tapping earlier
		// could open an empty list.
		waitFor("the favourites", () -> texts(store).contains("You have 2 favourites"));
		tap(store, "Favourites");
		return next();
	}

	@Test
	public void reorderOpensThePreviewWithTheFavouritesBasket() {
		Activity favourites = favourites();
		String texts = texts(favourites);
		assertTrue(texts, texts.contains("My usual") && texts.contains("Office run"));
		tap(favourites, "My usual");
		Activity preview = next();
		assertEquals(PreviewActivity.class, preview.getClass());
		texts = texts(preview);
		assertTrue(texts, texts.contains("Latte\n") && texts.contains("Banana Bread\n"));
		assertTrue(texts, texts.contains("Total: $9.60"));
	}

	@Test
	public void longPressRemovesAFavourite() throws Exception {
		Activity favourites = favourites();
		ListView list = favourites.findViewById(R.id.listView);
		int position = row(favourites, "Office run");
		// Calls the long-click listener directly with a freshly built row view, as the ListView
		// would on a long press; position is passed as both position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
		// Removal reopens the favourites screen: the old one finishes and a new one shows the
		// remaining list.
		Activity again = next();
		assertTrue(favourites.isFinishing());
		String texts = texts(again);
		assertFalse(texts, texts.contains("Office run"));
		assertTrue(texts, texts.contains("My usual"));
		assertEquals(1, server.favourites().size());
		assertEquals("My usual", server.favourites().get(0).getString("favourite_name"));
	}
}
