/*
 * Draws a loyalty card row in the order preview. It shows a title, a grid of stars marking how
 * many reward points the current order holds out of the number required, and a "tap to redeem"
 * label once that number is reached. It has its own layout and ViewHolder, separate from ItemRow.
 * Text, background and both star icons are themed from store colors built once in the constructor.
 * The stars are rebuilt on every bind, and taps go to an optional click listener.
 */
package com.brarozo.rows.preview.rows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Loyalty;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.preview.RowType;
import com.brarozo.twokings.R;

public class LoyaltyRow implements Row {
	private final LayoutInflater inflater;
	/**
	 * A plain click listener, so on tap it receives only the view and not this row.
	 */
	private View.OnClickListener tapAction;
	private final Store store;
	private final Loyalty loyalty;
	private ColorStateList colorStateFg;
	private StateListDrawable drawableBg;
	private StateListDrawable starOutlineDrawable;
	private StateListDrawable starFilledDrawable;
	
	public LoyaltyRow(LayoutInflater inflater, Store store, Loyalty loyalty, View.OnClickListener tapAction) {
		this.inflater = inflater;
		this.tapAction = tapAction;
		this.store = store;
		this.loyalty = loyalty;
		
		// Same ordering as the preview item rows: pressed first, then selected, then not selected.
		// A store color without valid hex digits makes parseColor throw here.
		colorStateFg = new ColorStateList(new int[][] { 
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_selected },
				new int[] { -android.R.attr.state_selected } }, 
				new int[] { Color.parseColor("#" + this.store.color_mi_cell_tap_fg),	// PRESSED
							Color.parseColor("#" + this.store.color_mi_cell_fg),	// SELECTED
							Color.parseColor("#" + this.store.color_mi_cell_fg) });	// NORMAL
    	
    	drawableBg = new StateListDrawable();
    	drawableBg.addState(
    		new int[] { android.R.attr.state_pressed }, 
    		new ColorDrawable(Color.parseColor("#"+ this.store.color_mi_cell_tap_bg)));
    	drawableBg.addState(
    		new int[] { android.R.attr.state_selected }, 
    		new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
    	drawableBg.addState(
       		new int[] {- android.R.attr.state_selected }, 
       		new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
    	
    	// The outline star marks a point not yet reached and the filled star an earned one. Each
    	// is tinted by state, with the empty state set last as the default.
    	starOutlineDrawable = new StateListDrawable();
    	starOutlineDrawable.addState(
    		new int[] { android.R.attr.state_pressed }, 
    		Helper.setIconColor(inflater.getContext(), R.drawable.star_b_outline, Color.parseColor("#" + this.store.color_mi_cell_tap_fg)));
    	starOutlineDrawable.addState(
    		new int[] { android.R.attr.state_focused }, 
        	Helper.setIconColor(inflater.getContext(), R.drawable.star_b_outline, Color.parseColor("#" + this.store.color_mi_cell_fg)));
    	starOutlineDrawable.addState(
    		new int[] {}, 
        	Helper.setIconColor(inflater.getContext(), R.drawable.star_b_outline, Color.parseColor("#" + this.store.color_mi_cell_fg)));

    	starFilledDrawable = new StateListDrawable();
    	starFilledDrawable.addState(
    		new int[] { android.R.attr.state_pressed }, 
    		Helper.setIconColor(inflater.getContext(), R.drawable.star_b, Color.parseColor("#" + this.store.color_mi_cell_tap_fg)));
    	starFilledDrawable.addState(
    		new int[] { android.R.attr.state_focused }, 
        	Helper.setIconColor(inflater.getContext(), R.drawable.star_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
    	starFilledDrawable.addState(
    		new int[] {}, 
        	Helper.setIconColor(inflater.getContext(), R.drawable.star_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
	}

	@Override
	public View getView(View convertView) {
		View view;
        ViewHolder holder;

        if (convertView == null) {
        	// Inflates only when nothing is recycled, and keeps the holder as the tag for later
        	// binds.
        	ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.preview_loyalty, null);
        	
        	holder = new ViewHolder(
        		(LinearLayout) vg.findViewById(R.id.rootLinearLayout),
        		(LinearLayout) vg.findViewById(R.id.linearLayout),
        		(TextView) vg.findViewById(R.id.textView),
        		(TextView) vg.findViewById(R.id.tapToRedeem));
        	vg.setTag(holder);

            view = vg;
        } else {
            view = convertView;
            // The cast requires that the recycled view came from preview_loyalty; otherwise it
            // throws ClassCastException.
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.textView.setText(loyalty.title);
        
        holder.textView.setTextColor(colorStateFg);
        holder.tapToRedeem.setTextColor(colorStateFg);
        holder.rootLinearLayout.setBackgroundDrawable(drawableBg);
        
        // Clears the stars from the previous bind of this view; without this, stars would pile up
        // each time a view is reused.
        holder.linearLayout.removeAllViewsInLayout();
        
    	LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Points are computed from the shared Helper.order for this loyalty at bind time, not
		// stored in the row.
		int loyaltyPoints = Helper.order.getRewardPoints(loyalty);
		LinearLayout ll = null;
        final int required = loyalty.getMinOrderCountAsInt();
        // Stars are laid out in rows of nine
        for (int i = 0; i < required; i++) {
        	// A new horizontal row starts at i = 0, 9, 18 and so on. For example, required = 12
        	// gives rows of 9 and 3. Because i starts at 0, ll is created on the first pass before
        	// any star is added. If required is 0 or less, the loop is skipped and no stars
        	// appear.
        	if (i % 9 == 0) {
	        	ll = new LinearLayout(view.getContext());
	        	
	        	ll.setOrientation(LinearLayout.HORIZONTAL);
	        	holder.linearLayout.addView(ll);
        	}
        	
        	ImageView starImage = new ImageView(view.getContext());
        	// 10 px of right and bottom padding spaces the stars within a row and between rows.
        	starImage.setPadding(0, 0, 10, 10);
        	
        	// Example: 4 points with 12 required fills stars 0 to 3 and outlines stars 4 to 11.
        	if (i < loyaltyPoints) {
        		starImage.setImageDrawable(starFilledDrawable);
        	} else {
        		starImage.setImageDrawable(starOutlineDrawable);
        	}
        	
        	ll.addView(starImage, imParams);
        }

        // The redeem label shows only once points reach the required count: 12 of 12 shows it, 11
        // of 12 hides it. With required 0 and non-negative points it always shows.
        if (loyaltyPoints < required) {
        	holder.tapToRedeem.setVisibility(View.GONE);
        } else{
        	holder.tapToRedeem.setVisibility(View.VISIBLE);
        }
        
        // The value is in pixels, matching the preview item rows.
        view.setMinimumHeight(50);

		return view;
	}

	@Override
	public int getViewType() {
		return RowType.ITEM_LOYALTY;
	}

	@Override
	public void tap(View view) {
		// A null listener makes taps a no-op.
		if(tapAction != null) {
			tapAction.onClick(view);
		}
	}

	/**
	 * Caches the root, the star container and the two text views of preview_loyalty.
	 */
	protected static class ViewHolder {
        final LinearLayout rootLinearLayout;
        final LinearLayout linearLayout;
        final TextView textView;
        final TextView tapToRedeem;

        ViewHolder(LinearLayout rootLinearLayout, LinearLayout linearLayout,
				TextView textView, TextView tapToRedeem) {
        	this.rootLinearLayout = rootLinearLayout;
            this.linearLayout = linearLayout;
            this.textView = textView;
            this.tapToRedeem = tapToRedeem;
		}
    }
	
}
