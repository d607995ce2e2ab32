/*
 * Drives the login screen by typing into its first two fields and pressing Login. A wrong password
 * gives a toast, keeps the screen open and sets no customer. The right one stores the customer and
 * saves the preferred login and username. The second test clears the in-memory customer and
 * session to mimic a restart. It then checks that the home screen logs in again quietly and saves
 * the new session.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends FormTest {

	private void typeAndLogin(LoginActivity login, String username, String password) {
		// fields returns EditTexts in tree order; the first is taken as the username and the
		// second as the password.
		List<EditText> fields = fields(login);
		fields.get(0).setText(username);
		fields.get(1).setText(password);
		press(login, "Login");
	}

	@Test
	public void wrongPasswordIsRefusedThenLoginSucceeds() {
		LoginActivity login = start(LoginActivity.class);
		typeAndLogin(login, "alice", "wrong1");
		// The refusal comes back from the service, so the test waits for a toast before reading
		// it.
		waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(Helper.customer);

		typeAndLogin(login, "alice", "password1");
		waitFor("the login", login::isFinishing);
		assertEquals("1001", Helper.customer.customer_id);
		assertEquals("Alice", Helper.customer.nickname);
		SharedPreferences prefs = app.getSharedPreferences(Helper.APP_SHARED_PREFS, 0);
		assertEquals("cups", prefs.getString("prefered_login", null));
		assertEquals("alice", prefs.getString("Username", null));
	}

	@Test
	public void savedCustomerIsValidatedAgainAtStart() {
		LoginActivity login = start(LoginActivity.class);
		typeAndLogin(login, "alice", "password1");
		waitFor("the login", login::isFinishing);
		String savedSession = Helper.session.session_id;
		// The app starts again: nothing in memory, only what the login saved.
		Helper.customer = null;
		Helper.session = null;

		CupsActivity home = start(CupsActivity.class);
		// Waiting for a session id different from the saved one tells the quiet login apart from
		// merely restoring the old session.
		waitFor("the quiet login", () -> Helper.session != null && !Helper.session.session_id.equals(savedSession));
		// Only the service's reply carries the full name; the saved customer has none.
		assertEquals("Alice Example", Helper.customer.full_name);
		// Loading a new Session from storage proves the fresh session id was saved, not just held
		// in memory.
		Session saved = new Session();
		saved.load(home);
		assertEquals(Helper.session.session_id, saved.session_id);
	}
}
