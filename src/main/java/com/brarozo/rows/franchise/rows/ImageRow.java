/*
 * Shows the franchise's 2x logo as a full-width image row over the franchise body background
 * color. getView reuses or inflates the row, clears the old image and starts an asynchronous
 * Universal Image Loader request. When the bitmap arrives, the callback sizes the ImageView to the
 * display width and to a height that keeps the bitmap's aspect ratio. Taps do nothing.
 */
package com.brarozo.rows.franchise.rows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brarozo.app.model.Franchise;
import com.brarozo.rows.Row;
import com.brarozo.rows.franchise.RowType;
import com.brarozo.twokings.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ImageRow implements Row {
    private final LayoutInflater inflater;
    private final Franchise franchise;


    public ImageRow(LayoutInflater inflater, Franchise franchise) {
        this.inflater = inflater;
        this.franchise = franchise;
    }

    @Override
    public View getView(View convertView) {
        final View rowView;
        final ViewHolder viewHolder;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.franchise_imagerow, null);
            viewHolder = new ViewHolder(
                    (ImageView) rowView.findViewById(R.id.imageView)
            );
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Clears the previous logo from a recycled view so that it does not show while the new one
        // loads.
        viewHolder.imageView.setImageDrawable(null);
        viewHolder.imageView.setBackgroundColor(Color.parseColor("#" + franchise.color_body_bg));
        rowView.setMinimumHeight(1);

        // The listener runs after the load finishes and receives the same ImageView that was
        // passed to displayImage.
        ImageLoader.getInstance().displayImage(franchise.getLogoUrl2x(), viewHolder.imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();

                // The scale is display width divided by bitmap width. For example, a 1080-pixel
                // display and a 540x200 bitmap give 2.0, so the view becomes 1080 wide and
                // ceil(200 * 2.0) = 400 high.
                final double scaleWidth = (double) display.getWidth() / loadedImage.getWidth();
                view.getLayoutParams().width = display.getWidth();
                view.getLayoutParams().height = (int) Math.ceil(loadedImage.getHeight() * scaleWidth);
            }
        });

        return rowView;
    }

    @Override
    public int getViewType() {
        return RowType.IMAGE_ROW;
    }

    @Override
    public void tap(View view) {

    }

    private static class ViewHolder {
        final ImageView imageView;

        private ViewHolder(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
