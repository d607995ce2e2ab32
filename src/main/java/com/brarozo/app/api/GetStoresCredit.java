/*
 * Requests the credit load action and passes the returned stores, parsed into Stores, to a
 * GetStoresCreditListener. execute() adds no parameters beyond Helper.URL() and the action. The
 * reply arrives in onRemoteCallComplete, which calls the success or fail method.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetStoresCreditListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Stores;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStoresCredit implements JSONListener
{
	private GetStoresCreditListener listener;
	private Context context;
	public GetStoresCredit(Context context, GetStoresCreditListener listener)
	{
		this.listener = listener;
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
			String status = jsonFromNet.getString("status");
			String message = jsonFromNet.getString("message");
			
			Helper.Log("GetStoresCredit().onRemoteCallComplete() Got a result and it is: " + status);
			
			// As in GetOptions, success is a case-insensitive "OK" in "status". A reply carrying
			// only a "success" boolean fails at getString and ends in the catch.
			if (status.equalsIgnoreCase("OK"))
			{
				Stores stores = new Stores();
				// A missing "stores" array turns an OK reply into the generic network-error
				// failure.
				stores.fromJSON(jsonFromNet.getJSONArray("stores"));
				listener.getGetStoresCreditSuccess(stores);
			}
			else
				listener.getGetStoresCreditFail(message);
		}
		catch(JSONException e)
		{
			listener.getGetStoresCreditFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=credit&a=load";
		JSONClient json = new JSONClient(context, this, "Searching...");
		json.execute(url);
	}
}
