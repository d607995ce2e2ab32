/*
 * Supplies one list row with a fixed title and a replaceable subtitle that opens the favourites
 * screen. getView inflates the layout once and caches its text views in a holder kept in the
 * view's tag, so a recycled view only has its texts and typeface set again. On a tap the row
 * checks the shared favourites collection: if it is empty a long toast is shown, otherwise the
 * shared intent_store field is cleared and the favourites activity is started.
 */
package com.brarozo.rows.cupshome.rows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarozo.FavouritesActivity;
import com.brarozo.RootActivity;
import com.brarozo.TypeFaces;
import com.brarozo.app.Helper;
import com.brarozo.rows.Row;
import com.brarozo.rows.cupshome.RowType;
import com.brarozo.twokings.R;

public class FavouritesRow implements Row {

	private static class ViewHolder {
		final TextView textView;
		final TextView subTextView;
		private ViewHolder(ImageView imageView, TextView textView,
				TextView subTextView) {
			this.textView = textView;
			this.subTextView = subTextView;
		}
	}
	
	private final LayoutInflater inflater;
	/**
	 * Public and mutable; getView copies whatever it holds into the subtitle each time the row is
	 * bound, starting from the tap-to-view string.
	 */
	public String text;

	public FavouritesRow(LayoutInflater inflater) {
		this.inflater = inflater;
		this.text = RootActivity.context.getString(R.string.tap_to_view_favourites);  
	}

	@SuppressLint("InflateParams") 
	public View getView(View v) {
		ViewHolder holder;
		View view = v;
		// A null view means nothing can be recycled; otherwise the tag is assumed to hold the
		// holder created here for this same layout.
		if (view == null) {
			ViewGroup container = (ViewGroup) inflater.inflate(
					R.layout.cupshome_favouritesrow, null);
			ImageView imageView = (ImageView) container
					.findViewById(R.id.imageView);
			TextView textView = (TextView) container.findViewById(R.id.textView);
			TextView subTextView = (TextView) container
					.findViewById(R.id.subTextView);
			holder = new ViewHolder(imageView, textView, subTextView);
			container.setTag(holder);
			view = container;
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.textView.setText(RootActivity.context.getString(R.string.Favourites));
		holder.subTextView.setText(text);
		holder.textView.setTypeface(TypeFaces.instance().intro);
		// setMinimumHeight takes raw pixels, so the row keeps at least 120 pixels of height
		// whatever the screen density.
		view.setMinimumHeight(120);

		return view;
	}

	public int getViewType() {
		return RowType.FAVOURITES_ROW;
	}

	public void tap(View v) {
		
		// Size zero means there is nothing to list, so a message is shown instead of opening an
		// empty screen.
		if(Helper.favourites.size() == 0){
			Toast.makeText(v.getContext(), RootActivity.context.getString(R.string.there_are_no_favourites_to_show_you), Toast.LENGTH_LONG).show();
		}else{
			// The cast assumes the row's view was inflated with an Activity context; any other
			// context would throw ClassCastException here.
			Activity activity = (Activity) v.getContext();
			Intent myIntent = new Intent(activity, FavouritesActivity.class);
			Helper.intent_store = null;
			activity.startActivity(myIntent);
		}

	}

}
