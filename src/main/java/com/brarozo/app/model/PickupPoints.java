/*
 * Converts between a JSON array and a list of PickupPoint objects: fromJSON appends each parsed
 * element in order, and toJSON writes them back in list order.
 */
package com.brarozo.app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupPoints extends ArrayList<PickupPoint> {
	private static final long serialVersionUID = 4153632553083229122L;

	public void fromJSON(JSONArray jsonPickupPoints) throws JSONException {
		for (int i = 0; i < jsonPickupPoints.length(); i++) {
			JSONObject jsonPickupPoint = jsonPickupPoints.getJSONObject(i);
			
			PickupPoint pickupPoint = new PickupPoint();
			pickupPoint.fromJSON(jsonPickupPoint);
			this.add(pickupPoint);			
		}
	}
	
	public JSONArray toJSON() {
		JSONArray json = new JSONArray();
		
		Iterator<PickupPoint> i = iterator();
		while (i.hasNext()) {
			PickupPoint pickupPoint = i.next();
			// A point whose toJSON throws is printed and skipped, so the returned array can be
			// shorter than the list.
			try {
				json.put(pickupPoint.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return json;		
	}
}
