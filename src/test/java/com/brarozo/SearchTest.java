/*
 * Exercises store search from the home list: a chosen map point or a simulated device fix sets the
 * origin, results are listed nearest first with status and distance, and a result row opens the
 * store page. The private search helper taps home row 0, expects SearchActivity and waits for
 * results, so callers always get a filled list. Home row 2 opens the map screen, where a touch
 * offset from the centre moves the selected point by GoogleMap.DEGREES_PER_PIXEL per pixel.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brarozo.app.Helper;
import com.brarozo.twokings.R;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

public class SearchTest extends AppTest {

	/**
	 * Returns only after the list has at least one row, so callers can read texts without waiting
	 * again.
	 */
	private Activity search(CupsActivity home) {
		tapRow((ListView) home.findViewById(R.id.homeList), 0);
		Activity search = next();
		assertEquals(SearchActivity.class, search.getClass());
		waitFor("the results", () -> ((ListView) search.findViewById(R.id.searchList)).getCount() > 0);
		return search;
	}

	@Test
	public void searchListsNearbyStoresNearestFirstAndOpensOne() {
		// With a custom point preferred, the selected point rather than any device fix is the
		// origin; the first store is listed at 0m from it.
		Helper.setLocationCustomPrefered(app, true);
		Helper.setSelectedLatLng(app, -33.8688, 151.2093);
		Activity search = search(start(CupsActivity.class));
		String texts = texts(search);
		// Each row reads status, distance, name and address in turn; distances rise from 0m to
		// 870m, so the list is sorted nearest first.
		assertTrue(texts, texts.startsWith("ONLINE\n0m\nTwo Kings\n12 Crown Lane, Harbourside\n"
				+ "ONLINE\n480m\nRiverside Roasters Market Street\n55 Market Street, Market Quarter\n"
				+ "ONLINE\n680m\nRiverside Roasters Park Lane\n2 Park Lane, Park Hill\n"
				+ "ONLINE\n870m\nHarbour Kiosk\nWharf 2, Harbourside\n"));
		// A closed store is still listed, marked OFFLINE, and its larger distance is shown in
		// kilometres.
		assertTrue(texts, texts.contains("OFFLINE\n3.3km\nOld Town Bakery\n"));
		assertTrue(texts, !texts.contains("Lakeside"));

		// Row 3 is the fourth result, the kiosk listed at 870m.
		tapRow((ListView) search.findViewById(R.id.searchList), 3);
		Activity store = next();
		assertEquals(StoreActivity.class, store.getClass());
		waitFor("the store's wall", () -> texts(store).contains("Coffee by the water this morning."));
		assertTrue(texts(store), texts(store).contains("Kiosk\n"));
	}

	@Test
	public void backingOutOfTheMapKeepsThePhonesFix() {
		CupsActivity home = start(CupsActivity.class);
		LocationManager locations = app.getSystemService(LocationManager.class);
		Location fix = new Location(locations.getBestProvider(new Criteria(), false));
		fix.setLatitude(-33.8688);
		fix.setLongitude(151.2093);
		shadowOf(locations).simulateLocation(fix);
		tapRow((ListView) home.findViewById(R.id.homeList), 2);
		next().finish();
		assertTrue(texts(search(home)).startsWith("ONLINE\n0m\nTwo Kings\n"));
	}

	@Test
	public void aTapOnTheMapSetsThePointTheSearchUses() {
		Helper.setSelectedLatLng(app, -33.8830, 151.2060); // Station Espresso
		CupsActivity home = start(CupsActivity.class);
		tapRow((ListView) home.findViewById(R.id.homeList), 2);
		Activity select = next();
		assertEquals(SelectLocationActivity.class, select.getClass());

		View map = ((SelectLocationActivity) select).getSupportFragmentManager().findFragmentById(R.id.map).getView();
		// The tap lands 140 pixels above the centre, so the map must be taller than 280 pixels for
		// it to fall inside the view.
		assertTrue("map height " + map.getHeight(), map.getHeight() > 300);
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP 30 pixels right of and 140 above the centre counts as a tap; screen y grows
		// downward, so moving up raises the latitude.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2f + 30, map.getHeight() / 2f - 140, 0));
		assertEquals(-33.8830 + 140 * GoogleMap.DEGREES_PER_PIXEL, Helper.getSelectedLatitude(), 1e-9);
		assertEquals(151.2060 + 30 * GoogleMap.DEGREES_PER_PIXEL, Helper.getSelectedLongitude(), 1e-9);

		String texts = texts(search(home));
		// From the moved point the nearest store is 40m away.
		assertTrue(texts, texts.startsWith("ONLINE\n40m\nTwo Kings\n"));
	}
}
