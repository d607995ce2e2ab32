/*
 * Shows a store's menu as section titles and items in the store's colours. A bar shows the running
 * order total, and a button opens the order preview. Store and menu both come from the launching
 * intent. The total is computed from the shared Helper.order, once at the end of onCreate and
 * again whenever the orderItemAdded notification arrives. A receiver registered in onCreate and
 * unregistered in onDestroy handles that notification. The preview button opens PreviewActivity
 * with the same store and menu only when the order holds at least one item.
 */
package com.brarozo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.menu.RowAdapter;
import com.brarozo.rows.menu.rows.ItemRow;
import com.brarozo.rows.menu.rows.TitleRow;
import com.brarozo.twokings.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuActivity extends BaseActivity {

	private Menu menu;
	private Store store;
	
	private ListView listView;
	private RowAdapter rowAdapter;
	
	private TextView textView;
	private RelativeLayout relativelLayout;
	private Button previewButton;
	
	/**
	 * Kept as a single field instance so onDestroy can unregister the same receiver that onCreate
	 * registered.
	 */
	private BroadcastReceiver onOrderItemAdded = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	calcualtePrice();
	    }
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		store = Store.fromIntent(getIntent());
		menu = Menu.fromIntent(getIntent());
		
		Helper.Log("Store is: " + store.name);
		Helper.Log("Menu is: " + menu.name);
		
		setContentView(R.layout.menu);
		
		relativelLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout);
		previewButton = (Button) this.findViewById(R.id.previewButton);
		textView = (TextView) this.findViewById(R.id.textView);
		listView = (ListView) this.findViewById(R.id.listView);
		
		// Store colours are held without '#', so it is prepended before parsing; the list, bar
		// text and bar background each use a separate store colour.
		listView.setBackgroundColor(Color.parseColor("#" + store.color_mi_cell_bg));
		textView.setTextColor(Color.parseColor("#" + store.color_bar_fg));
		relativelLayout.setBackgroundColor(Color.parseColor("#" + store.color_bar_bg));
		
		listView.setDivider(new ColorDrawable(Color.parseColor("#"+store.color_mi_cell_sep)));
		listView.setDividerHeight(1);

		rowAdapter = new RowAdapter(this);

		// flatten returns a mixed list: MenuItem objects become item rows and String objects
		// become section titles, matched by exact class, and anything else is skipped.
		ArrayList<Object> menuItems = menu.items.flatten();
		for (Iterator<Object> i = menuItems.iterator(); i.hasNext();) {
			Object item = i.next();
			
			if(item.getClass() == MenuItem.class) {
				MenuItem menuItem = (MenuItem) item;
				
				rowAdapter.rows.add(new ItemRow(LayoutInflater.from(this), this.store, menuItem));
			} else if (item.getClass() == String.class) {
				String title = (String) item;
				
				rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), this.store, title));
			}
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				RowAdapter homeRowAdapter = ((RowAdapter) parent.getAdapter());
				Row row = (Row) homeRowAdapter.getItem(position);
				row.tap(view);
			}
		});
		
		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty order the user gets a short toast and stays on the menu.
				if(Helper.order.size() == 0) {
					Toast.makeText(MenuActivity.this, "Add some items to your order first!", Toast.LENGTH_SHORT).show();
				} else {
				
					Activity context = (Activity) v.getContext();
					
					Intent myIntent = new Intent(context, PreviewActivity.class);
					// The preview is given the same store and menu this screen was opened with.
					store.toIntent(myIntent);
					menu.toIntent(myIntent);

					context.startActivity(myIntent);
				}
			}
		});
		
		// recalculate the price whenever an item is added to the order
		Notify.register(this, Notify.event.orderItemAdded, onOrderItemAdded);
		
		listView.setAdapter(rowAdapter);

		// Runs once here so the bar shows the current total before any orderItemAdded notification
		// arrives.
		calcualtePrice();
	}
	
	public void onDestroy() {		
		// Unregisters the same receiver instance registered in onCreate, so no later notification
		// reaches this destroyed activity.
		Notify.unregister(this, onOrderItemAdded);
		
		super.onDestroy();
	}
	
	/**
	 * Builds the label as menu name, colon, currency and formatted total; for a menu named
	 * "Breakfast" and currency "$" it reads "Breakfast: $" followed by Helper.numberFormat of the
	 * order total.
	 */
	private void calcualtePrice() {
		textView.setText(this.menu.name + ": " + store.currency + Helper.numberFormat(Helper.order.getPriceAsDouble()));
	}
}
