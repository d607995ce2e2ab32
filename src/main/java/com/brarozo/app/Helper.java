/*
 * Holds the app's process-wide state in static fields, plus the helpers that read it: server
 * configuration, the signed-in customer and session, the basket, favourites and location. Location
 * settings are kept in the shared preferences file named by APP_SHARED_PREFS. loadLocationSettings
 * copies them into static fields, and each setter writes both the file and the field. A new device
 * fix or custom point marks the location description stale and broadcasts locationChanged through
 * Notify. URL() builds every request prefix from this state, so setupDev or setupProd, setDeviceID
 * and loadLocationSettings must run first.
 */
package com.brarozo.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brarozo.app.model.Basket;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Loyalty;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Order;
import com.brarozo.app.model.Orders;
import com.brarozo.app.model.Session;
import com.brarozo.app.model.Store;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.UUID;

public class Helper {

	public static boolean setup = false;

	/**
	 * Last device fix as decimal strings, or empty when there is no fix; both are appended to
	 * every URL().
	 */
	private static String  lat = "", lng = "";
	public static String BASE_URL = null;
	/**
	 * Request prefix ending in "?", set only by setupDev or setupProd; URL() appends parameters to
	 * it.
	 */
	private static String URL = null;
	private static boolean LOGGING = true;
	public static String deviceId = "";
	public static Customer customer = null;
	public static Session session = null;
	public static Basket order = null;
	public static String versionName = "";
	public static Class rootActivityClass;
	public static Boolean isSignedWithDebugKey = null;
	public static Menu intent_menu;
	public static MenuItem intent_menuitem;
	public static Store intent_store;
	public static Loyalty intent_loyalty;
	public static final String APP_SHARED_PREFS = "com.brarozo.cups.365cups_preferences";
	/**
	 * Starts empty and logout resets it to an empty list rather than null; the counting methods
	 * still guard against null.
	 */
	public static Orders favourites = new Orders();

	private static boolean locationEnabled;
	private static boolean locationCustom;
	private static String customLongitude;
	private static String customLatitude;

	/**
	 * False means locationDescription belongs to an earlier location. Both location setters clear
	 * it, and setCurrentLocationDescription sets it again.
	 */
	private static boolean hasLocationDescription = false;
	private static String locationDescription;

	public static boolean getUseCustomLocation() {
		return locationCustom;
	}

	/**
	 * Picks the label from the enabled, custom and description flags. Disabled gives "Not Using
	 * Your Location". Custom with a description gives that description, except that "Unknown
	 * Location" is swapped for the search prompt. Every other case gives the search prompt.
	 */
	public static String getLocationSettingString() {
		String s;
		if(!locationEnabled) {
			s = "Not Using Your Location";
		} else if(locationCustom && hasLocationDescription) {
			s = locationDescription;
			if(s.equals("Unknown Location"))
				s = "Hit Search To Find Venues";
		} else {
			s = "Hit Search To Find Venues";
		}
		return s;
	}

	public static void setCurrentLocationDescription(String locationDescr) {
		locationDescription = locationDescr;
		hasLocationDescription = true;
	}
	
	private static void setNeedToGetLocationDescription() {
		hasLocationDescription = false;
	}

	public static boolean doesNeedLocationDescription() {
		return !(hasLocationDescription);
	}

	/**
	 * Must run before the getters that parse customLatitude or customLongitude. Before that those
	 * fields are null, and parseDouble throws NullPointerException, which their catch does not
	 * cover.
	 */
	public static void loadLocationSettings(Context context) {
		SharedPreferences settings =  context.getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
		locationEnabled = settings.getBoolean("location_enabled",true);
		// The stored flag is read and then replaced, so after loading, location counts as enabled
		// until setLocationEnabled(false) is called.
		locationEnabled = true;
		locationCustom = settings.getBoolean("location_custom", false);
		customLongitude = settings.getString("location_cust_longitude", "");
		customLatitude = settings.getString("location_cust_latitude", "");
	}

	public static void setLocationEnabled(Context context, boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
		settings.edit().putBoolean("location_enabled", enabled).commit();
		locationEnabled = enabled;
	}

	public static void setLocationCustomPrefered(Context context, boolean custom) {
		SharedPreferences settings = context.getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
		settings.edit().putBoolean("location_custom", custom).commit();
		locationCustom = custom;
	}

