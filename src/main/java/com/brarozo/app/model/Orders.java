/*
 * Holds a list of Order objects and fills it by turning each element of a JSON array into an
 * Order.
 */
package com.brarozo.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Orders extends ArrayList<Order> {
	private static final long serialVersionUID = 2716209355820947163L;

	/**
	 * Appends to the current contents. A failing element throws, and the orders added before it
	 * stay in the list.
	 */
	public void fromJSON(JSONArray jsonOrders) throws JSONException {
		// Elements are read in array order, so the list keeps the server's order.
		for (int i = 0; i < jsonOrders.length(); i++) {
			JSONObject jsonOrder = jsonOrders.getJSONObject(i);
			
			Order order = new Order();
			order.fromJSON(jsonOrder);
			this.add(order);
		}
	}
}
