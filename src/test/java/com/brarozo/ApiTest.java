/*
 * Exercises three service requests through the app's own request classes and listener interfaces:
 * item options, per-store credit and a franchise's store search. The requests go to the stub
 * server that AppTest starts. Every listener appends either its formatted result or "fail " plus
 * the message to one shared buffer. await runs the main looper until the buffer is non-empty,
 * returns its text and clears it, so each request is checked before the next is sent.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brarozo.app.Helper;
import com.brarozo.app.api.GetOptions;
import com.brarozo.app.api.GetStoresCredit;
import com.brarozo.app.api.SearchFranchise;
import com.brarozo.app.api.listener.GetOptionsListener;
import com.brarozo.app.api.listener.GetStoresCreditListener;
import com.brarozo.app.api.listener.SearchStoresListener;
import com.brarozo.app.model.Franchise;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.MenuItemOptions;
import com.brarozo.app.model.Store;
import com.brarozo.app.model.Stores;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The requests no screen makes yet, made as a screen would: from an activity, with a listener. */
public class ApiTest extends AppTest {

	/**
	 * Shared by all listeners. It must be empty before each request, which await ensures by
	 * clearing it after every read.
	 */
	private final StringBuilder result = new StringBuilder();

	/**
	 * Formats each store as its short name, then a space and the credit when the credit is
	 * non-empty, then ';'. For example, store A with credit "5.00" and store B without credit give
	 * "A 5.00;B;".
	 */
	private String names(Stores stores) {
		StringBuilder s = new StringBuilder();
		for (Store store : stores)
			s.append(store.short_name).append(store.credit.isEmpty() ? "" : " " + store.credit).append(';');
		return s.toString();
	}

	private String await() {
		// If no listener writes within ten seconds, waitFor fails the test with a timeout.
		waitFor("the reply", () -> result.length() > 0);
		String r = result.toString();
		result.setLength(0);
		return r;
	}

	@Test
	public void optionsCreditAndFranchiseReachTheirListeners() {
		// A plain Activity is enough as the request context; setup takes it through create, start
		// and resume.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MenuItem flatWhite = new MenuItem();
		flatWhite.menu_item_id = "10101";
		new GetOptions(activity, new GetOptionsListener() {
			@Override
			public void getGetOptionsSuccess(MenuItemOptions options) {
				for (int i = 0; i < options.size(); i++)
					result.append(options.get(i).name).append(';');
			}

			@Override
			public void getGetOptionsFail(String message) {
				result.append("fail ").append(message);
			}
		}, flatWhite).execute();
		assertEquals("Regular;Large;Full cream;Skim;Soy;Oat;Extra shot;Sugar;", await());

		// From here on the test is logged in, so the credit and search requests run with Helper's
		// customer and session set.
		login("alice", "password1");
		new GetStoresCredit(activity, new GetStoresCreditListener() {
			@Override
			public void getGetStoresCreditSuccess(Stores stores) {
				result.append(names(stores));
			}

			@Override
			public void getGetStoresCreditFail(String message) {
				result.append("fail ").append(message);
			}
		}).execute();
		assertEquals("Two Kings 20.00;", await());

		// The location calls run before the search request is created and executed, so any
		// location state they set is in place for it.
		Helper.setLocationCustomPrefered(app, true);
		Helper.setSelectedLatLng(app, -33.8820, 151.2075); // Station Square
		Helper.loadLocationSettings(app);
		Franchise roasters = new Franchise();
		roasters.franchise_id = "14";
		new SearchFranchise(roasters, activity, new SearchStoresListener() {
			@Override
			public void getSearchStoresSuccess(Stores stores) {
				result.append(names(stores));
			}

			@Override
			public void getSearchStoresFail(String message) {
				result.append("fail ").append(message);
			}
		}).execute();
		// names keeps the order of the Stores list, so this also checks the order of the search
		// results.
		assertEquals("Station Sq;Park Lane;Market St;", await());
	}
}
