/*
 * Supplies the home screen's search entry. getView inflates or reuses the row, applies the intro
 * typeface to its text and sets a minimum height; tap starts SearchActivity from the row's own
 * context. No state is kept besides the inflater, so the row can be bound any number of times.
 */
package com.brarozo.rows.cupshome.rows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarozo.SearchActivity;
import com.brarozo.TypeFaces;
import com.brarozo.rows.Row;
import com.brarozo.rows.cupshome.RowType;
import com.brarozo.twokings.R;

/**
 * Home row that opens SearchActivity to find venues.
 */
public class SearchRow implements Row {

    private static class ViewHolder {
        final TextView textView;
        private ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }

    private final LayoutInflater inflater;

    public SearchRow(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Inflating with a null parent raises a lint warning, which this silences; the adapter
     * supplies no parent.
     */
    @SuppressLint("InflateParams")
    public View getView(View v) {
        ViewHolder holder;
        View view = v;
        if (view == null) {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.cupshome_searchrow, null);
            TextView textView = (TextView) container.findViewById(R.id.textView);
            holder = new ViewHolder(textView);
            container.setTag(holder);
            view = container;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the typeface is set here; the row's texts and icon come from the layout itself.
        holder.textView.setTypeface(TypeFaces.instance().intro);

        // The value is in pixels, not dp, and it is reset on every bind so a recycled view keeps
        // the height.
        view.setMinimumHeight(120);

        return view;
    }

    public int getViewType() {
        return RowType.SEARCH_ROW;
    }

    public void tap(View v) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) v.getContext();
        // The intent carries no extras, so the search screen gets nothing from this row.
        Intent myIntent = new Intent(activity, SearchActivity.class);
        activity.startActivity(myIntent);
    }

}
