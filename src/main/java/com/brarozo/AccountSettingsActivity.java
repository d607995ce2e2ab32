package com.brarozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.StreetHawkHelper;
import com.brarozo.app.api.SaveUser;
import com.brarozo.app.api.listener.SaveUserListener;
import com.brarozo.app.model.Customer;
import com.brarozo.rows.accountsettings.RowAdapter;
import com.brarozo.rows.accountsettings.rows.DescriptionRow;
import com.brarozo.rows.accountsettings.rows.PasswordRow;
import com.brarozo.rows.accountsettings.rows.SaveSettingsRow;
import com.brarozo.rows.accountsettings.rows.TextRow;
import com.brarozo.rows.accountsettings.rows.TitleRow;
import com.brarozo.twokings.R;

/*
	This is the account activity screen which allows you to set various properties about your account.
	
	Including changing passwords.
	
	TODO: Review the validation required to allow users to change their passwords.
	TODO: Validate email addresses
	TODO: Validate usernames?
	TODO: Validate passwords. Allow some blanks (for no change) and None to reset password?
 */

public class AccountSettingsActivity extends BaseActivity implements SaveUserListener {
	// Declare the rows for each item that is required in the settings screen
    private TextRow full_name, nickname, username, email;
    /**
     * The password rows receive no value from the cached customer, unlike the text rows.
     */
    private PasswordRow oldPassword, newPassword;
    private RowAdapter settingsAdapter;
    
	/*
	 * Called when the activity is first created. This is where you should do all of your normal
	 * static set up: create views, bind data to lists, and so on. This method is
	 * passed a Bundle object containing the activity's previous state, if that state was captured.
	 * Always followed by onStart().
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_settings); // sets the layout for this screen.
        ListView listView = (ListView) findViewById(R.id.listView); // Set the list view
        // Rows show in the order they are added to rows, so each TitleRow must be added directly
        // before the field it labels.
        settingsAdapter = new RowAdapter(AccountSettingsActivity.this); // Set the adapter
        
        // Add the description row
        settingsAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), "My Account"));
        
        // Add the a title row
        settingsAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Your Full Name"));
        // Helper.customer must be set before this screen opens, because its fields seed the
        // editable rows.
        full_name = new TextRow(LayoutInflater.from(this), Helper.customer.full_name, "Your real name");
        settingsAdapter.rows.add(full_name);
        
        // Add the a title row
        settingsAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Nickname"));
        nickname = new TextRow(LayoutInflater.from(this), Helper.customer.nickname, "This will appear on your orders");
        settingsAdapter.rows.add(nickname);
        
        // Add the a title row
        settingsAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Username"));
        username = new TextRow(LayoutInflater.from(this), Helper.customer.username, "Used for logging in");
        settingsAdapter.rows.add(username);
        
        // Add the a title row
        settingsAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Email address"));
        email = new TextRow(LayoutInflater.from(this), Helper.customer.email, "Used for verification and news updates");
        settingsAdapter.rows.add(email);

        // Add the a title row
        settingsAdapter.rows.add(new TitleRow(LayoutInflater.from(this), "Change Password"));
        oldPassword = new PasswordRow(LayoutInflater.from(this), "Old Password");
        settingsAdapter.rows.add(oldPassword);
        newPassword = new PasswordRow(LayoutInflater.from(this), "New Password");
        settingsAdapter.rows.add(newPassword);

        // Add the change settings button
        settingsAdapter.rows.add(new SaveSettingsRow(LayoutInflater.from(this), "Save Changes", clickSaveSettings));
        
        // Set the lists adapter
        listView.setAdapter(settingsAdapter);
    }
    
    /**
     * This listener is a field built before onCreate runs. It only reads the row fields on click,
     * by which time onCreate has assigned them.
     */
    View.OnClickListener clickSaveSettings = new View.OnClickListener() { // Create listener for the Save Changes button
    	// All six values are sent as typed, with no checks here. Empty password fields are passed
    	// through as empty strings.
    	public void onClick(View v) {
    		// Set up API call with the values entered in each row
    		SaveUser apiSaveUser = new SaveUser(AccountSettingsActivity.this, AccountSettingsActivity.this,
    				full_name.editText.getText().toString(),
    				nickname.editText.getText().toString(),
    				username.editText.getText().toString(),
    				email.editText.getText().toString(),
    				oldPassword.editText.getText().toString(),
    				newPassword.editText.getText().toString()
    			);
    		
    		// Then make the API call
    		apiSaveUser.execute(); // Result arrives through the success and fail listeners
    	}
    };
    
    /**
     * Replaces the cached customer before finishing, so screens resumed afterwards read the saved
     * values.
     */
    public void getSaveUserSuccess(Customer c) { 
    	// Refresh the appropriate settings
    	Helper.customer = c;
    	// This updates the cache of the user.
    	c.save(this);
    	finish();
		// A Toast is not bound to the activity window, so it still shows after finish().
		Toast.makeText(this, "Changes Saved", Toast.LENGTH_LONG).show();
		StreetHawkHelper.notifyStreetHawkChangedRegisteredStatusForCustomer();
    };
    
    /**
     * No finish() here, so the screen stays open with the entered values intact and the user can
     * correct them and save again.
     */
    public void getSaveUserFail(String error) { 
    	Helper.Log("AccountSettingsActivity() getSaveUserFail() Error: " + error);
		Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    };


}
