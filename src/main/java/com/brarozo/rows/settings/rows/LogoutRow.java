/*
 * Shows a settings row containing a button whose click listener is supplied by the caller. Tapping
 * the row outside the button starts the login screen instead. The button is found once per
 * inflated view and kept in the tag.
 */
package com.brarozo.rows.settings.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brarozo.LoginActivity;
import com.brarozo.rows.Row;
import com.brarozo.rows.settings.RowType;
import com.brarozo.twokings.R;

public class LogoutRow implements Row {

    private final LayoutInflater inflater;
    private final View.OnClickListener clickListener;

    public LogoutRow(LayoutInflater inflater, View.OnClickListener clickListener) {
        this.inflater = inflater;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(View view ) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.settings_logoutrow, null);
            // The button is looked up by an id from the Facebook SDK's resource class, so the
            // inflated layout must use that id.
            holder = new ViewHolder((Button) view.findViewById(com.facebook.R.id.button));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The listener is reattached on every bind, so a recycled view gets this row's handler and
        // not the one from a previous row.
        holder.button.setOnClickListener(clickListener);
        
        return view;
    }

    @Override
    public int getViewType() {
        return RowType.LOGOUT_ROW;
    }

    @Override
    public void tap(View view) {
    	// The hosting context must be an Activity, or this cast fails.
    	Activity activity = ((Activity)view.getContext());
    	Intent myIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(myIntent);
    }

    private static class ViewHolder {
        public Button button;
        private ViewHolder(Button button) {
            this.button = button;
        }
    }
}
