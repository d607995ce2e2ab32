/*
 * Loads a store with the basic=1 flag added to the venue request and passes the parsed Store to a
 * GetStoreBasicListener. It mirrors GetStore in request building and reply parsing, but reports
 * through its own listener type and methods. Both execute overloads differ only in the loading
 * text given to JSONClient.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetStoreBasicListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Store;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreBasic implements JSONListener
{
	private GetStoreBasicListener listener;
	private String store_id;
	private Context context;
	public GetStoreBasic(Context context, GetStoreBasicListener listener,String store_id)
	{
		this.listener = listener;
		this.store_id = store_id;
		this.context = context;
	}
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) 
	{
		try
		{
			//Check if there is any JSON Data
			if(jsonFromNet == null)
				throw new JSONException("There was a network error");
			
			//Extract Data from JSON
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");
			
			Helper.Log("GetStore().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				Store store = new Store();
				// The "store" object is parsed into the same Store model used by the full load.
				store.fromJSON(jsonFromNet.getJSONObject("store"));
				listener.getStoreBasicSuccess(store);
				Helper.Log(store.name);
			}
			else
				listener.getStoreBasicFail(message);
		}
		catch(JSONException e)
		{
			listener.getStoreBasicFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

	/**
	 * Passing null gives the same request as execute().
	 */
	public void execute(String loading) 
	{
		// basic=1 is the only difference from GetStore's URL; the store id is encoded the same
		// way.
		String url = Helper.URL()+"&p=venue&a=get&basic=1";
		url += "&store_id=" + Helper.encode(this.store_id);
		JSONClient json = new JSONClient(context, this, loading);
		json.execute(url);
	}
	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=venue&a=get&basic=1";
		url += "&store_id=" + Helper.encode(this.store_id);
		JSONClient json = new JSONClient(context, this, null);
		json.execute(url);
	}
}
