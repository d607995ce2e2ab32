/*
 * Checks Customer.save and load through an activity's storage: a saved customer loads back when it
 * has a password or a Facebook id, and load returns false when nothing is saved or when a username
 * has neither. The customer helper fills fields through fromJSON, like the service's reply, then
 * sets the password separately since the reply carries none. Each save replaces the previous one,
 * so every load sees the latest customer.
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
public class CustomerTest {

	/** A customer as ValidateUser and ValidateFBUser build it from the service's reply. */
	private static Customer customer(String id, String username, String fbid, String password) throws JSONException {
		Customer c = new Customer();
		c.fromJSON(new JSONObject().put("customer_id", id).put("create_date", "2015-01-10 09:00:00").put("full_name", "Full " + id)
				.put("nickname", "Nick " + id).put("username", username).put("email", username + "@example.com").put("fbid", fbid)
				.put("disabled", "N").put("email_marketing", "N").put("terms_id", "1"));
		c.password = password;
		return c;
	}

	@Test
	public void aSavedCustomerLoadsWithAPasswordOrAFacebookId() throws JSONException {
		// Only a context is needed, so the activity is built without being set up.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertFalse("nothing saved yet", new Customer().load(activity));

		customer("1001", "alice", "null", "password1").save(activity);
		Customer alice = new Customer();
		assertTrue(alice.load(activity));
		assertEquals("1001", alice.customer_id);
		assertEquals("alice", alice.username);
		assertEquals("password1", alice.password);
		assertEquals("2015-01-10 09:00:00", alice.create_date);
		assertEquals("Nick 1001", alice.nickname);
		assertEquals("alice@example.com", alice.email);
		// The text "null" stays text; with a password present the customer still loads.
		assertEquals("null", alice.fbid);

		// The Facebook reply carries no password; the Facebook id alone is enough.
		customer("1003", "fb100000000000001", "100000000000001", null).save(activity);
		Customer casey = new Customer();
		assertTrue(casey.load(activity));
		assertEquals("1003", casey.customer_id);
		assertEquals("100000000000001", casey.fbid);
		// A null password comes back as the empty string.
		assertEquals("", casey.password);

		customer("1002", "ben", "", "").save(activity);
		// Empty Facebook id and empty password make load report false.
		assertFalse("a username without a password", new Customer().load(activity));
	}
}
