/*
 * Edits the four address fields of the shared Helper.order: the text boxes start with the order's
 * current values, and the button writes all four back, sends an order-details-updated notification
 * and closes the screen. Leaving by the back button keeps the order's address unchanged.
 */
package com.brarozo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.twokings.R;

public class OrderAddressActivity extends Activity {

	EditText address1, address2, address3, address_suburb;
	Button button;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_address);
		address1 = (EditText) findViewById(R.id.address1);
		address2 = (EditText) findViewById(R.id.address2);
		address3 = (EditText) findViewById(R.id.address3);
		address_suburb = (EditText) findViewById(R.id.address_suburb);
		button = (Button) findViewById(R.id.button);
		
		address1.setText(Helper.order.address1);
		address2.setText(Helper.order.address2);
		address3.setText(Helper.order.address3);
		address_suburb.setText(Helper.order.address_suburb);
		
		
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Helper.order.address1 = address1.getText().toString();
				Helper.order.address2 = address2.getText().toString();
				Helper.order.address3 = address3.getText().toString();
				Helper.order.address_suburb = address_suburb.getText().toString();
				// Sent only after all four fields are stored, so whatever it triggers sees the
				// complete new address.
				Notify.updatedOrderDetails(v.getContext());
				finish();
				
			}});
	}
	
}
