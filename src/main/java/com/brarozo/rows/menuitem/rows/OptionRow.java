/*
 * Renders one selectable option of a menu item: its name, its price difference, and a checkmark
 * while it is selected. The constructor builds the state-dependent text colours, background and
 * checkmark drawable once per row from the store's colours. getView reuses those objects on every
 * view it binds, and inflates a layout only when no recycled view is supplied. tap hands the
 * option to the shared MenuItemOptions, then sends an options-updated notification through Notify.
 */
package com.brarozo.rows.menuitem.rows;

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
import com.brarozo.app.Notify;
import com.brarozo.app.model.MenuItemOption;
import com.brarozo.app.model.MenuItemOptions;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.menuitem.RowType;
import com.brarozo.twokings.R;

public class OptionRow implements Row {
    private final LayoutInflater inflater;
    /**
     * The option this row shows; its selection state decides whether the checkmark is visible.
     */
    private final MenuItemOption menuItemOption;
    /**
     * Supplies the price difference for this option and receives its clicks.
     */
    private final MenuItemOptions menuItemOptions;
    private final Store store;

    /**
     * Built once in the constructor and shared by every view this row binds.
     */
    private StateListDrawable drawableBg;
    private ColorStateList colorStateFg;
    private StateListDrawable disclosureDrawable;

    public OptionRow(LayoutInflater inflater, Store store, MenuItemOption menuItemOption,
                     MenuItemOptions menuItemOptions) {
        this.inflater = inflater;

        this.menuItemOption = menuItemOption;
        this.menuItemOptions = menuItemOptions;

        this.store = store;

        // A ColorStateList uses the first state set that matches. The selected and not-selected
        // entries together match every view, so the pressed entry must stay first or the tap
        // colour would never appear.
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

        drawableBg = new StateListDrawable();
        drawableBg.addState(new int[] {android.R.attr.state_pressed},
            new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_tap_bg)));
        drawableBg.addState(new int[] {android.R.attr.state_selected},
            new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg))); // active
        drawableBg.addState(new int[] {-android.R.attr.state_selected},
            new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg))); // unselected

        // The empty state set matches any state, so it acts as the fallback and must stay last;
        // the focused entry uses the same colour as the fallback.
        disclosureDrawable = new StateListDrawable();
        disclosureDrawable.addState(new int[] { android.R.attr.state_pressed },
            Helper.setIconColor(inflater.getContext(), R.drawable.checkmark_b, Color.parseColor("#" + this.store.color_mi_cell_tap_fg)));
        disclosureDrawable.addState(new int[] { android.R.attr.state_focused },
            Helper.setIconColor(inflater.getContext(), R.drawable.checkmark_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
        disclosureDrawable.addState(new int[] { },
            Helper.setIconColor(inflater.getContext(), R.drawable.checkmark_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.menuitem_optionrow, null);
            RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.relativeLayout);
            ImageView itemChoiceImage = (ImageView) viewGroup.findViewById(R.id.imageView);
            TextView itemChoiceName = (TextView) viewGroup.findViewById(R.id.itemName);
            TextView itemChoicePrice = (TextView) viewGroup.findViewById(R.id.itemPrice);

            viewHolder = new ViewHolder(relativeLayout, itemChoiceImage, itemChoiceName, itemChoicePrice);
            viewGroup.setTag(viewHolder);

            convertView = viewGroup;
        } else {
            // Reuse assumes the recycled view came from this class's getView, since only its
            // ViewHolder survives the cast.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.optionName.setText(menuItemOption.name);
        // Zero hides the price and a positive value gets a leading +. A negative value keeps the
        // minus sign from Double.toString: -0.5 reaches Helper.numberFormat as "-0.5", while 1.25
        // is shown as "+" plus numberFormat("1.25").
        double optionPriceDiff = menuItemOptions.calcuateDiff(menuItemOption);
        if (optionPriceDiff == 0.0) {
            // The text is cleared and the view made INVISIBLE, which keeps its layout space, so a
            // recycled view never shows a previous row's price.
            viewHolder.optionPrice.setText("");
            viewHolder.optionPrice.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.optionPrice.setVisibility(View.VISIBLE);
            if (optionPriceDiff > 0) {
                viewHolder.optionPrice.setText("+" + Helper.numberFormat(Double.toString(optionPriceDiff)));
            } else {
                viewHolder.optionPrice.setText(Helper.numberFormat(Double.toString(optionPriceDiff)));
            }
        }

        viewHolder.optionName.setTextColor(colorStateFg);
        viewHolder.optionPrice.setTextColor(colorStateFg);
        viewHolder.relativeLayout.setBackgroundDrawable(drawableBg);
        viewHolder.imageView.setImageDrawable(disclosureDrawable);

        // Visibility is set on both branches because a recycled view may still carry the previous
        // row's setting.
        if (menuItemOption.isSelected()) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
        }

        convertView.setMinimumHeight(50);
        return convertView;
    }

    @Override
    public void tap(View view) {
        // The model is updated before the notification is sent, so anything that reads it in
        // response sees the new selection.
        menuItemOptions.doClick(menuItemOption);
        Notify.optionsUpdated(view.getContext());
    }

    private static class ViewHolder {
        final RelativeLayout relativeLayout;
        final ImageView imageView;
        final TextView optionName;
        final TextView optionPrice;
        private ViewHolder(RelativeLayout relativeLayout, ImageView imageView, TextView optionName, TextView optionPrice) {
            this.relativeLayout = relativeLayout;
            this.imageView = imageView;
            this.optionName = optionName;
            this.optionPrice = optionPrice;
        }
    }

    @Override
    public int getViewType() {
        return RowType.OPTION_ROW;
    }
}
