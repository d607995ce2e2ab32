/*
 * Draws a non-tappable row of text on the store's cell colours. It reuses a recycled view through
 * a holder stored in the view's tag.
 */
package com.brarozo.rows.redeem.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.redeem.RowType;
import com.brarozo.twokings.R;

public class DescriptionRow implements Row {
    private final LayoutInflater inflater;
    private String text;
    private Store store;

    public DescriptionRow(LayoutInflater inflater, Store store, String text) {
        this.inflater = inflater;
        this.text = text;
        this.store = store;
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;

        // With no recycled view, it inflates the layout and caches the two child views in a holder
        // tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.redeem_descriptionrow, null);
            holder = new ViewHolder((LinearLayout) convertView.findViewById(R.id.linearLayout),
                                    (TextView) convertView.findViewById(R.id.textView));

            convertView.setTag(holder);
        }
        else {
            // A recycled view is assumed to have been inflated here, so its tag is this class's
            // ViewHolder.
            holder = (ViewHolder)convertView.getTag();
        }

        // Store colour fields hold hex digits without a leading '#', so one is prefixed.
        // Color.parseColor throws IllegalArgumentException on a malformed value. Colours and text
        // are set on every call because a recycled view may still show another row's values.
        holder.linearLayout.setBackgroundColor(Color.parseColor("#" + this.store.color_mi_cell_bg));
        holder.textView.setTextColor(Color.parseColor("#" + this.store.color_mi_cell_fg));
        holder.textView.setText(text);

        return convertView;
    }

    /**
     * Description rows ignore taps.
     */
    @Override
    public void tap(View view) {

    }

    /**
     * Returning DESCRIPTION_ROW keeps recycled views of other row types from reaching getView.
     */
    @Override
    public int getViewType() {
        return RowType.DESCRIPTION_ROW;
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
