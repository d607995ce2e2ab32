/*
 * Tappable item row for the add-credit list, showing a name and a top-right text. The constructor
 * builds, once per row, a text ColorStateList and a background StateListDrawable from the store's
 * cell colours. Both use the tap colours while pressed and the normal colours otherwise. getView
 * inflates addcredit_itemrow on first use, caches its four views in a ViewHolder tag, and on every
 * call binds the name, the top-right text and those state colours. tap forwards the view to the
 * OnClickListener given to the constructor.
 */
package com.brarozo.rows.addcredit.rows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.addcredit.RowType;
import com.brarozo.twokings.R;

public class ItemRow implements Row {

    private final LayoutInflater inflater;
    private final String text;
    private final String topRight;
    private StateListDrawable drawableBg;
    private ColorStateList colorStateFg;
    private final Store store;
    private final View.OnClickListener onClickListener;
    
    public ItemRow(LayoutInflater inflater, Store store, 
                   String text, String topRight, 
                   View.OnClickListener onClickListener) {
    	
        this.inflater = inflater;
        this.store = store;
        this.topRight = topRight;
        this.text = text;
        this.onClickListener = onClickListener;
        
        // The state lists are matched in order and the first match wins. A pressed row therefore
        // takes the tap foreground even when it is also selected, while both selected and
        // not-selected give the normal foreground, so every state resolves to a colour.
        colorStateFg = new ColorStateList(new int[][] 
        	{
        	new int[] { android.R.attr.state_pressed }, 
        	new int[] { android.R.attr.state_selected },
        	new int[] { -android.R.attr.state_selected },
        	},
        	new int [] {
        	Color.parseColor("#" + this.store.color_mi_cell_tap_fg),
        	Color.parseColor("#" + this.store.color_mi_cell_fg),
        	Color.parseColor("#" + this.store.color_mi_cell_fg),
        	}
        );

        // StateListDrawable also picks the first matching entry, so pressed must be added before
        // the selected entries for the tap background ever to show.
        drawableBg = new StateListDrawable();
        drawableBg.addState(new int[] { android.R.attr.state_pressed }, 
           new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_tap_bg)));
        drawableBg.addState(new int[] { android.R.attr.state_selected }, 
            new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
        drawableBg.addState(new int[] { -android.R.attr.state_selected }, 
            new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.addcredit_itemrow, null);
            viewHolder = new ViewHolder(
            	(RelativeLayout)view.findViewById(R.id.relativeLayout), 
                (TextView)view.findViewById(R.id.itemName), 
                (TextView)view.findViewById(R.id.tinyNote), 
                (TextView)view.findViewById(R.id.itemPrice));
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // The tinyNote view receives colours but no text here, so it keeps whatever text its
        // layout supplies.
        viewHolder.itemName.setText(text);
        viewHolder.itemPrice.setText(topRight);
        
        viewHolder.itemName.setTextColor(colorStateFg);
        viewHolder.tinyNote.setTextColor(colorStateFg);
        viewHolder.itemPrice.setTextColor(colorStateFg);
        viewHolder.relativeLayout.setBackgroundDrawable(drawableBg);
        
		/* Force a minimum row height of 80 pixels */
        view.setMinimumHeight(80);

        return view;
    }

    private static class ViewHolder {

        final RelativeLayout relativeLayout;
        final TextView itemName;
        final TextView tinyNote;
        final TextView itemPrice;

        private ViewHolder(RelativeLayout relativeLayout, TextView itemName, 
        		TextView tinyNote, TextView itemPrice) {
        	
            this.relativeLayout = relativeLayout;
            this.itemName = itemName;
            this.tinyNote = tinyNote;
            this.itemPrice = itemPrice;
        }
    }

	@Override
	public int getViewType() {
        return RowType.ITEM_ROW;
	}

    @Override
	public void tap(View view) {
            // The call is delegated directly, so a row built with a null listener throws
            // NullPointerException on every tap.
            onClickListener.onClick(view);
	}
}
