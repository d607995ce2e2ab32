/*
 * Checks the account settings screen against the stub service. One test edits fields, saves, and
 * confirms the change reached Helper's customer, the service's record and the stored customer; it
 * then logs in with the new password. The other test blanks the full name and confirms the save is
 * refused without closing the screen or changing the service's record. Both tests log in first
 * through AppTest.login, so Helper holds a customer.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Customer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountSettingsTest extends FormTest {

	/**
	 * Returns the service's first stored customer, the account both tests log in as and then
	 * inspect.
	 */
	private JSONObject alice() {
		return server.customers().get(0);
	}

	@Test
	public void changesAreSavedAndReadBack() {
		login("alice", "password1");
		AccountSettingsActivity account = start(AccountSettingsActivity.class);
		// The form's EditTexts are addressed by position, as the assertions rely on. Index 0 is
		// the full name and index 1 the nickname. Index 4 takes the existing password and index 5
		// the new one.
		List<EditText> fields = fields(account);
		assertEquals("Alice Example", fields.get(0).getText().toString());
		fields.get(1).setText("Ally");
		fields.get(4).setText("password1");
		fields.get(5).setText("latte123");
		press(account, "Save Changes");
		// The activity finishing is the signal that the save reply arrived and was handled.
		waitFor("the save", account::isFinishing);
		assertEquals("Changes Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Ally", Helper.customer.nickname);
		assertEquals("Ally", alice().optString("nickname"));
		// The saved customer, which the next start logs in again with, holds the new password.
		Customer saved = new Customer();
		saved.load(account);
		assertEquals("latte123", saved.password);
		// The new password is the one the service now takes.
		login("alice", "latte123");
		assertEquals("1001", Helper.customer.customer_id);
	}

	@Test
	public void emptyFullNameIsRefused() {
		login("alice", "password1");
		AccountSettingsActivity account = start(AccountSettingsActivity.class);
		fields(account).get(0).setText("");
		press(account, "Save Changes");
		assertEquals("Your Full Name is Required", ShadowToast.getTextOfLatestToast());
		// The screen stays open and the service's record keeps the old name, so nothing was saved.
		assertFalse(account.isFinishing());
		assertEquals("Alice Example", alice().optString("full_name"));
	}
}
