/*
 * Shows the store's logo as a full-width banner row. getView inflates or reuses the layout, paints
 * the store body color behind the image, then starts an asynchronous load of the 2x logo URL. When
 * the bitmap arrives, the listener resizes the ImageView to the display width while keeping the
 * bitmap's proportions. Taps are ignored.
 */
package com.brarozo.rows.store.rows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.store.RowType;
import com.brarozo.twokings.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ImageRow implements Row {

  /**
   * Keeps the looked-up ImageView on the row view's tag, so recycled views skip findViewById.
   */
  private static class ViewHolder {
    final ImageView imageView;
    private ViewHolder (ImageView imageView) {
      this.imageView        = imageView;
    }
  }

  private final LayoutInflater inflater;
  private final Store store;

  public ImageRow (LayoutInflater inflater, Store store) {
    this.inflater             = inflater;
    this.store = store;
  }

  public int getViewType () {
    return RowType.IMAGE_ROW;
  }

  public void tap (View view) { }

  public View getView (View convertView) {
    ViewHolder holder;

    View v = convertView;

    if (convertView == null) {
      v                       = inflater.inflate (R.layout.store_imagerow, null);
      holder                  = new ViewHolder (
          (ImageView) v.findViewById (R.id.imageView)
          );
      v.setTag (holder);
    } else {
      holder                  = (ViewHolder) convertView.getTag ();
    }

    // Clears the previous bitmap so a recycled view shows no stale image while the logo loads.
    holder.imageView.setImageDrawable (null);
    // color_body_bg must be a hex color without the leading '#', or Color.parseColor throws
    // IllegalArgumentException.
    holder.imageView.setBackgroundColor(Color.parseColor("#" + store.color_body_bg));

    v.setMinimumHeight (1);

    ImageLoader.getInstance ().displayImage (store.getLogoUrl2x(), holder.imageView, new SimpleImageLoadingListener () {
      @Override
      public void onLoadingComplete (String imageUri, View view, Bitmap loadedImage) {
        // scale the image to the full display width, keeping its aspect ratio
        WindowManager wm = (WindowManager) view.getContext ().getSystemService (Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay ();
        // For example, a 1080 px wide display and a 700x300 logo give a ratio of about 1.543 and a
        // height of ceil(462.86) = 463.
        double ratio = ((double) display.getWidth () / loadedImage.getWidth ());
        view.getLayoutParams ().width = display.getWidth ();
        view.getLayoutParams ().height = (int) Math.ceil (loadedImage.getHeight() * ratio);
      }
    });

    return v;
  }
}
