/*
 * Describes one store menu: flag strings, the menu's items and its pickup points, read from and
 * written to JSON. fromJSON always creates both lists, even when their arrays are absent, and
 * toJSON leaves a list out only when it is null. The helper methods turn the Y/N flag strings into
 * booleans, and the menu is passed between screens through a static slot on Helper, like the other
 * models.
 */
package com.brarozo.app.model;

import android.content.Intent;

import com.brarozo.app.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class Menu implements Cloneable {
	public String menu_id;
	public String update_date;
	public String name;
	public String store_id;
	public String requires_address;
	public String requires_phone;
	public String can_add_notes;
	public MenuItems items;
	public PickupPoints pickup_points;
	
	public static Menu fromIntent(Intent intent){
    	return Helper.intent_menu;
    }
    
    public void toIntent(Intent intent){
    	Helper.intent_menu = this;
    }
	
	public void fromJSON(JSONObject json) throws JSONException{
		menu_id = json.getString("menu_id");
		update_date = json.getString("update_date");
		name = json.getString("name");
		store_id = json.getString("store_id");
		requires_address = json.getString("requires_address");
		requires_phone = json.getString("requires_phone");
		can_add_notes = json.getString("can_add_notes");
		
		this.items = new MenuItems();
		// A missing or non-array "items" key is swallowed and leaves an empty list; if parsing
		// fails part way, the items read before the failure stay in the list.
		try {this.items.fromJSON(json.getJSONArray("items"));} catch (JSONException e) {}
		
		this.pickup_points = new PickupPoints();
		try {this.pickup_points.fromJSON(json.getJSONArray("pickup_points"));} catch (JSONException e) {}
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("menu_id", menu_id);
		json.put("update_date", update_date);
		json.put("name", name);
		json.put("store_id", store_id);
		json.put("requires_address", requires_address);
		json.put("requires_phone", requires_phone);
		json.put("can_add_notes", can_add_notes);
		// A failure while writing a sub-list is swallowed, so the menu's own fields are still
		// returned.
		try {
			if (this.items != null)
				json.put("items", this.items.toJSON());
		} catch (JSONException e) {}
		try {
			if (this.pickup_points != null)
				json.put("pickup_points", this.pickup_points.toJSON());
		} catch (JSONException e) {}
		return json;
	}
	
	/**
	 * Shallow copy: the clone shares the items and pickup_points lists with this menu, so changes
	 * to them show in both.
	 */
	public Object clone(){
		Object o = null;
		try{
			o = super.clone(); 
		} catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return o;
	}
	/**
	 * These flag checks are true only for "Y" in any case, and they need the field to be set, as
	 * fromJSON does.
	 */
	public boolean canAddNotes(){
		return can_add_notes.equalsIgnoreCase("Y");
	}
	public boolean requiresAddress(){
		return this.requires_address.equalsIgnoreCase("Y");
	}
	public boolean requiresPhone(){
		return requires_phone.equalsIgnoreCase("Y");
	}
	/**
	 * Searches nested sub-items recursively; items is non-null after fromJSON, which always
	 * creates it.
	 */
	public MenuItem findMenuItem(String menu_item_id){
		 return this.items.findMenuItem(menu_item_id);
	}
}
