/*
 * Loads one franchise by id and hands the parsed Franchise to a GetFranchiseListener. Either
 * execute overload sends the same request through a JSONClient; they differ only in the loading
 * text, which the no-argument form leaves null. The reply is parsed in onRemoteCallComplete.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetFranchiseListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Franchise;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFranchise implements JSONListener
{
	private GetFranchiseListener listener;
	private String franchise_id;
	private Context context;
	public GetFranchise(Context context, GetFranchiseListener listener, String franchise_id)
	{
		this.listener = listener;
		this.franchise_id = franchise_id;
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
			
			Helper.Log("GetFranchise().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				Franchise franchise = new Franchise();
				// A missing "franchise" object throws here, so the listener gets the generic
				// network error, not the server's message.
				franchise.fromJSON(jsonFromNet.getJSONObject("franchise"));
				listener.getFranchiseSuccess(franchise);
				// Logged after the listener returns, so it runs only if the success callback
				// completed.
				Helper.Log(franchise.name);
			}
			else
				listener.getFranchiseFail(message);
		}
		catch(JSONException e)
		{
			listener.getFranchiseFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

	/**
	 * Same URL as execute(); the caller's loading text goes to JSONClient in place of null.
	 */
	public void execute(String loading) 
	{
		String url = Helper.URL()+"&p=venue&a=get_franchise";
		url += "&franchise_id=" + Helper.encode(franchise_id);
		JSONClient json = new JSONClient(context, this, loading);
		json.execute(url);
	}
	
	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=venue&a=get_franchise";
		url += "&franchise_id=" + Helper.encode(franchise_id);
		JSONClient json = new JSONClient(context, this, null);
		json.execute(url);
	}
}
