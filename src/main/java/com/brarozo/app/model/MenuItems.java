/*
 * Holds a list of menu items, which may nest further through each item's items list. It parses
 * items from JSON, writes them back, flattens two levels into a header-and-row list, and searches
 * the whole tree for an item by id.
 */
package com.brarozo.app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItems extends ArrayList<MenuItem> {
	private static final long serialVersionUID = 136892198316839198L;

	public void fromJSON(JSONArray jsonItems) throws JSONException {
		MenuItem item;
		JSONObject jsonMenuItem;
		if(jsonItems!=null){
		for(int i = 0; i < jsonItems.length(); i++){
			jsonMenuItem = jsonItems.getJSONObject(i);
			item = new MenuItem();
			item.fromJSON(jsonMenuItem);
			this.add(item);
		}
		}
	}
	
	/**
	 * Each top-level name is added as a header string, followed by its direct sub-items; deeper
	 * levels are not expanded and the top-level items themselves are not added.
	 */
	public ArrayList<Object> flatten(){
		ArrayList<Object> returnList = new ArrayList<Object>();
		Iterator<MenuItem> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItem menuItem = i.next();
			returnList.add(menuItem.name);
			if(menuItem.items!=null){
			Iterator<MenuItem> it = menuItem.items.iterator();
				while ( it.hasNext() ) {
					MenuItem subItem = it.next();
					returnList.add(subItem);
				}
			}
		}
		return returnList;
	}
	
	public JSONArray toJSON()
	{
		JSONArray json = new JSONArray();
		
		Iterator<MenuItem> i = this.iterator();
		while (i.hasNext()) {
			MenuItem menuItem = i.next();
			try {
				json.put(menuItem.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
	/**
	 * Depth-first: each item is checked, then its sub-tree, before the next item; ids compare
	 * ignoring case, the first match wins, and null is returned when nothing matches.
	 */
	public MenuItem findMenuItem(String menu_item_id){
		Iterator<MenuItem> i = this.iterator();
		while (i.hasNext()) {
			MenuItem menuItem = i.next();
			if(menuItem.menu_item_id.equalsIgnoreCase(menu_item_id))
				return menuItem;
			else if(menuItem.items!=null){
				MenuItem subMenuItem = menuItem.items.findMenuItem(menu_item_id);
				if(subMenuItem!=null)
					return subMenuItem;
			}
		}
		return null;
	}
}
