/*
 * Draws a section header that shows a fixed title in the store's header colors and ignores taps.
 * getView inflates a layout or reuses the holder from a recycled view, then sets the title and
 * both colors on every bind. Because of that, a recycled header always shows this row's own title
 * and colors.
 */
package com.brarozo.rows.preview.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.preview.RowType;
import com.brarozo.twokings.R;

public class TitleRow implements Row {

    private final LayoutInflater inflater;
    private final String title;
    private final Store store;

    public TitleRow(LayoutInflater inflater, Store store, String title) {
        this.inflater = inflater;
        this.title = title;
        this.store = store;
    }

    @Override
    public View getView(View convertView) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the tag so that later binds can
            // skip the lookups.
            ViewGroup container = (ViewGroup)inflater.inflate(R.layout.menuitem_titlerow, null);
            holder = new ViewHolder((TextView)container.findViewById(R.id.itemTitleView), (RelativeLayout) container.findViewById(R.id.relativeLayout));
            container.setTag(holder);
            view = container;
        } else {
            view = convertView;
            holder = (ViewHolder)convertView.getTag();
        }

        holder.itemTitleView.setText(this.title);
        // The hex strings are parsed on every bind; a malformed color string throws
        // IllegalArgumentException here.
        holder.itemTitleView.setTextColor(Color.parseColor("#" + this.store.color_mi_head_fg));
        holder.relativeLayout.setBackgroundColor(Color.parseColor("#" + this.store.color_mi_head_bg));
        // Setting is in pixels.
        view.setMinimumHeight(50);
        return view;
    }

    @Override
    public int getViewType() {
        return RowType.TITLE_ROW;
    }

    @Override
    public void tap(View view) {}

    /**
     * Holds the title text and its background layout, found once per inflated view.
     */
    private static class ViewHolder {
        final TextView itemTitleView;
        final RelativeLayout relativeLayout;

        private ViewHolder(TextView textView, RelativeLayout relativeLayout) {
            this.itemTitleView = textView;
            this.relativeLayout = relativeLayout;
        }
    }

}
