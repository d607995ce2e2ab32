/*
 * Sets up the app at launch, then tries to restore a saved login. onCreate prepares shared state
 * in order: production settings, typefaces, the image loader, location tracking, the device id and
 * stored location settings. If Helper has no valid session, a saved customer is reloaded. When the
 * "logged_in" flag is set, that customer is re-validated either through passive Facebook login or
 * by sending the stored username and password to ValidateUser. The activity also receives location
 * updates from onResume until onStop and stores each fix in Helper.
 */
package com.brarozo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.brarozo.app.Helper;
import com.brarozo.app.api.ValidateUser;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

public class RootActivity extends BaseActivity implements LocationListener {

	private LocationManager locationManager; 
	private String bestProvider; 
	/**
	 * Static base context set in onCreate; it stays null until this activity has been created
	 * once.
	 */
	public static Context context = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		context = getBaseContext();
		
		Helper.setupProd();
		TypeFaces.load(this);
    	configureImageLoader();    	    	
    	startLocationManager();
		Helper.setDeviceID(this);
		Helper.loadLocationSettings(context);
		
		// Re-authentication runs when Helper lacks either a session or a customer, or when the
		// session is expired. A present, unexpired pair skips the whole block.
		boolean shouldAuthenticate = false;
		if(Helper.session == null || Helper.customer == null){
			shouldAuthenticate = true;
		} else if(Helper.session.isExpired()){
			shouldAuthenticate = true;
		}
		
		if(shouldAuthenticate){
			
			SharedPreferences settings = getSharedPreferences(Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);
			Customer customer = new Customer();
			if(customer.load(this)){
				// A stored customer alone is not enough: the "logged_in" preference must also be
				// true, and it defaults to false when unset.
				if(settings.getBoolean("logged_in", false)){					
					Session session = new Session();
					session.load(this);
					Helper.login(customer, session, this);
					
					// Helper.session is checked again after Helper.login, and nothing further runs
					// if it is null.
					if(Helper.session != null){
						// A missing preference counts as username login; only the exact value
						// "facebook" takes the Facebook path.
						String preferedLoginMethod = settings.getString("prefered_login", "cups");						
						if(preferedLoginMethod.equals("facebook")){
							FBLoginActivity.usePassiveFacebookLogin();
							Intent myIntent = new Intent(this, FBLoginActivity.class);	
				    	    startActivity(myIntent);
						} else {
							// Validation is skipped when either stored credential is empty, since
							// equalsIgnoreCase("") is true only for an empty string.
							if (!Helper.customer.username.equalsIgnoreCase("") && !Helper.customer.password.equalsIgnoreCase("")) {
								ValidateUser apiValidateUser = new ValidateUser(this, this, Helper.customer.username, Helper.customer.password, false);
								apiValidateUser.execute();
							}
						}
					}

				}
			}
		}
					
	}
	
	private void startLocationManager(){
    	locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
    	List<String> providers = locationManager.getAllProviders(); 
        for (String provider : providers) { 
          printProvider(provider); 
        } 
        Criteria criteria = new Criteria(); 
        // An empty Criteria matches any provider, and passing false allows a disabled provider to
        // be chosen.
        bestProvider = locationManager.getBestProvider(criteria, false); 
        Helper.Log("BEST Provider:"); 
        printProvider(bestProvider); 
        
        Helper.Log("Locations (starting with last known):"); 
        // The last known fix can be null. It is still passed to Helper.setLocation, and
        // printLocation logs it as unknown.
        Location location = locationManager.getLastKnownLocation(bestProvider); 
        Helper.setLocation(getApplicationContext(), location);
        printLocation(location); 
	}
	
	private void printLocation(Location location) { 
        if (location == null) Helper.Log("Location[unknown]"); 
        else Helper.Log(location.toString()); 
    } 
	
	private void printProvider(String provider) { 
        LocationProvider info = locationManager.getProvider(provider); 
        Helper.Log("LocationProvider: "+info); 
    }
	
	protected void onResume() { 
	    super.onResume(); 
	    // Updates arrive at most every 20000 ms (20 seconds) and only after a move of at least 1
	    // metre. onStop, onDestroy and finish each remove them again.
	    locationManager.requestLocationUpdates(bestProvider, 20000, 1, this); 
	}
	    
	private void configureImageLoader() {
		File cacheDir = StorageUtils.getCacheDirectory(this);
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();		
		// The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes and the disc cache at
		// 200 files in the app cache directory. By default every image is cached in both.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
			.discCache(new FileCountLimitedDiscCache(cacheDir, 200))
			.defaultDisplayImageOptions(options)
			.build();
		// The ImageLoader singleton must be initialized with this config before any image is
		// loaded through it.
		ImageLoader.getInstance().init(config);
	}
	
	public void onLocationChanged(Location location) { 
        Helper.setLocation(getApplicationContext(), location);
        printLocation(location); 
	}
	
	public void onProviderDisabled(String provider) { 
        Helper.Log("Provider Disabled: " + provider); 
	}
	
	public void onProviderEnabled(String provider) { 
        Helper.Log("Provider Enabled: " + provider);     
	}
	
	public void onStatusChanged(String provider, int status, Bundle extras) { 
        Helper.Log("Provider Status Changed: " + provider + ", Status=" + status + ", Extras=" + extras); 
	}
	
	// Caches whether the installed package is marked debuggable
	protected boolean signedWithDebug() {
		// A null Boolean means the flag has not been checked yet. After the first call the stored
		// answer is reused, and a package that cannot be found counts as not debuggable.
		if (Helper.isSignedWithDebugKey == null) {
			PackageManager pm = getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
				Helper.isSignedWithDebugKey = (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Helper.isSignedWithDebugKey = false;
			}
		}
		return Helper.isSignedWithDebugKey;
	}
	
	public void onStop(){
		super.onStop();
		locationManager.removeUpdates(this);
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	locationManager.removeUpdates(this);
    }
    
    public void finish() {
    	super.finish();
    	locationManager.removeUpdates(this);
    }
    		
}
