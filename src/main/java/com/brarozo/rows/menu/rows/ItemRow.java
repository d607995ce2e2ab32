/*
 * Renders one menu item of a store and opens its detail screen when tapped. The constructor builds
 * text-color, background and disclosure-icon state lists from the store's menu-item colors.
 * getView binds the item's name, description, price and tiny note onto a recycled or newly
 * inflated view, hiding any field that is empty. tap packs the menu item and the store into an
 * Intent and starts MenuItemActivity from the activity that owns the tapped view.
 */
package com.brarozo.rows.menu.rows;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.MenuItemActivity;
import com.brarozo.app.Helper;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.menu.RowType;
import com.brarozo.twokings.R;

public class ItemRow implements Row {
    private final LayoutInflater inflater;
    private final MenuItem menuItem;
    private final Store store;
    private ColorStateList colorStateFg;
    private StateListDrawable drawableBg;
    private StateListDrawable disclosureDrawable;

    public ItemRow(
            LayoutInflater inflater,
            Store store,
            MenuItem menuItem) {
        this.inflater = inflater;

        this.menuItem = menuItem;
        this.store = store;

        // Only pressing changes the text color; the selected and resting states both use the cell
        // foreground.
        colorStateFg = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        Color.parseColor("#" + this.store.color_mi_cell_tap_fg),
                        Color.parseColor("#" + this.store.color_mi_cell_fg),
                        Color.parseColor("#" + this.store.color_mi_cell_fg)
                }
        );

        // The background also changes only while pressed: the tap background then, and the cell
        // background when selected or not.
        drawableBg = new StateListDrawable();
        drawableBg.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_tap_bg)));
        drawableBg.addState(new int[]{android.R.attr.state_selected},
                new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
        drawableBg.addState(new int[]{-android.R.attr.state_selected},
                new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));

        // The disclosure arrow is the disclosure_b drawable passed through Helper.setIconColor:
        // the tap foreground when pressed, and the cell foreground when focused or otherwise. The
        // empty state set matches every state, so it is added last; StateListDrawable uses the
        // first match, and any state added after it would never be chosen.
        disclosureDrawable = new StateListDrawable();
        disclosureDrawable.addState(new int[]{android.R.attr.state_pressed},
                Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_tap_fg)));
        disclosureDrawable.addState(new int[]{android.R.attr.state_focused},
                Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
        disclosureDrawable.addState(new int[]{},
                Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
    }

    @Override
    public int getViewType() {
        return RowType.ITEM_ROW;
    }

    @Override
    public View getView(View convertView) {
        final ViewHolder viewHolder;
        final View rowView;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.menu_itemrow, null);
            viewHolder = new ViewHolder(
                    (RelativeLayout) rowView.findViewById(R.id.relativeLayout),
                    (TextView) rowView.findViewById(R.id.itemDescription),
                    (ImageView) rowView.findViewById(R.id.imageView),
                    (TextView) rowView.findViewById(R.id.itemName),
                    (TextView) rowView.findViewById(R.id.tinyNote),
                    (TextView) rowView.findViewById(R.id.itemPrice)
            );
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemName.setText(menuItem.name);

        // description must be non-null. GONE removes the view from the layout so the row closes
        // up, while the price and note below use INVISIBLE and keep their space.
        if (menuItem.description.equals("")) {
            viewHolder.itemDescription.setVisibility(View.GONE);
        } else {
            // Each branch resets visibility, because a recycled view may have been hidden by an
            // earlier item.
            viewHolder.itemDescription.setVisibility(View.VISIBLE);
            viewHolder.itemDescription.setText(menuItem.description);
        }

        // display_price must be empty or parse as a float, or Float.parseFloat throws
        // NumberFormatException. For example, "0.00" parses to 0 and is hidden, while "4.50" is
        // shown exactly as written.
        if (menuItem.display_price.equalsIgnoreCase("") || Float.parseFloat(menuItem.display_price) == 0) {
            viewHolder.itemPrice.setText("");
            viewHolder.itemPrice.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.itemPrice.setVisibility(View.VISIBLE);
            viewHolder.itemPrice.setText(menuItem.display_price);
        }

        if (menuItem.tiny_note.equals("")) {
            viewHolder.tinyNote.setVisibility(View.INVISIBLE);
            viewHolder.tinyNote.setText("");
        } else {
            viewHolder.tinyNote.setVisibility(View.VISIBLE);
            viewHolder.tinyNote.setText(menuItem.tiny_note);
        }

        // Colors are set on every bind so that a recycled row never keeps another row's state
        // lists.
        viewHolder.itemDescription.setTextColor(colorStateFg);
        viewHolder.itemName.setTextColor(colorStateFg);
        viewHolder.tinyNote.setTextColor(colorStateFg);
        viewHolder.itemPrice.setTextColor(colorStateFg);
        viewHolder.relativeLayout.setBackgroundDrawable(drawableBg);
        viewHolder.imageView.setImageDrawable(disclosureDrawable);

        rowView.setMinimumHeight(50);
        return rowView;
    }

    @Override
    public void tap(View view) {
        // The view's context must be an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) view.getContext();
        Intent myIntent = new Intent(activity, MenuItemActivity.class);
        // Both models write their extras into the same Intent before it is launched.
        menuItem.toIntent(myIntent);
        store.toIntent(myIntent);
        activity.startActivity(myIntent);
    }

    /**
     * Holds the six child views that are looked up once at inflation.
     */
    private static class ViewHolder {
        final RelativeLayout relativeLayout;
        final TextView itemDescription;
        final ImageView imageView;
        final TextView itemName;
        final TextView tinyNote;
        final TextView itemPrice;

        private ViewHolder(RelativeLayout relativeLayout, TextView itemDescription, ImageView imageView, TextView itemName, TextView tinyNote, TextView itemPrice) {
            this.relativeLayout = relativeLayout;
            this.itemDescription = itemDescription;
            this.imageView = imageView;
            this.itemName = itemName;
            this.tinyNote = tinyNote;
            this.itemPrice = itemPrice;
        }
    }
}
