/*
 * Fills one order line from JSON: nine text fields become "" when a key is missing or null, and an
 * optional "options" array is handed to MenuItemOptions.fromJSON.
 */
package com.brarozo.app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderLine {
	public String order_line_id, order_id, store_id, title, name, price, menu_item_id, status, menu_item_option_ids;
	public MenuItemOptions options;
	
	/**
	 * options starts out as a new MenuItemOptions, so it is non-null even when the JSON has no
	 * "options" key.
	 */
	public OrderLine() {
		this.options = new MenuItemOptions();
	}
	
	public void fromJSON(JSONObject jsonOrderLine) throws JSONException {
		this.order_line_id = jsonOrderLine.isNull("order_line_id") ? "" : jsonOrderLine.getString("order_line_id");
		this.order_id = jsonOrderLine.isNull("order_id") ? "" : jsonOrderLine.getString("order_id");
		this.store_id = jsonOrderLine.isNull("store_id") ? "" : jsonOrderLine.getString("store_id");
		this.title = jsonOrderLine.isNull("title") ? "" : jsonOrderLine.getString("title");
		this.name = jsonOrderLine.isNull("name") ? "" : jsonOrderLine.getString("name");
		this.price = jsonOrderLine.isNull("price") ? "" : jsonOrderLine.getString("price");
		this.menu_item_id = jsonOrderLine.isNull("menu_item_id") ? "" : jsonOrderLine.getString("menu_item_id");
		this.status = jsonOrderLine.isNull("status") ? "" : jsonOrderLine.getString("status");
		this.menu_item_option_ids = jsonOrderLine.isNull("menu_item_option_ids") ? "" : jsonOrderLine.getString("menu_item_option_ids");
		
		// Errors here are swallowed, so the text fields read above survive a bad options value; if
		// "options" is not an array, getJSONArray throws before the assignment and the earlier
		// options object is kept.
		try {
			if (!jsonOrderLine.isNull("options")) {
				JSONArray jsonOptions = jsonOrderLine.getJSONArray("options");
				this.options = new MenuItemOptions();
				this.options.fromJSON(jsonOptions);
			}
		} catch (JSONException e) { }
	}
}
