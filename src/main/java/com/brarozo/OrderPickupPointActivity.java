/*
 * Lists the pickup points of the menu passed in the launching intent and lets the user choose one
 * for the shared Helper.order. Tapping a point sets it on the order, sends an
 * order-details-updated notification and closes the screen; leaving without a tap keeps the
 * previous choice.
 */
package com.brarozo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.PickupPoint;
import com.brarozo.twokings.R;

public class OrderPickupPointActivity extends Activity {

	Menu menu;
	ListView pickupPointList;
	ArrayAdapter<PickupPoint> adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pickup_points);
		// The menu from the intent supplies pickup_points; the ArrayAdapter shows each point as
		// the text of its toString() value.
		menu = Menu.fromIntent(getIntent());
		pickupPointList = (ListView) findViewById(R.id.pickupPointList);
        
        // Create an ArrayAdapter that shows the menu's pickup points
        // in the ListView
        adapter = new ArrayAdapter<PickupPoint>(this, 
                      android.R.layout.simple_list_item_1, menu.pickup_points);
        
        // Assign adapter to ListView
        pickupPointList.setAdapter(adapter);
        
        // ListView Item Click Listener
        pickupPointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
              @Override
              public void onItemClick(AdapterView<?> parent, View view,
                 int position, long id) {
                   
                // Use the tapped pickup point for the order
				@SuppressWarnings("unchecked")
				ArrayAdapter<PickupPoint> adapter = (ArrayAdapter<PickupPoint>)parent.getAdapter();
				// The tapped position indexes the same pickup_points list the adapter was built
				// from.
				PickupPoint pp = adapter.getItem(position);
				
				Helper.order.pickup_point = pp;
				Notify.updatedOrderDetails(view.getContext());
                finish();
                
              }
         });
	}
	
}
