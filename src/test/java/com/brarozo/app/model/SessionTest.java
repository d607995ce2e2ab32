/*
 * Checks a Session's expiry margin, worked in whole seconds from session_touched and
 * session_lifetime. It also checks that save and load through an Activity keep all three fields.
 */
package com.brarozo.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void aSessionExpiresTwoMinutesBeforeItsLifetimeEnds() throws JSONException {
		Session session = new Session();
		session.fromJSON(new JSONObject().put("session_id", "abc").put("session_lifetime", "3600"));
		assertFalse(session.isExpired());
		int now = (int) (System.currentTimeMillis() / 1000);
		// With a 3600 s lifetime, 125 s left is still live and 115 s left is expired, so the
		// cut-off lies between them, around 120 s.
		session.session_touched = now - 3600 + 125;
		assertFalse(session.isExpired());
		session.session_touched = now - 3600 + 115;
		assertTrue(session.isExpired());
		session.touch();
		assertFalse(session.isExpired());
		// A zero lifetime is expired even just after touch.
		session.session_lifetime = 0;
		assertTrue(session.isExpired());
	}

	@Test
	public void aSavedSessionLoadsBackAsItWas() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Session nothing = new Session();
		assertFalse(nothing.load(activity));
		assertEquals(null, nothing.session_id);

		Session saved = new Session();
		saved.session_id = "abc";
		saved.session_lifetime = 3600;
		// Only 100 s of lifetime remain at save, which is within the margin, so the loaded copy
		// must be expired by its saved time.
		saved.session_touched = (int) (System.currentTimeMillis() / 1000) - 3500;
		saved.save(activity);
		Session loaded = new Session();
		assertTrue(loaded.load(activity));
		assertEquals("abc", loaded.session_id);
		assertEquals(3600, loaded.session_lifetime);
		assertEquals(saved.session_touched, loaded.session_touched);
		assertTrue("the saved time counts, not the load time", loaded.isExpired());
	}
}
