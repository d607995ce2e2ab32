/*
 * Shows one store's screen as a list of rows built from the Store carried in the launching intent,
 * and keeps that list current through asynchronous API calls whose results come back to this
 * activity's listener methods. onCreate builds the fixed rows through configure and starts a
 * favourites fetch. onResume fetches wall posts at most once every five minutes, fetches status
 * every time, and fetches menus when the store has a menu list. Callbacks rewrite row descriptions
 * and call notifyDataSetChanged. A menu tap made before menus arrive is held through menusLoaded
 * and progressDialog, then replayed on success. Broadcast receivers registered in onCreate refresh
 * the favourites row on login, logout and fetched favourites.
 */
package com.brarozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.api.GetFavourites;
import com.brarozo.app.api.GetMenu;
import com.brarozo.app.api.GetPosts;
import com.brarozo.app.api.GetStatus;
import com.brarozo.app.api.listener.GetFavouritesListener;
import com.brarozo.app.api.listener.GetMenuListener;
import com.brarozo.app.api.listener.GetPostsListener;
import com.brarozo.app.api.listener.GetStatusListener;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.Menus;
import com.brarozo.app.model.Orders;
import com.brarozo.app.model.Post;
import com.brarozo.app.model.Posts;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.TapAction;
import com.brarozo.rows.store.RowAdapter;
import com.brarozo.rows.store.rows.BlurbRow;
import com.brarozo.rows.store.rows.ImageRow;
import com.brarozo.rows.store.rows.ItemRow;
import com.brarozo.rows.store.rows.MenuRow;
import com.brarozo.rows.store.rows.WallHeaderRow;
import com.brarozo.rows.store.rows.WallRow;
import com.brarozo.twokings.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StoreActivity extends BaseActivity
		implements GetPostsListener, GetStatusListener, GetMenuListener, GetFavouritesListener {

	private ListView listView;
	private RowAdapter adapter;
	private TextView storeTitle;

	private MenuRow menuRow;
	private ItemRow favouritesRow;
	private ItemRow settingsRow;

	private ItemRow openingTimesRow;
	public Store store;
	private boolean menusLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store);
		// This local shadows the store field, which is assigned only inside configure, so nothing
		// may read this.store before that call.
		Store store = Store.fromIntent(this.getIntent());
		Helper.Log("Store is: " + store.name);

		// store the listview
		this.listView = (ListView) findViewById(R.id.listView);
		this.storeTitle = (TextView) findViewById(R.id.storeTitle);

		// make a new adapter
		this.adapter = new RowAdapter(this);

		// forward item clicks to the tapped row
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast holds because the only adapter ever set on listView is the RowAdapter
				// at configure's end.
				RowAdapter homeRowAdapter = (RowAdapter) parent.getAdapter();
				Row row = (Row) homeRowAdapter.getItem(position);
				row.tap(view);
			}
		});

		configure(store);
		// The fetch result arrives later through getGetFavouritesSuccess or getGetFavouritesFail,
		// which both broadcast fetchedFavourites to the receivers registered just below.
		loadFavourites();

		Notify.register(this, Notify.event.fetchedFavourites, onFetchedFavourites);
		Notify.register(this, Notify.event.customerLogout, onCustomerLogout);
		Notify.register(this, Notify.event.customerLoginSucess, onCustomerLoginSuccess);
	}

	@Override
	public void onDestroy() {
		// Each receiver registered in onCreate is unregistered here, so none fires against a
		// destroyed activity.
		Notify.unregister(this, onFetchedFavourites);
		Notify.unregister(this, onCustomerLoginSuccess);
		Notify.unregister(this, onCustomerLogout);
		super.onDestroy();
	}

	private void configure(Store store) {
		this.store = store;

		// Clearing first lets configure be called again without duplicating rows; rows are then
		// added in display order, with WallHeaderRow last so posts appended later sit under it.
		this.adapter.clear();

		// create the ImageRow
		this.adapter.rows.add(new ImageRow(LayoutInflater.from(this), store));

		// create the Blurb Row only if it's not blank
		if (!store.blurb.equals("")) {
			this.adapter.rows.add(new BlurbRow(LayoutInflater.from(this), store));
		}

		// create MenuRow
		this.menuRow = new MenuRow(LayoutInflater.from(this), store, R.drawable.menu_b, "Menu", "We're closed right now",
				"", this.menuTap);
		// This overwrites the "closed" description passed to the constructor straight away, and it
		// reads this.store, so it must follow the assignment at the top of configure.
		updateMenuRowStatus();
		this.adapter.rows.add(this.menuRow);

		// create OpeningTimes Row if exists
		if (store.hasOpeningTimes()) {
			this.openingTimesRow = new ItemRow(LayoutInflater.from(this), store, R.drawable.clock_b, "Opening Hours",
					"Click here for opening hours.", "", this.openTimesTap);
			this.adapter.rows.add(this.openingTimesRow);
		}

		// create Favourites Row
		this.favouritesRow = new ItemRow(LayoutInflater.from(this), store, R.drawable.star_w,
				getString(R.string.Favourites), getString(R.string.you_have_no_favourites), "", this.favouritesTap);
		this.adapter.rows.add(this.favouritesRow);
		// if we have cached already some there
		if (Helper.favourites.size() > 0) {
			favouritesRow.description = "You have " + Helper.getFavouritesCount(store) + " "
					+ getString(R.string.favourites);
		}

		// create Settings Row
		this.settingsRow = new ItemRow(LayoutInflater.from(this), store, R.drawable.gear_2_w, "Settings", "Login/Register",
				"", this.settingsTap);
		this.adapter.rows.add(this.settingsRow);

		// create Call Row
		this.adapter.rows.add(new ItemRow(LayoutInflater.from(this), store, R.drawable.phone_b, "Call", store.phone, "",
				this.callTap));
		// create map Row
		this.adapter.rows.add(new ItemRow(LayoutInflater.from(this), store, R.drawable.map_b, "View on Map",
				store.address, store.distance + store.distance_type, this.mapTap));
		// create WallHeaderRow
		this.adapter.rows.add(new WallHeaderRow(LayoutInflater.from(this), store));

		this.listView.setAdapter(adapter);

		// set the store title
		this.storeTitle.setText(store.short_name);
		// The colours are stored as hex without a leading '#', for example "FF0000" becomes
		// "#FF0000"; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
		this.storeTitle.setTextColor(Color.parseColor("#" + store.color_bar_fg));
		this.storeTitle.setBackgroundColor(Color.parseColor("#" + store.color_bar_bg));
	}

	/**
	 * isOpen is read from the store, whose status getStatusSuccess replaces, so this is called
	 * again after each status fetch.
	 */
	private void updateMenuRowStatus() {
		if (store.isOpen()) {
			this.menuRow.description = "We're online!";
		} else {
			this.menuRow.description = "We're offline right now";
		}
	}

	@Override
	public void onResume() {
		// 300000 ms is five minutes, and 0 means posts were never fetched; after a fetch at time
		// t, resuming at t plus 4 minutes skips the fetch while t plus 6 minutes refetches.
		if (this.lastWallRefresh == 0 || (System.currentTimeMillis() > this.lastWallRefresh + 300000)) {
			this.lastWallRefresh = System.currentTimeMillis();

			GetPosts getPosts = new GetPosts(store.store_id, this, this);
			getPosts.execute();
		}

		// Status is refetched on every resume, so the menu row's online text follows the server
		// each time the screen returns.
		GetStatus getStatus = new GetStatus(null, this, store.store_id);
		getStatus.execute();

		// Only this fetch sets menusLoaded, through getGetMenuSuccess; menuTap waits on that flag.
		if (store.menus != null) {
			GetMenu getMenu = new GetMenu(null, this, store.menus, null);
			getMenu.execute();
		}

		// clear any menu items we have in the helper
		Helper.clearOrder();

		super.onResume();
	}

	/**
	 * Non-null only while a menu tap is waiting for menus; both menu callbacks dismiss it and set
	 * it back to null.
	 */
	ProgressDialog progressDialog;
	long lastWallRefresh = 0;

	private TapAction menuTap = new TapAction() {
		@Override
		public void tap(View view, Row row) {
			// The spinner cannot be cancelled; getGetMenuSuccess dismisses it and replays this tap
			// once menus arrive.
			if (!menusLoaded) {
				progressDialog = new ProgressDialog(view.getContext());
				progressDialog.setMessage("Loading menu...");
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				progressDialog.show();
			} else {
				// Zero menus shows a toast, more than one shows a chooser, and exactly one opens
				// MenuActivity directly.
				if (store.menus.size() == 0) {
					Toast.makeText(view.getContext(), "This store has no menus, try again another time",
							Toast.LENGTH_LONG).show();
				} else if (store.menus.size() > 1) {
					List<String> listItems = new ArrayList<String>();
					Iterator<Menu> iterator = store.menus.iterator();
					while (iterator.hasNext()) {
						listItems.add(iterator.next().name);
					}
					// The array keeps the order of store.menus, so the dialog's which index picks
					// the matching menu below.
					CharSequence[] menuItems = listItems.toArray(new CharSequence[listItems.size()]);

					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
					builder.setTitle("Choose a Menu")
						   .setItems(menuItems, new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int which) {
								   Helper.Log("Selected: " + which);
								   Menu menu = store.menus.get(which);
								   Helper.Log("Got menu: " + menu.name);

								   Activity activity = StoreActivity.this;
								   Intent myIntent = new Intent(activity, MenuActivity.class);
								   // MenuActivity receives both the store and the chosen menu
								   // through the same intent.
								   store.toIntent(myIntent);
								   menu.toIntent(myIntent);
								   activity.startActivity(myIntent);
							   }
						   });
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					Activity activity = StoreActivity.this;
					Intent myIntent = new Intent(StoreActivity.this, MenuActivity.class);
					store.toIntent(myIntent);
					store.menus.get(0).toIntent(myIntent);
					activity.startActivity(myIntent);
				}
			}
		}
	};

	private TapAction favouritesTap = new TapAction() {
		@Override
		public void tap(View view, Row row) {
			// Like configure, this checks the whole favourites cache, not this store's share of
			// it.
			if (Helper.favourites.size() == 0) {
				Toast.makeText(StoreActivity.this, getString(R.string.there_are_no_favourites_to_show_you),
						Toast.LENGTH_LONG).show();
			} else {
				// This cast relies on the row view's context being this activity.
				Activity activity = (Activity) view.getContext();
				Intent myIntent = new Intent(activity, FavouritesActivity.class);
				store.toIntent(myIntent);
				activity.startActivity(myIntent);
			}
		}
	};

	private TapAction settingsTap = new TapAction() {
		@Override
		public void tap(View view, Row row) {
			Activity activity = (Activity) view.getContext();
			Intent myIntent = new Intent(activity, SettingsActivity.class);
			activity.startActivity(myIntent);
		}
	};

	private TapAction callTap = new TapAction() {
		@Override
		public void tap(View view, Row row) {
			// The string is built as "tel: " with a space before the number and sent as
			// ACTION_VIEW; the catch handles devices with no app for that URI.
			String phoneHref = "tel: " + StoreActivity.this.store.phone;
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(phoneHref)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(StoreActivity.this, "Phone program not available", Toast.LENGTH_LONG).show();
			}
		}
	};

	private TapAction mapTap = new TapAction() {
		@Override
		public void tap(View view, Row row) {
			// With lat 51.5 and lng -0.1 this gives "geo:51.5,-0.1"; each value is formatted
			// through %s.
			String addressHref = String.format("geo:%s,%s", StoreActivity.this.store.lat, StoreActivity.this.store.lng);
			Helper.Log("Href of address is: " + addressHref);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addressHref)));
				// The toast appears only when startActivity did not throw.
				Toast.makeText(StoreActivity.this, StoreActivity.this.store.name + "\n" + StoreActivity.this.store.address,
						Toast.LENGTH_LONG).show();
			} catch (ActivityNotFoundException e) {
				Toast.makeText(StoreActivity.this, "Maps program not available", Toast.LENGTH_LONG).show();
			}
		}
	};

	private TapAction openTimesTap = new TapAction() {
		@Override
		public void tap(View view, Row row) {

			AlertDialog.Builder builder = new AlertDialog.Builder(StoreActivity.this);
			builder.setMessage(StoreActivity.this.store.opening_times).setTitle("Opening Hours");
			builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	};

	/*
	 * API CALLBACKS
	 */

	// GET POSTS
	@Override
	public void getPostsSuccess(Posts posts) {
		// The iterator's remove deletes the old wall rows during the traversal without a
		// ConcurrentModificationException; new posts are then appended at the end in the order
		// received.
		Helper.Log("Got this many posts: " + posts.size());
		// The fetched posts replace the wall rows of an earlier fetch.
		Iterator<Row> rows = this.adapter.rows.iterator();
		while (rows.hasNext()) {
			if (rows.next() instanceof WallRow) {
				rows.remove();
			}
		}
		Iterator<Post> iterator = posts.iterator();
		while (iterator.hasNext()) {
			Post post = iterator.next();
			this.adapter.rows.add(new WallRow(LayoutInflater.from(this), this.store, post));
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void getPostsFail(String message) {
		// The message is ignored, and the wall keeps its earlier rows; lastWallRefresh was already
		// advanced in onResume, so no retry happens for five minutes.
		Helper.Log("There was an error getting posts");
	}

	// GET STATUS
	@Override
	public void getStatusSuccess(String status) {
		// store the status on the store
		this.store.status = status;

		// mark it on screen
		updateMenuRowStatus();
		this.menuRow.refreshColor();
		// Redraws the list so the menu row's new description shows.
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * A failed status fetch leaves the menu row's description as it was.
	 */
	@Override
	public void getStoreFail(String message) {
	}

	// GET MENU
	@Override
	public void getGetMenuSuccess(Menus menus) {
		this.store.menus = menus;
		this.menusLoaded = true;

		// The replayed tap passes the root view only for its context, which is all menuTap uses;
		// the row argument is unused there, so null is passed. menusLoaded is already true, so the
		// replay opens a menu instead of another spinner.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.menuTap.tap(StoreActivity.this.getWindow().getDecorView().getRootView(), null);
			this.progressDialog = null;
		}

	}

	@Override
	public void getGetMenuFail(String message) {
		// menusLoaded stays false, so a later menu tap shows the spinner again.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		Toast.makeText(StoreActivity.this, "Failed to load menus, go back and try again",
				Toast.LENGTH_LONG).show();
	}

	/* LOAD FAVOURITES STUFF */

	private BroadcastReceiver onCustomerLoginSuccess = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Logging in refetches the favourites, and the result then reaches onFetchedFavourites
			// through the broadcast.
			loadFavourites();
		}
	};

	public void loadFavourites() {
		Helper.Log("Executing load favourites");
		GetFavourites apiGetFavourite = new GetFavourites(this, this);
		apiGetFavourite.execute();
	}

	@Override
	public void getGetFavouritesSuccess(Orders orders) {
		Helper.Log("Got this many favourites: " + orders.size());
		// The shared cache is replaced before the broadcast, so receivers read the new list.
		Helper.favourites = orders;
		Notify.fetchedFavourites(this);
	}

	@Override
	public void getGetFavouritesFail(String message) {
		// On failure the cache is emptied but still broadcast, so the favourites row shows this
		// store's count from the empty cache.
		Helper.favourites = new Orders();
		Notify.fetchedFavourites(this);
	}

	private BroadcastReceiver onCustomerLogout = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the text changes here; the favourites cache in Helper is left as it is.
			favouritesRow.description = getString(R.string.login_to_see_favourites);
			adapter.notifyDataSetChanged();
		}
	};

	// update the Favourites description
	private BroadcastReceiver onFetchedFavourites = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The count is recomputed for this store from the cache that getGetFavouritesSuccess
			// or getGetFavouritesFail just set.
			favouritesRow.description = "You have " + Helper.getFavouritesCount(store) + " "
					+ getString(R.string.favourites);
			adapter.notifyDataSetChanged();
		}
	};
}
