/*
 * Builds an order from a server JSON object. Store details come from the order object's own
 * top-level keys, and the menu comes from its nested "menu" object. Five text fields become ""
 * when they are missing or null, and order lines are read only when a "lines" array is present.
 */
package com.brarozo.app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order {
	public Store store;
	public Menu menu;
	public OrderLines lines;
	public String item_string, create_date, order_id, price, favourite_name;
	
	public Order() {
		this.store = new Store();
		this.menu = new Menu();
		this.lines = new OrderLines();
	}
	
	public void fromJSON(JSONObject jsonOrder) throws JSONException {
		this.store.fromJSON(jsonOrder);
		// getJSONObject throws when "menu" is missing, so fromJSON then stops with the store
		// already filled and the text fields still unset.
		this.menu.fromJSON(jsonOrder.getJSONObject("menu"));
		
		this.item_string = jsonOrder.isNull("item_string") ? "" : jsonOrder.getString("item_string");
		this.create_date = jsonOrder.isNull("create_date") ? "" : jsonOrder.getString("create_date");
		this.order_id = jsonOrder.isNull("order_id") ? "" : jsonOrder.getString("order_id");
		this.price = jsonOrder.isNull("price") ? "" : jsonOrder.getString("price");
		this.favourite_name = jsonOrder.isNull("favourite_name") ? "" : jsonOrder.getString("favourite_name");
		
		try {
			if (!jsonOrder.isNull("lines")) {
				JSONArray jsonLines = jsonOrder.getJSONArray("lines");
				// A fresh list is assigned before parsing, and JSON errors are swallowed, so a
				// failure part-way leaves whatever the new list holds rather than the old lines.
				this.lines = new OrderLines();
				this.lines.fromJSON(jsonLines);
			}
		} catch (JSONException e) { }
	}
}
