/*
 * Shows a block of text as a list row, in the colours of a store. getView inflates the layout only
 * when no recycled view is passed and caches its layout and text view in a holder stored in the
 * tag. On every bind it sets the background and text colours from the store's hex values, then the
 * text, so a recycled view never keeps another row's colours. Tapping does nothing.
 */
package com.brarozo.rows.favourites.rows;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.favourites.RowType;
import com.brarozo.twokings.R;

public class DescriptionRow implements Row {

    private String text;
	private Store store;

	private static class ViewHolder {
        final LinearLayout linearLayout;
		final TextView textView;
        private ViewHolder(LinearLayout linearLayout, TextView textView) {
            this.linearLayout = linearLayout;
    		this.textView = textView;
    	}
    }
    
    private final LayoutInflater inflater;
    
    public DescriptionRow(LayoutInflater inflater, Store store, String text) {
    	this.inflater = inflater;
    	this.text = text;
    	this.store = store;
    }

    @SuppressLint("InflateParams") 
    public View getView(View v) {
    	ViewHolder holder;
    	View view = v;
        // When there is no view to recycle, the layout is inflated with no parent and its views
        // are looked up once.
        if (view == null) {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.favourites_descriptionrow, null);
            LinearLayout linearLayout = (LinearLayout) container.findViewById(R.id.linearLayout);
            TextView textView = (TextView) container.findViewById(R.id.textView);
            holder = new ViewHolder(linearLayout, textView);
            container.setTag(holder);
            view = container;

        } else {
            holder = (ViewHolder) view.getTag();
        }
        
		// Store colours are hex strings without '#', so "FF8800" becomes "#FF8800";
		// Color.parseColor accepts 6 or 8 digits and throws IllegalArgumentException on anything
		// else.
		holder.linearLayout.setBackgroundColor(Color.parseColor("#" + store.color_mi_cell_bg));
        holder.textView.setTextColor(Color.parseColor("#" +store.color_mi_cell_fg));
        holder.textView.setText(text);	
        
        return view;
    }

    public int getViewType() {
    	return RowType.DESCRIPTION_ROW;
    }
    
    public void tap(View v) {
    }

}
