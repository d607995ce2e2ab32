/*
 * Shows a username and password form as list rows and signs the customer in with ValidateUser. The
 * login row's click handler reads both fields, starts validation and hides the keyboard, and the
 * result arrives through the ValidateUserListener methods. On success the customer and session are
 * saved and Helper.login runs. A login notification is sent, "cups" is recorded as the preferred
 * login and the activity finishes. On failure the reason is logged and shown, and the form stays
 * open for another try.
 */
package com.brarozo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.api.ValidateUser;
import com.brarozo.app.api.listener.ValidateUserListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;
import com.brarozo.rows.login.RowAdapter;
import com.brarozo.rows.login.rows.DescriptionRow;
import com.brarozo.rows.login.rows.LoginRow;
import com.brarozo.rows.login.rows.PasswordRow;
import com.brarozo.rows.login.rows.TitleRow;
import com.brarozo.rows.login.rows.UsernameRow;
import com.brarozo.twokings.R;

public class LoginActivity extends BaseActivity implements ValidateUserListener {

	/**
	 * Kept as fields so the login click handler can read their EditTexts when the button is
	 * pressed.
	 */
	private UsernameRow usernameRow;
	private PasswordRow passwordRow;
	private LoginRow loginRow;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		ListView listView = (ListView) this.findViewById(R.id.listView);

		usernameRow = new UsernameRow(LayoutInflater.from(this), "");
		passwordRow = new PasswordRow(LayoutInflater.from(this));
		loginRow = new LoginRow(LayoutInflater.from(this), "Login", new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
				// Values are read at click time with no local check, so empty fields are passed to
				// ValidateUser as empty strings.
				String username = usernameRow.editText.getText().toString();
				String password = passwordRow.editText.getText().toString();
				
				ValidateUser apiValidateUser = new ValidateUser(LoginActivity.this, LoginActivity.this, username, password, false);
				apiValidateUser.execute();
				
				// Hides the soft keyboard using the username field's window token, whichever field
				// had focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(usernameRow.editText.getWindowToken(), 0);
				
			}
		});
		
		RowAdapter homeRowAdapter = new RowAdapter(this);
		
		// Rows are shown in the order they are added: description, username title and field, a
		// hint, password title and field, then the login button.
		homeRowAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), "Login using a 365cups account"));
		homeRowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Username"));
		homeRowAdapter.rows.add(usernameRow);
		homeRowAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), "The 365cups username you used to register - This may be your email address"));
		homeRowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Password"));
		homeRowAdapter.rows.add(passwordRow);
		homeRowAdapter.rows.add(loginRow);

		listView.setAdapter(homeRowAdapter);
	}

	@Override
	public void getValidateUserSuccess(Customer customer, Session session) {
		customer.save(this);
		session.save(this);
		
		Helper.login(customer, session, this);
		Notify.customerLoginSuccess(this);
		
		SharedPreferences settings = getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
        // Committed synchronously before finish so the choice is stored when the activity closes;
        // FBLoginActivity writes "facebook" to the same key.
        settings.edit().putString("prefered_login", "cups").commit();
		
		finish();
	}

	@Override
	public void getValidateUserFail(String reason) {
		Helper.Log("LoginActivity() getValidateUserFail() User is invalid: " + reason);
		
		Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
	}
}