	/**
	 * Returns "" when location is off, the saved custom point when custom is chosen, and otherwise
	 * the last device fix.
	 */
	public static String getPreferedLatitude() {
		return !locationEnabled ? "" : (locationCustom ? customLatitude : lat);
	}

	public static String getPreferedLongitude() {
		return !locationEnabled ? "" : (locationCustom ? customLongitude : lng);
	}

	/**
	 * Reads only the custom point. Empty or unparsable text gives 0.0, for example "" gives 0.0
	 * and "51.5" gives 51.5.
	 */
	public static double getSelectedLatitude() {
		double l = 0.0;
		try {
			l = Double.parseDouble(customLatitude);
		} catch(NumberFormatException e) {}
		return l;
	}

	public static double getSelectedLongitude() {
		double l = 0.0;
		try {
			l = Double.parseDouble(customLongitude);
		} catch(NumberFormatException e) {}
		return l;
	
	}

	public static void setSelectedLatLng(Context context, double latitude, double longitude) {
		String strLat = String.valueOf(latitude);
		String strLng = String.valueOf(longitude);
		SharedPreferences settings = context.getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
		// The two commits are separate, so a failure between them can leave the file holding a new
		// longitude with an old latitude.
		settings.edit().putString("location_cust_longitude", strLng).commit();
		settings.edit().putString("location_cust_latitude", strLat).commit();
		customLatitude = strLat;
		customLongitude = strLng;
		// Mark the description stale before broadcasting, so listeners that check
		// doesNeedLocationDescription see that a new lookup is needed.
		Helper.setNeedToGetLocationDescription();
		Notify.locationChanged(context);
	}

	public static boolean isFacebookLogin() {
		// Needs a signed-in customer. It compares against the literal text "null", not a null
		// reference.
		return !customer.fbid.equals("null");
	}

	public static int getFavouritesCount() {
		return favourites == null ? 0 : favourites.size();
	}
	
	/**
	 * Counts favourite orders whose store id matches, ignoring case, so "ab1" and "AB1" count as
	 * the same store.
	 */
	public static int getFavouritesCount(Store store) {
		int count = 0;
		if(favourites == null) return 0;
		Iterator<Order> i = favourites.iterator();
		while(i.hasNext()) {
			Order o = i.next();
			if(o.store.store_id.equalsIgnoreCase(store.store_id))
				count++;
		}
		return count;
	}

	public static void Log(Object message) {
		System.out.println(message);
	}

	/**
	 * Sets the static customer and session together, because URL() reads session_id whenever a
	 * customer is present. It also records logged_in in preferences; it sends no Notify broadcast.
	 */
	public static void login(Customer cust, Session s, Context context) {
		customer = cust;
		session = s;
		SharedPreferences settings = context.getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
		settings.edit().putBoolean("logged_in", true).commit();
		
		StreetHawkHelper.notifyStreetHawkChangedRegisteredStatusForCustomer();
	}

	public static void logout(Context context) {
		customer = null;
		session = null;
		favourites = new Orders();
		SharedPreferences settings = context.getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
		settings.edit().putBoolean("logged_in", false).commit();
	}
	
	public static void setLocation(Context context, Location l) {
		if(l != null) {
			Helper.lat = Double.toString(l.getLatitude());
			Helper.lng = Double.toString(l.getLongitude());
		} else {
			lat = "";
			lng = "";
		}
		Helper.setNeedToGetLocationDescription();
		Notify.locationChanged(context);
	}
	
