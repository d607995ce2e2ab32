/*
 * Renders one tappable payment choice with a title and a description, coloured through press-aware
 * text and background states that the constructor builds once. getView inflates the layout only
 * when no recycled view is supplied, caching its views in a ViewHolder on the tag, then writes
 * both texts and the colour states. It leaves the checkmark untouched; subclasses call it first
 * and then set the checkmark and any extra text. tap forwards the tapped view to the listener
 * given at construction.
 */
package com.brarozo.rows.payusing.rows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.payusing.RowType;
import com.brarozo.twokings.R;

public class PaymentMethodRow implements Row {
    private final LayoutInflater inflater;
    protected final Store store;
    protected final String description;
    private final String text;
    /**
     * Called by tap with the tapped view; a null listener would make tap throw
     * NullPointerException.
     */
    protected final View.OnClickListener onClickListener;

    private StateListDrawable drawableBg;
    private ColorStateList colorStateFg;

    public PaymentMethodRow(LayoutInflater inflater, Store store,
            String text, String description, View.OnClickListener onClickListener) {
        this.inflater = inflater;

        this.store = store;
        this.description = description;
        this.text = text;
        this.onClickListener = onClickListener;

        // The first matching state wins. Pressed must come before the selected and not-selected
        // entries, which between them match every view, or the tap colour would never show.
        colorStateFg = new ColorStateList(
            new int[][] {
                new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_selected }, // active
                new int[] { -android.R.attr.state_selected }  // unselected
            },
            new int[] {
                Color.parseColor("#" + this.store.color_mi_cell_tap_fg),
                Color.parseColor("#" + this.store.color_mi_cell_fg),
                Color.parseColor("#" + this.store.color_mi_cell_fg),
            }
        );

        // The same ordering rule applies as for the text colours; one drawable is shared by every
        // view this row binds.
        drawableBg = new StateListDrawable();
        drawableBg.addState(
                new int[] {android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_tap_bg))
        );
        drawableBg.addState(
                new int[] {android.R.attr.state_selected},
                new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg))
        ); // active
        drawableBg.addState(
                new int[] {-android.R.attr.state_selected},
                new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg))
        ); // unselected
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.payusing_paymentmethodrow, null);
            RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.relativeLayout);
            TextView itemName = (TextView) viewGroup.findViewById(R.id.itemName);
            TextView itemDescription = (TextView) viewGroup.findViewById(R.id.itemDescription);
            ImageView checkmark = (ImageView) viewGroup.findViewById(R.id.checkmark);

            viewHolder = new ViewHolder(relativeLayout, itemName, itemDescription, checkmark);
            viewGroup.setTag(viewHolder);

            convertView = viewGroup;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemName.setText(text);
        // Reset on every call so a recycled view drops another row's text; the credit subclass
        // overwrites it afterwards.
        viewHolder.itemDescription.setText(description);
        viewHolder.itemName.setTextColor(colorStateFg);
        viewHolder.itemDescription.setTextColor(colorStateFg);
        viewHolder.relativeLayout.setBackgroundDrawable(drawableBg);

        // 120 pixels, against 50 for the title rows.
        convertView.setMinimumHeight(120);
        return convertView;
    }

    @Override
    public void tap(View view) {
        onClickListener.onClick(view);
    }

    /**
     * Package-private so the subclasses can cast the tag and reach checkmark and itemDescription.
     */
    static class ViewHolder {
        final RelativeLayout relativeLayout;
        final TextView itemName;
        final TextView itemDescription;
        final ImageView checkmark;
        private ViewHolder(
                RelativeLayout relativeLayout, TextView itemName,
                TextView itemDescription, ImageView checkmark) {
            this.relativeLayout = relativeLayout;
            this.itemName = itemName;
            this.itemDescription = itemDescription;
            this.checkmark = checkmark;
        }
    }

    @Override
    public int getViewType() {
        // Both payment subclasses inherit this type, so they share recycled views with each other.
        return RowType.ITEM_ROW;
    }
}
