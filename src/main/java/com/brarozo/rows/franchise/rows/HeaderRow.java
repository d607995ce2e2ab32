/*
 * Builds the franchise wall header row, which shows the franchise's venue name in its header
 * foreground color on its header background color. getView inflates the layout once and caches its
 * two child views in a ViewHolder stored as the view's tag. A recycled view then skips
 * findViewById, and only its text and colors are bound again. The row reports WALL_HEADER_ROW and
 * ignores taps.
 */
package com.brarozo.rows.franchise.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Franchise;
import com.brarozo.rows.Row;
import com.brarozo.rows.franchise.RowType;
import com.brarozo.twokings.R;

public class HeaderRow implements Row {
    private final LayoutInflater inflater;
    private final Franchise franchise;

    public HeaderRow(LayoutInflater inflater, Franchise franchise) {
        this.inflater = inflater;
        this.franchise = franchise;
    }

    @Override
    public View getView(View convertView) {
        final View rowView;
        final ViewHolder viewHolder;

        // A null convertView means there is nothing to reuse, so the layout is inflated here and
        // its holder is attached.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.franchise_headerrow, null);
            viewHolder = new ViewHolder(
                    (RelativeLayout) rowView.findViewById(R.id.wallHeadRow),
                    (TextView) rowView.findViewById(R.id.textView)
            );
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            // The cast relies on the tag set in the branch above when this view was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        rowView.setMinimumHeight(1);
        viewHolder.textView.setText(franchise.venues_name);
        // Both color fields must be hex digits without the leading '#', e.g. "FFFFFF";
        // Color.parseColor throws IllegalArgumentException for any other form.
        viewHolder.textView.setTextColor(Color.parseColor("#" + franchise.color_mi_head_fg));
        viewHolder.wallHeadRow.setBackgroundColor(Color.parseColor("#" + franchise.color_mi_head_bg));

        return rowView;
    }

    @Override
    public int getViewType() {
        return RowType.WALL_HEADER_ROW;
    }

    @Override
    public void tap(View view) {
    }

    private static class ViewHolder {
        final RelativeLayout wallHeadRow;
        final TextView textView;

        private ViewHolder(RelativeLayout wallHeadRow, TextView textView) {
            this.wallHeadRow = wallHeadRow;
            this.textView = textView;
        }
    }
}
