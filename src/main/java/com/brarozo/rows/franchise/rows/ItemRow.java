/*
 * Renders one store in a franchise's store list and forwards taps to a supplied click listener.
 * The constructor turns the franchise's hex color fields into three text-color state lists and one
 * background state list, once per row. getView applies these to a recycled or newly inflated view,
 * along with the store's name, address, open status and distance. Both the status text and its
 * color come from store.status: an open store reads ONLINE in the open color, and any other status
 * reads OFFLINE in the closed color.
 */
package com.brarozo.rows.franchise.rows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Franchise;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.franchise.RowType;
import com.brarozo.twokings.R;

public class ItemRow implements Row {
    protected final LayoutInflater inflater;
    protected final Franchise franchise;
    protected final Store store;
    protected final View.OnClickListener onClickListener;
    /**
     * Text colors for the title, description and distance: the tap foreground when pressed or
     * selected, and the cell foreground otherwise.
     */
    protected ColorStateList colorStateFg;
    /**
     * Same as colorStateFg except that the resting color is color_menu_open; used for the status
     * text of an open store.
     */
    private ColorStateList colorStateFgOpen;
    private ColorStateList colorStateFgClosed;
    protected StateListDrawable drawableBg;
    protected StateListDrawable imageDrawable;

    public ItemRow(
            LayoutInflater inflater,
            Franchise franchise,
            Store store,
            View.OnClickListener onClickListener) {
        this.inflater = inflater;
        this.franchise = franchise;
        this.store = store;
        this.onClickListener = onClickListener;

        // ColorStateList takes the first spec that matches the view's state, so a view that is
        // both pressed and selected gets the first entry. The last spec, not selected, covers
        // every other state. Each color field is hex without the '#', and Color.parseColor throws
        // IllegalArgumentException on a malformed value, which makes construction fail.
        colorStateFg = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        Color.parseColor("#" + this.franchise.color_cell_tap_fg),
                        Color.parseColor("#" + this.franchise.color_cell_tap_fg),
                        Color.parseColor("#" + this.franchise.color_cell_fg)
                }
        );

        colorStateFgOpen = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        Color.parseColor("#" + this.franchise.color_cell_tap_fg),
                        Color.parseColor("#" + this.franchise.color_cell_tap_fg),
                        Color.parseColor("#" + this.franchise.color_menu_open)
                }
        );

        colorStateFgClosed = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        Color.parseColor("#" + this.franchise.color_cell_tap_fg),
                        Color.parseColor("#" + this.franchise.color_cell_tap_fg),
                        Color.parseColor("#" + this.franchise.color_menu_closed)
                }
        );

        // The background follows the same order: the tap background when pressed or selected, and
        // the cell background otherwise.
        drawableBg = new StateListDrawable();
        drawableBg.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#" + this.franchise.color_cell_tap_bg)));
        drawableBg.addState(new int[]{android.R.attr.state_selected},
                new ColorDrawable(Color.parseColor("#" + this.franchise.color_cell_tap_bg)));
        drawableBg.addState(new int[]{-android.R.attr.state_selected},
                new ColorDrawable(Color.parseColor("#" + this.franchise.color_cell_bg)));
    }

    @Override
    public View getView(View convertView) {
        final View rowView;
        final ViewHolder viewHolder;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.franchise_itemrow, null);
            viewHolder = new ViewHolder(
                    (RelativeLayout) rowView.findViewById(R.id.itemRowLayout),
                    (TextView) rowView.findViewById(R.id.titleView),
                    (TextView) rowView.findViewById(R.id.descriptionView),
                    (TextView) rowView.findViewById(R.id.statusView),
                    (TextView) rowView.findViewById(R.id.distanceView)
            );
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Colors are applied again on every bind because a recycled view may still carry another
        // row's state lists.
        viewHolder.itemRowLayout.setBackgroundDrawable(drawableBg);
        viewHolder.titleView.setTextColor(colorStateFg);
        viewHolder.descriptionView.setTextColor(colorStateFg);
        viewHolder.distanceView.setTextColor(colorStateFg);

        // store.status must be non-null. The match ignores case, so "open" and "Open" both count
        // as open.
        if (store.status.equalsIgnoreCase("OPEN"))
            viewHolder.statusView.setTextColor(colorStateFgOpen);
        else
            viewHolder.statusView.setTextColor(colorStateFgClosed);

        viewHolder.titleView.setText(store.name);
        viewHolder.descriptionView.setText(store.address);
        if (store.status.equalsIgnoreCase("OPEN")) {
            viewHolder.statusView.setText("ONLINE");
        } else {
            viewHolder.statusView.setText("OFFLINE");
        }
        // The two values are joined with no separator; for example, 1.2 and "mi" give "1.2mi".
        viewHolder.distanceView.setText(store.distance + store.distance_type);

        rowView.setMinimumHeight(100);
        return rowView;
    }

    @Override
    public int getViewType() {
        return RowType.ITEM_ROW;
    }

    /**
     * onClickListener must be non-null here, or a tap throws NullPointerException.
     */
    @Override
    public void tap(View view) {
        onClickListener.onClick(view);
    }

    /**
     * Caches the five child views found at inflation so that later binds skip findViewById.
     */
    protected static class ViewHolder {
        final RelativeLayout itemRowLayout;
        final TextView titleView;
        final TextView descriptionView;
        final TextView statusView;
        final TextView distanceView;

        ViewHolder(RelativeLayout itemRowLayout, TextView titleView, TextView descriptionView, TextView statusView, TextView distanceView) {
            this.itemRowLayout = itemRowLayout;
            this.titleView = titleView;
            this.descriptionView = descriptionView;
            this.statusView = statusView;
            this.distanceView = distanceView;
        }
    }
}
