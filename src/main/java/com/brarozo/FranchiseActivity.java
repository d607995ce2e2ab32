/*
 * Shows a franchise as an image, an optional blurb, a header and one row per store, and opens
 * StoreActivity for the tapped store. The first franchise comes from the launching intent.
 * configure clears the adapter and rebuilds every row from a Franchise, and it runs again with
 * fresh data each time GetFranchise succeeds. onResume skips the fetch on the first resume, which
 * follows onCreate, and refetches by franchise_id on every later resume.
 */
package com.brarozo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarozo.app.Helper;
import com.brarozo.app.api.GetFranchise;
import com.brarozo.app.api.listener.GetFranchiseListener;
import com.brarozo.app.model.Franchise;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.franchise.RowAdapter;
import com.brarozo.rows.franchise.rows.BlurbRow;
import com.brarozo.rows.franchise.rows.HeaderRow;
import com.brarozo.rows.franchise.rows.ImageRow;
import com.brarozo.rows.franchise.rows.ItemRow;
import com.brarozo.twokings.R;

import java.util.Iterator;

public class FranchiseActivity extends BaseActivity implements GetFranchiseListener {

	public Franchise franchise;
	
	private ListView listView;
	private RowAdapter adapter;
	ProgressDialog progressDialog;
	
	private boolean doFetchFranchise = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.franchise);
		
		// This local shadows the field; the field is set only inside configure.
		Franchise franchise = Franchise.fromIntent(getIntent());
		Helper.Log("Franchise is: " + franchise.name);
		
		listView = (ListView) this.findViewById(R.id.listView);
		adapter = new RowAdapter(this);
		// This listener only lasts until configure, called a few lines below, installs its own.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				RowAdapter homeRowAdapter = ((RowAdapter) parent.getAdapter());
				Row row = (Row) homeRowAdapter.getItem(position);
				row.tap(view);
			}
		});
		
		configure(franchise);
	}
	
	public void onDestroy() {
        super.onDestroy();
    }
	
	class StoreOnClickListener implements View.OnClickListener {
		
		private final Store store;
		
		public StoreOnClickListener(Store store) {
			this.store = store;
		}
		
		@Override
		public void onClick(View v) {
			Activity context = FranchiseActivity.this;
			
			Intent myIntent = new Intent(FranchiseActivity.this, StoreActivity.class);
			this.store.toIntent(myIntent);
			
			context.startActivity(myIntent);	
		}
		
	}
	
	/**
	 * Clears the adapter first, so calling this again with refetched data replaces the rows
	 * instead of appending to them.
	 */
	private void configure(Franchise franchise) {
		this.franchise = franchise;
		
		adapter.clear();
		
		adapter.rows.add(new ImageRow(LayoutInflater.from(this), franchise)); 
		// The blurb row is added only when the blurb is non-empty, so the header directly follows
		// the image otherwise.
		if(!franchise.blurb.equals("")) adapter.rows.add(new BlurbRow(LayoutInflater.from(this), franchise));
		adapter.rows.add(new HeaderRow(LayoutInflater.from(this), franchise)); 
		
		for(Iterator<Store> i = franchise.stores.iterator(); i.hasNext();) {
			Store store = i.next();
			
			adapter.rows.add(new ItemRow(LayoutInflater.from(this), franchise, store, new StoreOnClickListener(store))); 
		}

		// Only rows whose class is exactly ItemRow react to taps; the image, blurb and header rows
		// ignore them.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				Row row = (Row) adapter.getItem(position);
				if(row.getClass() == ItemRow.class) {
					row.tap(view);
				}
			}
		});
		
		listView.setAdapter(adapter);
	}
	
	public void onResume() {
		// refetch the franchise whenever the activity is resumed after the first time
		if(doFetchFranchise) {
			// Refetches by the franchise_id of the franchise last passed to configure; success
			// rebuilds the list through getFranchiseSuccess.
			GetFranchise getFranchise = new GetFranchise(FranchiseActivity.this, FranchiseActivity.this, franchise.franchise_id);
			getFranchise.execute();
		} else {
			// The first resume comes straight after onCreate, which has already shown the intent's
			// franchise, so only the flag is set.
			doFetchFranchise = true;
		}
		
		super.onResume();
	}
	
	@Override
	public void getFranchiseSuccess(Franchise franchise) {
		configure(franchise);
	}

	/**
	 * A failed refetch changes nothing, so the list built from the previous franchise stays on
	 * screen.
	 */
	@Override
	public void getFranchiseFail(String reason) {
		
	}
}
