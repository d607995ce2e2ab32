/*
 * Edits the notes of the shared Helper.order, prefilled with the current notes; the button stores
 * the text, sends an order-details-updated notification and closes the screen.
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

public class OrderNotesActivity extends Activity {

	EditText orderNotes;
	Button button;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_notes);
		orderNotes = (EditText) findViewById(R.id.orderNotes);
		button = (Button) findViewById(R.id.button);
		
		orderNotes.setText(Helper.order.order_notes);
		
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Overwrites the notes even when the box is empty.
				Helper.order.order_notes = orderNotes.getText().toString();
				Notify.updatedOrderDetails(v.getContext());
				finish();
			}});
	}
	
}