	public static String encode(String in) {
		try {
			in = URLEncoder.encode(in, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return in;
	}
	
	/**
	 * Every value except the platform and version is URL-encoded. For example, a device fix at
	 * 1.5, 2.0 adds "&lat=1.5&lng=2.0". The customer and session ids are added only while signed
	 * in.
	 */
	public static String URL() {
		String base = URL;
		base += "&did=" + encode(deviceId);
		base += "&lat=" + encode(lat) + "&lng=" + encode(lng);
		base += "&pf=" + "Android";
		base += "&v=" + versionName;
		if(getUser() != null)
			base += "&customer_id=" + encode(getUser().customer_id) + "&PHPSESSID=" + encode(getSession().session_id);
		return base;
	}
	
	public static void setDeviceID(Activity activity) {
		final TelephonyManager tm = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null result into the text "null", so hashCode below never
		// sees null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(activity.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);

		// The high 64 bits come from the Android id hash. The low 64 bits put the device id hash
		// in the top half and the SIM serial hash in the bottom half. The mask stops a negative
		// serial hash, such as -1, from sign-extending to all ones and erasing the device half.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		deviceId = deviceUuid.toString();
	}

	/**
	 * Formats to exactly two decimals with no grouping; "3.5" gives "3.50" and "1234.567" gives
	 * "1234.57". Text that does not parse is returned unchanged.
	 */
	public static String numberFormat(String number) {
		DecimalFormat formatter = new DecimalFormat("####0.00");
		try {
			number = formatter.format(Double.parseDouble(number));
		} catch(Exception e) {}
		return number;
	}

	public static String numberFormat(double number) {
		return Helper.numberFormat(Double.toString(number));
	}

	public static void setupDev() {
		Log.i("365cups", "Running in DEV configuration");
		// A system property can override the base address; otherwise the default is used.
		BASE_URL = System.getProperty("cups.base_url", "https://beta.cafe-orders.example");
		URL = BASE_URL + "/rpc3.php?";
		LOGGING = true;
		setup = true;
	}
	
	public static void setupProd() {
		Log.i("365cups", "Running in PROD configuration");
		BASE_URL = System.getProperty("cups.base_url", "https://cafe-orders.example");
		URL = BASE_URL + "/rpc3.php?";
		LOGGING = false;
		setup = true;
	}
	
	public static void clearOrder() {
		order = new Basket();
	}
	
	public static Customer getUser() {
		return customer;
	}
	
	public static Session getSession() {
		return session;
	}
	
	public static boolean userLoggedIn() {
		return (customer != null);
	}
	
	// Paints the given color over the opaque pixels of a bitmap resource
	public static BitmapDrawable setIconColor(Context context, int drawable, int color) {
	    // Colour 0 is replaced by white, so transparent black cannot be requested. Drawables that
	    // are not bitmaps give null.
	    BitmapDrawable drawableResult = null;
	    if(color == 0)
	    	color = Color.WHITE;
	    Resources res = context.getResources();
	    Drawable bitmapOrg = res.getDrawable(drawable);
	    if(bitmapOrg instanceof BitmapDrawable)
	    {
	    	Bitmap bitmapOriginal = ((BitmapDrawable)bitmapOrg).getBitmap();
	        int width = bitmapOriginal.getWidth();
	        int height = bitmapOriginal.getHeight();
	        Bitmap bmpResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        Canvas tempCanvas = new Canvas(bmpResult);
	        tempCanvas.drawBitmap(bitmapOriginal, 0, 0, null);
	        Paint p = new Paint();
	        p.setColor(color);
	        // SRC_ATOP keeps the alpha of the copied icon, so the colour lands only where the icon
	        // has pixels and transparent areas stay clear.
	        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
	        tempCanvas.drawRect(0, 0, width, height, p);
	        drawableResult = new BitmapDrawable(res, bmpResult);
	    }
	    return drawableResult; 
	}
	
	/**
	 * Builds a Store carrying fixed branding values as hex colour strings without "#"; it is not
	 * loaded from the server.
	 */
	public static Store get365cupsStore() {
		Store store = new Store();
		store.alpha_mi_head = "1";
		store.color_bar_bg = "000000";
		store.color_bar_fg = "ffffff";
		store.color_body_bg = "ffedc4";
		store.color_body_fg = "000000";
		store.color_but_add_order = "00b996";
		store.color_but_preview = "00b996";
		store.color_but_submit_order = "00b996";
		store.color_cell_bg = "ffedc4";
		store.color_cell_fg = "000000";
		store.color_cell_tap_bg = "ee8733";
		store.color_cell_tap_fg = "ffffff";
		store.color_kb_back = "7c8490";
		store.color_max_track_tint = "aaaaaa";
		store.color_menu_closed = "dd0000";
		store.color_menu_open = "00aa00";
		store.color_mi_cell_bg = "ffedc4";
		store.color_mi_cell_fg = "000000";
		store.color_mi_cell_sep = "f6e6b9";
		store.color_mi_cell_tap_bg = "ee8733";
		store.color_mi_cell_tap_fg = "ffffff";
		store.color_mi_head_bg = "ff5230";
		store.color_mi_head_fg = "ffffff";
		store.color_min_track_tint = "000000";
		store.color_thumb_tint = "777777";
		return store;
	}
  	
}
