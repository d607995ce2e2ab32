/*
 * Shows the store's preview note as a row that does nothing when tapped, colored with the store's
 * cell colors. The constructor builds one ColorStateList and one StateListDrawable from the
 * store's hex color strings, each with "#" prepended. getView then applies them on every bind. The
 * note text is set only when a fresh view is inflated, so a recycled view keeps the text it
 * already shows.
 */
package com.brarozo.rows.preview.rows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.preview.RowType;
import com.brarozo.twokings.R;

public class PreviewNoteRow implements Row {

    private final LayoutInflater inflater;

    private final Store store;
    private StateListDrawable drawableBg;
    private ColorStateList colorStateFg;
    /**
     * Overwritten on each getView call, so it holds the holder of the most recently bound view.
     */
    private ViewHolder holder;

    public PreviewNoteRow(LayoutInflater inflater, Store store) {
        this.inflater = inflater;
        this.store = store;
        // ColorStateList takes the first state set that matches, so pressed wins over selected.
        // For example, a view that is both pressed and selected gets the tap foreground color, and
        // the third entry covers every unselected state.
        colorStateFg = new ColorStateList(
                new int[][]
                        {
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_selected},
                                new int[]{-android.R.attr.state_selected},
                        },
                new int[]
                        {
                                Color.parseColor("#" + this.store.color_mi_cell_tap_fg),
                                Color.parseColor("#" + this.store.color_mi_cell_fg),
                                Color.parseColor("#" + this.store.color_mi_cell_fg),
                        }
        );
        // StateListDrawable also picks the first matching entry, so pressed comes first.
        // Color.parseColor throws IllegalArgumentException on a malformed hex string, which makes
        // the constructor fail.
        drawableBg = new StateListDrawable();
        drawableBg.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_tap_bg)));
        drawableBg.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
        drawableBg.addState(new int[] { -android.R.attr.state_selected }, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
    }

    @Override
    public View getView(View convertView) {
        View view = convertView;

        if (view == null) {
            // The layout is inflated without a parent; the text and the holder are set up only on
            // this path.
            ViewGroup container = (ViewGroup)inflater.inflate(R.layout.preview_previewnote, null);
            TextView text = (TextView)container.findViewById(R.id.previewNoteTextView);
            text.setText(this.store.preview_note);
            holder = new ViewHolder((RelativeLayout)container.findViewById(R.id.relativeLayout), (TextView)container.findViewById(R.id.previewNoteTextView));
            container.setTag(holder);
            view = container;
        } else {
            // A recycled view carries the holder that was stored as its tag when it was first
            // inflated.
            holder = (ViewHolder)convertView.getTag();
        }
        // Colors are reapplied on every bind so that a recycled view takes on this row's state
        // lists.
        holder.textView.setTextColor(colorStateFg);
        holder.relativeLayout.setBackgroundDrawable(drawableBg);
        // View.setMinimumHeight takes pixels, not density-independent units.
        view.setMinimumHeight(30);
        return view;
    }

    @Override
    public int getViewType() {
        return RowType.ITEM_PREVIEW_NOTE;
    }

    @Override
    public void tap(View view) {

    }

    /**
     * Caches the two looked-up views so that binding a recycled row avoids calling findViewById
     * again.
     */
    protected static class ViewHolder {
        final TextView textView;
        final RelativeLayout relativeLayout;
        ViewHolder(RelativeLayout relativeLayout, TextView textView){
            this.textView = textView;
            this.relativeLayout = relativeLayout;
        }
    }
}
