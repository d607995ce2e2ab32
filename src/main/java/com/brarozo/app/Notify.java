/*
 * Passes app events between components as local broadcasts, which stay inside this app's process.
 * Each sender method broadcasts a fixed action string, "event." plus the event name. register maps
 * an int from the event class to the same string, so a receiver gets only the broadcasts for the
 * event it chose. A receiver stays registered for all events it was given until unregister is
 * called with the same Context's manager.
 */
package com.brarozo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class Notify {
	
	/**
	 * Keys accepted by register. Each value selects one action string, for example locationChanged
	 * (9) selects "event.locationChanged".
	 */
	public static class event {
		public static final int customerLoginSucess = 0;
		public static final int customerLogout = 1;
		public static final int optionsUpdated = 2;
		public static final int orderItemAdded = 3;
		public static final int updatedPickupTime = 4;
		public static final int updatedOrderDetails = 5;
		public static final int orderCreditUpdated = 6;
		public static final int fetchedFavourites = 7;
		public static final int fetchFavourites = 8;
		public static final int locationChanged = 9;
	}
	
	/**
	 * Broadcasts are delivered only to receivers already registered through register; a late
	 * receiver misses earlier events.
	 */
	public static void fetchedFavourites(Context context) {
        Intent intent = new Intent ("event.fetchedFavourites");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void fetchFavourites(Context context) {
        Intent intent = new Intent ("event.fetchFavourites");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void orderCreditUpdated(Context context) {
        Intent intent = new Intent ("event.orderCreditUpdated");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void updatedOrderDetails(Context context) {
        Intent intent = new Intent ("event.updatedOrderDetails");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void optionsUpdated(Context context) {
        Intent intent = new Intent ("event.optionsUpdated");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void orderItemAdded(Context context) {
        Intent intent = new Intent ("event.orderItemAdded");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void customerLoginSuccess(Context context) {
        Intent intent = new Intent ("event.customerLoginSuccess");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void customerLogout(Context context) {
        Intent intent = new Intent ("event.customerLogout");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void updatedPickupTime(Context context) {
        Intent intent = new Intent ("event.updatedPickupTime");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void locationChanged(Context context) {
        Intent intent = new Intent ("event.locationChanged");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	/**
	 * Only the ten values in event are mapped. Any other int leaves intentFilter null, and it is
	 * passed on as is. The constant customerLoginSucess maps to the action spelled
	 * "event.customerLoginSuccess", which matches customerLoginSuccess().
	 */
	public static void register(Context context, int event, BroadcastReceiver receiver) {
    	IntentFilter intentFilter = null;
    	switch(event) {
    		case Notify.event.customerLoginSucess:
    			intentFilter = new IntentFilter ("event.customerLoginSuccess");
    			break;
    		case Notify.event.customerLogout:
    			intentFilter = new IntentFilter ("event.customerLogout");
    			break;
    		case Notify.event.optionsUpdated:
    			intentFilter = new IntentFilter ("event.optionsUpdated");
    			break;
    		case Notify.event.orderItemAdded:
    			intentFilter = new IntentFilter ("event.orderItemAdded");
    			break;
    		case Notify.event.updatedPickupTime:
    			intentFilter = new IntentFilter ("event.updatedPickupTime");
    			break;
    		case Notify.event.updatedOrderDetails:
    			intentFilter = new IntentFilter ("event.updatedOrderDetails");
    			break;
    		case Notify.event.orderCreditUpdated:
    			intentFilter = new IntentFilter ("event.orderCreditUpdated");
    			break;
    		case Notify.event.fetchedFavourites:
    			intentFilter = new IntentFilter ("event.fetchedFavourites");
    			break;
    		case Notify.event.fetchFavourites:
    			intentFilter = new IntentFilter ("event.fetchFavourites");
    			break;
    		case Notify.event.locationChanged:
    			intentFilter = new IntentFilter ("event.locationChanged");
    			break;
    	}
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
	}

	/**
	 * Removes the receiver from every action it was registered for, not just one event.
	 */
	public static void unregister(Context context, BroadcastReceiver br) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(br);
	}
}
