/*
 * Renders a section heading on the registration list. The first getView inflates register_titlerow
 * and keeps its itemTitleView in a ViewHolder tag. Every call then sets the heading text and the
 * minimum height on the view it returns. getViewType keeps these views in their own recycling
 * group, apart from the other row kinds.
 */
package com.brarozo.rows.register.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarozo.rows.Row;
import com.brarozo.rows.register.RowType;
import com.brarozo.twokings.R;

/**
 * Section header shown in the layout's own colours. Taps do nothing.
 */
public class TitleRow implements Row {

    private final LayoutInflater inflater;
    private final String text;

    public TitleRow(LayoutInflater inflater, String text) {
        this.inflater = inflater;
        this.text = text;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.register_titlerow, null);
            viewHolder = new ViewHolder((TextView) view.findViewById(R.id.itemTitleView));
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            // Only views tagged by the inflate branch above carry this ViewHolder, so only those
            // can pass this cast.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemTitleView.setText(text);

        // Pixels, reapplied on every bind like the other title rows.
        view.setMinimumHeight(50);

        return view;
    }

    private static class ViewHolder {

        final TextView itemTitleView;

        private ViewHolder(TextView itemTitleView) {
            this.itemTitleView = itemTitleView;
        }
    }

    @Override
    public int getViewType() {
        return RowType.TITLE_ROW;
    }

    @Override
    public void tap(View view) {

    }
}
