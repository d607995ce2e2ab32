/*
 * Turns a JSON array of order-line objects into OrderLine entries, appended to this list in array
 * order.
 */
package com.brarozo.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderLines extends ArrayList<OrderLine> {
	private static final long serialVersionUID = 4153632553083229122L;

	public void fromJSON(JSONArray jsonLines) throws JSONException {
		for (int i = 0; i < jsonLines.length(); i++) {
			// An element that is not an object throws and ends the loop, and the lines already
			// added stay in the list.
			JSONObject jsonLine = jsonLines.getJSONObject(i);
			
			OrderLine orderLine = new OrderLine();
			orderLine.fromJSON(jsonLine);
			this.add(orderLine);			
		}
	}
}
