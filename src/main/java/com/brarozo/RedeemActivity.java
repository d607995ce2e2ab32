/*
 * Shows a redeem screen for one loyalty program. The Store and Loyalty come from the launching
 * Intent, and the list holds two description rows, a title, then one row per item in the shared
 * Helper.order whose loyalty id matches. A tap on a list row is passed to that row's tap method.
 * Each item row carries a RedeemMenuItemClickListener, which flags its item as claiming the
 * reward, broadcasts that the order changed and closes the screen. The flag is set on the object
 * held in Helper.order itself, not on a copy.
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

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.Loyalty;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.redeem.RowAdapter;
import com.brarozo.rows.redeem.rows.DescriptionRow;
import com.brarozo.rows.redeem.rows.OrderItemRow;
import com.brarozo.rows.redeem.rows.TitleRow;
import com.brarozo.twokings.R;

import java.util.Iterator;

public class RedeemActivity extends Activity {
	
	private Store store;
	private Loyalty loyalty; 
	private ListView listView;
	private RowAdapter rowAdapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcredit);
		
		store = Store.fromIntent(getIntent());
		loyalty = Loyalty.fromIntent(getIntent());

		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RowAdapter homeRowAdapter = (RowAdapter)parent.getAdapter();
				Row row = (Row)homeRowAdapter.getItem(position);
				row.tap(view);
			}
		});
		
		// Store colors are stored as hex digits without the leading '#', which is added here.
		// Color.parseColor throws IllegalArgumentException if the result is not a valid color.
		listView.setBackgroundColor(Color.parseColor("#"+store.color_mi_cell_bg));
		listView.setDivider(new ColorDrawable(Color.parseColor("#"+store.color_mi_cell_sep)));
		listView.setDividerHeight(1);
		
		rowAdapter = new RowAdapter(this);
		
		rowAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), store, "Redeem your free item by tapping on one from the list below."));
		rowAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), store, "The item you choose, will become free!"));
		
		rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), store, "Redeemable Items"));
		Iterator<MenuItem> i = Helper.order.iterator();				
		while(i.hasNext()){
			MenuItem menuItem = i.next();
			// Items are matched on loyalty id ignoring case, so an item id of "ab1" matches "AB1".
			// The item's id must be non-null, since equalsIgnoreCase is called on it.
			if(menuItem.store_loyalty_id.equalsIgnoreCase(loyalty.store_loyalty_id)){
				rowAdapter.rows.add(new OrderItemRow(LayoutInflater.from(this), store, menuItem, new RedeemMenuItemClickListener(menuItem)));
			}
		}

		listView.setAdapter(rowAdapter);
	}
	
	public void onResume(){
		super.onResume();
	}
		
	public void onRestart(){				
		super.onRestart();		
	}
	
	public class RedeemMenuItemClickListener implements View.OnClickListener {
		
		private final MenuItem menuItem;

		public RedeemMenuItemClickListener(MenuItem menuItem){
			this.menuItem = menuItem;
		}
	
		public void onClick(View v) {			
			// Only this flag changes; the item stays in Helper.order in its place, and the
			// broadcast tells the app that the order details have been updated.
			menuItem.claiming_reward = "Y";	
			Notify.updatedOrderDetails(v.getContext());
			RedeemActivity.this.finish();
		}	
	}
}
