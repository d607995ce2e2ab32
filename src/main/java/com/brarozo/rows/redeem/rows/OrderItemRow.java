/*
 * Shows one ordered MenuItem as an item row with its name, an options description and the price
 * for the chosen options. It passes null as the TapAction and overrides tap, so taps go to a
 * View.OnClickListener instead.
 */
package com.brarozo.rows.redeem.rows;

import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.app.Helper;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;

public class OrderItemRow extends ItemRow {
    public final MenuItem menuItem;
    public final View.OnClickListener onClick;

    public OrderItemRow(LayoutInflater inflater, Store store, MenuItem menuItem, View.OnClickListener onClick) {
        super(inflater, store, null);

        this.menuItem = menuItem;
        this.onClick = onClick;
    }

    @Override
    public View getView(View convertView) {
        View view = super.getView(convertView);
        // super.getView always leaves an ItemRow.ViewHolder in the tag, so this cast holds.
        ViewHolder holder = (ViewHolder)view.getTag();

        // Visibility is reset on each bind because a recycled view may have had fields hidden.
        holder.itemName.setVisibility(View.VISIBLE);
        holder.itemDescription.setVisibility(View.VISIBLE);
        holder.itemBottomRight.setVisibility(View.VISIBLE);
        holder.itemTopRight.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);

        holder.itemName.setText(this.menuItem.name);
        holder.itemDescription.setText(this.menuItem.options.toDescription());

        double price = menuItem.calculatePriceWithOptions(menuItem.options);
        // Positive prices get a "+" prefix and zero shows "FREE". A negative price keeps the sign
        // from the formatted number, e.g. 2.5 becomes "+" followed by numberFormat("2.5").
        if (price > 0) {
            holder.itemTopRight.setText("+" + Helper.numberFormat(Double.toString(price)));
        } else if (price == 0) {
            holder.itemTopRight.setText("FREE");
        } else {
            holder.itemTopRight.setText(Helper.numberFormat(Double.toString(price)));
        }
        // Clears any text left by an earlier bind of this view.
        holder.itemBottomRight.setText("");
        // INVISIBLE hides the disclosure icon but keeps its layout space, so the text positions
        // match other item rows.
        holder.imageView.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void tap(View view) {
        if (this.onClick != null) {
            this.onClick.onClick(view);
        }
    }
}
