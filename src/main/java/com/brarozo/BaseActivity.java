package com.brarozo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.api.ValidateUser;
import com.brarozo.app.api.listener.ValidateUserListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

/* Base activity is used to inherit by all activities in the cups app.
	This is so this class can called on the onCreate, onResume methods
	so that any logic like, "If user is not logged in try a passive log-in"
	can be put into that place and not every class that is needed.
*/
public class BaseActivity extends Activity implements ValidateUserListener {
	
	protected long activityCreated;
	
	public void onCreate(Bundle savedInstanceState) { 
		activityCreated = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		// This runs on every activity creation. It passes the application context, so no activity
		// reference is handed to the SDK.
		com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
	}
	
	/**
	 * Quiet re-login runs only for a known customer whose session has expired. It starts before
	 * super.onResume, and its result arrives later through the ValidateUser callbacks.
	 */
	@Override
	protected void onResume() {
		// If the customer is logged in and their session has expired
		if (Helper.session != null && Helper.customer != null && Helper.session.isExpired()) {
			
			// Use the prefered login method to quietly log in the customer
			SharedPreferences prefs = getSharedPreferences(Helper.APP_SHARED_PREFS, MODE_PRIVATE);
			// Any stored value other than exactly "facebook", including the "cups" default, takes
			// the username and password path.
			String preferredLogin = prefs.getString("prefered_login", "cups");
			if (preferredLogin.equals("facebook")) {
				// Facebook login is attempted a different way
				FBLoginActivity.usePassiveFacebookLogin();
				Intent myIntent = new Intent(this, FBLoginActivity.class);
				startActivity(myIntent);
			}
			else {
				// Skips the background login if either stored credential is empty. A null username
				// or password would throw here.
				if (!Helper.customer.username.equalsIgnoreCase("") && (!Helper.customer.password.equalsIgnoreCase(""))) {
					// Login to be done in the background
					ValidateUser apiValidateUser = new ValidateUser(this, this, Helper.customer.username, Helper.customer.password, false); // Make a background log-in quietly
					apiValidateUser.execute();
				}
			}
		}

		super.onResume();
	}
	
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onUserLeaveHint() {
		Helper.Log("got onUserLeaveHint");
		super.onUserLeaveHint();
	}
	
	protected int lifetimeInSeconds() {
		return (int)((System.currentTimeMillis() - activityCreated) / 1000);
	}

	@Override
	public void getValidateUserSuccess(Customer customer, Session session) {
		// The is a new session from the same customer
		customer.save(this);
		// Both are persisted before Helper.login and the broadcast, so stored state matches memory
		// when listeners react.
		session.save(this);
		Helper.login(customer, session, this);
		// Notify the user of successful log in
		Notify.customerLoginSuccess(this);
	}

	@Override
	public void getValidateUserFail(String error) {
		Helper.Log("LoginActivity() getValidateUserFail() User is invalid: " + error);
		// If the user has failed to login, then forget the session
		Helper.logout(this);
		Notify.customerLogout(this);
		Toast.makeText(this, error, Toast.LENGTH_LONG).show();
	}
	
}
