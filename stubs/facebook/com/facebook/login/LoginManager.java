// Stand-in for the Facebook SDK, used because the real SDK cannot be had here.
package com.facebook.login;

import java.util.Collection;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

/**
 * Signing in starts an activity for ACTION_SIGN_IN with CallbackManager.REQUEST_CODE; its result
 * reaches the callback through CallbackManager.onActivityResult.
 */
public class LoginManager {

	/** Action of the sign-in intent. */
	public static final String ACTION_SIGN_IN = "com.facebook.stub.SIGN_IN";

	private static LoginManager instance;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.setLoginCallback(callback);
	}

	/** The permissions are not used by this stand-in. */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// The real manager asks for these permissions through the Facebook app or a web login.
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), CallbackManager.REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
