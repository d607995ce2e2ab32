/*
 * Base for ordering tests, with steps as a user takes them plus one shortcut. preview fills the
 * shared Helper.order straight from a store fetched through GetStore. It then opens the preview
 * with the store and menu carried in the intent. dialog, menu and add walk the screens by tapping,
 * while submit reads back what the fake server recorded. Tests usually log in, build a basket
 * through preview or menu and add, then submit.
 */
package com.brarozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.brarozo.app.Helper;
import com.brarozo.app.api.GetStore;
import com.brarozo.app.api.listener.GetStoreListener;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;
import com.brarozo.branded.TwoKings;
import com.brarozo.twokings.R;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Steps of the ordering path as a user takes them: Two Kings' store page, a menu, an item with
 * options; an order on the preview, typing and submitting.
 */
public abstract class OrderingTest extends AppTest {

	/** The shown dialog other than a spinner, once there is one. */
	protected AlertDialog dialog() {
		// ProgressDialog extends AlertDialog, so a loading spinner would otherwise be taken for
		// the dialog being waited for.
		waitFor("a dialog", () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
		// The latest dialog is read again after the wait, since the lambda's local cannot be
		// returned.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected StoreActivity twoKings() {
		start(TwoKings.class);
		return (StoreActivity) next();
	}

	/** Opens Two Kings' menu number which (0 Cafe, 1 Lunch Delivery) from its store page's chooser. */
	protected MenuActivity menu(int which) {
		tap(twoKings(), "We're online!");
		// The index picks the menu from the chooser dialog the store page shows.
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
		// idle lets the item screen's finish and the menu's total update run before the next step.
		idle();
	}


	/** Fetches the store as the app does (GetStore). */
	protected Store store(String storeId) {
		// A one-element array carries the callback's result out to the wait below.
		Store[] store = new Store[1];
		new GetStore(app, new GetStoreListener() {
			@Override
			public void getStoreSuccess(Store s) {
				store[0] = s;
			}

			@Override
			public void getStoreFail(String reason) {
				// A failed fetch becomes an assertion error carrying the service's reason.
				throw new AssertionError(reason);
			}
		}, storeId).execute();
		waitFor("the store", () -> store[0] != null);
		return store[0];
	}

	/**
	 * Adds the items of the store's menu as MenuItemActivity does, opens the preview as
	 * MenuActivity does, and waits for the customer's credit to arrive.
	 */
	protected PreviewActivity preview(String storeId, String menuId, String... itemIds) {
		Store store = store(storeId);
		Menu menu = store.menus.getMenuById(menuId);
		// Clearing first keeps items from an earlier basket out of this one.
		Helper.clearOrder();
		for (String id : itemIds) {
			MenuItem item = menu.findMenuItem(id);
			// Each item is added with the option list it carries in the store's menu.
			Helper.order.add(item, item.options);
		}
		Intent intent = new Intent(app, PreviewActivity.class);
		store.toIntent(intent);
		menu.toIntent(intent);
		PreviewActivity preview = start(PreviewActivity.class, intent);
		// A non-null customerStores shows the customer's credit and rewards have arrived; the
		// credit and reward tests depend on it.
		waitFor("the credit", () -> Helper.order.customerStores != null);
		texts(preview); // laid out as the user first sees it
		return preview;
	}

	protected static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	/** Taps Submit Order and returns the order as the service recorded it. */
	protected JSONObject submit(PreviewActivity preview) {
		// Counting orders before the tap lets the method return exactly the order this tap
		// created, at index before.
		int before = server.orders().size();
		preview.findViewById(R.id.addToOrderButton).performClick();
		waitFor("the order", () -> server.orders().size() > before);
		return server.orders().get(before);
	}
}
