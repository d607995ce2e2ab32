/*
 * Models one menu entry that may nest sub-items and carry selectable options, and turns it into
 * full JSON, order-line JSON or a text summary. Prices are kept as strings and parsed on demand,
 * with unparseable values counted as zero, so the item price plus the selected options' prices
 * gives the shown total. An item can also be rebuilt from an OrderLine, or created by creditItem
 * as a credit entry with an empty option list.
 */
package com.brarozo.app.model;

import android.content.Intent;

import com.brarozo.app.Helper;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItem implements Cloneable {
	public String menu_item_id;
	public String parent_menu_item_id;
	public String store_id;
	public String store_loyalty_id;
	public String menu_id;
	public String name;
	public String description;
	public String tiny_note;
	public String price;
	public String menu_item_image_id;
	public MenuItems items;
	public MenuItemOptions options;
	public String number_of_options;
	public String display_price;
	/**
	 * Defaults to "N"; fromJSON overwrites it and writes an empty string when the key is missing
	 * or null.
	 */
	public String claiming_reward = "N";
	public MenuItem(){}
	
	/**
	 * Only the loyalty id comes from the optional menu item, and an empty string is used when that
	 * item is null; fields not set here, such as description, stay null.
	 */
	public MenuItem(OrderLine orderLine, MenuItem menuItem){
		this.menu_item_id  = orderLine.menu_item_id;
		this.store_id = orderLine.store_id;
		this.name = orderLine.name;
		if (menuItem != null)
			this.store_loyalty_id = menuItem.store_loyalty_id;
		else
			this.store_loyalty_id = "";
		this.price = orderLine.price;
		this.display_price = orderLine.price;
		// Keeps the order line's own list object, so changes to either list show in the other.
		if (orderLine.options != null )
			this.options = orderLine.options;
	}
    
    public static MenuItem fromIntent(Intent intent){
    	return Helper.intent_menuitem;
    }
    
    public void toIntent(Intent intent){
    	Helper.intent_menuitem = this;
    }
    
	/**
	 * Shallow copy: the clone shares items and options with the original, so selecting an option
	 * on one changes both; null is returned if cloning fails.
	 */
	public Object clone(){
		MenuItem mi = null;

		try {
			mi = (MenuItem) super.clone();
		} catch ( CloneNotSupportedException e ) {
		}

		return mi;
	}
	
	/**
	 * Writes the name with the total price, then one line per option; options must be non-null
	 * because they are iterated directly.
	 */
	public String toString(){
		String out = "";
		out += String.format("%s (%s)", this.name, this.getPriceWithOptionsString(this.options));
		Iterator<MenuItemOption>i = this.options.iterator();
		while ( i.hasNext() ) {
			MenuItemOption o = i.next();
			out += String.format("\n - Option: %s", o.toString());
		}
		return out;
	}
	
	public void fromJSON(JSONObject jsonMenuItem) throws JSONException{
		// Each scalar field becomes an empty string when its key is missing or JSON null, so later
		// checks such as isParent and hasDescription compare against "" and never see null from
		// here.
		menu_item_id = jsonMenuItem.isNull("menu_item_id")?"":jsonMenuItem.getString("menu_item_id");
		parent_menu_item_id = jsonMenuItem.isNull("parent_menu_item_id")?"":jsonMenuItem.getString("parent_menu_item_id");
		store_id = jsonMenuItem.isNull("store_id")?"":jsonMenuItem.getString("store_id");
		store_loyalty_id = jsonMenuItem.isNull("store_loyalty_id")?"":jsonMenuItem.getString("store_loyalty_id");
		menu_id = jsonMenuItem.isNull("menu_id")?"":jsonMenuItem.getString("menu_id");
		name = jsonMenuItem.isNull("name")?"":jsonMenuItem.getString("name");
		description = jsonMenuItem.isNull("description")?"":jsonMenuItem.getString("description");
		tiny_note = jsonMenuItem.isNull("tiny_note")?"":jsonMenuItem.getString("tiny_note");
		price = jsonMenuItem.isNull("price")?"":jsonMenuItem.getString("price");
		menu_item_image_id = jsonMenuItem.isNull("menu_item_image_id")?"":jsonMenuItem.getString("menu_item_image_id");
		number_of_options = jsonMenuItem.isNull("number_of_options")?"":jsonMenuItem.getString("number_of_options");
		display_price = jsonMenuItem.isNull("display_price")?"":jsonMenuItem.getString("display_price");
		claiming_reward = jsonMenuItem.isNull("claiming_reward")?"":jsonMenuItem.getString("claiming_reward");
		
		// The nested lists are created only when present, so items and options stay null for
		// entries without them; a malformed array is swallowed and may leave a partly filled list.
		try {
			if (!jsonMenuItem.isNull("items")){
				JSONArray jsonItems = jsonMenuItem.getJSONArray("items");
				this.items = new MenuItems();
				this.items.fromJSON(jsonItems);
			}
		} catch (JSONException e) {}
		
		try {
			if (!jsonMenuItem.isNull("options")){
				JSONArray jsonOptions = jsonMenuItem.getJSONArray("options");
				this.options = new MenuItemOptions();
				this.options.fromJSON(jsonOptions);
			}
		} catch (JSONException e) {}
	}
	
	public JSONObject toJSON() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("menu_item_id", menu_item_id);
		json.put("parent_menu_item_id", parent_menu_item_id);
		json.put("store_id", store_id);
		json.put("store_loyalty_id", store_loyalty_id);
		json.put("menu_id", menu_id);
		json.put("name", name);
		json.put("description", description);
		json.put("tiny_note", tiny_note);
		json.put("price", price);
		json.put("menu_item_image_id", menu_item_image_id);
		json.put("number_of_options", number_of_options);
		json.put("display_price", display_price);
		json.put("claiming_reward", claiming_reward);
		
		try { if(this.items != null) json.put("items", this.items.toJSON()); } catch (JSONException e) {}
		try { if(this.options != null) json.put("options", this.options.toJSON()); } catch (JSONException e) {}
		
		return json;
	}
	
	/**
	 * True for a top-level item, which fromJSON marks with an empty parent_menu_item_id.
	 */
	public boolean isParent(){
		return parent_menu_item_id.equalsIgnoreCase("");
	}
	
	public boolean hasDescription(){
		return !this.description.equalsIgnoreCase("");
	}
	
	/**
	 * Adds only the selected options' prices to the base price; for example price "4.50" with
	 * selected options at 0.50 and 1.00 gives 6.0.
	 */
	public double calculatePriceWithOptions(MenuItemOptions options){
		if (options == null)
			return this.getPriceAsDouble();
		
		return this.getPriceAsDouble() + options.getPriceAsDouble();
	}
	private double getPriceAsDouble(){
		double d = 0;
		try{
			d = Double.parseDouble(this.price);
		}catch(Exception e){}
		return d;
	}

	/**
	 * A total of zero or more gets a "+ " prefix, so 6.0 shows as "+ " followed by Helper's
	 * formatting of "6.0", while a negative total has no prefix.
	 */
	public String getPriceWithOptionsString(MenuItemOptions options){
		Double tp = this.calculatePriceWithOptions(options);
		String totalPrice = Helper.numberFormat(tp.toString());
		if(tp >= 0)
			totalPrice = "+ " + totalPrice;
		return totalPrice;
	}
	/**
	 * Builds one order line with a fixed quantity of 1 and the option ids joined by commas, so
	 * options must be non-null.
	 */
	public JSONObject toOrderJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("menu_item_id", this.menu_item_id);
		json.put("quantity", 1);
		json.put("claiming_reward", this.claiming_reward);
		json.put("options", this.options.imploded());
		return json;
	}
	/**
	 * Matches any name ending in "Credit", case-sensitively, including the name set by creditItem.
	 */
	public boolean isCredit(){
		String pattern = "^.*Credit$";
		return this.name.matches(pattern);
	}
	public boolean isClaimingReward(){
		return this.claiming_reward.equalsIgnoreCase("Y");
	}
	/**
	 * Price and display price are the amount as text, for example 10 gives "10.0"; store_id and
	 * menu_id stay null and claiming_reward keeps its default "N".
	 */
	public static MenuItem creditItem(double amount){
		MenuItem mi = new MenuItem();
		mi.name = "Credit";
		mi.price = Double.toString(amount);
		mi.description = "Add Credit";
		mi.display_price = Double.toString(amount);
		mi.number_of_options = "0";
		mi.menu_item_id = "";
		mi.parent_menu_item_id = "";
		mi.store_loyalty_id = "";
		mi.tiny_note = "";
		mi.menu_item_image_id = "";
		mi.options = new MenuItemOptions();
		return mi;
	}
}
