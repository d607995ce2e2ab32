/*
 * Loads the customer's rewards and per-store details from the server and passes both to a
 * GetCreditListener. execute() starts the request through a JSONClient. onRemoteCallComplete
 * parses the reply and calls either the success method with both collections or the fail method
 * with a message.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetCreditListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.CustomerRewards;
import com.brarozo.app.model.CustomerStores;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCreditAndRewards implements JSONListener 
{
	private GetCreditListener listener;
	private Context context;
	
	public GetCreditAndRewards(Context context, GetCreditListener listener)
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
			Boolean success = jsonFromNet.getBoolean("success");
			// "message" must be present even on success, or org.json throws and the generic
			// network error is reported.
			String message = jsonFromNet.getString("message");
			
			Helper.Log("GetCredit().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				//Get CustomerRewards
				CustomerRewards rewards = new CustomerRewards();
				CustomerStores customerStores = new CustomerStores();
				// Both arrays are required: if "customer_stores" is missing, the rewards already
				// parsed are dropped and the listener only gets the network-error failure.
				rewards.fromJSON(jsonFromNet.getJSONArray("customer_rewards"));
				customerStores.fromJSON(jsonFromNet.getJSONArray("customer_stores"));
				listener.getCreditSuccess(rewards, customerStores);
				
			}
			else
				listener.getCreditFail(message);
		}
		catch(JSONException e)
		{
			listener.getCreditFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=customer&a=load_details";
		JSONClient json = new JSONClient(context, this, "Checking Credit...");
		json.execute(url);
	}
}
