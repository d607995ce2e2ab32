/*
 * Checks the home screen built from list rows. With a custom location set, it shows that locality
 * and the wall of nearby posts. The favourites row follows login state. Login happens through the
 * helper, then Notify.customerLoginSuccess tells the screen to refresh. Logging out from the
 * settings screen returns the row to its signed-out text, and tapping it then only toasts.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.twokings.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends FormTest {

	@Test
	public void homeShowsItsRowsTheLocalityTheFavouritesAndTheWall() {
		// These two settings fix the point the locality and the wall are looked up for.
		Helper.setLocationCustomPrefered(app, true);
		Helper.setSelectedLatLng(app, -33.8688, 151.2093);
		CupsActivity home = start(CupsActivity.class);
		waitFor("the locality and the wall", () -> texts(home).contains("Harbourside") && texts(home).contains("Spring teas"));
		String texts = texts(home);
		// The expected string pins the full row order of the list as well as its text.
		assertTrue(texts, texts.contains("Search\nFind venues near you\nSettings\nLogin / Register\nYour Location\nHarbourside\n"
				+ "Favourites\nYou have 0 Favourites\nSuggest a Venue\nTell us where you'd like to order\nThe Wall\n"
				+ "Our Market Street cafe is now open on Sundays.\nBanana bread straight out of the oven.\n"
				+ "Coffee by the water this morning.\nNew season single origin is in: try it as a filter this week.\n"
				+ "Spring teas have arrived.\n"));

		login("alice", "password1");
		// The test logs in through the helper rather than the login screen, so it sends the
		// success notice itself for the home screen to reload favourites.
		Notify.customerLoginSuccess(app);
		waitFor("the favourites count", () -> texts(home).contains("You have 2 Favourites"));

		ListView list = (ListView) home.findViewById(R.id.homeList);
		// Counting the two-line rows, row 1 is Settings, whose screen holds the Logout button, and
		// row 3 is Favourites.
		tapRow(list, 1);
		press(next(), "Logout");
		assertTrue(texts(home), texts(home).contains("Login to see your favourites"));
		tapRow(list, 3);
		assertEquals("There are no favourites to show you", ShadowToast.getTextOfLatestToast());
		// Logged out, tapping Favourites only toasts and starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theWallHoldsThePostsOfTheStoresNearTheChosenPoint() {
		// 23 km from Garden Teahouse, over 25 km from every other store with posts.
		Helper.setLocationCustomPrefered(app, true);
		Helper.setSelectedLatLng(app, -34.08, 151.08);
		CupsActivity home = start(CupsActivity.class);
		waitFor("the wall", () -> texts(home).contains("Spring teas have arrived.\n"));
		// The missing post shows that stores beyond the distance cut are left off the wall.
		assertFalse(texts(home), texts(home).contains("Banana bread"));
	}
}
