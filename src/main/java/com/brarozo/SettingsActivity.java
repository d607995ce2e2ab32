/*
 * Shows a settings list whose rows depend on whether a customer is logged in, and keeps it in step
 * with login state through two broadcast receivers. configureLoggedIn and configureNotLoggedIn
 * each clear the adapter and rebuild every row, so either can run again at any time. onCreate
 * picks one based on Helper.customer, then registers the receivers, which rerun the matching
 * method when a login success or logout is announced. onDestroy unregisters them. A tap on any row
 * is passed to that row's tap method.
 */
package com.brarozo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.rows.Row;
import com.brarozo.rows.settings.RowAdapter;
import com.brarozo.rows.settings.rows.AccountSettingsRow;
import com.brarozo.rows.settings.rows.ConnectFacebookRow;
import com.brarozo.rows.settings.rows.DescriptionRow;
import com.brarozo.rows.settings.rows.LoginUsernameRow;
import com.brarozo.rows.settings.rows.LogoutRow;
import com.brarozo.rows.settings.rows.PrivacyPolicyRow;
import com.brarozo.rows.settings.rows.RegisterNewAccountRow;
import com.brarozo.rows.settings.rows.TermsAndConditionsRow;
import com.brarozo.rows.settings.rows.TitleRow;
import com.brarozo.twokings.R;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

public class SettingsActivity extends BaseActivity {

	private RowAdapter settingsAdapter;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		ListView listView = (ListView)findViewById(R.id.listView);

		settingsAdapter = new RowAdapter(this);

		// A null customer means logged out; any non-null customer gets the logged-in rows, without
		// checking the session.
		if(Helper.customer == null){
			configureNotLoggedIn(settingsAdapter);
		} else {
			configureLoggedIn(settingsAdapter);
		}

		listView.setAdapter(settingsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RowAdapter settingsAdapter = (RowAdapter)parent.getAdapter();
				Row row = (Row)settingsAdapter.getItem(position);
				row.tap(view);
			}
		});

		// The receivers are field initializers, so they exist before this registration. They must
		// be unregistered with the same instances in onDestroy.
		Notify.register(this, Notify.event.customerLoginSucess, customerLoginSuccess);
		Notify.register(this, Notify.event.customerLogout, customerLogout);

	}

	@Override
	protected void onDestroy(){
		Notify.unregister(this, customerLoginSuccess);
		Notify.unregister(this, customerLogout);
		super.onDestroy();
	}

	private View.OnClickListener onLogoutClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Helper.Log("Clicked on logout button");

			Helper.logout(SettingsActivity.this);
			// Announcing the logout makes this screen's own customerLogout receiver rebuild the
			// list with the logged-out rows.
			Notify.customerLogout(SettingsActivity.this);

			// The Facebook SDK session is cleared only when it holds an access token, after the
			// app-level logout has already been announced.
			if (AccessToken.getCurrentAccessToken() != null) {
				LoginManager.getInstance().logOut();
				AccessToken.setCurrentAccessToken(null);
				Profile.setCurrentProfile(null);
			}
			
		}
	};

	private BroadcastReceiver customerLoginSuccess = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			configureLoggedIn(settingsAdapter);
			settingsAdapter.notifyDataSetChanged();
		}
	};

	private BroadcastReceiver customerLogout = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			configureNotLoggedIn(settingsAdapter);
			settingsAdapter.notifyDataSetChanged();			
		}
	};

	private void configureLoggedIn(RowAdapter settingsAdapter){
		// Clearing first matters because this also runs from the login receiver; without it, rows
		// would be appended to the old set.
		settingsAdapter.clear();
		settingsAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), "By being logged in you accept the Terms and Conditions"));
		settingsAdapter.rows.add(new LogoutRow(LayoutInflater.from(this), onLogoutClickListener));
		settingsAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Legal"));
		settingsAdapter.rows.add(new TermsAndConditionsRow(LayoutInflater.from(this)));
		settingsAdapter.rows.add(new PrivacyPolicyRow(LayoutInflater.from(this)));
		
		// Account settings are offered only when the login is not through Facebook.
		if(!Helper.isFacebookLogin()){
			settingsAdapter.rows.add(new AccountSettingsRow(LayoutInflater.from(this)));
		}
	}

	private void configureNotLoggedIn(RowAdapter settingsAdapter){
		// This is also reached from the logout receiver, so it too clears before adding rows.
		settingsAdapter.clear();
		settingsAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), "By logging in or registering, you accept the Terms and Conditions"));
		settingsAdapter.rows.add(new ConnectFacebookRow(LayoutInflater.from(this)));
		settingsAdapter.rows.add(new LoginUsernameRow(LayoutInflater.from(this)));
		settingsAdapter.rows.add(new RegisterNewAccountRow(LayoutInflater.from(this)));
		settingsAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Legal"));
		settingsAdapter.rows.add(new TermsAndConditionsRow(LayoutInflater.from(this)));
		settingsAdapter.rows.add(new PrivacyPolicyRow(LayoutInflater.from(this)));
	}

}
