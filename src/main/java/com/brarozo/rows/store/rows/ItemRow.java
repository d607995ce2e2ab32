/*
 * Draws a tappable list row with an icon, title, description, info text and a disclosure arrow,
 * all colored from the store's cell colors. The constructor builds every state-dependent color
 * list and drawable once. getView only finds the views, by inflating them or reusing them through
 * the tag holder, and applies those objects and the texts. A tap goes to the optional TapAction,
 * which receives the view and this row. Subclasses share the protected fields and can swap a
 * drawable before the next getView.
 */
package com.brarozo.rows.store.rows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.TapAction;
import com.brarozo.rows.store.RowType;
import com.brarozo.twokings.R;

public class ItemRow implements Row {

  /**
   * Holds the child views found once per inflated layout. It is stored as the view's tag and cast
   * back on reuse, so a convertView must come from this same layout.
   */
  protected static class ViewHolder {
    final RelativeLayout itemRowLayout;
    final ImageView imageView;
    final ImageView disclosureView;
    final TextView titleView;
    final TextView descriptionView;
    final TextView infoView;

    ViewHolder(RelativeLayout itemRowLayout, ImageView imageView, ImageView disclosureView, TextView titleView,
               TextView descriptionView, TextView infoView) {
      this.itemRowLayout = itemRowLayout;
      this.imageView = imageView;
      this.disclosureView = disclosureView;
      this.titleView = titleView;
      this.descriptionView = descriptionView;
      this.infoView = infoView;
    }
  }

  protected final LayoutInflater inflater;
  protected final Store store;
  protected final String title;
  /**
   * Public and not final, so callers can change it, and the new text appears on the next getView.
   */
  public String description;
  protected final String info;
  protected final int image;
  /**
   * May be null, in which case tap does nothing.
   */
  private final TapAction tapAction;

  protected ColorStateList colorStateFg;
  protected StateListDrawable drawableBg;
  /**
   * Not final, because MenuRow replaces it with its open or closed variant.
   */
  protected StateListDrawable imageDrawable;
  protected StateListDrawable disclosureDrawable;

  public ItemRow (LayoutInflater inflater, Store store, int image, String title, String description, String info, TapAction tapAction) {
    this.inflater         = inflater;
    this.store            = store;
    this.title            = title;
    this.description      = description;
    this.info             = info;
    this.image            = image;
    this.tapAction        = tapAction;

    // Android picks the first state set the view matches, so pressed wins over selected, and the
    // last entry, not selected, covers every remaining case. Pressed and selected use the tap
    // foreground, and the rest use the normal foreground.
    this.colorStateFg     = new ColorStateList (
        new int[][] {new int[] {android.R.attr.state_pressed}, new int[] {android.R.attr.state_selected}, new int[] {-android.R.attr.state_selected}},
        new int[] {Color.parseColor ("#" + store.color_cell_tap_fg), Color.parseColor ("#" + store.color_cell_tap_fg), Color.parseColor ("#" + store.color_cell_fg)}
        );

    // Same order and rule as the text colors, applied to the row background.
    this.drawableBg = new StateListDrawable ();
    this.drawableBg.addState (new int[] {android.R.attr.state_pressed}, new ColorDrawable (Color.parseColor ("#" + store.color_cell_tap_bg)));
    this.drawableBg.addState (new int[] {android.R.attr.state_selected}, new ColorDrawable (Color.parseColor ("#" + store.color_cell_tap_bg)));
    this.drawableBg.addState (new int[] {-android.R.attr.state_selected}, new ColorDrawable (Color.parseColor ("#" + store.color_cell_bg)));

    // The empty state set matches any state, so it must stay last as the fallback. Pressed or
    // focused icons get the tap color.
    imageDrawable = new StateListDrawable ();
    imageDrawable.addState (new int[] {android.R.attr.state_pressed}, Helper.setIconColor (
        inflater.getContext (), this.image, Color.parseColor ("#" + store.color_cell_tap_fg)));
    imageDrawable.addState (new int[] {android.R.attr.state_focused}, Helper.setIconColor (
        inflater.getContext (), this.image, Color.parseColor ("#" + store.color_cell_tap_fg)));
    imageDrawable.addState (new int[] {}, Helper.setIconColor (
        inflater.getContext (), this.image, Color.parseColor ("#" + store.color_cell_fg)));

    // Same three states, tinting the disclosure arrow instead of the row's icon.
    disclosureDrawable = new StateListDrawable ();
    disclosureDrawable.addState (new int[] {android.R.attr.state_pressed}, Helper.setIconColor (
        inflater.getContext (), R.drawable.disclosure_b, Color.parseColor ("#" + store.color_cell_tap_fg)));
    disclosureDrawable.addState (new int[] {android.R.attr.state_focused}, Helper.setIconColor (
        inflater.getContext (), R.drawable.disclosure_b, Color.parseColor ("#" + store.color_cell_tap_fg)));
    disclosureDrawable.addState (new int[] {}, Helper.setIconColor (
        inflater.getContext (), R.drawable.disclosure_b, Color.parseColor ("#" + store.color_cell_fg)));
  }

  public int getViewType () {
    return RowType.ITEM_ROW;
  }

  public void tap (View view) {
    if (tapAction != null)
      tapAction.tap (view, this);
  }

  public View getView (View convertView) {
    ViewHolder holder;

    View v = convertView;

    if (convertView == null) {
      v                         = inflater.inflate (R.layout.store_itemrow, null);
      // The info text lives in the layout's statusView.
      holder                    = new ViewHolder (
                                    (RelativeLayout) v.findViewById (R.id.itemRowLayout),
                                    (ImageView)      v.findViewById (R.id.imageView),
                                    (ImageView)      v.findViewById (R.id.disclosureView),
                                    (TextView)       v.findViewById (R.id.titleView),
                                    (TextView)       v.findViewById (R.id.descriptionView),
                                    (TextView)       v.findViewById (R.id.statusView)
                                    );

      v.setTag (holder);
    } else {
      holder                    = (ViewHolder) convertView.getTag ();
    }

    // Each binding reapplies the drawables, colors and texts, because a reused view still carries
    // the previous row's values.
    holder.itemRowLayout.setBackgroundDrawable (drawableBg);
    holder.imageView.setImageDrawable (imageDrawable);
    holder.disclosureView.setImageDrawable (disclosureDrawable);
    holder.titleView.setTextColor (colorStateFg);
    holder.descriptionView.setTextColor (colorStateFg);
    holder.infoView.setTextColor (colorStateFg);

    holder.titleView.setText (title);
    holder.descriptionView.setText (description);
    holder.infoView.setText (info);

    v.setMinimumHeight (1);

    return v;
  }

}
