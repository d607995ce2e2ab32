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
	
	/**
	 * Store fields are read from this same top-level object, not from a nested one. "menu" must be
	 * a nested object: if it is missing, this throws after the store fields are set but before the
	 * rest.
	 */
	public void fromJSON(JSONObject jsonMenuItem) throws JSONException {
		this.store.fromJSON(jsonMenuItem);
		this.menu.fromJSON(jsonMenuItem.getJSONObject("menu"));
		
		this.item_string = jsonMenuItem.isNull("item_string") ? "" : jsonMenuItem.getString("item_string");
		this.create_date = jsonMenuItem.isNull("create_date") ? "" : jsonMenuItem.getString("create_date");
		this.order_id = jsonMenuItem.isNull("order_id") ? "" : jsonMenuItem.getString("order_id");
		this.price = jsonMenuItem.isNull("price") ? "" : jsonMenuItem.getString("price");
		this.favourite_name = jsonMenuItem.isNull("favourite_name") ? "" : jsonMenuItem.getString("favourite_name");
		
		try {
			if (!jsonMenuItem.isNull("lines")) {
				JSONArray jsonItems = jsonMenuItem.getJSONArray("lines");
				// If a line fails to parse, the exception is swallowed and the lines read before
				// it stay in this list.
				this.lines = new OrderLines();
				this.lines.fromJSON(jsonItems);
			}
		} catch (JSONException e) { }
	}
}
