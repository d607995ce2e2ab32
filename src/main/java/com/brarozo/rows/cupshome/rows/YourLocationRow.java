/*
 * Supplies the home row that shows the current location setting under a fixed title and opens
 * SelectLocationActivity when tapped. The subtitle starts as Helper.getLocationSettingString() at
 * construction and is kept in the public text field. getView copies that field into a new or
 * recycled view each time, so to show a changed setting a caller assigns text and then has the
 * adapter redraw.
 */
package com.brarozo.rows.cupshome.rows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarozo.SelectLocationActivity;
import com.brarozo.TypeFaces;
import com.brarozo.app.Helper;
import com.brarozo.rows.Row;
import com.brarozo.rows.cupshome.RowType;
import com.brarozo.twokings.R;

/**
 * Home row showing the current location setting; tapping it lets the user pick a location on the
 * map.
 */
public class YourLocationRow implements Row {

    private static class ViewHolder {
        final TextView textView;
        final TextView subTextView;
        private ViewHolder(TextView textView, TextView subTextView) {
            this.textView = textView;
            this.subTextView = subTextView;
        }
    }

    private final LayoutInflater inflater;
    /**
     * Subtitle under the title. It is public so callers can change it, and it is read again on
     * every getView.
     */
    public String text;

    public YourLocationRow(LayoutInflater inflater) {
        this.inflater = inflater;
        this.text = Helper.getLocationSettingString();
    }

    @SuppressLint("InflateParams")
    public View getView(View v) {
        ViewHolder holder;
        View view = v;
        if (view == null) {
            // Inflated without a parent, as in the other home rows. The holder keeps both text
            // views, so rebinds skip the lookups.
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.cupshome_yourlocationrow, null);
            TextView textView = (TextView) container.findViewById(R.id.textView);
            TextView subTextView = (TextView) container.findViewById(R.id.subTextView);
            holder = new ViewHolder(textView, subTextView);
            container.setTag(holder);
            view = container;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The title comes from the layout; only the subtitle follows the location setting.
        holder.subTextView.setText(text);
        holder.textView.setTypeface(TypeFaces.instance().intro);
        // The value is 120 pixels, not dp, so the row's minimum physical height varies with screen
        // density.
        view.setMinimumHeight(120);

        return view;
    }

    public int getViewType() {
        // This must differ from the other home rows' types, so that a recycled view always comes
        // back with this holder's shape.
        return RowType.YOUR_LOCATION_ROW;
    }

    /**
     * Opens the map. The custom location takes over once a point is picked there, so backing out
     * keeps the device fix.
     */
    public void tap(View v) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) v.getContext();
        // The intent carries no extras, so this row tells the map screen nothing about the current
        // setting.
        Intent myIntent = new Intent(activity, SelectLocationActivity.class);
        activity.startActivity(myIntent);
    }

}
