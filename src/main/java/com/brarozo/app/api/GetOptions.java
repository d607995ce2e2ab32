/*
 * Fetches the option choices for a single menu item and hands them to a GetOptionsListener as
 * MenuItemOptions. execute() sends the item's menu_item_id through a JSONClient with a fixed
 * loading text. onRemoteCallComplete parses the reply into options or a failure message.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetOptionsListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.MenuItemOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOptions implements JSONListener
{
	private GetOptionsListener listener;
	private MenuItem menuItem;
	private Context context;
	public GetOptions(Context context, GetOptionsListener listener, MenuItem menuItem)
	{
		this.listener = listener;
		this.menuItem = menuItem;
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
			String status = jsonFromNet.getString("status");
			String message = jsonFromNet.getString("message");
			
			Helper.Log("GetOptions().onRemoteCallComplete() Got a result and it is: " + status);
			
			// Success is signalled by a "status" string rather than a "success" boolean. Any case
			// of "OK", such as "ok", counts, and every other value is a failure.
			if (status.equalsIgnoreCase("OK"))
			{
				MenuItemOptions options = new MenuItemOptions();
				options.fromJSON(jsonFromNet.getJSONArray("options"));
				listener.getGetOptionsSuccess(options);
			}
			else
				listener.getGetOptionsFail(message);
		}
		catch(JSONException e)
		{
			listener.getGetOptionsFail("There was a network error, try again later");
			e.printStackTrace();
		}	
	}

	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=menu&a=options";
		// menuItem must be non-null by the time execute() runs, since its id is read here.
		url += "&menu_item_id=" + Helper.encode(menuItem.menu_item_id);
		JSONClient json = new JSONClient(context, this, "Loading Options...");
		json.execute(url);
	}
}
