/*
 * Uploads a wall post made of an image, text, store id and order id, and tells a SendPostListener
 * whether the server accepted it. Unlike the other requests, it gives JSONClient an Activity as
 * well as a Context. Its reply check uses opt methods, so a malformed reply is reported as a
 * failure instead of throwing.
 */
package com.brarozo.app.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.SendPostListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Store;

import org.json.JSONObject;

public class SendPost implements JSONListener{

	private SendPostListener listener;
	private Activity curActivityContext;
	private Context context;
	
	private Uri postImageURI;
	private Store store;
	private String order_id;
	private String postText;
	
	public SendPost(Context context,
					SendPostListener listener, 
					Uri postImageURI, 
					Store store, 
					String order_id, 
					String postText,
					Activity curActivityContext) {
		this.listener = listener;		
		this.context = context;
		this.postImageURI = postImageURI;
		this.store = store;
		this.order_id = order_id;
		this.postText = postText;
		this.curActivityContext = curActivityContext;
		
	}

	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) {		
		// optBoolean yields false when "success" is missing, so such a reply counts as a failure.
		// optString then gives the server's message, or an empty string if there is none. A null
		// reply gets the fixed network text.
		if(jsonFromNet == null || !jsonFromNet.optBoolean("success"))
			listener.getSendPostFail(jsonFromNet == null ? "There was a network error, try again later" : jsonFromNet.optString("message"));
		else
			listener.getSendPostSuccess();
	}
	

	@Override
	public void execute() {
		JSONClient client = new JSONClient(context, this, "Submitting Post...", curActivityContext);
		String url = Helper.URL() + "&p=wall&a=add";
		// The image is given by Uri under the part name "photo", next to the plain text
		// parameters.
		client.setBitmapPostImage("photo", this.postImageURI);
		client.addPOSTParameter("text", this.postText);
		client.addPOSTParameter("store_id", this.store.store_id);
		client.addPOSTParameter("order_id", this.order_id);
		client.execute(url);
			
	}
	
	
}
