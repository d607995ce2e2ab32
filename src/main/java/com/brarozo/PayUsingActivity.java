/*
 * Lets the user choose how the shared Helper.order is paid for at the store given in the launching
 * intent. The list holds a title row and two payment rows, each carrying its own click listener,
 * and list taps are passed to the tapped row. Paying in store always succeeds; paying with credit
 * first passes three checks. A successful choice updates the order, sends an order-credit-updated
 * notification and closes the screen.
 */
package com.brarozo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.payusing.RowAdapter;
import com.brarozo.rows.payusing.rows.PaymentMethodCreditRow;
import com.brarozo.rows.payusing.rows.PaymentMethodInStoreRow;
import com.brarozo.rows.payusing.rows.TitleRow;
import com.brarozo.twokings.R;

public class PayUsingActivity extends Activity {
	
	private ListView listView;
	private Store store;
	private RowAdapter rowAdapter;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	     		
	    setContentView(R.layout.payusing);
	    
	    store = Store.fromIntent(this.getIntent());
	    listView = (ListView)findViewById(R.id.listView);
		
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RowAdapter homeRowAdapter = (RowAdapter)parent.getAdapter();
                Row row = (Row) homeRowAdapter.getItem(position);
                row.tap(view);
            }
        });
	    
	    // Store colours lack the leading '#', so one is prepended before parsing.
	    listView.setBackgroundColor(Color.parseColor("#" + store.color_mi_cell_bg));
        listView.setDivider(new ColorDrawable(Color.parseColor("#" + store.color_mi_cell_sep)));
        listView.setDividerHeight(1);

	    
	    rowAdapter =  new RowAdapter(this);
	    
	    // Rows show in insertion order: the title first, then in-store, then credit.
	    rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), store, "Choose a Payment Method"));
	    
	    PaymentMethodInStoreRow payInStore = new PaymentMethodInStoreRow(LayoutInflater.from(this), store, new PayInStoreClickListener());
	    PaymentMethodCreditRow  availableCredit = new PaymentMethodCreditRow(LayoutInflater.from(this), store, new PayCreditClickListener());
	    
	    rowAdapter.rows.add(payInStore);
	    rowAdapter.rows.add(availableCredit);
	    
	    listView.setAdapter(rowAdapter);
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		
		
	}
	/**
	 * The checks run in order: the customer has enough credit for this store, the store accepts
	 * credit, and the order holds no credit items. The first failing check shows its toast and
	 * keeps the screen open; only when all three pass is the order switched to credit.
	 */
	public class PayCreditClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(!Helper.order.customerCanPayWithCredit(store)){
				Toast.makeText(v.getContext(), "Sorry, you do not have enough credit to pay for the order", Toast.LENGTH_LONG).show();
			} else if (!store.acceptsCredit()){
				Toast.makeText(v.getContext(), "This store currently does not accept credit, ask them to enable it!", Toast.LENGTH_LONG).show();
			} else if(Helper.order.hasCredit()){
				Toast.makeText(v.getContext(), "You can't buy credit using existing credit, remove your credit items, and try again", Toast.LENGTH_LONG).show();
			} else {
				Helper.order.payUsingCredit();
				Notify.orderCreditUpdated(v.getContext());
				finish();
			}
		}
	}
	
	/**
	 * Paying in store has no preconditions, so this always updates the order and closes.
	 */
	public class PayInStoreClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Helper.order.payInStore();
			Notify.orderCreditUpdated(v.getContext());
			finish();
		}
	}

}
