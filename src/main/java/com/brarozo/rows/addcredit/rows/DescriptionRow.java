/*
 * Plain text row for the add-credit list, coloured from the store's theme. getView inflates
 * addcredit_descriptionrow on first use and keeps its layout and text view in a ViewHolder tag. On
 * every call it then paints the background and text colours from the store's cell fields and sets
 * the text. Taps are ignored.
 */
package com.brarozo.rows.addcredit.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.addcredit.RowType;
import com.brarozo.twokings.R;

public class DescriptionRow implements Row {

    private final LayoutInflater inflater;
    private String text;
    private Store store;

    public DescriptionRow(LayoutInflater inflater, 
    		Store store, String text) {
        this.inflater = inflater;
        this.text = text;
        this.store = store;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.addcredit_descriptionrow, null);
            viewHolder = new ViewHolder(
                (LinearLayout) view.findViewById(R.id.linearLayout), 
                (TextView) view.findViewById(R.id.textView));
            view.setTag(viewHolder);
        }
        else {
            // A recycled view is assumed to come from this same layout, because its tag is cast
            // straight to this row's ViewHolder.
            view = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Each store colour field is appended after "#", so a value of FF8800 becomes #FF8800, and
        // parseColor throws IllegalArgumentException for any string it cannot read.
        viewHolder.linearLayout.setBackgroundColor(
        		Color.parseColor("#" + store.color_mi_cell_bg));
        viewHolder.textView.setTextColor(
    		Color.parseColor("#" + store.color_mi_cell_fg));
        
        viewHolder.textView.setText(text);

        return view;
    }

    private static class ViewHolder {

        final LinearLayout linearLayout;
        final TextView textView;

        private ViewHolder(LinearLayout linearLayout, 
                TextView textView) {
        	
            this.linearLayout = linearLayout;
            this.textView = textView;
        }
    }

	@Override
	public int getViewType() {
        return RowType.DESCRIPTION_ROW;
	}

    @Override
    public void tap(View view) {

    }
}
