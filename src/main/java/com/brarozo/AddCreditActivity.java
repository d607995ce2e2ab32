package com.brarozo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.addcredit.RowAdapter;
import com.brarozo.rows.addcredit.rows.DescriptionRow;
import com.brarozo.rows.addcredit.rows.ItemRow;
import com.brarozo.rows.addcredit.rows.TitleRow;
import com.brarozo.twokings.R;

/**
 * Extends Activity rather than BaseActivity, so the passive re-login on resume does not run on
 * this screen.
 */
public class AddCreditActivity extends Activity {
	// variables that are used inside this class
	private ListView listView;
	private RowAdapter rowAdapter;
	private Store store;

	/*
	 * Called when the activity is first created. This is where you should do all of your normal
	 * static set up: create views, bind data to lists, and so on. This method is
	 * passed a Bundle object containing the activity's previous state, if that state was captured.
	 * Always followed by onStart().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.addcredit); // Sets the layout of the view

		// Get the store we are in
		store = Store.fromIntent(getIntent());

		// Lookup views
		listView = (ListView) findViewById(R.id.listView);
		// Add a click listener to listen for clicks in the list view
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The cast assumes no header or footer views are ever added to this list.
					// ListView would otherwise wrap the adapter and the cast would fail.
					RowAdapter rowAdapter = (RowAdapter)parent.getAdapter();
					Row row;
					row = (Row) rowAdapter.getItem(position);
					row.tap(view);
			}
		});


		// Set colours of the view based on store data
		listView.setBackgroundColor(Color.parseColor("#" + store.color_mi_cell_bg));
		// Store colours are held without a leading '#'. Color.parseColor throws
		// IllegalArgumentException if a value is malformed.
		listView.setDivider(new ColorDrawable(Color.parseColor("#" + store.color_mi_cell_sep))); // Set color of divider
		listView.setDividerHeight(1);

		Double totalPrice = Helper.order.getPriceAsDoubleNoCredit();
		// Create the rowAdapter which is the object that is used to take row objects and create
		// the views out of them which are then added to the list view.
		rowAdapter = new RowAdapter(this);
		rowAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), store, "Add credit on-top-of your order, or bring the total of your order to an even dollar amount, adding the difference as credit."));
		rowAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), store, "Use your credit on your next order, so you can Order, Pickup and Go!"));
		rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), store, "Add difference from total (" + String.format("%.2f", totalPrice) + ")"));


		// The same amounts feed both sections. Only amounts at or above the current total become
		// difference rows. For example, a total of 23.50 offers 30, 40, 50, 100, 150 and 200, but
		// not 10 or 20.
		int[] values={10,20,30,40,50,100,150,200};
		for (int i=0; i<values.length; i++) {
			int value = values[i];
			// An amount exactly equal to the total still passes this test and is offered with a
			// difference of zero.
			if (!(totalPrice > value)) {
				addDifferenceFromTotal(value);
			}
		}
		rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), store, "Add on top"));

		for (int i=0; i<values.length; i++) {
			int value = values[i];
			addOnTopOf(value);
		}

		// Load the rows into the rowAdapter
		listView.setAdapter(rowAdapter); 
	}
	
	/**
	 * The right-hand text is the credit needed to reach amount. An amount of 30 with a price of
	 * 23.50 gives "+ " + currency + numberFormat(6.5).
	 */
	public void addDifferenceFromTotal(int amount) {
		String tTitle = " = " + store.currency + amount + " Total";
		double price = Helper.order.getPriceAsDoubleNoCredit();
		String tTitleRight = "+ " + store.currency + Helper.numberFormat(amount - price);
		ItemRow item = new ItemRow(LayoutInflater.from(this), store, tTitle, tTitleRight, new CreditUpToClickListener(amount));
		rowAdapter.rows.add(item);
	}
	
	/**
	 * Adds amount as credit whatever the order total is, so every value is offered in this
	 * section.
	 */
	public void addOnTopOf(int amount) {
		String tTitle = " + " + store.currency + amount + " Credit";
		String tTitleRight = "+ " + store.currency + Helper.numberFormat(amount);
		ItemRow item = new ItemRow(LayoutInflater.from(this), store, tTitle, tTitleRight, new CreditOnTopOfClickListener(amount));
		rowAdapter.rows.add(item);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	public class CreditUpToClickListener implements View.OnClickListener {
		private final int amount;
		public CreditUpToClickListener(int amount) {
			super();
			this.amount = amount;
		}
		public void onClick(View v) {
			// Credit is applied to the shared order before the notification, so receivers read the
			// updated order. The screen then closes.
			Helper.order.addCreditUpToTotal(amount);
			Notify.updatedOrderDetails(v.getContext());
			AddCreditActivity.this.finish();
        }
    }
	public class CreditOnTopOfClickListener implements View.OnClickListener {
		private final int amount;
		public CreditOnTopOfClickListener(int amount) {
			super();
			this.amount = amount;
		}
		public void onClick(View v) {
			Helper.order.addCreditOnTopOf(amount);
			Notify.updatedOrderDetails(v.getContext());
			AddCreditActivity.this.finish();
        }
    }
}
