/*
 * Drives the Facebook login activity by answering its sign-in intent with a fixed user id and
 * token. It then checks the customer the service resolves and the saved preferred login. The
 * second test clears the in-memory customer and session to mimic a cold start. It checks that the
 * home screen runs the Facebook login again without asking for a sign-in, and that a fresh session
 * results.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarozo.app.Helper;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import org.junit.Test;

public class FacebookLoginTest extends AppTest {

	/** Opens the Facebook login and answers its sign-in with the seeded Facebook customer. */
	private void signIn() {
		FBLoginActivity fb = start(FBLoginActivity.class);
		// The activity must first ask for sign-in with this action; receiveResult then feeds back
		// a result as if the Facebook screen had returned.
		Intent signIn = nextIntent();
		assertEquals(LoginManager.ACTION_SIGN_IN, signIn.getAction());
		shadowOf(fb).receiveResult(signIn, Activity.RESULT_OK, new Intent()
				.putExtra(CallbackManager.EXTRA_USER_ID, "100000000000001").putExtra(CallbackManager.EXTRA_TOKEN, "token-1"));
		// The login activity finishes only after the service replies, so the checks below wait for
		// that.
		waitFor("the Facebook login", fb::isFinishing);
	}

	@Test
	public void signInFindsTheFacebookCustomer() {
		signIn();
		assertEquals("1003", Helper.customer.customer_id);
		assertEquals("Casey Social", Helper.customer.full_name);
		assertEquals("facebook", app.getSharedPreferences(Helper.APP_SHARED_PREFS, 0).getString("prefered_login", null));
	}

	@Test
	public void savedFacebookCustomerIsValidatedPassivelyAtStart() {
		signIn();
		String savedSession = Helper.session.session_id;
		// The app starts again: nothing in memory, only what the login saved.
		Helper.customer = null;
		Helper.session = null;

		start(CupsActivity.class);
		// Starting the home screen is expected to open the Facebook login by itself, using only
		// the saved login.
		FBLoginActivity fb = (FBLoginActivity) next();
		waitFor("the passive login", fb::isFinishing);
		// No sign-in screen was asked for.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("Casey Social", Helper.customer.full_name);
		assertEquals("1003", Helper.customer.customer_id);
		// A different session id shows the passive login fetched a new session rather than reusing
		// the saved one.
		assertNotEquals(savedSession, Helper.session.session_id);
	}
}
