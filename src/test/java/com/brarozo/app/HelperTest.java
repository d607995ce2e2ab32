/*
 * Tests Helper's static location settings, request URL and number formatting. Helper keeps these
 * in static fields that outlive a test, so the values captured at construction are put back after
 * each test, and setupProd runs last so BASE_URL follows the restored system property. The
 * location test clears private statics by reflection to mimic a new launch and checks that
 * loadLocationSettings reads the saved values back.
 */
package com.brarozo.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
	private static final String SEARCH = "Hit Search To Find Venues";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Captured when the test object is built, before any test changes them.
	 */
	private final String baseUrl = System.getProperty("cups.base_url"), deviceId = Helper.deviceId, version = Helper.versionName;

	/** Helper keeps its settings in static fields: put back what later tests expect. */
	@After
	public void restore() {
		Helper.setLocationCustomPrefered(app, false);
		Helper.setLocation(app, null);
		Helper.logout(app);
		Helper.deviceId = deviceId;
		Helper.versionName = version;
		if (baseUrl == null)
			System.clearProperty("cups.base_url");
		else
			System.setProperty("cups.base_url", baseUrl);
		// Must run after the property is restored, since it reads cups.base_url.
		Helper.setupProd();
	}

	private static Location fix(double latitude, double longitude) {
		Location fix = new Location("gps");
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		return fix;
	}

	@Test
	public void aPointPickedOnTheMapIsUsedAndKeptForTheNextLaunch() throws Exception {
		Helper.loadLocationSettings(app);
		// With no custom point preferred, the device fix supplies the preferred coordinates.
		Helper.setLocation(app, fix(-33.9, 151.2));
		assertEquals("-33.9", Helper.getPreferedLatitude());
		assertEquals("151.2", Helper.getPreferedLongitude());
		Helper.setCurrentLocationDescription("Newtown");
		// A place name set while the device fix is in use isn't shown; the row keeps the search
		// prompt.
		assertEquals("the device's place is not named", SEARCH, Helper.getLocationSettingString());

		// What the location row and the map screen do.
		Helper.setLocationCustomPrefered(app, true);
		Helper.setSelectedLatLng(app, -33.8688, 151.2093);
		assertEquals("-33.8688", Helper.getPreferedLatitude());
		assertEquals("151.2093", Helper.getPreferedLongitude());
		assertEquals("not named yet", SEARCH, Helper.getLocationSettingString());
		Helper.setCurrentLocationDescription("Sydney NSW");
		assertEquals("Sydney NSW", Helper.getLocationSettingString());
		Helper.setCurrentLocationDescription("Unknown Location");
		// "Unknown Location" is treated like no name at all.
		assertEquals(SEARCH, Helper.getLocationSettingString());
		Helper.setSelectedLatLng(app, -33.87, 151.21);
		// Moving the selected point clears the earlier name, even a real one.
		assertEquals("a new point drops the old name", SEARCH, Helper.getLocationSettingString());

		// A new launch starts with nothing in memory and reads the saved settings.
		for (String name : new String[] {"locationCustom", "customLatitude", "customLongitude"}) {
			Field field = Helper.class.getDeclaredField(name);
			field.setAccessible(true);
			// Booleans reset to false and strings to empty, so only the saved preferences can
			// restore the values.
			field.set(null, field.getType() == boolean.class ? (Object) false : "");
		}
		Helper.loadLocationSettings(app);
		assertEquals("-33.87", Helper.getPreferedLatitude());
		assertEquals("151.21", Helper.getPreferedLongitude());
		// The selected latitude is restored as well as the preferred string.
		assertEquals(-33.87, Helper.getSelectedLatitude(), 0);
	}

	@Test
	public void urlCarriesDeviceAndLocationAndTheLoggedInCustomer() {
		System.setProperty("cups.base_url", "http://127.0.0.1:8123");
		Helper.setupProd();
		// The space here appears as "+" in the expected URL, and the session id's slash appears as
		// %2F below.
		Helper.deviceId = "dev 1";
		Helper.versionName = "2.1";
		Helper.logout(app);
		Helper.setLocation(app, null);
		// With no location, lat and lng are empty; logged out, the URL carries no customer or
		// session parameters.
		assertEquals("http://127.0.0.1:8123/rpc3.php?&did=dev+1&lat=&lng=&pf=Android&v=2.1", Helper.URL());

		Helper.setLocation(app, fix(-33.9, 151.2));
		Customer alice = new Customer();
		alice.customer_id = "1001";
		Session session = new Session();
		session.session_id = "a/b";
		Helper.login(alice, session, app);
		assertEquals("http://127.0.0.1:8123/rpc3.php?&did=dev+1&lat=-33.9&lng=151.2&pf=Android&v=2.1&customer_id=1001&PHPSESSID=a%2Fb",
				Helper.URL());

		System.clearProperty("cups.base_url");
		Helper.setupProd();
		// With the property cleared, setupProd falls back to its built-in base URL.
		assertEquals("https://cafe-orders.example", Helper.BASE_URL);
	}

	@Test
	public void numberFormatShowsTwoDecimals() {
		assertEquals("3.50", Helper.numberFormat("3.5"));
		assertEquals("0.50", Helper.numberFormat(".5"));
		assertEquals("1234.00", Helper.numberFormat("1234"));
		// Results of double arithmetic are also shown with exactly two decimals.
		assertEquals("6.50", Helper.numberFormat(30 - 23.5));
		assertEquals("5.10", Helper.numberFormat(4.0 + 0.5 + 0.6));
		assertEquals("-0.50", Helper.numberFormat("-0.5"));
		// Text that doesn't parse is returned unchanged rather than throwing.
		assertEquals("not a number is shown as it is", "abc", Helper.numberFormat("abc"));
	}
}
