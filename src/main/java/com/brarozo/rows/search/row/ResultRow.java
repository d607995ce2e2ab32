/*
 * Renders one store search result with the store's name, address, an ONLINE or OFFLINE label, and
 * its distance. The four text views are looked up once per inflated view and then reused through
 * the tag. Tapping the row opens the store detail screen, with the store written into the
 * launching intent.
 */
package com.brarozo.rows.search.row;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarozo.StoreActivity;
import com.brarozo.TypeFaces;
import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.search.RowType;
import com.brarozo.twokings.R;

public class ResultRow implements Row {

    private final LayoutInflater inflater;
    private Store store;

    public ResultRow(LayoutInflater inflater, Store store) {
        this.inflater = inflater;
        this.store = store;
    }

    @Override
    public View getView(View view ) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.search_result_row, null);
            holder = new ViewHolder((TextView) view.findViewById(R.id.storeName),
                                    (TextView) view.findViewById(R.id.storeAddress),
                                    (TextView) view.findViewById(R.id.status),
                                    (TextView) view.findViewById(R.id.distance));
            view.setTag(holder);
            // The typeface is set only at inflation, and recycled views keep it, so it is not set
            // again on reuse.
            holder.storeName.setTypeface(TypeFaces.instance().intro);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.storeName.setText(store.name);
        holder.storeAddress.setText(store.address);
        // The label depends only on the status text compared ignoring case, so "open" or "Open"
        // both show ONLINE, and any other value shows OFFLINE.
        if(store.status.equalsIgnoreCase("OPEN")){
        	holder.status.setText("ONLINE");
        } else {
        	holder.status.setText("OFFLINE");
        }
       
        
        // The two values are joined with no separator between them.
        holder.distance.setText(store.distance + store.distance_type);
        
        // The color is chosen by isOpen(), not by the status string tested above.
        if(store.isOpen()){
	        holder.status.setTextColor(inflater.getContext().getResources().getColorStateList(R.drawable.resultrow_green));
        } else {
	        holder.status.setTextColor(inflater.getContext().getResources().getColorStateList(R.drawable.resultrow_red));
        }
        return view;
    }

    @Override
    public int getViewType() {
        return RowType.RESULT_ROW;
    }

    @Override
    public void tap(View view) {
    	Helper.Log("Tapped on object: " + store.name);
    	// The view's context must be an Activity, or this cast throws ClassCastException.
    	Activity activity = ((Activity)view.getContext());
    	Intent myIntent = new Intent(activity, StoreActivity.class);
    	// This must run before startActivity, which sends the intent as it stands at that call.
    	store.toIntent(myIntent);
        activity.startActivity(myIntent);
    }

    
    private static class ViewHolder {
        final TextView storeName;
        final TextView storeAddress;
        final TextView status;
        final TextView distance;
        
        private ViewHolder(TextView storeName, TextView storeAddress, TextView status, TextView distance) {
        	this.storeName = storeName;
            this.storeAddress = storeAddress;
            this.distance = distance;
            this.status = status;
        }
    }

}
