/*
 * Checks how Store reads its JSON: status is compared without regard to case, and ready_in, a
 * comma list of minutes, becomes labelled options.
 */
package com.brarozo.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Each store gets a fixed id plus one string field, so each case changes only that field.
	 */
	private static Store store(String key, String value) throws JSONException {
		Store store = new Store();
		store.fromJSON(new JSONObject().put("store_id", "11134").put(key, value));
		return store;
	}

	@Test
	public void onlyAnOpenStoreIsOpen() throws JSONException {
		assertTrue(store("status", "OPEN").isOpen());
		assertTrue(store("status", "open").isOpen());
		assertFalse(store("status", "CLOSED").isOpen());
		assertFalse("no status", store("name", "Two Kings").isOpen());
	}

	@Test
	public void readyInMinutesBecomeNamedOptions() throws JSONException {
		// Of the seven parts, 'x', the empty one and ' 7' with its leading space are dropped; 0 is
		// labelled Ready Now and 1 takes the singular min.
		ArrayList<ReadyInOption> options = store("ready_in", "0,1,5,x, 7,,20").getReadyInOptions();
		assertEquals(4, options.size());
		String[][] expected = {{"Ready Now", "0"}, {"1 min", "1"}, {"5 mins", "5"}, {"20 mins", "20"}};
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], options.get(i).name);
			assertEquals(expected[i][1], options.get(i).value);
		}
		Store none = store("ready_in", "");
		assertTrue(none.getReadyInOptions().isEmpty());
		assertFalse(none.hasReadyInOptions());
		// A fixed pickup time still gives the preview its ready-in row.
		none.static_pickup_time = "Y";
		assertTrue(none.hasReadyInOptions());
	}
}
