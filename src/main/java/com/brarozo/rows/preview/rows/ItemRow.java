/*
 * Base list row for the order preview. It inflates preview_itemrow, caches the child views in a
 * ViewHolder stored as the view's tag, and themes the text, background and disclosure arrow with
 * store colors. Subclasses call getView first, then read the holder back from the tag to set their
 * own text and visibility. The color state objects are built once per row in the constructor and
 * reused on every bind. Taps go to the optional TapAction unless a subclass overrides tap.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.TapAction;
import com.brarozo.rows.preview.RowType;
import com.brarozo.twokings.R;

public class ItemRow implements Row {
    private final LayoutInflater inflater;
    private TapAction tapAction;
    private ColorStateList colorStateFg;
    private StateListDrawable drawableBg;
    private StateListDrawable disclosureDrawable;
    protected final Store store;

    public ItemRow(LayoutInflater inflater, Store store, TapAction tapAction) {
        this.inflater = inflater;
        this.tapAction = tapAction;
        this.store = store;

        // Store color fields hold hex digits without "#", so one is prepended; parseColor throws
        // IllegalArgumentException on a malformed value, which fails construction. Entries are
        // matched in order: pressed wins over selected, and the last entry covers any state that
        // is not selected.
        colorStateFg = new ColorStateList(new int[][] {
                new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_selected },
                new int[] { -android.R.attr.state_selected } },
                new int[] { Color.parseColor("#" + this.store.color_mi_cell_tap_fg),	// PRESSED
                Color.parseColor("#" + this.store.color_mi_cell_fg),	// SELECTED
                Color.parseColor("#" + this.store.color_mi_cell_fg) });	// NORMAL

        // Uses the same order as the text colors. The tap background applies while pressed and the
        // plain cell background otherwise.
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

        // The arrow is tinted with the tap foreground while pressed. The empty state set matches
        // any state, so it must stay last, where it serves as the default.
        disclosureDrawable = new StateListDrawable();
        disclosureDrawable.addState(
                new int[] { android.R.attr.state_pressed },
                Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_tap_fg)));
        disclosureDrawable.addState(
                new int[] { android.R.attr.state_focused },
                Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
        disclosureDrawable.addState(
                new int[] {},
                Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
    }

    @Override
    public View getView(View convertView) {
        View view;
        ViewHolder holder;

        // Inflates only when there is nothing to recycle. Storing the holder as the tag lets later
        // binds and subclasses reach the children without findViewById.
        if (convertView == null) {
            ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.preview_itemrow, null);

            holder = new ViewHolder((RelativeLayout) vg.findViewById(R.id.relativeLayout),
                    (TextView) vg.findViewById(R.id.itemDescription),
                    (ImageView) vg.findViewById(R.id.imageView),
                    (TextView) vg.findViewById(R.id.itemName),
                    (TextView) vg.findViewById(R.id.itemTopRight),
                    (TextView) vg.findViewById(R.id.itemBottomRight));
            vg.setTag(holder);

            view = vg;
        } else {
            view = convertView;
            // The cast requires that a recycled view was built by this method. A tag of another
            // type throws ClassCastException.
            holder = (ViewHolder) convertView.getTag();
        }

        // Styling is reapplied on every bind, recycled or new, so the view always carries this
        // row's state lists.
        holder.itemDescription.setTextColor(colorStateFg);
        holder.itemName.setTextColor(colorStateFg);
        holder.itemTopRight.setTextColor(colorStateFg);
        holder.itemBottomRight.setTextColor(colorStateFg);
        holder.relativeLayout.setBackgroundDrawable(drawableBg);
        holder.imageView.setImageDrawable(disclosureDrawable);

        // setMinimumHeight takes pixels, so this is 50 px regardless of screen density.
        view.setMinimumHeight(50);

        return view;
    }

    @Override
    public int getViewType() {
        return RowType.ITEM_ROW;
    }

    @Override
    public void tap(View view) {
        // With no tapAction a tap does nothing. The action receives both the tapped view and this
        // row.
        if (tapAction != null) {
            tapAction.tap(view, this);
        }
    }

    /**
     * Caches the six children of preview_itemrow. The fields have package access and are read
     * directly by the subclasses in this package.
     */
    protected static class ViewHolder {
        final RelativeLayout relativeLayout;
        final TextView itemDescription;
        final ImageView imageView;
        final TextView itemName;
        final TextView itemTopRight;
        final TextView itemBottomRight;

        ViewHolder(RelativeLayout relativeLayout, TextView itemDescription,
                   ImageView imageView, TextView itemName, TextView itemTopRight, TextView itemBottomRight) {
            this.relativeLayout = relativeLayout;
            this.itemDescription = itemDescription;
            this.imageView = imageView;
            this.itemName = itemName;
            this.itemTopRight = itemTopRight;
            this.itemBottomRight = itemBottomRight;
        }
    }

}
