/*
 * Shows a fixed settings row that, when tapped, starts the Facebook login screen from the hosting
 * activity. It binds no data, so getView only inflates the layout on first use and sets a minimum
 * height.
 */
package com.brarozo.rows.settings.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.FBLoginActivity;
import com.brarozo.rows.Row;
import com.brarozo.rows.settings.RowType;
import com.brarozo.twokings.R;

public class ConnectFacebookRow implements Row {

    private final LayoutInflater inflater;

    public ConnectFacebookRow(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getView(View view ) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.settings_connectfacebookrow, null);
            // The holder has no fields and only fills the view's tag.
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
               
        // The height is in pixels and is applied on every bind, whether the view is recycled or
        // new.
        view.setMinimumHeight(80);
        
        return view;
    }

    @Override
    public int getViewType() {
        return RowType.CONNECT_FACEBOOK_ROW;
    }

    @Override
    public void tap(View view) {
    	// This cast throws unless the view was inflated under an Activity context.
    	Activity activity = ((Activity)view.getContext());
        Intent myIntent = new Intent(activity, FBLoginActivity.class);
        activity.startActivity(myIntent);
    }
    
    private static class ViewHolder {
        private ViewHolder() {
            
        }
    }

}
