/*
 * Renders a fixed section header with the text "The Wall", colored from the store's header
 * foreground and background colors. It inflates or reuses its layout through a tag-held ViewHolder
 * and ignores taps.
 */
package com.brarozo.rows.store.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.store.RowType;
import com.brarozo.twokings.R;

public class WallHeaderRow implements Row {

  /**
   * Cached on the row view's tag, so any reused view must come from the wall header layout.
   */
  private static class ViewHolder {
    final RelativeLayout wallHeadRow;
    final TextView textView;

    private ViewHolder (RelativeLayout wallHeadRow, TextView textView) {
      this.wallHeadRow = wallHeadRow;
      this.textView = textView;
    }
  }

  private final LayoutInflater inflater;
  private final Store store;

  public WallHeaderRow (LayoutInflater inflater, Store store) {
    this.inflater = inflater;
    this.store = store;
  }

  public int getViewType () {
    return RowType.WALL_HEADER_ROW;
  }

  public void tap (View view) { }

  public View getView (View convertView) {
    ViewHolder holder;

    View v = convertView;

    if (convertView == null) {
      v                       = inflater.inflate (R.layout.store_wallheader, null);
      holder                  = new ViewHolder (
          (RelativeLayout) v.findViewById (R.id.wallHeadRow),
          (TextView)       v.findViewById (R.id.textView)
          );
      v.setTag (holder);
    } else {
      holder                  = (ViewHolder) convertView.getTag ();
    }

    v.setMinimumHeight (1);
    holder.textView.setText ("The Wall");
    // Colors are set on every bind, so the header follows the current store values. Each must be
    // hex without the '#', or parseColor throws.
    holder.textView.setTextColor (Color.parseColor("#" + store.color_mi_head_fg));
    holder.wallHeadRow.setBackgroundColor (Color.parseColor ("#" + store.color_mi_head_bg));

    return v;
  }
}
