/*
 * Lets the user pick a search location on a Google map. The map opens centred on Helper's selected
 * latitude and longitude, with one marker there. Each tap marks the custom location as preferred,
 * stores the tapped point in Helper and redraws the single marker at it.
 */
package com.brarozo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.twokings.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class SelectLocationActivity extends FragmentActivity {
	
	private GoogleMap map;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectlocation);		

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		map = mapFragment.getMap();
		map.setBuildingsEnabled(true);
		// Clearing before adding keeps exactly one marker on the map.
		map.clear();
		map.addMarker(new MarkerOptions().position(new LatLng(Helper.getSelectedLatitude(), Helper.getSelectedLongitude())));  
		CameraUpdate pos = CameraUpdateFactory.newLatLng(new LatLng(Helper.getSelectedLatitude(), Helper.getSelectedLongitude()));
		map.moveCamera(pos);
		
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			public void onMapClick(LatLng latlng) {	
				Helper.setLocationCustomPrefered(getApplicationContext(), true);
				// The marker is then placed from Helper's getters rather than from latlng, so it
				// shows the point Helper actually holds.
				Helper.setSelectedLatLng(getApplicationContext(), latlng.latitude, latlng.longitude);
				map.clear();
				map.addMarker(new MarkerOptions().position(new LatLng(Helper.getSelectedLatitude(), Helper.getSelectedLongitude())));
			}
		});
				
		Toast.makeText(getApplicationContext(), "Pinch and drag the map. Touch the map to drop a marker near the location to find a 365cups store. Then go back and hit search.", Toast.LENGTH_LONG).show();

	}
			
}
