/*
 * Checks that flatten lists each top-level section's name as a string, then that section's item
 * objects, in order.
 */
package com.brarozo.app.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuItemsTest {

	@Test
	public void flattenGivesEachSectionTitleThenItsItems() throws JSONException {
		MenuItems menu = new MenuItems();
		// org.json accepts these unquoted keys and single quotes. The item nested under Flat White
		// is absent from the expected list, and Specials, which has no items, gives only its name.
		menu.fromJSON(new JSONArray("[{menu_item_id:'1',name:'Coffee',items:[{menu_item_id:'10101',name:'Flat White',"
				+ "items:[{menu_item_id:'99',name:'Too deep'}]},{menu_item_id:'10102',name:'Latte'}]},"
				+ "{menu_item_id:'4',name:'Specials'},{menu_item_id:'3',name:'Cold Drinks',items:[{menu_item_id:'10121',name:'Orange Juice'}]}]"));
		MenuItems coffee = menu.get(0).items;
		assertEquals(Arrays.asList("Coffee", coffee.get(0), coffee.get(1), "Specials", "Cold Drinks", menu.get(2).items.get(0)),
				menu.flatten());
	}
}
