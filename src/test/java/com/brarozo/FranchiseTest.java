/*
 * Starts a franchise launcher and checks it forwards to the franchise screen listing its venues,
 * then finishes. It then taps one venue and checks that the venue's store page loads with its own
 * details.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarozo.branded.YahavaKoffee;

import org.junit.Test;

public class FranchiseTest extends OrderingTest {

	@Test
	public void franchiseListsItsVenuesAndOpensTheTappedOne() {
		YahavaKoffee launcher = start(YahavaKoffee.class);
		Activity franchise = next();
		assertEquals(FranchiseActivity.class, franchise.getClass());
		assertTrue(launcher.isFinishing());
		String texts = texts(franchise);
		// The newlines in the expected text pin the intro, the heading and the first venue row to
		// their order on screen.
		assertTrue(texts, texts.contains("Three cafes, one roastery: pick the one nearest to you.\nOur Cafes\n"));
		assertTrue(texts, texts.contains("Riverside Roasters Market Street\n55 Market Street, Market Quarter\n"));
		assertTrue(texts, texts.contains("Riverside Roasters Station Square\n"));

		tap(franchise, "Riverside Roasters Park Lane");
		Activity store = next();
		assertEquals(StoreActivity.class, store.getClass());
		// The store description loads after the page opens, so the test waits before reading the
		// rest.
		waitFor("the store page", () -> texts(store).contains("Coffee across from the park."));
		texts = texts(store);
		assertTrue(texts, texts.contains("Park Lane\n"));
		assertTrue(texts, texts.contains("02 9000 1202"));
	}
}
