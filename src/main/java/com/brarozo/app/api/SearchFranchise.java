/*
 * Fetches the stores of one franchise near the preferred location and hands them to a
 * SearchStoresListener, the same listener type SearchStores uses. execute puts the latitude,
 * longitude and franchise id into the URL. JSONClient delivers the reply to onRemoteCallComplete,
 * which parses a whole Franchise but forwards only its stores.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.SearchStoresListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Franchise;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFranchise implements JSONListener
{
	private SearchStoresListener listener;
	private Context context;
	private Franchise franchise;
	
	public SearchFranchise(Franchise franchise, Context context, SearchStoresListener listener)
	{
		this.listener = listener;
		this.context = context;
		this.franchise = franchise;
	}

	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) 
	{
		try {
			if(jsonFromNet == null){ 
				throw new JSONException("There was a network error"); 
			}

			Helper.Log(jsonFromNet);
			
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");

			Helper.Log("SearchFranchise().onRemoteCallComplete() Got a result and it is: " + success);
						
			if (success) {
				// This local shadows the field. The field is used only for franchise_id in
				// execute, while this one is filled from the reply's "franchise" object.
				Franchise franchise = new Franchise();
				franchise.fromJSON(jsonFromNet.getJSONObject("franchise"));
				listener.getSearchStoresSuccess(franchise.stores);

			} else {			
				listener.getSearchStoresFail(message);
			}
	} catch (JSONException e) {
			listener.getSearchStoresFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void execute() {			
		// The coordinates are read when execute runs, so a later change to the preferred location
		// affects only later calls.
		String url = Helper.URL() + "&p=venue&a=get_franchise";
		url += "&slat=" + Helper.getPreferedLatitude();
		url += "&slng=" + Helper.getPreferedLongitude();
		url += "&franchise_id=" + franchise.franchise_id;
		
		JSONClient client = new JSONClient(context, this, "Loading...");
		client.execute(url);
	}
	
}
