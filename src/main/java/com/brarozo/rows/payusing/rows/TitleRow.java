/*
 * Renders a heading row with no tap action, showing the given text in the store's header colours.
 * getView inflates the title layout only when no recycled view is supplied, caching its text and
 * background views in a ViewHolder on the view's tag. Otherwise it reads that holder back, and in
 * both cases it rewrites the text and both colours on each call.
 */
package com.brarozo.rows.payusing.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.payusing.RowType;
import com.brarozo.twokings.R;

public class TitleRow implements Row {
    private final LayoutInflater inflater;
    private final String text;
    private final Store store;

    public TitleRow(LayoutInflater inflater, Store store, String text) {
        this.inflater = inflater;
        this.text = text;
        this.store = store;
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.payusing_titlerow, null);
            TextView textView = (TextView) viewGroup.findViewById(R.id.itemTitleView);
            RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.relativeLayout);

            viewHolder = new ViewHolder(textView, relativeLayout);
            viewGroup.setTag(viewHolder);

            convertView = viewGroup;
        } else {
            // The cast assumes the recycled view came from this getView; a view built by another
            // row class carries a different ViewHolder type and would fail the cast.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemTitleView.setText(text);
        // Colours are stored as hex without #; parseColor throws IllegalArgumentException on a
        // string it cannot read.
        viewHolder.itemTitleView.setTextColor(Color.parseColor("#" + store.color_mi_head_fg));
        viewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#" + store.color_mi_head_bg));

        // The minimum height is in pixels, less than the 120 used by the payment method rows.
        convertView.setMinimumHeight(50);
        return convertView;
    }

    @Override
    public void tap(View view) {

    }

    private static class ViewHolder {
        final TextView itemTitleView;
        final RelativeLayout relativeLayout;
        private ViewHolder(TextView itemTitleView, RelativeLayout relativeLayout) {
            this.itemTitleView = itemTitleView;
            this.relativeLayout = relativeLayout;
        }
    }

    @Override
    public int getViewType() {
        return RowType.TITLE_ROW;
    }
}
