/*
 * Holds one option of a menu item, read from JSON with missing or null keys turned into empty
 * strings. Its selected flag is changed through select, unSelect and toggle, and a non-empty group
 * marks options that belong together. A separate in-memory isParent flag is neither read from nor
 * written to JSON.
 */
package com.brarozo.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemOption implements Cloneable {
	public String menu_item_option_id;
	public String menu_item_id;
	public String group;
	public String name;
	public String price;
	public String selected;
	/**
	 * Not part of the JSON form, so every newly parsed option starts as false.
	 */
	private boolean isParent = false;
	public void fromJSON(JSONObject jsonMenuItemOption) throws JSONException{
		menu_item_option_id = jsonMenuItemOption.isNull("menu_item_option_id")?"":jsonMenuItemOption.getString("menu_item_option_id");
		menu_item_id = jsonMenuItemOption.isNull("menu_item_id")?"":jsonMenuItemOption.getString("menu_item_id");
		group = jsonMenuItemOption.isNull("group")?"":jsonMenuItemOption.getString("group");
		name = jsonMenuItemOption.isNull("name")?"":jsonMenuItemOption.getString("name");
		price = jsonMenuItemOption.isNull("price")?"":jsonMenuItemOption.getString("price");
		selected = jsonMenuItemOption.isNull("selected")?"":jsonMenuItemOption.getString("selected");
	}
	
	public String toString(){
		String out = "";
		out += String.format("[%s] %s %s (%s)", group, name, price, selected);
		return out;
	}
	
	public Object clone(){
		Object o = null;
		try {
			o = super.clone();
		} catch ( CloneNotSupportedException e ) {}

		return o;
	}
	
	public boolean isParent(){
		return this.isParent;
	}
	
	public void isParent(boolean in){
		this.isParent = in;
	}
	
	public boolean isSelected(){
		// Only "Y", in any case, counts as selected; null, an empty string or "N" do not.
		return this.selected == null?false:this.selected.equalsIgnoreCase("Y");
	}
	
	public boolean isInGroup(){
		return this.group != null && !this.group.equalsIgnoreCase("");
	}
	
	public void select(){
		this.selected = "Y";
	}
	
	public void unSelect(){
		this.selected = "N";
	}
	
	/**
	 * After toggle, selected is "Y" or "N", even if it started empty.
	 */
	public void toggle(){
		if(isSelected())
			unSelect();
		else
			select();
	}
	
	/**
	 * Group names compare case-insensitively; an option with an empty group matches no name, not
	 * even "".
	 */
	public boolean isInGroup(String name){
		return isInGroup() && this.group.equalsIgnoreCase(name);
	}
	
	/**
	 * Missing or unparseable prices count as 0, for example "" gives 0.0 and "1.25" gives 1.25.
	 */
	public double getPriceAsDouble(){
		double d = 0;
		try{
			d = Double.parseDouble(this.price);
		}catch(Exception e){}
		return d;
	}
	
	/**
	 * The order form carries only the option id, while toJSON writes every field.
	 */
	public JSONObject toOrderJSON() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("menu_item_option_id", menu_item_option_id);
		return json;
	}
	
	public JSONObject toJSON() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("menu_item_option_id", menu_item_option_id);
		json.put("menu_item_id", menu_item_id);
		json.put("group", group);
		json.put("name", name);
		json.put("price", price);
		json.put("selected", selected);
		return json;
	}
}
