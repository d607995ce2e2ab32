/*
 * Draws a store's blurb as a list row in that store's body colours. getView inflates
 * store_blurbrow once and caches its LinearLayout and TextView in a ViewHolder tag. Every bind
 * sets the blurb text, applies the foreground colour to the text and applies the background colour
 * to the layout, all read from the Store passed to the constructor.
 */
package com.brarozo.rows.store.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.store.RowType;
import com.brarozo.twokings.R;

/**
 * The store blurb, in the store's body colours like the logo above it. Taps do nothing.
 */
public class BlurbRow implements Row {

  private static class ViewHolder {
    final LinearLayout linearLayout;
    final TextView textView;

    private ViewHolder (LinearLayout linearLayout, TextView textView) {
      this.linearLayout = linearLayout;
      this.textView = textView;
    }
  }

  private final LayoutInflater inflater;
  private final Store store;

  public BlurbRow (LayoutInflater inflater, Store store) {
    this.inflater = inflater;
    this.store = store;
  }

  public int getViewType () {
    return RowType.BLURB_ROW;
  }

  public void tap (View view) { }

  public View getView (View convertView) {
    ViewHolder holder;

    View v = convertView;

    if (convertView == null) {
      v                       = inflater.inflate (R.layout.store_blurbrow, null);
      holder                  = new ViewHolder (
          (LinearLayout) v.findViewById (R.id.linearLayout),
          (TextView)     v.findViewById (R.id.textView)
          );
      v.setTag (holder);
    } else {
      // The reused view must carry the ViewHolder set in the branch above, or this cast fails.
      holder                  = (ViewHolder) convertView.getTag ();
    }

    // A floor of 1 pixel, reset on every bind, so the height is otherwise left to the layout.
    v.setMinimumHeight (1);
    holder.textView.setText (store.blurb);
    // Store colours are hex strings without the leading '#'; a malformed value makes parseColor
    // throw.
    holder.textView.setTextColor (Color.parseColor ("#" + store.color_body_fg));
    // Example: a color_body_bg of "1A1A1A" becomes "#1A1A1A", an opaque colour. The foreground
    // value goes through the same step.
    holder.linearLayout.setBackgroundColor (Color.parseColor ("#" + store.color_body_bg));

    return v;
  }
}
