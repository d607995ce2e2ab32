/*
 * Registers a new customer account and returns the server's customer record and session to a
 * RegisterUserListener. execute() must run first. It saves the password, sends the profile fields
 * in the URL and the password as a POST parameter through a JSONClient. onRemoteCallComplete later
 * rebuilds the customer and session from the reply.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.RegisterUserListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUser implements JSONListener
{
	private RegisterUserListener listener;
	private Customer customer;
	private Context context;
	/**
	 * Set only in execute(); the callback copies it onto the customer parsed from the reply.
	 */
	private String originalPassword;
	public RegisterUser(Context context, RegisterUserListener listener, Customer customer)
	{
		this.listener = listener;
		this.customer = customer;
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
			
			Helper.Log("RegisterUser().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				Customer customer = new Customer();
				customer.fromJSON(jsonFromNet.getJSONObject("customer"));
				// Overwrites whatever fromJSON set with the password that was sent in the request.
				customer.password = originalPassword;
				
				Session session = new Session();
				// The session is parsed from the top-level reply, not from a nested object.
				session.fromJSON(jsonFromNet);		
				listener.getRegisterUserSuccess(customer, session);
				
			}
			else
				listener.getRegisterUserFail(message);
		}
		catch(JSONException e)
		{
			listener.getRegisterUserFail("There was a network error, try again later");
			e.printStackTrace();
		}		
	}

	@Override
	public void execute() 
	{
		originalPassword = customer.password;
		String url = Helper.URL()+"&p=customer&a=do_register";
		url += "&username=" + Helper.encode(customer.username);
		url += "&full_name=" + Helper.encode(customer.full_name);
		url += "&nickname=" + Helper.encode(customer.nickname);
		url += "&email=" + Helper.encode(customer.email);
		JSONClient json = new JSONClient(context, this, "Registering Account...");
		// Only the password is passed through addPOSTParameter; the other fields travel in the
		// URL.
		json.addPOSTParameter("password", customer.password);
		json.execute(url);
	}
}
