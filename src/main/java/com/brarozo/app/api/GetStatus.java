/*
 * Asks the server for a store's current status string and passes it to a GetStatusListener.
 * execute() sends the store id through a JSONClient with no loading text. onRemoteCallComplete
 * reads the reply and calls getStatusSuccess or, on any failure, getStoreFail.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetStatusListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStatus implements JSONListener
{
	private GetStatusListener listener;
	private String store_id;
	private Context context;
	public GetStatus(Context context, GetStatusListener listener,String store_id)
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
			// "message" is read before success is checked, so it must exist in every reply.
			String message = jsonFromNet.getString("message");
			
			Helper.Log("GetStatus().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				// A missing "status" key throws here and turns a successful reply into the generic
				// network-error failure.
				listener.getStatusSuccess(jsonFromNet.getString("status"));
			}
			else
				listener.getStoreFail(message);
		}
		catch(JSONException e)
		{
			listener.getStoreFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=venue&a=status";
		url += "&store_id=" + Helper.encode(this.store_id);
		JSONClient json = new JSONClient(context, this, null);
		json.execute(url);
	}
}
