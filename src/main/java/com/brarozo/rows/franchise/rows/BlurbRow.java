/*
 * Supplies the franchise screen's blurb row. getView inflates or reuses a view holding a layout
 * and a text view, and on every bind sets the blurb text and the franchise's foreground and
 * background body colours. The franchise object is read at bind time, so changes to its fields
 * show on the next redraw.
 */
package com.brarozo.rows.franchise.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarozo.app.model.Franchise;
import com.brarozo.rows.Row;
import com.brarozo.rows.franchise.RowType;
import com.brarozo.twokings.R;

/**
 * The franchise blurb, in the franchise's body colours like the logo above it.
 */
public class BlurbRow implements Row {
    private final LayoutInflater inflater;
    private final Franchise franchise;

    public BlurbRow(LayoutInflater inflater, Franchise franchise) {
        this.inflater = inflater;
        this.franchise = franchise;
    }

    @Override
    public View getView(View convertView) {
        final View rowView;
        final ViewHolder viewHolder;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.franchise_blurbrow, null);
            viewHolder = new ViewHolder(
                    (LinearLayout) rowView.findViewById(R.id.linearLayout),
                    (TextView) rowView.findViewById(R.id.textView)
            );
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A 1-pixel minimum leaves the height to the length of the blurb.
        rowView.setMinimumHeight(1);
        viewHolder.textView.setText(franchise.blurb);
        // Color fields are stored without the leading '#'. parseColor throws
        // IllegalArgumentException if the result is not a valid hex color.
        viewHolder.textView.setTextColor(Color.parseColor("#" + franchise.color_body_fg));
        // Example: a color_body_bg of ffffff becomes #ffffff, which is white. A value that already
        // starts with # becomes ##ffffff and throws.
        viewHolder.linearLayout.setBackgroundColor(Color.parseColor("#" + franchise.color_body_bg));

        return rowView;
    }

    @Override
    public int getViewType() {
        return RowType.BLURB_ROW;
    }

    @Override
    public void tap(View view) {
    }

    private static class ViewHolder {
        final LinearLayout linearLayout;
        final TextView textView;

        private ViewHolder(LinearLayout linearLayout, TextView textView) {
            this.linearLayout = linearLayout;
            this.textView = textView;
        }
    }
}
