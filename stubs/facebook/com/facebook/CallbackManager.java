// Stand-in for the Facebook SDK, used because the real SDK cannot be had here.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Turns the result of the sign-in activity into a call on the registered login callback.
 * RESULT_OK with EXTRA_USER_ID and EXTRA_TOKEN is a success, RESULT_CANCELED a cancel, and
 * anything else an error.
 */
public class CallbackManager {

	/** Request code the sign-in activity is started with. */
	public static final int REQUEST_CODE = 0xFB10;
	/** Extras of the sign-in result. */
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_TOKEN = "token";

	private FacebookCallback<LoginResult> loginCallback;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** Called by LoginManager.registerCallback. */
	public void setLoginCallback(FacebookCallback<LoginResult> callback) {
		this.loginCallback = callback;
	}

	/** Returns whether the request code was the sign-in one. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		// loginCallback is called without a check, so setLoginCallback must come first; the real
		// manager returns false when no callback is registered for the code.
		if (resultCode == Activity.RESULT_OK && data != null
				&& data.hasExtra(EXTRA_USER_ID) && data.hasExtra(EXTRA_TOKEN)) {
			AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_TOKEN));
			AccessToken.setCurrentAccessToken(accessToken);
			loginCallback.onSuccess(new LoginResult(accessToken));
		} else if (resultCode == Activity.RESULT_CANCELED) {
			loginCallback.onCancel();
		} else {
			loginCallback.onError(new FacebookException("Facebook sign-in failed (result " + resultCode + ")"));
		}
		return true;
	}
}
