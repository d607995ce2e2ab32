/*
 * Logs a customer in with a Facebook id and access token. It turns a successful reply into a
 * Customer and a Session for a ValidateFBUserListener. Control runs from execute to JSONClient and
 * back through onRemoteCallComplete.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.ValidateFBUserListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateFBUser implements JSONListener 
{

	private ValidateFBUserListener listener;	
	private String fbID;
	private String fbAccessToken;
	private Context context;
	private boolean inBackground;
	
	public ValidateFBUser(Context context, ValidateFBUserListener listener, String fbID, String fbAccessToken, boolean inBackground){
		this.listener = listener;
		this.fbID = fbID;
		this.fbAccessToken = fbAccessToken;
		this.context = context;
		this.inBackground = inBackground;
	}
	
	@Override
	public void execute() {
		String url = Helper.URL() + "&p=customer&a=fb_login";

		JSONClient client; 
		
		// The only effect of inBackground here is the third JSONClient argument: null in
		// background mode, otherwise the "Validating Credentials..." text.
		if(!inBackground){
			client = new JSONClient(context, this, "Validating Credentials...");
		} else {
			client = new JSONClient(context, this, null);
		}
		
		client.addPOSTParameter("fbid", this.fbID);
		client.addPOSTParameter("fbaccesstokenkey", this.fbAccessToken);
		client.execute(url);
	}

	
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) { 
		try {
			if(jsonFromNet == null){ 
				throw new JSONException("There was a network error"); 
			}
			
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");

			Helper.Log("ValidateUser().onRemoteCallComplete() Got a result and it is: " + success);
						
			// Both parses must succeed before the listener hears of success. A bad "customer"
			// object or session data ends in the generic network failure instead.
			if (success) {
				Customer customer = new Customer();
				customer.fromJSON(jsonFromNet.getJSONObject("customer"));
				
				// The Session is read from the whole reply, while the Customer comes from the
				// nested "customer" object. No password is set on this customer, unlike the
				// username login.
				Session session = new Session();
				session.fromJSON(jsonFromNet);
				
				listener.getValidateFBUserSuccess(customer, session);
				
			} else {			
				listener.getValidateFBUserFail(message);
			}
	} catch (JSONException e) {
			listener.getValidateFBUserFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

}
