/*
 * Posts a username and password to the login action. When the server reports success, it builds a
 * Customer and a Session from the reply for a ValidateUserListener. inBackground picks between a
 * status text and null for JSONClient. A reply that is null or lacks the expected keys becomes the
 * generic network failure.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.ValidateUserListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateUser implements JSONListener {

	private ValidateUserListener listener;
	private boolean inBackground;
	
	private String username;
	private String password;
	
	private Context context;
	
	public ValidateUser(Context context, ValidateUserListener listener, String username, String password, boolean inBackground){
		this.listener = listener;
		this.username = username;
		this.password = password;		
		this.context = context;
		this.inBackground = inBackground;
	}
	
	@Override
	public void execute() {
		String url = Helper.URL() + "&p=customer&a=login";

		JSONClient client; 
		
		if(!inBackground){
			client = new JSONClient(context, this, "Validating Credentials...");
		} else {
			client = new JSONClient(context, this, null);
		}
		
		client.addPOSTParameter("username", this.username);
		client.addPOSTParameter("password", this.password);
		client.execute(url);
	}

	
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) { 
		try {
			if(jsonFromNet == null){ 
				throw new JSONException("There was a network error"); 
			}

			
			// "message" is required even on success. A successful reply without it is reported as
			// a network error.
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");

			Helper.Log("ValidateUser().onRemoteCallComplete() Got a result and it is: " + success);
						
			if (success) {
				Customer customer = new Customer();
				customer.fromJSON(jsonFromNet.getJSONObject("customer"));
				// The password used for this login is put on the customer after parsing, replacing
				// anything fromJSON set.
				customer.password = this.password;
				
				// The Session is parsed from the top-level reply, not from a nested object. If it
				// fails, the listener receives the generic failure even though the customer
				// parsed.
				Session session = new Session();
				session.fromJSON(jsonFromNet);
				
				listener.getValidateUserSuccess(customer, session);
				
			} else {			
				listener.getValidateUserFail(message);
			}
	} catch (JSONException e) {
			listener.getValidateUserFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}
}
