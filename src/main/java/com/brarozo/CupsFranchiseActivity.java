/*
 * Fetches one franchise by franchise_id when created. On success it writes the franchise into an
 * intent and opens FranchiseActivity with FLAG_ACTIVITY_CLEAR_TOP. On failure it toasts the error.
 * Either way it finishes, so Back does not return to this loader.
 */
package com.brarozo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.api.GetFranchise;
import com.brarozo.app.api.listener.GetFranchiseListener;
import com.brarozo.app.model.Franchise;

public class CupsFranchiseActivity extends RootActivity implements GetFranchiseListener {

	protected String franchise_id;
	protected String flash = "Loading...";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.rootActivityClass = getClass();

		// franchise_id is read at this point, so it has to be set before onCreate runs.
		GetFranchise getFranchise = new GetFranchise(this, this, franchise_id);
		getFranchise.execute(flash);
	}

	@Override
	public void getFranchiseSuccess(Franchise franchise) {
		Intent myIntent = new Intent(this, FranchiseActivity.class);
		franchise.toIntent(myIntent);
		startActivity(myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	@Override
	public void getFranchiseFail(String error) {
		Toast.makeText(this, "There was an error loading details, internet or server may be down? - " + error, Toast.LENGTH_LONG).show();
		finish();
	}

}
