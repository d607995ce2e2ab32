/*
 * Lists one menu item of the order in the preview: its name, a description built from its chosen
 * options, and a price at top right. The arrow is hidden, and taps fall through to ItemRow's
 * tapAction.
 */
package com.brarozo.rows.preview.rows;

import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.app.Helper;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;
import com.brarozo.rows.TapAction;

public class OrderItemRow extends ItemRow {
	public MenuItem menuItem;

	public OrderItemRow(final LayoutInflater inflater, final Store store, final TapAction tapAction, final MenuItem menuItem) {
		super(inflater, store, tapAction);
		this.menuItem = menuItem;
	}

	public View getView(View convertView) {
		View view = super.getView(convertView);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.itemName.setVisibility(View.VISIBLE);
		holder.itemDescription.setVisibility(View.VISIBLE);
		holder.itemBottomRight.setVisibility(View.VISIBLE);
        holder.itemTopRight.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.VISIBLE);

		holder.itemName.setText(menuItem.name);
		holder.itemDescription.setText(menuItem.options.toDescription());
		
		// Update the menu item price!
		if(menuItem.isClaimingReward()) {
			holder.itemTopRight.setText("FREE");
		} else {
			final double price = menuItem.calculatePriceWithOptions(menuItem.options);
			
			// The double price is compared with float zero literals. For example, 2.5 gives "+"
			// followed by numberFormat of "2.5", exactly 0.0 gives "FREE", and a negative price is
			// formatted as is, keeping its own minus sign.
			if (price > 0f) {
				holder.itemTopRight.setText("+" + Helper.numberFormat(Double.toString(price)));
			} else if (price == 0f) {
				holder.itemTopRight.setText("FREE");
			} else {
				holder.itemTopRight.setText(Helper.numberFormat(Double.toString(price)));
			}
		}
		
		holder.itemBottomRight.setText("");

		// INVISIBLE hides the arrow but keeps its space in the layout.
		holder.imageView.setVisibility(View.INVISIBLE);

		return view;
	}
}
