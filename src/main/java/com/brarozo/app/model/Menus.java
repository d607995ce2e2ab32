/*
 * Keeps a list of menus with JSON conversion, a comma-joined id list and lookup by id. Parsing
 * throws on the first bad menu and keeps those already added, while toJSON skips any menu whose
 * conversion fails.
 */
package com.brarozo.app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menus extends ArrayList<Menu> {
	private static final long serialVersionUID = -2146728246867338365L;

	public void fromJSON(JSONArray jsonItems) throws JSONException {
		Menu menu;
		JSONObject jsonMenu;
		
		for(int i = 0; i < jsonItems.length(); i++){
			jsonMenu = jsonItems.getJSONObject(i);
			menu = new Menu();
			menu.fromJSON(jsonMenu);
			this.add(menu);
		}
	}
	
	/**
	 * For example, menus with ids 3 and 7 give "3,7", and an empty list gives "".
	 */
	public String getMenuIds(){
		String menu_ids = "";
		Iterator<Menu> i = this.iterator();
		while (i.hasNext()) {
			Menu menu = i.next();
			menu_ids += menu.menu_id;
			if(i.hasNext()){
				menu_ids += ",";
			}
		}
		return menu_ids;
	}
	
	public JSONArray toJSON()
	{
		JSONArray json = new JSONArray();
		
		Iterator<Menu> i = this.iterator();
		while (i.hasNext()) {
			Menu menu = i.next();
			try {
				json.put(menu.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		
		return json;
	}
	/**
	 * Returns the first menu whose id matches ignoring case, or null.
	 */
	public Menu getMenuById(String menu_id){
		Iterator<Menu> i = this.iterator();
		while (i.hasNext()) {
			Menu menu = i.next();
			if(menu.menu_id.equalsIgnoreCase(menu_id)){
				return menu;
			}
		}
		return null;
	}
}
