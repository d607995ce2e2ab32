/*
 * Holds one pickup point's id and name, read from and written to JSON under the same two keys.
 */
package com.brarozo.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PickupPoint {
	public String menu_pickup_point_id, name;
	
	/**
	 * Absent or null keys become empty strings.
	 */
	public void fromJSON(JSONObject json) throws JSONException {
		this.menu_pickup_point_id = json.isNull("menu_pickup_point_id") ? "" : json.getString("menu_pickup_point_id");
		this.name = json.isNull("name") ? "" : json.getString("name");
	}
	
	/**
	 * Same keys as fromJSON, so the result parses back to an equal point.
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// If fromJSON was never called, the fields are null, and put with a null value removes the
		// key instead of storing it.
		json.put("menu_pickup_point_id", menu_pickup_point_id);
		json.put("name", name);
		return json;
	}
	
	// The label shown by the pickup point list
	@Override
	public String toString() {
		return name;
	}
}
