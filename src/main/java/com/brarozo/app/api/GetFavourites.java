/*
 * Fetches the customer's favourite orders and delivers them as an Orders collection to a
 * GetFavouritesListener. execute() sends the request through a JSONClient with no loading text.
 * The reply arrives in onRemoteCallComplete, which calls the listener's success or fail method.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetFavouritesListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Orders;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFavourites implements JSONListener
{
	private GetFavouritesListener listener;
	private Context context;
	public GetFavourites(Context context, GetFavouritesListener listener)
	{
		this.listener = listener;
		this.context = context;
	}
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) 
	{
		Helper.Log("GetFavourites() onRemoteCallComplete() Received JSON Response from web!");
		// A null reply, a missing "success" or "message" key, or a missing "favourites" array all
		// end in the catch with the same generic message.
		try
		{
			//Check if there is any JSON Data
			if(jsonFromNet == null)
				throw new JSONException("There was a network error");
			
			//Extract Data from JSON
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");
			
			Helper.Log("GetFavourites().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				Orders orders = new Orders();
				orders.fromJSON(jsonFromNet.getJSONArray("favourites"));
				listener.getGetFavouritesSuccess(orders);
			}
			else
				listener.getGetFavouritesFail(message);
		}
		catch(JSONException e)
		{
			listener.getGetFavouritesFail("There was a network error, try again later");
			e.printStackTrace();
		}		
	}

	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=order&a=fetch_favourites";
		// Null loading text is passed here, unlike the "Saving..." and "Removing..." texts used by
		// AddFavourite.
		JSONClient json = new JSONClient(context, this, null);
		json.execute(url);
	}
}
