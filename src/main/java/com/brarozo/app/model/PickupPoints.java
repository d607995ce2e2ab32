package com.brarozo.app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupPoints extends ArrayList<PickupPoint> {
	private static final long serialVersionUID = 4153632553083229122L;

	/**
	 * Appends to the current contents. A non-object element throws, and the points added before it
	 * stay in the list.
	 */
	public void fromJSON(JSONArray jsonLines) throws JSONException {
		for (int i = 0; i < jsonLines.length(); i++) {
			JSONObject jsonPickupPoints = jsonLines.getJSONObject(i);
			
			PickupPoint orderLine = new PickupPoint();
			orderLine.fromJSON(jsonPickupPoints);
			this.add(orderLine);			
		}
	}
	
	/**
	 * A point whose toJSON throws is logged and left out, so the array can be shorter than this
	 * list.
	 */
	public JSONArray toJSON() {
		JSONArray json = new JSONArray();
		
		Iterator<PickupPoint> i = iterator();
		while (i.hasNext()) {
			PickupPoint pickupPoint = i.next();
			try {
				json.put(pickupPoint.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return json;		
	}
}
