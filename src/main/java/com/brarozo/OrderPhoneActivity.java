/*
 * Edits the phone number of the shared Helper.order, offering the number saved in the app's shared
 * preferences when the order has none yet. The button stores the number in the order, saves it as
 * the new default and sends an order-details-updated notification before closing.
 */
package com.brarozo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.twokings.R;

public class OrderPhoneActivity extends Activity {

	EditText phoneNumber;
	Button button;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_phone);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		button = (Button) findViewById(R.id.button);
		
		SharedPreferences settings = getSharedPreferences(Helper.APP_SHARED_PREFS, MODE_PRIVATE);
		String savedNumber = settings.getString("phone_number", "");
		// The order's own number wins; the saved default fills the box only when the order's
		// number leaves it empty.
		phoneNumber.setText(Helper.order.phone_number);
		if (phoneNumber.getText().length() == 0) {
			phoneNumber.setText(savedNumber);
		}
		
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The saved default is overwritten even with an empty value, so clearing the box
				// also clears the default.
				Helper.order.phone_number = phoneNumber.getText().toString();
				
				// Store this number as the default number for this user
				SharedPreferences prefs = getSharedPreferences(Helper.APP_SHARED_PREFS, MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("phone_number", Helper.order.phone_number);
				// commit() writes synchronously, so the default is on disk before the screen
				// closes.
				edit.commit();
				Notify.updatedOrderDetails(v.getContext());
				finish();
				
			}});
	}
	
}
