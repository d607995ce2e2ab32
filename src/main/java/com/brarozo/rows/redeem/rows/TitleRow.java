/*
 * Draws a section header row from a fixed text and the store's head colours. It recycles views
 * through a tagged holder and ignores taps.
 */
package com.brarozo.rows.redeem.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.redeem.RowType;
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
        ViewHolder holder;

        // With no recycled view, it inflates the title layout and caches the text view and
        // container in a holder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.redeem_titlerow, null);
            holder = new ViewHolder((TextView) convertView.findViewById(R.id.itemTitleView),
                                    (RelativeLayout) convertView.findViewById(R.id.relativeLayout));
            convertView.setTag(holder);
        }
        else {
            // A recycled view is assumed to come from this layout, since the tag is cast to this
            // class's holder.
            holder = (ViewHolder)convertView.getTag();
        }

        // Text and colours are set on every call so a recycled header never keeps an earlier row's
        // title. The '#' is prefixed because the store fields hold bare hex digits, and
        // Color.parseColor rejects malformed values.
        holder.itemTitleView.setText(this.text);
        holder.itemTitleView.setTextColor(Color.parseColor("#" + this.store.color_mi_head_fg));
        holder.relativeLayout.setBackgroundColor(Color.parseColor("#" + this.store.color_mi_head_bg));

        // The value is in pixels.
        convertView.setMinimumHeight(50);

        return convertView;
    }

    /**
     * Headers do nothing when tapped.
     */
    @Override
    public void tap(View view) {
    }

    /**
     * TITLE_ROW is id 0 in RowType, which keeps header views apart from item and description views
     * when recycling.
     */
    @Override
    public int getViewType() {
        return RowType.TITLE_ROW;
    }

    /**
     * It holds the two views looked up once at inflation.
     */
    private static class ViewHolder {
        final TextView itemTitleView;
        final RelativeLayout relativeLayout;

        private ViewHolder(TextView itemTitleView, RelativeLayout relativeLayout) {
            this.itemTitleView = itemTitleView;
            this.relativeLayout = relativeLayout;
        }
    }
}
