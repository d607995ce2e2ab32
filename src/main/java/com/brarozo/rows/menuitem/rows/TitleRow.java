/*
 * Renders a heading row with no tap action, showing a group name in the store's header colours.
 * getView inflates the title layout only when no recycled view is given, caching its text and
 * background views in a ViewHolder on the view's tag. Otherwise it reads that holder back, and in
 * both cases it rewrites the text and both colours on each call.
 */
package com.brarozo.rows.menuitem.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.menuitem.RowType;
import com.brarozo.twokings.R;

public class TitleRow implements Row {
    private final LayoutInflater inflater;
    private final String groupName;
    private final Store store;

    public TitleRow(LayoutInflater inflater, Store store, String groupName) {
        this.inflater = inflater;
        this.groupName = groupName;
        this.store = store;
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.menuitem_titlerow, null);
            TextView textView = (TextView) viewGroup.findViewById(R.id.itemTitleView);
            RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.relativeLayout);

            viewHolder = new ViewHolder(textView, relativeLayout);
            viewGroup.setTag(viewHolder);

            convertView = viewGroup;
        } else {
            // The cast assumes the recycled view was produced by this getView; a view from another
            // row class holds a different ViewHolder type.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemTitleView.setText(groupName);
        // Header colours are hex strings without #; parseColor rejects anything it cannot read
        // with IllegalArgumentException.
        viewHolder.itemTitleView.setTextColor(Color.parseColor("#" + store.color_mi_head_fg));
        viewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#" + store.color_mi_head_bg));

        // The minimum height is given in pixels.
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
