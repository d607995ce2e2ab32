/*
 * Shows an "Add Credit" row in the order preview, with the store currency followed by an available
 * credit amount at top right, and opens the add-credit screen when tapped. It reuses ItemRow's
 * inflated, store-themed layout and only sets text and visibility on top of it.
 */
package com.brarozo.rows.preview.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.AddCreditActivity;
import com.brarozo.app.model.Basket;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Store;
import com.brarozo.rows.TapAction;

public class AddCreditRow extends ItemRow {
	private final Store store;
	private final Customer customer;
	private final Basket order;
	public String topRight = "";

	public AddCreditRow(LayoutInflater inflater, Store store,
			TapAction tapAction, Customer customer, Basket order) {
		super(inflater, store, tapAction);
		this.customer = customer;
		this.store = store;
		this.order = order;
		
		// Seeds topRight with the currency prefix alone, so a bind before any amount is set still
		// shows text.
		setAvailableCredit("");
	}
	
	/**
	 * Only updates the field; the screen changes at the next getView. For example, a currency of
	 * "$" and "12.50" gives "$12.50".
	 */
	public void setAvailableCredit(String availCredit) {
		this.topRight = store.currency + availCredit;
	}

	public View getView(View convertView) {
		View view = super.getView(convertView);
		ViewHolder holder = (ViewHolder) view.getTag();

		// Every field is made visible first, because a recycled view may come from another ItemRow
		// subclass that left some fields hidden.
		holder.itemName.setVisibility(View.VISIBLE);
		holder.itemDescription.setVisibility(View.VISIBLE);
		holder.itemBottomRight.setVisibility(View.VISIBLE);
		holder.itemTopRight.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.VISIBLE);

		holder.itemName.setText("Add Credit");
		holder.itemDescription.setText("to your order and Pay for it in-store");
		holder.itemBottomRight.setText("");
		holder.itemTopRight.setText(topRight);

		return view;
	}

	@Override
	public void tap(View view) {
		// The view's context must be an Activity for this cast. Store data is written into the
		// intent with toIntent before launch, and the tapAction is not called.
		final Activity activity = (Activity) view.getContext();
		final Intent myIntent = new Intent(activity, AddCreditActivity.class);
		store.toIntent(myIntent);
		activity.startActivity(myIntent);
	}
}
