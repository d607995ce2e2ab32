package com.brarozo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.StreetHawkHelper;
import com.brarozo.app.api.GetFavourites;
import com.brarozo.app.api.GetLocationDescription;
import com.brarozo.app.api.GetPosts;
import com.brarozo.app.api.listener.GetFavouritesListener;
import com.brarozo.app.api.listener.GetLocationDescriptionListener;
import com.brarozo.app.api.listener.GetPostsListener;
import com.brarozo.app.model.Orders;
import com.brarozo.app.model.Post;
import com.brarozo.app.model.Posts;
import com.brarozo.rows.Row;
import com.brarozo.rows.cupshome.RowAdapter;
import com.brarozo.rows.cupshome.rows.FavouritesRow;
import com.brarozo.rows.cupshome.rows.SearchRow;
import com.brarozo.rows.cupshome.rows.SettingsRow;
import com.brarozo.rows.cupshome.rows.SuggestVenueRow;
import com.brarozo.rows.cupshome.rows.WallHeader;
import com.brarozo.rows.cupshome.rows.WallRow;
import com.brarozo.rows.cupshome.rows.YourLocationRow;
import com.brarozo.twokings.R;

import java.util.Iterator;

/*
 * The home activity: search, settings, location, favourites and the wall of posts.
 */



