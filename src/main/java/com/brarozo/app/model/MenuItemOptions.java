/*
 * Manages the option list of one menu item: parsing it from JSON, applying taps with one-per-group
 * selection, and pricing the selection. doClick changes the selection flags, and calcuateDiff
 * predicts the price change a tap would make under the same group rules. getPriceAsDouble totals
 * only the selected options, while getSelectedCloned, imploded and toOrderJSON turn the list into
 * forms used for orders or display.
 */
package com.brarozo.app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemOptions extends ArrayList<MenuItemOption> {
	private static final long serialVersionUID = 507909963943241214L;

	public void fromJSON(JSONArray jsonOptions) throws JSONException {
		MenuItemOption option;
		JSONObject jsonOption;
		
		for(int i = 0; i < jsonOptions.length(); i++){
			jsonOption = jsonOptions.getJSONObject(i);
			option = new MenuItemOption();
			option.fromJSON(jsonOption);
			this.add(option);
		}
	}
	
	/**
	 * Each group name is added once, before the first option of that group, and the options follow
	 * in list order. For example, groups A, A, B give A, opt1, opt2, B, opt3. A, B, A gives A,
	 * opt1, B, opt2, opt3, so options of one group must be adjacent to appear under their header.
	 */
	public ArrayList<Object> flatten(){
		ArrayList<Object> returnList = new ArrayList<Object>();
		Iterator<MenuItemOption> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItemOption menuItemOption = i.next();
			if(!returnList.contains(menuItemOption.group)){
				returnList.add(menuItemOption.group);
			}
			returnList.add(menuItemOption);
		}
		return returnList;
	}
	
	private boolean parentExists(String groupName){
		boolean found = false;
		Iterator<MenuItemOption> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItemOption menuItemOption = i.next();
			if(menuItemOption.isParent() && menuItemOption.name.equalsIgnoreCase(groupName)){
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Tapping an option that is already selected in a group keeps it selected, because select runs
	 * after the group is cleared.
	 */
	public void doClick(MenuItemOption tappedMenuItemOption){
		if(!tappedMenuItemOption.isInGroup()){
			// Not in a group, just toggle.
			tappedMenuItemOption.toggle();
		}else{
			// Grouped option: only one per group may be selected.
			this.unSelectGroup(tappedMenuItemOption.group);
			tappedMenuItemOption.select();
		}
	}
	
	/**
	 * Matches group names ignoring case, so groups that differ only in case are cleared together.
	 */
	private void unSelectGroup(String group){
		Iterator<MenuItemOption> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItemOption mio = i.next();
			if(mio.isInGroup(group))
				mio.unSelect();
		}
	}
	
	// Price change that tapping this option would cause.
	public double calcuateDiff(MenuItemOption menuItemOption){
		double d = 0;
		
		double miPrice = menuItemOption.getPriceAsDouble();
		
		// Ungrouped: tapping a selected option removes its price, for example -1.5 for a 1.50
		// option; otherwise its price is added.
		if(!menuItemOption.isInGroup()){
			d = menuItemOption.isSelected()?d - menuItemOption.getPriceAsDouble():menuItemOption.getPriceAsDouble();
		}else{
			// A grouped option that is already selected stays selected when tapped, so the
			// difference stays 0.
			if(!menuItemOption.isSelected()){
				MenuItemOption selectedOption = getSelected(menuItemOption.group);
				if(selectedOption == null){
					d = menuItemOption.getPriceAsDouble();
				}else{
					double selPrice = selectedOption.getPriceAsDouble();
					// Switching within a group gives the new price minus the current one; for
					// example, moving from a 1.00 option to a 1.50 option gives 0.5.
					d = (d - selPrice) + miPrice;
				}
			}
		}
		
		return d;
	}
	/**
	 * Returns the first selected option in the group, or null when none is selected.
	 */
	private MenuItemOption getSelected(String groupName){
		Iterator<MenuItemOption> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItemOption mio = i.next();
			if(mio.isInGroup(groupName) && mio.isSelected())
				return mio;
		}
		return null;
	}
	
	public double getPriceAsDouble(){
		double price = 0;
		
		Iterator<MenuItemOption> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItemOption mio = i.next();
			if(mio.isSelected())
				price += mio.getPriceAsDouble();
		}
		return price;
	}
	
	/**
	 * The copies are shallow, so the new list and its option objects are separate from this one
	 * while their field strings are shared; unselected options are left out.
	 */
	public MenuItemOptions getSelectedCloned(){
		MenuItemOptions options = new MenuItemOptions();
		
		Iterator<MenuItemOption> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItemOption mio = i.next();
			if(mio.isSelected()){
				MenuItemOption mioCloned = (MenuItemOption)mio.clone();
				options.add(mioCloned);
			}
		}
		return options;
	}
	
	/**
	 * Joins option names with ", " and skips Regular, Normal and None in any case; for example
	 * Large, Regular, Extra Shot gives "Large, Extra Shot". Selection is not checked, so every
	 * other option is listed.
	 */
	public String toDescription()
	{
		String out = "";
		Iterator<MenuItemOption> i = this.iterator();
		int p = 0;
		while ( i.hasNext() )
		{
			MenuItemOption mio = i.next();
			
			if(!mio.name.equalsIgnoreCase("Regular")&&!mio.name.equalsIgnoreCase("Normal")&&!mio.name.equalsIgnoreCase("None")){
					if(p == 0)
						out += String.format("%s", mio.name);
					else
						out += String.format(", %s", mio.name);
					p++;
			}
		}
		return out;
	}
	
	/**
	 * Joins every option id with commas regardless of selection and adds no trailing comma; an
	 * empty list gives "".
	 */
	public String imploded(){
		String ret = "";
		Iterator<MenuItemOption> i = this.iterator();
		while ( i.hasNext() ) {
			MenuItemOption option = i.next();
			ret += option.menu_item_option_id;
			if(i.hasNext()){
				ret += ",";
			}
		}
		
		return ret;
	}
	/**
	 * Unlike toJSON, an option that fails to convert makes this throw.
	 */
	public JSONArray toOrderJSON() throws JSONException
	{
		JSONArray json = new JSONArray();
		
		Iterator<MenuItemOption> i = this.iterator();
		while (i.hasNext()) {
			MenuItemOption menuItemOption = i.next();
			json.put(menuItemOption.toOrderJSON());
		}
		
		return json;
	}
	public JSONArray toJSON()
	{
		JSONArray json = new JSONArray();
		
		Iterator<MenuItemOption> i = this.iterator();
		while (i.hasNext()) {
			MenuItemOption menuItemOption = i.next();
			try {
				json.put(menuItemOption.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
}
