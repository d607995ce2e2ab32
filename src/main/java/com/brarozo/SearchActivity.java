/*
 * Lists the stores returned by the SearchStores request as tappable rows. The adapter starts
 * empty. getSearchStoresSuccess refills it, or closes the screen with a toast when no store comes
 * back, while getSearchStoresFail only shows the message.
 */
package com.brarozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.api.SearchStores;
import com.brarozo.app.api.listener.SearchStoresListener;
import com.brarozo.app.model.Store;
import com.brarozo.app.model.Stores;
import com.brarozo.rows.Row;
import com.brarozo.rows.search.RowAdapter;
import com.brarozo.rows.search.row.ResultRow;
import com.brarozo.twokings.R;

import java.util.Iterator;

public class SearchActivity extends BaseActivity implements SearchStoresListener  {

	private ListView listView;
	private RowAdapter adapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		listView = (ListView)findViewById(R.id.searchList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Helper.Log(position); 
				// Uses the adapter field rather than parent.getAdapter(); both refer to the same
				// adapter once setAdapter has run.
				Row row = (Row)adapter.getItem(position);
				row.tap(view);
			}
		});
		
		adapter = new RowAdapter(this);
		executeSearch();
		listView.setAdapter(adapter);
	}
	
	private void executeSearch(){
		SearchStores apiSearchStores = new SearchStores(this, this);
		apiSearchStores.execute();
	}
	
	public void getSearchStoresSuccess(Stores stores){
		// An empty result is treated as no nearby stores and ends the activity instead of showing
		// a blank list.
		if(stores.size() == 0){
			Toast.makeText(this, "There are no stores near your location.  Help us and suggest a venue!", Toast.LENGTH_LONG).show();			
			SearchActivity.this.finish();
		} else {
			// Clearing first keeps a repeated success callback from appending duplicate rows;
			// notifyDataSetChanged then redraws the list.
			adapter.clear();
			Iterator<Store> i = stores.iterator();
			while (i.hasNext()) {
				Store store = i.next();
				adapter.rows.add(new ResultRow(LayoutInflater.from(this), store));
			}
			adapter.notifyDataSetChanged();		
		}
	}

	public void getSearchStoresFail(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();			
	}
}
