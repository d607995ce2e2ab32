/*
 * Provides a tappable list row whose text colour, background and disclosure icon change when the
 * row is pressed. The constructor builds these from the store's colours once, and every view the
 * row binds shares them. getView applies only the colours and the icon; subclasses such as
 * OrderItemRow fill the text fields. Taps go to an optional TapAction.
 */
package com.brarozo.rows.redeem.rows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.TapAction;
import com.brarozo.rows.redeem.RowType;
import com.brarozo.twokings.R;

public class ItemRow implements Row {
    private final LayoutInflater inflater;
    protected final Store store;

    private ColorStateList colorStateFg;
    private StateListDrawable drawableBg;
    private StateListDrawable disclosureDrawable;
    private TapAction tapAction;

    public ItemRow(LayoutInflater inflater, Store store, TapAction tapAction) {
        this.inflater = inflater;
        this.tapAction = tapAction;
        this.store = store;

        // ColorStateList takes the first state set that matches, so pressed comes first and beats
        // selected. The negated state_selected entry matches any unselected view, so all states
        // are covered.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {android.R.attr.state_selected},
                new int[] { -android.R.attr.state_selected }
        };

        // Colours line up with the states above by position. Only the pressed state uses the tap
        // colour; selected and unselected share the normal foreground.
        int[] colors = new int[] {
                Color.parseColor("#" + this.store.color_mi_cell_tap_fg),
                Color.parseColor("#" + this.store.color_mi_cell_fg),
                Color.parseColor("#" + this.store.color_mi_cell_fg)
        };

        this.colorStateFg = new ColorStateList(states, colors);

        this.drawableBg = new StateListDrawable();
        // StateListDrawable also uses the first match, so pressed must stay ahead of the selected
        // and unselected entries.
        this.drawableBg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_tap_bg)));
        this.drawableBg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
        this.drawableBg.addState(new int[]{-android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));

        // The disclosure icon is tinted per state through Helper.setIconColor. The empty state set
        // matches every view, so it must stay last as the fallback.
        this.disclosureDrawable = new StateListDrawable();
        this.disclosureDrawable.addState(new int[]{android.R.attr.state_pressed}, Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_tap_fg)));
        this.disclosureDrawable.addState(new int[]{android.R.attr.state_focused}, Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
        this.disclosureDrawable.addState(new int[]{}, Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        // On first use it inflates the layout and caches all six child views in the tag. Later
        // calls reuse the cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.redeem_itemrow, null);
            holder = new ViewHolder((RelativeLayout) convertView.findViewById(R.id.relativeLayout),
                    (TextView) convertView.findViewById(R.id.itemDescription),
                    (ImageView) convertView.findViewById(R.id.imageView),
                    (TextView) convertView.findViewById(R.id.itemName),
                    (TextView) convertView.findViewById(R.id.itemTopRight),
                    (TextView) convertView.findViewById(R.id.itemBottomRight));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colours and drawables are reapplied on every bind, since a recycled view may have been
        // bound by another row.
        holder.itemDescription.setTextColor(this.colorStateFg);
        holder.itemName.setTextColor(this.colorStateFg);
        holder.itemTopRight.setTextColor(this.colorStateFg);
        holder.itemBottomRight.setTextColor(this.colorStateFg);
        holder.relativeLayout.setBackgroundDrawable(this.drawableBg);
        holder.imageView.setImageDrawable(this.disclosureDrawable);

        // setMinimumHeight takes pixels, not density-independent units.
        convertView.setMinimumHeight(50);

        return convertView;
    }

    /**
     * Passes itself to the TapAction. A null action makes the tap do nothing.
     */
    @Override
    public void tap(View view) {
        if (tapAction != null) {
            tapAction.tap(view, this);
        }
    }

    @Override
    public int getViewType() {
        return RowType.ITEM_ROW;
    }

    /**
     * It is protected so subclasses can read the cached views from the tag after super.getView.
     */
    protected static class ViewHolder {
        final RelativeLayout relativeLayout;
        final TextView itemDescription;
        final ImageView imageView;
        final TextView itemName;
        final TextView itemTopRight;
        final TextView itemBottomRight;

        ViewHolder(RelativeLayout relativeLayout, TextView itemDescription, ImageView imageView, TextView itemName, TextView itemTopRight, TextView itemBottomRight) {
            this.relativeLayout = relativeLayout;
            this.itemDescription = itemDescription;
            this.imageView = imageView;
            this.itemName = itemName;
            this.itemTopRight = itemTopRight;
            this.itemBottomRight = itemBottomRight;
        }
    }
}
