/*
 * A TextView that loads a logged-in text and a logged-out text from string resources when
 * constructed, and shows the logged-out text at first. Each of the three standard view
 * constructors loads both strings the same way, and onDraw only hands drawing to TextView.
 */
package com.brarozo.rows.cupshome.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brarozo.RootActivity;
import com.brarozo.twokings.R;

public class FavouriteTextView extends TextView {
	
	String loggedInText;
	String loggedOutText;

	public FavouriteTextView(Context context) {
		super(context);
		loggedInText = RootActivity.context.getString(R.string.you_have_x_favourites); 
		loggedOutText = RootActivity.context.getString(R.string.login_to_see_favourites);
		setup();
	}

	public FavouriteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loggedInText = RootActivity.context.getString(R.string.you_have_x_favourites);
		loggedOutText = RootActivity.context.getString(R.string.login_to_see_favourites);
		setup();
	}

	public FavouriteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loggedInText = RootActivity.context.getString(R.string.you_have_x_favourites);
		loggedOutText = RootActivity.context.getString(R.string.login_to_see_favourites);
		setup();
	}

	/**
	 * Called at the end of each constructor, after both strings are loaded; calling it earlier
	 * would set a null text.
	 */
	private void setup() {	
		this.setText(loggedOutText);
	}
	
	/**
	 * Adds nothing to drawing; it only calls the TextView implementation.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
