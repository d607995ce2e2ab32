/*
 * Asks the server to turn a latitude and longitude into a locality description and passes that
 * string to a GetLocationDescriptionListener. The coordinates are fixed at construction. execute()
 * sends them through a JSONClient, and onRemoteCallComplete reads the reply and calls the
 * listener's success or fail method.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetLocationDescriptionListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationDescription implements JSONListener
{
	private GetLocationDescriptionListener listener;
	/**
	 * Kept as strings and encoded as given; no numeric range check is made here.
	 */
	private String lat, lng;
	private Context context;
	public GetLocationDescription(Context context, GetLocationDescriptionListener listener, String lat, String lng)
	{
		this.listener = listener;
		this.lat = lat;
		this.lng = lng;
		this.context = context;
	}
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) 
	{
		// Null replies are converted to JSONException so every transport or format failure reports
		// one message.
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
				// Read only after success is true; a reply without "locality" falls into the
				// catch.
				String locality_description = jsonFromNet.getString("locality");
				listener.getLocationDescriptionSuccess(locality_description);
			}
			else
				listener.getLocationDescriptionFail(message);
		}
		catch(JSONException e)
		{
			listener.getLocationDescriptionFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=geo&a=latlng2locality";
		url += "&lat=" + Helper.encode(lat);
		url += "&lng=" + Helper.encode(lng);
		JSONClient json = new JSONClient(context, this, null);
		json.execute(url);
	}
}
