/*
 * Shows one wall post: a sender icon, the body text and an optional picture, using the store's
 * wall cell colors. The constructor builds the press-aware background and text colors once.
 * getView inflates or reuses the layout, resets both images, starts loads for whichever URLs exist
 * and wires the picture's click. Tapping the picture opens DisplayImageActivity with the post's
 * original-size picture URL and description, while a tap on the row itself does nothing.
 */
package com.brarozo.rows.store.rows;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarozo.DisplayImageActivity;
import com.brarozo.app.model.Post;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.store.RowType;
import com.brarozo.twokings.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WallRow implements Row {

  /**
   * Kept in the view's tag and cast back in getView, so a convertView must come from the wall row
   * layout.
   */
  private static class ViewHolder {
    final LinearLayout storeWallRowLayout;
    final ImageView imageView;
    final TextView textView;
    final ImageView postImage;

    private ViewHolder (LinearLayout storeWallRowLayout, ImageView imageView, TextView textView, ImageView postImage) {
      this.storeWallRowLayout = storeWallRowLayout;
      this.imageView = imageView;
      this.textView = textView;
      this.postImage = postImage;
    }
  }

  private final LayoutInflater inflater;
  private final Post post;
  private final Store store;
  private StateListDrawable drawableBg;
  private ColorStateList colorStateFg;

  public WallRow (LayoutInflater inflater, Store store, Post post) {
    this.inflater             = inflater;
    this.post                 = post;
    this.store = store;
    // Only pressed changes the background. Selected and not selected both map to the normal cell
    // color, and the first matching entry wins.
    this.drawableBg = new StateListDrawable ();
    this.drawableBg.addState (new int[] {android.R.attr.state_pressed}, new ColorDrawable (Color.parseColor ("#" + store.color_mi_cell_tap_bg)));
    this.drawableBg.addState (new int[] {android.R.attr.state_selected}, new ColorDrawable (Color.parseColor ("#" + store.color_mi_cell_bg)));
    this.drawableBg.addState (new int[] {-android.R.attr.state_selected}, new ColorDrawable (Color.parseColor ("#" + store.color_mi_cell_bg)));
    // The text switches to the tap foreground only while pressed.
    this.colorStateFg     = new ColorStateList (
      new int[][] {new int[] {android.R.attr.state_pressed}, new int[] {android.R.attr.state_selected}, new int[] {-android.R.attr.state_selected}},
      new int[] {Color.parseColor ("#" + store.color_mi_cell_tap_fg), Color.parseColor ("#" + store.color_mi_cell_fg), Color.parseColor ("#" + store.color_mi_cell_fg),}
    );
  }

  public int getViewType () {
    return RowType.WALL_ROW;
  }

  public void tap (View view) { }

  public View getView (View convertView) {
    ViewHolder holder;

    View v = convertView;

    if (convertView == null) {
      v                       = inflater.inflate (R.layout.store_wallrow, null);
      holder                  = new ViewHolder (
                                (LinearLayout) v.findViewById (R.id.storeWallRowLayout),
                                (ImageView)    v.findViewById (R.id.imageView),
                                (TextView)     v.findViewById (R.id.textView),
                                (ImageView)    v.findViewById (R.id.postImage)
                                );
      v.setTag (holder);
    } else {
      holder                  = (ViewHolder) convertView.getTag ();
    }

    // post.body is set as it is, and a null body shows empty text.
    holder.textView.setText (post.body);
    // Both images are cleared first so a recycled row never shows the previous post's pictures. If
    // this post has no icon or picture, that slot stays transparent and the load the view still
    // has pending for the previous post is cancelled.
    holder.postImage.setImageDrawable (null);
    holder.postImage.setImageResource (android.R.color.transparent);
    holder.imageView.setImageDrawable (null);
    holder.imageView.setImageResource(android.R.color.transparent);
    holder.textView.setTextColor (colorStateFg);
    holder.storeWallRowLayout.setBackgroundDrawable (drawableBg);

    if (post.from_icon != null)
      ImageLoader.getInstance ().displayImage (post.from_icon, holder.imageView);
    else
      ImageLoader.getInstance ().cancelDisplayTask (holder.imageView);

    if (post.picture != null)
      ImageLoader.getInstance ().displayImage (post.picture, holder.postImage);
    else
      ImageLoader.getInstance ().cancelDisplayTask (holder.postImage);

    // captured by the click listener below
    final String displayImageURL = post.picture_original;
    final String imageTextDescription = post.description;

    // The listener is replaced on each bind, so a recycled picture view opens the current post and
    // not the one it showed before. It is set even when the post has no picture.
    holder.postImage.setOnClickListener (new View.OnClickListener () {
      @Override
      public void onClick (View v) {
        // Hands the values over through static fields instead of Intent extras, so they are shared
        // state that the next click overwrites.
        DisplayImageActivity.imageToDisplayURL = displayImageURL;
        DisplayImageActivity.imageToDisplayText = imageTextDescription;
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) v.getContext ();
        Intent myIntent = new Intent (activity, DisplayImageActivity.class);
        activity.startActivity (myIntent);
      }
    });

    return v;
  }

}
