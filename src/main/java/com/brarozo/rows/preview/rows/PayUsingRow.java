/*
 * Shows the "Pay using" row of the order preview, with the current payment choice at top right,
 * and opens the payment choice screen when tapped, but only if a customer is set in Helper. The
 * choice is read from Helper.order on each bind, on top of ItemRow's themed layout.
 */
package com.brarozo.rows.preview.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.brarozo.PayUsingActivity;
import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;
import com.brarozo.rows.TapAction;

public class PayUsingRow extends ItemRow {

	public PayUsingRow(LayoutInflater inflater, Store store, TapAction tapAction) {
		super(inflater, store, tapAction);
	}

	public View getView(View convertView) {
		View view = super.getView(convertView);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.itemName.setVisibility(View.VISIBLE);
		holder.itemDescription.setVisibility(View.VISIBLE);
		holder.itemBottomRight.setVisibility(View.VISIBLE);
		holder.itemTopRight.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.VISIBLE);

		holder.itemName.setText("Pay using");
		
		// In-store is checked first, so if both flags are set the row reads "In-Store". If neither
		// is set, it prompts with "Choose...".
		if (Helper.order.isPayInStore()) {
			holder.itemTopRight.setText("In-Store");
		} else if (Helper.order.isPayUsingCredit()){
			holder.itemTopRight.setText("Available Credit");
		} else {
			holder.itemTopRight.setText("Choose...");
		}
		
		// Only the label and the choice stay visible after the full visibility reset above.
		holder.itemDescription.setVisibility(View.GONE);
		holder.itemBottomRight.setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public void tap(View view) {
		// With no customer in Helper, a long toast appears instead of navigation. Otherwise store
		// data is written into the intent and PayUsingActivity starts. The tapAction is not
		// consulted in either case.
		if (Helper.customer == null) {
			Toast.makeText(view.getContext(), "You must login to view credit options", Toast.LENGTH_LONG).show();
		} else {
			final Activity activity = (Activity) view.getContext();
			final Intent myIntent = new Intent(activity, PayUsingActivity.class);
			store.toIntent(myIntent);
			activity.startActivity(myIntent);
		}
	}
	
}
