/*
 * Drives the registration screen through a refused username and then a successful sign-up on the
 * same activity, so the first attempt must leave the screen open and its fields filled. It checks
 * the toast, the static logged-in customer, what the test service recorded and the saved login
 * preference. Standard output is captured around the second press so the logged request URLs can
 * be searched for the password.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.brarozo.app.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

public class RegisterTest extends FormTest {

	@Test
	public void takenUsernameIsRefusedThenRegisterSucceeds() {
		// An earlier Facebook sign-in chose that way to log in again.
		app.getSharedPreferences(Helper.APP_SHARED_PREFS, 0).edit().putString("prefered_login", "facebook").commit();
		RegisterActivity register = start(RegisterActivity.class);
		List<EditText> fields = fields(register);
		fields.get(0).setText("Dana Doe");
		fields.get(1).setText("Dana");
		fields.get(2).setText("ben");
		fields.get(3).setText("coffee42");
		fields.get(4).setText("dana@example.com");
		press(register, "Register");
		// The reply arrives asynchronously, so the test polls until any toast exists before
		// reading its text.
		waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The username ben is already taken", ShadowToast.getTextOfLatestToast());
		// A refusal keeps the form open and logs nobody in.
		assertFalse(register.isFinishing());
		assertNull(Helper.customer);

		// Only the username changes; the other four fields keep their text from the first attempt.
		fields.get(2).setText("dana");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			press(register, "Register");
			waitFor("the registration", register::isFinishing);
		} finally {
			// Restored in finally so that a failed wait can't leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		// The password goes in the request's body, never in its URL.
		for (String line : log.toString().split("\n"))
			assertFalse(line, line.startsWith("JSONClient URL:") && line.contains("coffee42"));
		assertEquals("dana", Helper.customer.username);
		// The newest record on the test service is taken as the one this registration created.
		JSONObject recorded = server.customers().get(server.customers().size() - 1);
		assertEquals(Helper.customer.customer_id, recorded.optString("customer_id"));
		assertEquals("dana", recorded.optString("username"));
		assertEquals("coffee42", recorded.optString("password"));
		assertEquals("Dana Doe", recorded.optString("full_name"));
		assertEquals("dana@example.com", recorded.optString("email"));
		assertEquals("cups", app.getSharedPreferences(Helper.APP_SHARED_PREFS, 0).getString("prefered_login", null));
	}
}
