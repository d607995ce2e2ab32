/*
 * Builds a registration form as list rows and sends the entered values to a RegisterUser request
 * when the register row is clicked. The text rows are kept in fields so the click handler can read
 * their EditTexts later. Results come back through the RegisterUserListener callbacks. On success
 * the new customer and session are saved, logged in and announced, and the screen closes. On
 * failure the message is logged and shown as a toast, and the form stays filled for another try.
 */
package com.brarozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.api.RegisterUser;
import com.brarozo.app.api.listener.RegisterUserListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;
import com.brarozo.rows.register.RowAdapter;
import com.brarozo.rows.register.rows.DescriptionRow;
import com.brarozo.rows.register.rows.PasswordRow;
import com.brarozo.rows.register.rows.RegisterRow;
import com.brarozo.rows.register.rows.TextRow;
import com.brarozo.rows.register.rows.TitleRow;
import com.brarozo.twokings.R;

public class RegisterActivity extends BaseActivity implements RegisterUserListener {
	
	/**
	 * Held so clickRegister can read what the user typed; each is set once in onCreate.
	 */
	private TextRow username, full_name, nickname, email;
	private PasswordRow password;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		ListView listView = (ListView)findViewById(R.id.listView);

		RowAdapter adapter = new RowAdapter(this);
		adapter.rows.add(new DescriptionRow(LayoutInflater.from(this), "Register a new 365cups account"));
		adapter.rows.add(new TitleRow(LayoutInflater.from(this), "Your Full Name"));
		full_name = new TextRow(LayoutInflater.from(this), "", "Your real name");
		adapter.rows.add(full_name);
		adapter.rows.add(new TitleRow(LayoutInflater.from(this), "Nickname"));
		nickname = new TextRow(LayoutInflater.from(this), "", "This will appear on your orders");
		adapter.rows.add(nickname);
		adapter.rows.add(new TitleRow(LayoutInflater.from(this), "Username"));
		username = new TextRow(LayoutInflater.from(this), "", "Used for logging in");
		adapter.rows.add(username);
		adapter.rows.add(new TitleRow(LayoutInflater.from(this), "Password"));
		password = new PasswordRow(LayoutInflater.from(this), "Must be at least 6 characters");
		adapter.rows.add(password);
		adapter.rows.add(new TitleRow(LayoutInflater.from(this), "Email address"));
		email = new TextRow(LayoutInflater.from(this), "", "Used for verification and news updates");
		adapter.rows.add(email);
		// clickRegister is a field initializer, so it already exists when onCreate passes it here.
		adapter.rows.add(new RegisterRow(LayoutInflater.from(this), "Register", clickRegister));
		listView.setAdapter(adapter);
	}
	
	View.OnClickListener clickRegister = new View.OnClickListener() {
		public void onClick(View v) {
			// No trimming or checks are done here: each field, even an empty one, is sent exactly
			// as typed, whatever the row hints say.
			Customer customer = new Customer();
			customer.username = username.editText.getText().toString();
			customer.full_name = full_name.editText.getText().toString();
			customer.nickname = nickname.editText.getText().toString();
			customer.email = email.editText.getText().toString();
			customer.password = password.editText.getText().toString();	
			RegisterUser apiRegisterUser = new RegisterUser(RegisterActivity.this, RegisterActivity.this, customer);
			apiRegisterUser.execute();						
			// The keyboard is hidden using the password field's window token; all rows sit in this
			// activity's window, so that token covers whichever field has focus.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(password.editText.getWindowToken(),0);
		}
	};

	public void getRegisterUserSuccess(Customer customer, Session session) {
		// Saving both lets the startup path in RootActivity reload them with Customer.load and
		// Session.load before re-validating.
		customer.save(this);
		session.save(this);
		Helper.login(customer, session, this);	
		Notify.customerLoginSuccess(this);
		// The next start logs in again this way, as after LoginActivity.
		getSharedPreferences(Helper.APP_SHARED_PREFS, MODE_PRIVATE).edit().putString("prefered_login", "cups").commit();
		RegisterActivity.this.finish();
	}
	
	public void getRegisterUserFail(String message) {
		Helper.Log("RegisterActivity() getRegisterUserFail() Error: "+message);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();			
	}
}
