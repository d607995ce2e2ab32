/*
 * Renders the "Notes" row of the order preview, with the current order's notes at top right, and
 * opens the order notes screen when tapped. The notes are read from Helper.order on each bind, on
 * top of ItemRow's themed layout.
 */
package com.brarozo.rows.preview.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.OrderNotesActivity;
import com.brarozo.app.Helper;
import com.brarozo.app.model.Basket;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Store;
import com.brarozo.rows.TapAction;

public class NotesRow extends ItemRow {
	private final Basket order;
	private final Customer customer;
	private final Store store;

	public NotesRow(LayoutInflater inflater, Store store, TapAction tapAction, Customer customer, Basket order) {
		super(inflater, store, tapAction);
		this.customer = customer;
		this.store = store;
		this.order = order;
	}

	public View getView(View convertView) {
		View view = super.getView(convertView);
		ViewHolder holder = (ViewHolder) view.getTag();

		// All fields are shown first to undo hiding left on a recycled ItemRow view. Description
		// and bottom-right are then set to GONE, leaving only the label and the notes.
		holder.itemName.setVisibility(View.VISIBLE);
		holder.itemDescription.setVisibility(View.VISIBLE);
		holder.itemBottomRight.setVisibility(View.VISIBLE);
        holder.itemTopRight.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.VISIBLE);
		
		holder.itemName.setText("Notes");
		holder.itemTopRight.setText(Helper.order.order_notes);
		
		holder.itemBottomRight.setVisibility(View.GONE);
        holder.itemDescription.setVisibility(View.GONE);
        
		return view;
	}
	
	@Override
	public void tap(View view) {
		// The view's context must be an Activity for this cast. The intent carries no store data,
		// and tapAction is not called.
		final Activity activity = (Activity) view.getContext();
		final Intent myIntent = new Intent(activity, OrderNotesActivity.class);
		activity.startActivity(myIntent);
	}
	
}
