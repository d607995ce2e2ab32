/*
 * Renders a group heading in a store's menu: the group name in the store's header foreground color
 * on its header background color. getView inflates the layout once and keeps its title and
 * container in a ViewHolder tag. The name and colors are bound again on each call, so recycled
 * views show the current group. The row reports TITLE_ROW and ignores taps.
 */
package com.brarozo.rows.menu.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.menu.RowType;
import com.brarozo.twokings.R;

public class TitleRow implements Row {
    private final LayoutInflater inflater;
    private final Store store;
    private final String groupName;

    public TitleRow(LayoutInflater inflater, Store store, String groupName) {
        this.inflater = inflater;
        this.groupName = groupName;
        this.store = store;
    }

    @Override
    public int getViewType() {
        return RowType.TITLE_ROW;
    }

    @Override
    public View getView(View convertView) {
        final ViewHolder viewHolder;
        final View rowView;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.menu_titlerow, null);
            viewHolder = new ViewHolder(
                    (TextView) rowView.findViewById(R.id.itemTitleView),
                    (RelativeLayout) rowView.findViewById(R.id.relativeLayout)

            );
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            // The cast relies on the tag set when this view was inflated in the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemTitleView.setText(groupName);
        // color_mi_head_fg and color_mi_head_bg must be hex digits without the '#';
        // Color.parseColor throws IllegalArgumentException for any other form.
        viewHolder.itemTitleView.setTextColor(Color.parseColor("#" + store.color_mi_head_fg));
        viewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#" + store.color_mi_head_bg));

        rowView.setMinimumHeight(50);
        return rowView;
    }

    @Override
    public void tap(View view) {

    }

    private static class ViewHolder {
        final TextView itemTitleView;
        final RelativeLayout relativeLayout;

        private ViewHolder(TextView textView, RelativeLayout relativeLayout) {
            this.itemTitleView = textView;
            this.relativeLayout = relativeLayout;
        }

    }

}
