/*
 * Loads one store's basic details by store_id as soon as it is created. On success it writes the
 * store into an intent, opens StoreActivity with FLAG_ACTIVITY_CLEAR_TOP and asks for favourites
 * to be fetched. On failure it shows the error in a toast. Both outcomes finish this activity.
 */
package com.brarozo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.api.GetStoreBasic;
import com.brarozo.app.api.listener.GetStoreBasicListener;
import com.brarozo.app.model.Store;

/*
	Loads a single branded store by store_id and opens its store page.
 */
public class CupsBrandedActivity extends RootActivity implements
GetStoreBasicListener
{

	protected String store_id;
	protected String flash = "Loading...";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.rootActivityClass = getClass();

		// store_id is read here, so it must hold its value before onCreate runs; the result comes
		// back through getStoreBasicSuccess or getStoreBasicFail.
		GetStoreBasic getStore = new GetStoreBasic(this, this, store_id);
		getStore.execute(flash);
	}

	@Override
	public void getStoreBasicSuccess(Store store) {
		Intent myIntent = new Intent(this, StoreActivity.class);
		store.toIntent(myIntent);
		startActivity(myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		Notify.fetchFavourites(this);
		finish();
	}

	@Override
	public void getStoreBasicFail(String error) {
		Toast.makeText(this, "There was an error loading store details: " + error, Toast.LENGTH_LONG).show();
		finish();
	}
}