public class CupsActivity extends RootActivity implements 
		GetPostsListener,
		GetFavouritesListener,
		GetLocationDescriptionListener
{
	//Declare the rows so that they can be edited/added to later
	private YourLocationRow locationRow;
	private FavouritesRow favouritesRow;
	private RowAdapter rowAdapter;
	private ListView homeList;
	long lastWallRefresh = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the runtime class, so a subclass records itself rather than CupsActivity.
		Helper.rootActivityClass = getClass();

		setContentView(R.layout.cupshome); // Sets the layout of the view
		StreetHawkHelper.allowStreetHawk("YOUR_PROJECT_NUMBER", "YOUR_STREETHAWK_APP_KEY");
		StreetHawkHelper.initStreetHawk(this);
		// Lookup views
		homeList = (ListView) findViewById(R.id.homeList);
		// Add a click listener to listen for clicks in the list view
		homeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
		
		// Create the rowAdapter which is the object that is used to take row objects and create
		// the views out of them which are then added to the list view.
		rowAdapter = new RowAdapter(this);
		// Six fixed rows come first. Wall posts are appended after WallHeader when they arrive.
		rowAdapter.rows.add(new SearchRow(LayoutInflater.from(this)));
		rowAdapter.rows.add(new SettingsRow(LayoutInflater.from(this)));
		locationRow = new YourLocationRow(LayoutInflater.from(this));
		rowAdapter.rows.add(locationRow);
		favouritesRow = new FavouritesRow(LayoutInflater.from(this));
		rowAdapter.rows.add(favouritesRow);
		rowAdapter.rows.add(new SuggestVenueRow(LayoutInflater.from(this)));
		rowAdapter.rows.add(new WallHeader(LayoutInflater.from(this))); // header within the wall list view
		
		TextView txt = (TextView) findViewById(R.id.cupsTitle);
		Typeface tf = TypeFaces.instance().ff_din_regular;
		txt.setTypeface(tf);
		// Load the rows into the rowAdapter
		homeList.setAdapter(rowAdapter); 
		
		// Register listeners for fetched favourites, logout, login and location changes
		Notify.register(this, Notify.event.fetchedFavourites, onFetchedFavourites);
		// Each receiver registered here is unregistered in onDestroy. Keep both lists in step when
		// adding one.
		Notify.register(this, Notify.event.customerLogout, onCustomerLogout);
		Notify.register(this, Notify.event.customerLoginSucess, onCustomerLoginSuccess);
		Notify.register(this, Notify.event.locationChanged, onLocationChanged);
		// Favourites load once on create. Later reloads follow the login broadcast.
		loadFavourites();

		GetLocationDescription locDescr = new GetLocationDescription(context, this, Helper.getPreferedLatitude(), Helper.getPreferedLongitude());
		locDescr.execute();
	}

	@Override
	protected void onDestroy() {
		Notify.unregister(this, onCustomerLoginSuccess);
		Notify.unregister(this, onFetchedFavourites);
		Notify.unregister(this, onCustomerLogout);
		Notify.unregister(this,	onLocationChanged);
		super.onDestroy();
	}

	/**
	 * A lastWallRefresh of 0 means the wall has never been requested. The interval is 1000 * 300
	 * ms = 300000 ms, or five minutes. The time is recorded when the request is sent, so a failed
	 * fetch also waits the full interval.
	 */
	@Override
	public void onResume() {
		// Refresh the wall at most every five minutes
		if (lastWallRefresh == 0 || System.currentTimeMillis() > lastWallRefresh + (1000 * 300)) {
			lastWallRefresh = System.currentTimeMillis();
			GetPosts getPosts = new GetPosts(null, this, this);
			getPosts.execute();
		}
		super.onResume();
	}
	
	/**
	 * Called from GetPosts when send out the result to the listener
	 */
	@Override
	public void getPostsSuccess(Posts posts) { 
		Helper.Log("Got this many posts: " +  posts.size());
		
		// The fetched posts replace the wall rows, in iterator order after the rows above the wall.
		// notifyDataSetChanged is needed because rows is modified directly.
		Iterator<Row> rows = rowAdapter.rows.iterator();
		while (rows.hasNext()) {
			if (rows.next() instanceof WallRow) {
				rows.remove();
			}
		}
		Iterator<Post> i = posts.iterator();

		// take each value from the list from the result
		while (i.hasNext()) {                  
			Post post = i.next();
			rowAdapter.rows.add(new WallRow(LayoutInflater.from(this), post));
		}

		rowAdapter.notifyDataSetChanged(); // notify the adapter that the content of the adapter has changed

	};
	@Override
	public void getPostsFail(String error) { Helper.Log("There was an error getting posts"); }
	// End of wall posts listener
	
	
	/* Callbacks for getting heart list items */
	public void loadFavourites() {
		GetFavourites apiGetFavourite = new GetFavourites(this, this);
		apiGetFavourite.execute();
	}
	@Override
	public void getGetFavouritesSuccess(Orders result) {
		// Both outcomes call fetchedFavourites. On failure the list is replaced by an empty
		// Orders, so the previous list is not kept.
		Helper.favourites = result;
		Notify.fetchedFavourites(this);
	}
	@Override
	public void getGetFavouritesFail(String error) {
		Helper.favourites = new Orders();
		Notify.fetchedFavourites(this);
	}
	// End of heart listing listeners
	

	/* Intent broadcast receiver for customer login
	 */
	private BroadcastReceiver onCustomerLoginSuccess = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Shows the loading text until onFetchedFavourites replaces it.
			favouritesRow.text = getString(R.string.loading_favourites);
			loadFavourites();
			rowAdapter.notifyDataSetChanged();
		}
	}; // End of customer login intent broadcast receiver
	
	
	/* Intent broadcast receiver for fetched favourites
	 */
	private BroadcastReceiver onFetchedFavourites = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			favouritesRow.text = "You have " + Helper.getFavouritesCount() + " " + getString(R.string.Favourites);
			rowAdapter.notifyDataSetChanged();
		}
	}; // End of fetched favourites intent broadcast receiver
	
	
	// This registers itself to receive customer logout event
	private BroadcastReceiver onCustomerLogout = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// When customer logs out of the app then change the Favourites row to inform the user to log in
			favouritesRow.text = getString(R.string.login_to_see_favourites);
			// Update the adapter so that the listView updates
			rowAdapter.notifyDataSetChanged();
		}
	}; // End of customer logout intent broadcast receiver
	
	// This registers itself to receive location changed event
	private BroadcastReceiver onLocationChanged = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Passes CupsActivity.this as listener because this, inside the receiver, is the
			// receiver itself.
			GetLocationDescription locDescr = new GetLocationDescription(context, CupsActivity.this, Helper.getPreferedLatitude(), Helper.getPreferedLongitude());
			locDescr.execute();
		}
	};
	
	@Override
	public void getLocationDescriptionSuccess(String locationDescr) {
		// The description is stored in Helper first, because the row text is then built from
		// Helper.
		Helper.setCurrentLocationDescription(locationDescr);
		locationRow.text = Helper.getLocationSettingString();
		rowAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void getLocationDescriptionFail(String error) {

	}

}
