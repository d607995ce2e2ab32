/*
 * Shows a section heading as a list row, with text and background colours taken from a store's
 * header colour values. getView inflates the layout only when no recycled view is passed and
 * caches the title and its layout in a holder in the tag. The text, both colours and a minimum
 * height are set on every bind, and tapping does nothing.
 */
package com.brarozo.rows.favourites.rows;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.favourites.RowType;
import com.brarozo.twokings.R;

public class TitleRow implements Row {

	private static class ViewHolder {
        final TextView itemTitleView;
		final RelativeLayout relativeLayout;
        private ViewHolder(TextView textView, RelativeLayout relativeLayout) {
        	this.itemTitleView = textView;
    		this.relativeLayout = relativeLayout;
    	}
    }
    
    private final LayoutInflater inflater;
    private final String text;
    private final Store store;
    
    public TitleRow(LayoutInflater inflater, Store store, String text) {
    	this.inflater = inflater;
    	this.text = text;
    	this.store = store;
    }

    @SuppressLint("InflateParams") 
    public View getView(View v) {
    	ViewHolder holder;
    	View view = v;
        // A null view means nothing can be recycled; otherwise the holder tagged on this same
        // layout earlier is reused.
        if (view == null) {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.favourites_titlerow, null);
            TextView itemTitleView = (TextView) container.findViewById(R.id.itemTitleView);
            RelativeLayout relativeLayout = (RelativeLayout) container.findViewById(R.id.relativeLayout);
            holder = new ViewHolder(itemTitleView,relativeLayout);
            container.setTag(holder);
            view = container;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        holder.itemTitleView.setText(text);
        // Header colours are stored as hex without '#'; an empty or malformed value makes
        // Color.parseColor throw while the row is bound.
        holder.itemTitleView.setTextColor(Color.parseColor("#" + store.color_mi_head_fg));
        holder.relativeLayout.setBackgroundColor(Color.parseColor("#" + store.color_mi_head_bg));
        		
        // A minimum of 50 pixels keeps headings shorter than the 80-pixel item rows under them.
        view.setMinimumHeight(50);
        
        return view;
    }

    public int getViewType() {
    	return RowType.TITLE_ROW;
    }
    
    /**
     * Headings take no action when tapped.
     */
    public void tap(View v) {
        
    }

}
