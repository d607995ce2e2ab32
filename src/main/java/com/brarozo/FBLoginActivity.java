/*
 * Signs a customer in through Facebook and then validates that Facebook identity with the app's
 * own API. onCreate takes one of two routes. In the interactive route it clears any current token
 * and profile and starts a Facebook login. In the passive route, used when one was requested, it
 * revalidates the user ID and token kept in static fields from the last successful login. The
 * Facebook result comes back through onActivityResult into the CallbackManager, whose success
 * handler stores the credentials and runs ValidateFBUser. The listener callbacks then either save
 * the customer and session or show the failure, and each outcome ends by finishing the activity.
 */
package com.brarozo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.api.ValidateFBUser;
import com.brarozo.app.api.listener.ValidateFBUserListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;
import com.brarozo.twokings.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FBLoginActivity extends BaseActivity implements ValidateFBUserListener {

	/**
	 * Counts pending passive logins: each usePassiveFacebookLogin call adds one and each onCreate
	 * that sees a positive value uses one up, so two calls make the next two launches passive.
	 */
	private static int passiveFacebookLogin = 0;
	/**
	 * Static so the credentials outlive this activity instance; they are set only in the Facebook
	 * success handler and read by later passive launches.
	 */
	private static String lastFBID = null;
	private static String lastFBAccessToken = null;
	
	private CallbackManager callbackManager;

	public static void usePassiveFacebookLogin() {
		passiveFacebookLogin++;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_login);
		
		FacebookSdk.sdkInitialize(getApplicationContext());
		
		callbackManager = CallbackManager.Factory.create();
		
		// The callback is registered before logInWithReadPermissions runs, so the result delivered
		// through onActivityResult reaches these handlers.
		LoginManager.getInstance().registerCallback(callbackManager,
		        new FacebookCallback<LoginResult>() {
		            @Override
		            public void onSuccess(LoginResult loginResult) {
		            	final String fbID = loginResult.getAccessToken().getUserId();
	            		final String fbAccessToken = loginResult.getAccessToken().getToken();
	            		
	            		// Stored before validation starts, so a later passive login reuses these
	            		// credentials whatever this validation returns.
	            		FBLoginActivity.lastFBID = fbID;
	            		FBLoginActivity.lastFBAccessToken = fbAccessToken;
	            		ValidateFBUser apiValidateFBUser = new ValidateFBUser(
								FBLoginActivity.this, FBLoginActivity.this, fbID,
								fbAccessToken, false);
						apiValidateFBUser.execute();
		            }
	
		            @Override
		            public void onCancel() {
		            	FBLoginActivity.this.finish();
		            }
	
		            @Override
		            public void onError(FacebookException exception) {
		            	Toast.makeText(FBLoginActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
		            	FBLoginActivity.this.finish();
		            }
		    });

		// Passive route: it uses up one request and skips the Facebook login UI entirely.
		if (passiveFacebookLogin > 0) {

			--passiveFacebookLogin;

			// reuse the credentials from the last successful Facebook login
			if(FBLoginActivity.lastFBID != null) {
					 ValidateFBUser apiValidateFBUser = new ValidateFBUser(this,
								this, FBLoginActivity.lastFBID,
								FBLoginActivity.lastFBAccessToken, false);
						apiValidateFBUser.execute();
				} else {
	            	finish();
	            }

		} else {
            // Clears the SDK's current token and profile, then starts a fresh interactive login
            // with no explicit read permissions.
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
            LoginManager.getInstance().logInWithReadPermissions(
                    this, null);
        }
	}

	@Override
	public void getValidateFBUserSuccess(Customer customer, Session session) {
		customer.save(this);
		session.save(this);

		Helper.login(customer, session, this);
		Notify.customerLoginSuccess(this);
		
		SharedPreferences settings = getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
		// Records Facebook as the preferred login method; commit writes synchronously before the
		// activity finishes, and LoginActivity writes "cups" to the same key.
		settings.edit().putString("prefered_login", "facebook").commit();

		finish();
	}

	@Override
	public void getValidateFBUserFail(String reason) {
		finish();

		Helper.Log("LoginActivity() getValidateUserFail() User is invalid: "
				+ reason);
		Toast.makeText(this, reason, Toast.LENGTH_LONG)
				.show();
		finish();
	}


	/**
	 * Forwards every activity result to the CallbackManager, which is the only way the Facebook
	 * login result reaches the callback registered in onCreate.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
