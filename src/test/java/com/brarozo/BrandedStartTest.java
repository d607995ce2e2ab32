/*
 * Starts branded launcher activities and checks how they hand off. On success a launcher opens the
 * store page and finishes. When the inherited server is stopped, it shows an error toast, finishes
 * and starts nothing. Both tests rely on AppTest's start, next and waitFor.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brarozo.branded.TwoKings;
import com.brarozo.branded.YahavaSing;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BrandedStartTest extends AppTest {

	@Test
	public void twoKingsOpensItsStorePage() {
		TwoKings launcher = start(TwoKings.class);
		Activity store = next();
		assertEquals(StoreActivity.class, store.getClass());
		assertTrue(launcher.isFinishing());
		// The store's wall arrives after the page opens, so the text checks below wait until one
		// of its posts is laid out.
		waitFor("the wall", () -> texts(store).contains("Banana bread straight out of the oven."));
		String texts = texts(store);
		assertTrue(texts, texts.contains("Two Kings\n"));
		assertTrue(texts, texts.contains("We're online!"));
		assertTrue(texts, texts.contains("02 9000 1134"));
	}

	@Test
	public void failedLoadClosesWithTheErrorToast() {
		// Stopping the server before the launcher starts makes the store load fail with a network
		// error.
		server.stop();
		YahavaSing launcher = start(YahavaSing.class);
		waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("There was an error loading store details: There was a network error, try again later",
				ShadowToast.getTextOfLatestToast());
		assertTrue(launcher.isFinishing());
		// A null next activity proves the failed launcher opened no store page on its way out.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
