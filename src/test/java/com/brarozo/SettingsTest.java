/*
 * Checks that the settings list swaps its login and register rows for logout and account rows as
 * the session changes, and that the terms and privacy rows open pages on the test service. The
 * first test logs in through the screen opened by row 2 and then reads the same settings activity
 * again, so that list must refresh when the login screen finishes. Logout takes effect at once,
 * with no wait.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brarozo.app.Helper;
import com.brarozo.twokings.R;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class SettingsTest extends FormTest {

	@Test
	public void rowsFollowLoginAndLogout() {
		SettingsActivity settings = start(SettingsActivity.class);
		String texts = texts(settings);
		assertTrue(texts, texts.contains("Login with a username\nRegister a new account\n"));
		assertFalse(texts, texts.contains("Logout"));

		// Row 2 opens the login screen.
		tapRow((ListView) settings.findViewById(R.id.listView), 2);
		LoginActivity login = (LoginActivity) next();
		List<EditText> fields = fields(login);
		fields.get(0).setText("alice");
		fields.get(1).setText("password1");
		press(login, "Login");
		waitFor("the login", login::isFinishing);
		texts = texts(settings);
		assertTrue(texts, texts.contains("Logout\n"));
		assertTrue(texts, texts.contains("Account Settings\n"));
		assertFalse(texts, texts.contains("Login with a username"));

		press(settings, "Logout");
		assertNull(Helper.customer);
		// The default of true makes this fail unless logout explicitly stored false.
		assertFalse(app.getSharedPreferences(Helper.APP_SHARED_PREFS, 0).getBoolean("logged_in", true));
		texts = texts(settings);
		assertTrue(texts, texts.contains("Login with a username\n"));
		assertFalse(texts, texts.contains("Logout"));
	}

	@Test
	public void termsAndPrivacyOpenTheServicePages() throws Exception {
		SettingsActivity settings = start(SettingsActivity.class);
		ListView list = (ListView) settings.findViewById(R.id.listView);
		String[] pages = {"/terms.html", "/privacy.html"};
		for (int i = 0; i < 2; i++) {
			// Rows 5 and 6 open pages[0] and pages[1] in turn.
			tapRow(list, 5 + i);
			Intent intent = nextIntent();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(server.baseUrl() + pages[i], intent.getDataString());
			// Fetching the URL checks that the test service actually serves the page, not only
			// that the intent names it.
			assertEquals(200, ((HttpURLConnection) new URL(intent.getDataString()).openConnection()).getResponseCode());
		}
	}
}
