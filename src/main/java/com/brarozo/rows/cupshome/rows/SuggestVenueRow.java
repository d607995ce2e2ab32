/*
 * Supplies a list row whose tap opens the system chooser for composing an email that suggests a
 * venue. getView inflates the layout only when no recycled view is passed, caching its text views
 * in a holder stored in the view's tag. Only the title typeface and a minimum height are set on
 * each bind, so the visible texts are whatever the layout itself defines.
 */
package com.brarozo.rows.cupshome.rows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarozo.TypeFaces;
import com.brarozo.rows.Row;
import com.brarozo.rows.cupshome.RowType;
import com.brarozo.twokings.R;

public class SuggestVenueRow implements Row {

	private static class ViewHolder {
        final TextView subTextView;
		final TextView textView;
        private ViewHolder(TextView textView,TextView subTextView) {
            this.subTextView = subTextView;
    		this.textView = textView;
    	}
    }
    
    private final LayoutInflater inflater;
    
    public SuggestVenueRow(LayoutInflater inflater) {
    	this.inflater = inflater;
    }

    @SuppressLint("InflateParams") 
    public View getView(View v) {
    	ViewHolder holder;
    	View view = v;
        // With no recycled view the layout is inflated and its views cached; a recycled view
        // brings its holder back through getTag.
        if (view == null) {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.cupshome_suggestvenuerow, null);
            TextView textView = (TextView) container.findViewById(R.id.textView);
            TextView subTextView = (TextView) container.findViewById(R.id.subTextView);
            holder = new ViewHolder(textView,subTextView);
            container.setTag(holder);
            view = container;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        

        holder.textView.setTypeface(TypeFaces.instance().intro);
        
        // Minimum height is in pixels, 120 here, matching the favourites row.
        view.setMinimumHeight(120);

        return view;
    }

    public int getViewType() {
    	return RowType.SUGGEST_VENUE_ROW;
    }
    
    public void tap(View v) {
    	
        // Assumes the view's context is an Activity, because startActivity is called on it
        // directly.
        Activity activity = (Activity) v.getContext();
    	
        // ACTION_SEND with an address array, subject and body prefills an email, and createChooser
        // lets the user pick the app that sends it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
         intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"hello@venues.example"});
          intent.putExtra(Intent.EXTRA_SUBJECT, "Venue suggestion!");
          intent.putExtra(Intent.EXTRA_TEXT, "I'd like to see the following venue: ");

        activity.startActivity(Intent.createChooser(intent, "Send Email")); 
    	
    }

}
