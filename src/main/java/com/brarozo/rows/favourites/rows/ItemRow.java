/*
 * Shows a favourite item as a list row with a name, a top-right value and a description, drawn in
 * the colours of its store. The constructor parses the store colours once into a text colour state
 * list and a background state drawable. getView only rebinds the texts and those shared objects,
 * so a recycled view still needs no colour parsing. tap and longTap forward to the listeners given
 * at construction, and either listener may be null.
 */
package com.brarozo.rows.favourites.rows;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.RowPlus;
import com.brarozo.rows.favourites.RowType;
import com.brarozo.twokings.R;

public class ItemRow implements RowPlus {

	private static class ViewHolder {
        final RelativeLayout relativeLayout;
		final TextView itemName;
		final TextView itemPrice;
		final TextView description;
        private ViewHolder(RelativeLayout relativeLayout, TextView itemName, TextView itemPrice, TextView description) {
        	this.relativeLayout = relativeLayout;
        	this.itemName = itemName;
        	this.itemPrice = itemPrice;
        	this.description = description;
    	}
    }
	
    private final LayoutInflater inflater;
    private final Store store;
    private final String topRight;
    private final String description;
    /**
     * Public, unlike the click listener; longTap uses it as well.
     */
    public final View.OnLongClickListener onLongClickListener;
    private final View.OnClickListener onClickListener;
    private final String text;


    /**
     * Built once per row in the constructor so that each bind reuses them instead of parsing the
     * hex colours again.
     */
    private ColorStateList colorStateFg;
    private StateListDrawable drawableBg;

    public ItemRow(LayoutInflater inflater, Store store, String text, String topRight, String description, View.OnClickListener singleTapListener, View.OnLongClickListener onLongClickListener) {
    	this.inflater = inflater;
    	this.store = store;
    	this.topRight = topRight;
    	this.description = description;
    	this.text = text;
    	this.onClickListener = singleTapListener;
    	this.onLongClickListener = onLongClickListener;
    	
    	// Android picks the first state set that matches, so pressed shows the tap colour, and
    	// selected or not selected (one of them always matches) both give the normal cell colour.
    	colorStateFg = new ColorStateList(new int[][] {{ android.R.attr.state_pressed },{ android.R.attr.state_selected },{ -android.R.attr.state_selected }},new int[] { Color.parseColor( "#" + this.store.color_mi_cell_tap_fg ), Color.parseColor( "#"
    	 + this.store.color_mi_cell_fg ), Color.parseColor( "#" + this.store.color_mi_cell_fg ) }
    	 );
    	 // Background entries are in the same order as the text colours: pressed gets the tap
    	 // background, and every other state gets the cell background.
    	 drawableBg = new StateListDrawable();
    	 drawableBg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor( "#" +this.store.color_mi_cell_tap_bg)));
         drawableBg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor( "#" + this.store.color_mi_cell_bg)));
         drawableBg.addState(new int[]{-android.R.attr.state_selected}, new ColorDrawable(Color.parseColor( "#" + this.store.color_mi_cell_bg)));    	
         
    }

    @SuppressLint("InflateParams") 
    public View getView(View v) {
    	ViewHolder holder;
    	View view = v;
        if (view == null) {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.favourites_itemrow, null);
            RelativeLayout relativeLayout = (RelativeLayout) container.findViewById(R.id.relativeLayout);
            TextView itemName = (TextView) container.findViewById(R.id.itemName);
            TextView itemPrice = (TextView) container.findViewById(R.id.itemPrice);
            TextView description = (TextView) container.findViewById(R.id.description);
            holder = new ViewHolder(relativeLayout, itemName, itemPrice,description);
            container.setTag(holder);
            view = container;
            
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        // All three texts and colours are set on every bind, so a recycled view shows only this
        // item's data.
        holder.itemName.setText(text);
    	holder.itemPrice.setText(topRight);
    	holder.description.setText(description);
		holder.itemName.setTextColor(colorStateFg);
		holder.description.setTextColor(colorStateFg);
		holder.itemPrice.setTextColor(colorStateFg);
		holder.relativeLayout.setBackgroundDrawable(drawableBg);
    		    	
    	// A minimum height of 80 pixels, lower than the 120 used by the home rows.
    	view.setMinimumHeight(80);


        return view;
    }

    public int getViewType() {
    	return RowType.ITEM_ROW;
    }
    
    /**
     * With no click listener the tap is ignored instead of throwing.
     */
    public void tap(View v) {
    	if(onClickListener != null){
    		onClickListener.onClick(v);
    	}
    }
    
    /**
     * The value returned by onLongClick is discarded.
     */
    public void longTap(View v){
    	if (onLongClickListener != null) {
    		onLongClickListener.onLongClick(v);
    	}
    }

}
