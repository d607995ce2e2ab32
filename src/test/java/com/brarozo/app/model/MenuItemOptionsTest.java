/*
 * Tests how MenuItemOptions handles taps and lists. Options in one group, matched whatever their
 * case, behave like radio buttons, while ungrouped options toggle on and off; calcuateDiff gives
 * the price change a tap would make, and flatten puts a group title before the first option of
 * each group. The options come from BasketTest.COFFEE.
 */
package com.brarozo.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuItemOptionsTest {

	private static MenuItemOptions coffee() throws JSONException {
		MenuItemOptions options = new MenuItemOptions();
		options.fromJSON(new JSONArray(BasketTest.COFFEE));
		return options;
	}

	@Test
	public void aGroupKeepsOneChoiceAndOtherOptionsToggle() throws JSONException {
		MenuItemOptions options = coffee();
		MenuItemOption regular = options.get(0), large = options.get(1), fullCream = options.get(2), oat = options.get(3),
				shot = options.get(4);
		// What each row shows: the change a tap would make.
		assertEquals(0.5, options.calcuateDiff(large), 0.001);
		// Regular is already chosen, so a tap changes nothing.
		assertEquals(0.0, options.calcuateDiff(regular), 0.001);
		assertEquals(0.5, options.calcuateDiff(shot), 0.001);

		options.doClick(large);
		assertTrue(large.isSelected());
		assertFalse(regular.isSelected());
		assertTrue("another group keeps its choice", fullCream.isSelected());
		// After the switch, going back to Regular would lose Large's 0.50.
		assertEquals(-0.5, options.calcuateDiff(regular), 0.001);
		// Tapping the chosen option of a group keeps it chosen.
		options.doClick(large);
		assertTrue(large.isSelected());
		// Group names match whatever their case.
		oat.group = "MILK";
		options.doClick(oat);
		assertFalse(fullCream.isSelected());

		options.doClick(shot);
		assertTrue(shot.isSelected());
		assertEquals(-0.5, options.calcuateDiff(shot), 0.001);
		// Selected options sum to Large 0.50 + Oat 0.60 + Extra shot 0.50 = 1.60; Regular and Full
		// cream cost nothing.
		assertEquals(1.6, options.getPriceAsDouble(), 0.001);
		options.doClick(shot);
		assertFalse(shot.isSelected());
	}

	@Test
	public void flattenPutsEachGroupTitleBeforeItsFirstOption() throws JSONException {
		MenuItemOptions options = coffee();
		// The ungrouped extra moves to index 2 and Large to the end, so Size options are no longer
		// next to each other.
		MenuItemOption extra = options.remove(4);
		options.add(2, extra);
		MenuItemOption largeAgain = options.remove(1);
		options.add(largeAgain);
		// Regular(Size), Extra shot(""), Full cream(Milk), Oat(Milk), Large(Size)
		assertEquals(Arrays.asList("Size", options.get(0), "", options.get(1), "Milk", options.get(2), options.get(3), largeAgain),
				options.flatten());
		// An empty option list flattens to an empty list.
		assertTrue(new MenuItemOptions().flatten().isEmpty());
	}
}
