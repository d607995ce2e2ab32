/*
 * Asks the server for stores near the preferred coordinates and gives the parsed Stores to a
 * SearchStoresListener. execute only builds the URL and starts JSONClient. onRemoteCallComplete
 * reads "success" and "message" and, on success, the "records" array.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.SearchStoresListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Stores;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStores implements JSONListener
{
	private SearchStoresListener listener;
	private Context context;

	public SearchStores(Context context, SearchStoresListener listener)
	{

		this.listener = listener;
		this.context = context;	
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

			Helper.Log("SearchStores().onRemoteCallComplete() Got a result and it is: " + success);
						
			// A reply whose "records" is missing or not an array throws inside the try. The
			// listener then gets the generic network message, not the server's.
			if (success) {
				Stores stores = new Stores();
				stores.fromJSON(jsonFromNet.getJSONArray("records"));
				listener.getSearchStoresSuccess(stores);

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
		// No POST parameters are added, so everything the server needs travels in the URL.
		String url = Helper.URL() + "&p=venue&a=searchNearby";
		url += "&slat=" + Helper.getPreferedLatitude();
		url += "&slng=" + Helper.getPreferedLongitude();
		
		JSONClient client = new JSONClient(context, this, "Searching...");
		client.execute(url);

	}



}
