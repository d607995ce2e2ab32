/*
 * Item row whose icon color shows whether the store is open. The constructor prebuilds an open and
 * a closed icon set, which differ only in their resting color, and refreshColor points the
 * inherited imageDrawable at one of them.
 */
package com.brarozo.rows.store.rows;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;
import com.brarozo.rows.TapAction;

public class MenuRow extends ItemRow {

  private StateListDrawable openImageDrawable;
  private StateListDrawable closedImageDrawable;

  public MenuRow (LayoutInflater inflater, Store store, int image, String title, String description, String info, TapAction tapAction) {
    super (inflater, store, image, title, description, info, tapAction); // call superconstructor

    // The parent has already built its own imageDrawable, and refreshColor replaces it with one of
    // these two sets.
    openImageDrawable = new StateListDrawable ();
    openImageDrawable.addState (new int[] {android.R.attr.state_pressed}, Helper.setIconColor (
        inflater.getContext (), this.image, Color.parseColor ("#" + store.color_cell_tap_fg)));
    openImageDrawable.addState(new int[] {android.R.attr.state_focused}, Helper.setIconColor (
        inflater.getContext(), this.image, Color.parseColor ("#" + store.color_cell_tap_fg)));
    openImageDrawable.addState(new int[] {}, Helper.setIconColor(
        inflater.getContext(), this.image, Color.parseColor ("#" + store.color_menu_open)));

    closedImageDrawable = new StateListDrawable ();
    closedImageDrawable.addState(new int[] {android.R.attr.state_pressed}, Helper.setIconColor(
        inflater.getContext(), this.image, Color.parseColor("#" + store.color_cell_tap_fg)));
    closedImageDrawable.addState(new int[] {android.R.attr.state_focused}, Helper.setIconColor(
        inflater.getContext(), this.image, Color.parseColor("#" + store.color_cell_tap_fg)));
    closedImageDrawable.addState(new int[] {}, Helper.setIconColor(
        inflater.getContext(), this.image, Color.parseColor("#" + store.color_menu_closed)));

    refreshColor ();
  }

  /**
   * Only swaps the field. The views change on the next getView, which reads imageDrawable, so call
   * this again and rebind after the store's open state changes.
   */
  public void refreshColor () {
    if (store.isOpen ())
      imageDrawable = openImageDrawable;
    else
      imageDrawable = closedImageDrawable;
  }

}
