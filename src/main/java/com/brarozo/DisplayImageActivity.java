/*
 * Shows the picture at the static URL through the shared ImageLoader, with the static caption
 * below it, and hides the caption view when there is no text.
 */
package com.brarozo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarozo.twokings.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
	Shows a wall post's full-size picture with its caption. The wall rows set the two static
	fields just before starting this screen; the intent carries no extras.
 */
public class DisplayImageActivity extends Activity {
	public static String imageToDisplayURL;
	public static String imageToDisplayText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.display_image);

		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		TextView textView = (TextView) findViewById(R.id.textView);

		// Either may be null: a post without a picture or without a description.
		if(imageToDisplayURL != null)
			ImageLoader.getInstance().displayImage(imageToDisplayURL, imageView);

		// An empty caption counts as missing: GONE removes the text view from the layout, so it
		// takes no space under the image.
		if(imageToDisplayText != null && !imageToDisplayText.equals(""))
			textView.setText(imageToDisplayText);
		else
			textView.setVisibility(View.GONE);
	}
}
