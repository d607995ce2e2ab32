/*
 * Holds a list of loyalty schemes and converts it to and from a JSON array. fromJSON appends one
 * Loyalty per array element after any already held, while toJSON builds a fresh array and drops
 * any element whose conversion throws, after printing its stack trace.
 */
package com.brarozo.app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loyalties extends ArrayList<Loyalty> {
	private static final long serialVersionUID = -5941463310732533470L;

	/**
	 * Stops at the first element that fails to parse, and the loyalties added before it stay in
	 * the list.
	 */
	public void fromJSON(JSONArray jsonItems) throws JSONException {
		Loyalty loyalty;
		JSONObject jsonLoyalty;
		
		for(int i = 0; i < jsonItems.length(); i++){
			jsonLoyalty = jsonItems.getJSONObject(i);
			loyalty = new Loyalty();
			loyalty.fromJSON(jsonLoyalty);
			this.add(loyalty);
		}
	}
	
	public JSONArray toJSON()
	{
		JSONArray json = new JSONArray();
		
		Iterator<Loyalty> i = this.iterator();
		while (i.hasNext()) {
			Loyalty loyalty = i.next();
			try {
				json.put(loyalty.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		
		return json;
	}
}
