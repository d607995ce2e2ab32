/*
 * Stores the keys set by allowStreetHawk. The init and notify methods act only once a non-null id
 * is stored, and their bodies currently do nothing beyond that check. Venue identifiers are built
 * as "orders_" followed by the store id.
 */
package com.brarozo.app;

import android.app.Activity;

import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Store;

public class StreetHawkHelper {
	
	private static String streetHawkId = null;
	private static String streetHawkAppKey = null;
	
	public static void allowStreetHawk(String apiKey, String appKey) {
		streetHawkId = apiKey;
		streetHawkAppKey = appKey;
	}
	
	public static void initStreetHawk(Activity activity) {
		if(streetHawkId != null) {
		}
	}
	
	public static void notifyStreetHawkOfOrderForVenue(Store store) {
		if(streetHawkId != null) {
		}
	}
	
	public static void notifyStreetHawkChangedRegisteredStatusForCustomer() {
		if(streetHawkId != null) {
			Customer customer = Helper.customer;
		}
	}
	
	private static String getStreetHawkOrdersIDForVenue(Store store) {
		// For example, store id "12" gives "orders_12", because the id is used unchanged.
		return "orders_" + getStreetHawkIDWithStoreID(store.store_id);
	}

	private static String getStreetHawkIDWithStoreID(String storeID) {
		return storeID;
	}
}
