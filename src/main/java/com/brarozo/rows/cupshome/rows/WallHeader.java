/*
 * Supplies a fixed header row above the wall: getView inflates or reuses a view with one text
 * view, kept in a tagged holder, and writes the same heading on every bind.
 */
package com.brarozo.rows.cupshome.rows;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarozo.rows.Row;
import com.brarozo.rows.cupshome.RowType;
import com.brarozo.twokings.R;

/**
 * Non-tappable header above the home wall posts, in the layout's own colours.
 */
public class WallHeader implements Row {

    private static class ViewHolder {
        final TextView textView;
        private ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }

    private final LayoutInflater inflater;

    public WallHeader(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @SuppressLint("InflateParams")
    public View getView(View v) {
        ViewHolder holder;
        View view = v;
        if (view == null) {
            view = inflater.inflate(R.layout.cupshome_wallheader, null);
            holder = new ViewHolder((TextView) view.findViewById(R.id.textView));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A 1-pixel minimum leaves the height to the layout's content.
        view.setMinimumHeight(1);
        // The heading is set in code on every bind, so it replaces any text the layout gives the
        // view.
        holder.textView.setText("The Wall");

        return view;
    }

    public int getViewType() {
        return RowType.WALL_HEADER_ROW;
    }

    /**
     * The header takes no tap action.
     */
    public void tap(View v) {

    }

}
