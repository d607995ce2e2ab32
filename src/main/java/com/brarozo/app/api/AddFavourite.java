/*
 * Sets or clears an order's favourite flag on the server and reports the result to an
 * AddFavouriteListener. execute() sets the flag, optionally with a name, and executeUnfavourite()
 * clears it. Each hands this object to a JSONClient, whose reply comes back through the one
 * onRemoteCallComplete, so both actions end in the same listener methods.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.AddFavouriteListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavourite implements JSONListener
{
	private AddFavouriteListener listener;
	private Context context;
	private String order_id;
	/**
	 * Stays null unless the four-argument constructor is used; execute() sends a name only when it
	 * is non-null.
	 */
	private String favourite_name = null; 
	public AddFavourite(Context context, AddFavouriteListener listener, String order_id)
	{
		this.listener = listener;
		this.context = context;
		this.order_id = order_id;
	}
	public AddFavourite(Context context, AddFavouriteListener listener, String order_id, String favourite_name)
	{
		this.listener = listener;
		this.context = context;
		this.order_id = order_id;
		this.favourite_name = favourite_name;
	}
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) 
	{
		Helper.Log("AddFavourite() onRemoteCallComplete() Received JSON Response from web!");
		// A null reply is turned into a JSONException so it takes the same catch path as a
		// malformed one.
		try
		{
			//Check if there is any JSON Data
			if(jsonFromNet == null)
				throw new JSONException("There was a network error");
			
			//Extract Data from JSON
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");
			
			Helper.Log("AddFavourite().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
				listener.getAddFavouriteSuccess();
			else
				listener.getAddFavouriteFail(message);
		}
		catch(JSONException e)
		{
			listener.getAddFavouriteFail("There was a network error, try again later");
			e.printStackTrace();
		}		
	}
	public void executeUnfavourite() 
	{
		// Clearing sends set=N and never sends favourite_name.
		String url = Helper.URL()+"&p=order&a=favourite&set=N";
		url += "&order_id=" + Helper.encode(order_id);
		JSONClient json = new JSONClient(context, this, "Removing...");
		json.execute(url);
	}
	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=order&a=favourite&set=Y";
		url += "&order_id=" + Helper.encode(order_id);
		if(favourite_name != null)
		{
			// Replaces the URL built above rather than appending to it. For example, order 12
			// named Lunch gives
			// URL()+"&p=order&a=favourite&favourite_name=Lunch&set=Y&order_id=12", with values
			// shown before Helper.encode.
			url = Helper.URL()+"&p=order&a=favourite&favourite_name=" + Helper.encode(favourite_name);
			url += "&set=Y";
			url += "&order_id=" + Helper.encode(order_id);	
		}
		JSONClient json = new JSONClient(context, this, "Saving...");
		json.execute(url);
	}
}
