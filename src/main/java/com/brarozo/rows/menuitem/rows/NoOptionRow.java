/*
 * Renders a two-text row in the store's cell colours, with no tap action. getView inflates the
 * layout only when no recycled view is given and caches its child views in a ViewHolder kept as
 * the view's tag. On later calls it reads that holder back from the tag instead of searching the
 * layout again. Every call reapplies the colours, so whatever a recycled view showed before is
 * overwritten.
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

public class NoOptionRow implements Row {
    private final LayoutInflater inflater;
    private final Store store;

    public NoOptionRow(LayoutInflater inflater, Store store) {
        this.inflater = inflater;
        this.store = store;
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.menuitem_nooptionrow, null);
            RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.relativeLayout);
            TextView itemChoiceName = (TextView) viewGroup.findViewById(R.id.textView1);
            TextView itemChoiceDescription = (TextView) viewGroup.findViewById(R.id.textView2);

            viewHolder = new ViewHolder(relativeLayout, itemChoiceName, itemChoiceDescription);
            viewGroup.setTag(viewHolder);

            convertView = viewGroup;
        } else {
            // The cast assumes convertView was built by this same getView; a view from another row
            // class carries a different ViewHolder class and the cast would throw
            // ClassCastException.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Store colours are kept without the leading #, so it is prepended before parsing;
        // parseColor throws IllegalArgumentException on a string it cannot read.
        viewHolder.textView2.setTextColor(Color.parseColor("#" + store.color_mi_cell_fg));
        viewHolder.textView1.setTextColor(Color.parseColor("#" + store.color_mi_cell_fg));
        viewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#" + store.color_mi_cell_bg));

        convertView.setMinimumHeight(50);
        return convertView;
    }

    @Override
    public void tap(View view) {

    }

    private static class ViewHolder {
        final RelativeLayout relativeLayout;
        final TextView textView1;
        final TextView textView2;
        private ViewHolder(RelativeLayout relativeLayout, TextView textView1, TextView textView2) {
            this.relativeLayout = relativeLayout;
            this.textView1 = textView1;
            this.textView2 = textView2;
        }
    }

    @Override
    public int getViewType() {
        return RowType.NO_OPTION_ROW;
    }
}
