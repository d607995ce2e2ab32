/*
 * Section heading row for the add-credit list. getView inflates addcredit_titlerow on first use
 * and keeps the title text view and its layout in a ViewHolder tag. On every call it sets the
 * title and applies the store's heading foreground and background colours. Taps are ignored.
 */
package com.brarozo.rows.addcredit.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.addcredit.RowType;
import com.brarozo.twokings.R;

public class TitleRow implements Row {

    private final LayoutInflater inflater;
    private final String text;
    private final Store store;

    public TitleRow(LayoutInflater inflater, Store store, 
                   String text) {
    	
        this.inflater = inflater;
        this.text = text;
        this.store = store;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.addcredit_titlerow, null);
            viewHolder = new ViewHolder(
                (TextView)view.findViewById(R.id.itemTitleView), 
            	(RelativeLayout)view.findViewById(R.id.relativeLayout));
            
            // Tagging the view lets a recycled convertView skip the findViewById lookups.
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        viewHolder.itemTitleView.setText(text);
        // Headings use the color_mi_head fields, not the cell fields that item and description
        // rows use, with "#" prefixed before parsing.
        viewHolder.itemTitleView.setTextColor(
        		Color.parseColor("#" + store.color_mi_head_fg));
        
        viewHolder.relativeLayout.setBackgroundColor(
        		Color.parseColor("#" + store.color_mi_head_bg));

		/* Force a minimum row height of 50 pixels */
        view.setMinimumHeight(50);

        return view;
    }

    private static class ViewHolder {

        final TextView itemTitleView;
        final RelativeLayout relativeLayout;

        private ViewHolder(TextView itemTitleView, 
        		RelativeLayout relativeLayout) {
        	
            this.itemTitleView = itemTitleView;
            this.relativeLayout = relativeLayout;
        }
    }

	@Override
	public int getViewType() {
        return RowType.TITLE_ROW;
	}

    @Override
    public void tap(View view) {

    }
}
