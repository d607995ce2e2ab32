/*
 * Checks a profile edit on the device, posts it to the server's customer save action, and turns
 * the JSON reply into a Customer for a SaveUserListener. The caller builds the object with every
 * field and then calls execute. JSONClient later hands the parsed reply, or null, to
 * onRemoteCallComplete. Each path reports through either getSaveUserSuccess or getSaveUserFail.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.SaveUserListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Customer;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveUser implements JSONListener{

	private SaveUserListener listener;	
	private Context context;
	
	private String fullname;
	private String nickname;
	private String username;
	private String email;
	private String oldPassword;
	private String newPassword;
		
	public SaveUser(Context context, SaveUserListener listener, String fullname, String nickname, String username, String email,
			String oldPassword, String newPassword ){
		this.listener = listener;	
		this.context = context;
		this.fullname = fullname;
		this.nickname = nickname;
		this.username = username;
		this.email = email;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}
	
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) { 
		Helper.Log("SaveUser() onRemoteCallComplete() Received JSON Response from web!");
		
		try {
			if(jsonFromNet == null){ 
				throw new JSONException("There was a network error"); 
			}
			
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");

			Helper.Log("SaveUser().onRemoteCallComplete() Got a result and it is: " + success);
						
			// Even a successful reply must carry "message", because getString above throws without
			// it and the success would be reported as a network error.
			if (success) {
				Customer customer = new Customer();
				customer.fromJSON(jsonFromNet.getJSONObject("customer"));
				// This is set after fromJSON, so the new password from this request replaces
				// whatever the parse filled in; a blank one keeps the current password.
				customer.password = newPassword.equals("") ? Helper.customer.password : newPassword;
				
				listener.getSaveUserSuccess(customer);
				
			} else {			
				listener.getSaveUserFail(message);
			}
	} catch (JSONException e) {
			listener.getSaveUserFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}

	@Override
	public void execute() {
		// field validation
		if(this.fullname.equals("")) {
			listener.getSaveUserFail("Your Full Name is Required");
		} else if(this.username.equals("")) { 
			listener.getSaveUserFail("Your Username is Required");
		} else if(this.nickname.equals("")){ 
			listener.getSaveUserFail("Your Nickname is Required");
		} else if(this.email.equals("")){
			listener.getSaveUserFail("Your Email is Required");
		} else { 
		
		String url = Helper.URL() + "&p=customer&a=do_save&nopostredirect=1";

		// The password fields are posted even when empty. onRemoteCallComplete treats an empty new
		// password as "keep the current one".
		JSONClient client = new JSONClient(context, this, "Saving...");
		client.addPOSTParameter("username", this.username);
		client.addPOSTParameter("full_name", this.fullname);
		client.addPOSTParameter("nickname", this.nickname);
		client.addPOSTParameter("email", this.email);
		client.addPOSTParameter("old_password", this.oldPassword);
		client.addPOSTParameter("new_password", this.newPassword);
		client.execute(url); }
	}
}
