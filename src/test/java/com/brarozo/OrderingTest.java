package com.brarozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.brarozo.branded.TwoKings;
import com.brarozo.twokings.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps of the ordering path as a user takes them: Two Kings' store page, a menu, an item with options. */
public abstract class OrderingTest extends AppTest {

	/** The shown dialog other than a spinner, once there is one. */
	protected AlertDialog dialog() {
		waitFor("a dialog", () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected StoreActivity twoKings() {
		start(TwoKings.class);
		return (StoreActivity) next();
	}

	/** Opens Two Kings' menu number which (0 Cafe, 1 Lunch Delivery) from its store page's chooser. */
	protected MenuActivity menu(int which) {
		tap(twoKings(), "We're online!");
		shadowOf(dialog()).clickOnItem(which);
		return (MenuActivity) next();
	}

	/** Opens the item from the menu, taps the options and adds it to the order. */
	protected void add(MenuActivity menu, String item, String... options) {
		tap(menu, item);
		MenuItemActivity screen = (MenuItemActivity) next();
		for (String option : options)
			tap(screen, option);
		screen.findViewById(R.id.addToOrderButton).performClick();
		idle();
	}
}
