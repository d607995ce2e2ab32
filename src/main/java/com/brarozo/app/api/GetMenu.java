/*
 * Loads full menu data for one or more menus and hands the result to a GetMenuListener. Either
 * constructor leaves a Menus collection, and execute() sends its ids with the caller's loading
 * text through a JSONClient. onRemoteCallComplete parses the "menus" array from the reply.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetMenuListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.Menus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMenu implements JSONListener
{
	private GetMenuListener listener;
	private String text;
	private Menus menus;
	private Context context;
	//Constructors
	public GetMenu(Context context, GetMenuListener listener, Menu menu, String loading)
	{ 
		//Create Menus From 1 Menu only
		this.menus = new Menus();
		// Wraps the single menu so execute() can always call getMenuIds().
		this.menus.add(menu);	
		
		this.text = loading;
		this.listener = listener;
		this.context = context;
	}
	public GetMenu(Context context, GetMenuListener listener, Menus menus, String loading)
	{
		this.listener = listener;
		this.menus = menus;
		this.context = context;
		this.text = loading;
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
			
			Helper.Log("GetMenu().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				// This local shadows the field: the menus sent in the request are left untouched,
				// and the listener receives a new collection built from the reply.
				Menus menus = new Menus();
				menus.fromJSON(jsonFromNet.getJSONArray("menus"));
				listener.getGetMenuSuccess(menus);
			}
			else
				listener.getGetMenuFail(message);
		}
		catch(JSONException e)
		{
			listener.getGetMenuFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}
	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=menu&a=load";
		// The whole id list from getMenuIds() is encoded as one parameter value.
		url += "&menu_ids=" + Helper.encode(this.menus.getMenuIds());
		JSONClient json = new JSONClient(context, this, text);
		json.execute(url);
	}
}
