/*
 * Lists the customer's saved favourite orders and lets the user reorder one or remove it. onCreate
 * takes the store from the intent or falls back to Helper's default store, styles the list with
 * that store's colours and builds rows from Helper.favourites. A tap runs GetStore for the order's
 * store; getStoreSuccess then finds the order's menu in the fetched store, puts a Basket built
 * from the order into Helper.order and opens PreviewActivity. A long tap sends an unfavourite
 * request through AddFavourite; on success the order is dropped from Helper.favourites and the
 * activity restarts itself. Both flows hand the chosen order to their callbacks through
 * selectedOrder.
 */
package com.brarozo;

import android.app.Activity;
import android.content.Intent;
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
import com.brarozo.app.api.AddFavourite;
import com.brarozo.app.api.GetStore;
import com.brarozo.app.api.listener.AddFavouriteListener;
import com.brarozo.app.api.listener.GetStoreListener;
import com.brarozo.app.model.Basket;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.Order;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.RowPlus;
import com.brarozo.rows.favourites.RowAdapter;
import com.brarozo.rows.favourites.rows.DescriptionRow;
import com.brarozo.rows.favourites.rows.ItemRow;
import com.brarozo.rows.favourites.rows.TitleRow;
import com.brarozo.twokings.R;

import java.util.Iterator;

public class FavouritesActivity extends Activity implements GetStoreListener, AddFavouriteListener {

	private Store store;
	private ListView listView;
	private RowAdapter rowAdapter;
	/**
	 * Set by the click listeners just before each request, so getStoreSuccess and
	 * getAddFavouriteSuccess know which order the response belongs to; a second tap made before a
	 * response arrives overwrites it.
	 */
	public Order selectedOrder;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites);
		
		store = Store.fromIntent(getIntent());
		if(store == null) store = Helper.get365cupsStore();
		
		listView = (ListView) this.findViewById(R.id.listView);
		// Taps always go to the row; long taps go only to RowPlus rows, and for other rows the
		// listener returns false so the list treats the long press as unhandled.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				RowAdapter homeRowAdapter = ((RowAdapter) parent.getAdapter());
				Row row = (Row) homeRowAdapter.getItem(position);
				row.tap(view);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				RowAdapter rowAdapter = ((RowAdapter) parent.getAdapter());
				Row row = (Row) rowAdapter.getItem(position);
				
				if (row instanceof RowPlus) {
					RowPlus rowPlus = (RowPlus) row;
					rowPlus.longTap(view);
				    return true;
				}
	                    
				return false;
			}
		});
		// Store colours are held without the leading '#' that Color.parseColor needs, so "FFFFFF"
		// is parsed as "#FFFFFF".
		listView.setBackgroundColor(Color.parseColor("#" + store.color_mi_cell_bg));
		listView.setDivider(new ColorDrawable(Color.parseColor("#" + store.color_mi_cell_sep)));
		listView.setDividerHeight(1);

		rowAdapter = new RowAdapter(this);
		
		rowAdapter.rows.add(new DescriptionRow(LayoutInflater.from(this), store, getString(R.string.select_a_favourite_from_below)));
		rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), store, getString(R.string.Favourites)));

		// A named favourite is always shown under its name. An unnamed one is shown under its
		// store's name when no store is selected (store_id null or empty) and under its creation
		// date when it belongs to the selected store. It is left out when it belongs to another
		// store. Every price carries the selected store's currency prefix.
		for (Iterator<Order> i = Helper.favourites.iterator(); i.hasNext();) {
			Order order = i.next();
			if(order.favourite_name.length() > 0) {
				rowAdapter.rows.add(new ItemRow(LayoutInflater.from(this), store, order.favourite_name, store.currency + order.price, order.item_string, new FavouriteClickListener(order), new FavouriteLongClickListener(order)));
			} else {
				if(store.store_id == null || store.store_id.equalsIgnoreCase(""))  {
					rowAdapter.rows.add(new ItemRow(LayoutInflater.from(this), store, order.store.name, store.currency + order.price, order.item_string, new FavouriteClickListener(order), new FavouriteLongClickListener(order)));
				} else {
					if(order.store.store_id.equalsIgnoreCase(store.store_id)) {
						rowAdapter.rows.add(new ItemRow(LayoutInflater.from(this), store, order.create_date, store.currency + order.price, order.item_string, new FavouriteClickListener(order), new FavouriteLongClickListener(order)));
					}
				}
			}
		}
		listView.setAdapter(rowAdapter);
	}
	
	public void onResume() {
		super.onResume();
	}

	public void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void getStoreSuccess(Store store) {
		Helper.Log("Got store success: " + store.name);
		
		Intent myIntent;
			myIntent = new Intent(this, PreviewActivity.class);
			store.toIntent(myIntent);
		
		// Looks up the favourite's menu by ID in the freshly fetched store; null means that store
		// no longer has the menu, so only a message is shown.
		Menu menu = store.menus.getMenuById(selectedOrder.menu.menu_id);
		
		if(menu == null) {
			Toast.makeText(this, this.getString(R.string.menu_for_favourite_missing), Toast.LENGTH_LONG).show();
		} else {
			// Replaces the shared basket in Helper.order with one built from the favourite and
			// this menu before PreviewActivity is started.
			Helper.order = new Basket(selectedOrder, menu);
			
			menu.toIntent(myIntent);
			startActivity(myIntent);
		}
	}
	
	@Override
	public void getStoreFail(String reason) {
		Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
	}
	
	public class FavouriteLongClickListener implements View.OnLongClickListener {
		
		private final Order order;
		
		public FavouriteLongClickListener(Order order) {
			this.order = order;
		}
		
		@Override
		public boolean onLongClick(View v) {
			FavouritesActivity.this.selectedOrder = order;
			
			// Sends an unfavourite request for the order's ID; the answer comes back through
			// getAddFavouriteSuccess or getAddFavouriteFail.
			AddFavourite addFavourite = new AddFavourite(v.getContext(), FavouritesActivity.this, order.order_id);
			addFavourite.executeUnfavourite();
			
			return true;
		}
	}
	
	public class FavouriteClickListener implements View.OnClickListener {
		
		private final Order order;
		
		public FavouriteClickListener(Order order) {
			this.order = order;
		}
		
		@Override
		public void onClick(View v) {
			FavouritesActivity.this.selectedOrder = order;
			
			// Fetches the favourite's own store by store_id, which may differ from the store this
			// list was opened with; the answer comes back through getStoreSuccess or getStoreFail.
			GetStore getStore = new GetStore(v.getContext(), FavouritesActivity.this, order.store.store_id);
			getStore.execute("Loading...");
			
		}
		
	}

	@Override
	public void getAddFavouriteSuccess() {
		Notify.fetchedFavourites(this);
		
		// Drops the chosen order from the shared favourites list so the restarted activity builds
		// no row for it.
		Helper.favourites.remove(FavouritesActivity.this.selectedOrder);
		    
		// Reuses the original intent so the restarted activity is opened for the same store.
		Intent intent = getIntent();

		// restart this activity without animation to refresh the list
	    finish();
	    overridePendingTransition(0, 0);
	    startActivity(intent);
	    overridePendingTransition(0, 0);
	}

	@Override
	public void getAddFavouriteFail(String reason) {
		Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
	}
}
