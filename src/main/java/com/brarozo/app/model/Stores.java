/*
 * Parses a JSON array of store objects into Store entries appended in order, logging each store's
 * name, and can serialize the list back to an array.
 */
package com.brarozo.app.model;

import com.brarozo.app.Helper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stores extends ArrayList<Store> {
	private static final long serialVersionUID = -4460598533245245974L;

	public void fromJSON(JSONArray jsonStores) throws JSONException {
        
		for (int i = 0; i < jsonStores.length(); i++) {
			JSONObject jsonStore = jsonStores.getJSONObject(i);
			// getString throws when a store has no "name", which ends the loop before that store
			// is built; stores added earlier stay in the list.
			Helper.Log("Found Store: " + jsonStore.getString("name"));
			
			Store store = new Store();
			store.fromJSON(jsonStore);
			this.add(store);
		}
	    
	}
	
	public JSONArray toJSON() {
		JSONArray json = new JSONArray();
		
		Iterator<Store> i = iterator();
		while (i.hasNext()) {
			Store store = i.next();
			try {
				// A store whose toJSON throws is printed and left out of the array.
				json.put(store.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
}
