/*
 * Checks the cafe menu in two ways. The first test checks that its sections and items show, that
 * previewing an empty basket is refused, and that adding an item updates the total and lets the
 * preview open. The second picks options on an item and checks the price after each tap, including
 * turning an option off. It then checks that the basket holds the item with the chosen options in
 * tap order.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.model.MenuItem;
import com.brarozo.twokings.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends OrderingTest {

	@Test
	public void menuShowsItsSectionsRefusesAnEmptyPreviewAndTotalsTheBasket() {
		MenuActivity menu = menu(0);
		String texts = texts(menu);
		for (String shown : new String[] {"Coffee\n", "4.00\nWith chocolate on top\nCappuccino\n", "Breakfast\n",
				"Banana Bread\nToasted, with butter.\n", "Cold Drinks\n", "Iced Coffee\n"})
			assertTrue(texts, texts.contains(shown));

		menu.findViewById(R.id.previewButton).performClick();
		assertEquals("Add some items to your order first!", ShadowToast.getTextOfLatestToast());
		// A null next activity shows the refusal started nothing.
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		add(menu, "Long Black");
		assertEquals("Cafe: $3.50", ((TextView) menu.findViewById(R.id.textView)).getText().toString());
		menu.findViewById(R.id.previewButton).performClick();
		// Only the started intent's target is checked, so the preview screen itself is never run
		// here.
		assertEquals(PreviewActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void optionsChangeThePriceAndGoIntoTheBasket() {
		MenuActivity menu = menu(0);
		tap(menu, "Flat White");
		MenuItemActivity item = (MenuItemActivity) next();
		TextView price = item.findViewById(R.id.textView);
		assertEquals("Flat White: $4.00", price.getText().toString());
		tap(item, "Large");
		tap(item, "Oat");
		tap(item, "Extra shot");
		// Worked: the 4.00 base rises to 5.60 with three options; tapping Extra shot again removes
		// it, leaving 5.10, so that option cost 0.50.
		assertEquals("Flat White: $5.60", price.getText().toString());
		tap(item, "Extra shot");
		assertEquals("Flat White: $5.10", price.getText().toString());

		item.findViewById(R.id.addToOrderButton).performClick();
		idle();
		assertTrue(item.isFinishing());
		// The finished item screen has put exactly one item into the shared Helper.order.
		assertEquals(1, Helper.order.size());
		MenuItem added = Helper.order.get(0);
		assertEquals("Flat White", added.name);
		// Only the two options still selected remain, in the order they were tapped.
		assertEquals(2, added.options.size());
		assertEquals("Large", added.options.get(0).name);
		assertEquals("Oat", added.options.get(1).name);
		// The menu's running total picks up the added item's option price, not just its base
		// price.
		assertEquals("Cafe: $5.10", ((TextView) menu.findViewById(R.id.textView)).getText().toString());
	}
}
