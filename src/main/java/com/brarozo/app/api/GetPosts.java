/*
 * Loads the wall posts for a store, together with the preferred location, and passes them as Posts
 * to a GetPostsListener. The store id is fixed at construction. execute() sends it and the
 * coordinates through a JSONClient, and onRemoteCallComplete parses the "posts" array or reports a
 * failure.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.GetPostsListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Posts;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPosts implements JSONListener
{
	private GetPostsListener listener;
	private Context context;
	private String store_id;
	public GetPosts(String store_id, Context context, GetPostsListener listener)
	{
		this.listener = listener;
		this.context = context;
		// A null store id is stored as an empty string, so execute() never passes null to
		// Helper.encode.
		if(store_id == null)
			this.store_id = "";
		else
			this.store_id = store_id;
	}
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) 
	{
		try
		{
			//Check if there is any JSON Data
			if(jsonFromNet == null)
				throw new JSONException("There was a network error");
			
			// Logs the entire reply before any field is read.
			Helper.Log(jsonFromNet);
			
			//Extract Data from JSON
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");
			
			Helper.Log("SearchStores().onRemoteCallComplete() Got a result and it is: " + success);
			
			if (success)
			{
				Posts posts = new Posts();
				posts.fromJSON(jsonFromNet.getJSONArray("posts"));
				listener.getPostsSuccess(posts);
			}
			else
				listener.getPostsFail(message);
		}
		catch(JSONException e)
		{
			listener.getPostsFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}
	@Override
	public void execute() 
	{
		String url = Helper.URL()+"&p=wall&a=get_store";
		url += "&store_id=" + Helper.encode(store_id);
		// The preferred coordinates come from Helper at request time and are appended without
		// Helper.encode.
		url += "&slat=" + Helper.getPreferedLatitude();
		url += "&slng=" + Helper.getPreferedLongitude();
		JSONClient json = new JSONClient(context, this, null);
		json.execute(url);
	}
}
