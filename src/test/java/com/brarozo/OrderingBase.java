package com.brarozo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brarozo.app.Helper;
import com.brarozo.app.api.GetStore;
import com.brarozo.app.api.listener.GetStoreListener;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;
import com.brarozo.twokings.R;

import org.json.JSONObject;


/** Steps shared by the order tests: an order on the preview, row taps by their text, typing and submitting. */
abstract class OrderingBase extends AppTest {

	/**
	 * Fetches the store as the app does (GetStore), adds the items as MenuItemActivity does, opens
	 * the preview as MenuActivity does, and waits for the customer's credit to arrive.
	 */
	protected PreviewActivity preview(String storeId, String menuId, String... itemIds) {
		Store[] store = new Store[1];
		new GetStore(app, new GetStoreListener() {
			@Override
			public void getStoreSuccess(Store s) {
				store[0] = s;
			}

			@Override
			public void getStoreFail(String reason) {
				throw new AssertionError(reason);
			}
		}, storeId).execute();
		waitFor("the store", () -> store[0] != null);
		Menu menu = store[0].menus.getMenuById(menuId);
		Helper.clearOrder();
		for (String id : itemIds) {
			MenuItem item = menu.findMenuItem(id);
			Helper.order.add(item, item.options);
		}
		Intent intent = new Intent(app, PreviewActivity.class);
		store[0].toIntent(intent);
		menu.toIntent(intent);
		PreviewActivity preview = start(PreviewActivity.class, intent);
		waitFor("the credit", () -> Helper.order.customerStores != null);
		texts(preview); // laid out as the user first sees it
		return preview;
	}

	protected static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	/** Taps Submit Order and returns the order as the service recorded it. */
	protected JSONObject submit(PreviewActivity preview) {
		int before = server.orders().size();
		preview.findViewById(R.id.addToOrderButton).performClick();
		waitFor("the order", () -> server.orders().size() > before);
		return server.orders().get(before);
	}
}
