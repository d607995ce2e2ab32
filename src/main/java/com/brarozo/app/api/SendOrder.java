/*
 * Serializes a basket against a menu and store, posts it with the store id to the order submit
 * action, and reports either the server's order id or a failure to a SendOrderListener. Encoding
 * happens first in execute. If it throws, no request is made. Otherwise JSONClient later calls
 * onRemoteCallComplete with the reply.
 */
package com.brarozo.app.api;

import android.content.Context;

import com.brarozo.app.Helper;
import com.brarozo.app.api.listener.SendOrderListener;
import com.brarozo.app.json.JSONClient;
import com.brarozo.app.json.JSONListener;
import com.brarozo.app.model.Basket;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.Store;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible for handling interactions required for communicating send order requests with the website api.
 * You must implement a SendOrderListener to listen to this class
 */
public class SendOrder implements JSONListener{

	private SendOrderListener listener;
	private Context context;
	
	/**
	 * The basket, menu and store are only read in execute. The menu and store are passed to the
	 * basket's serializer, and the store also supplies store_id.
	 */
	private Basket order;
	private Menu menu;
	private Store store;
	
	public SendOrder(Context context, SendOrderListener listener, Store store, Basket order, Menu menu){
		this.listener = listener;		
		this.order = order;
		this.context = context;
		this.store = store;
		this.menu = menu;
	}
	
	@Override
	public void onRemoteCallComplete(JSONObject jsonFromNet) { 
		try {
			if(jsonFromNet == null){ 
				throw new JSONException("There was a network error"); 
			}
			
			Boolean success = jsonFromNet.getBoolean("success");
			String message = jsonFromNet.getString("message");

			Helper.Log("SendOrder().onRemoteCallComplete() Got a result and it is: " + success);
						
			if (success) {
				// A successful reply must also carry "order_id". Without it getString throws, and
				// the caller gets the generic network failure instead of success. The whole reply
				// object is passed on alongside the id.
				String orderNumber = jsonFromNet.getString("order_id");				
				listener.getSendOrderSuccess(orderNumber, jsonFromNet);
				
			} else {			
				listener.getSendOrderFail(message);
			}
	} catch (JSONException e) {
			listener.getSendOrderFail("There was a network error, try again later");
			e.printStackTrace();
		}
	}
	

	@Override
	public void execute() {
		// The catch here covers only encoding. It reports "Failed to encode message to server" and
		// sends nothing, unlike reply errors, which get the network message.
		try {
			
			// Serialize the basket for the given menu and store
			JSONObject json = this.order.toJSON(menu, store);
			String jsonOrder = json.toString();
			
			Helper.Log("JSON Order: " + jsonOrder);
	
			JSONClient client = new JSONClient(context, this, "Sending Order...");
	
			Helper.Log("Store id is: " + store.store_id );
			
			String url = Helper.URL() + "&p=order&a=submit";
			client.addPOSTParameter("store_id", store.store_id);		
			client.addPOSTParameter("order", jsonOrder);
			client.execute(url);
			
			
		} catch (JSONException e) {
			this.listener.getSendOrderFail("Failed to encode message to server");
			e.printStackTrace();
		}
	}
}
