/*
 * Shows the settings list's fixed terms-and-conditions entry and opens that page when the row is
 * tapped. getView inflates settings_termsandconditionsrow, tags it with an empty ViewHolder, and
 * on later binds rebinds only the minimum height. tap casts the row view's context to an Activity
 * and asks the system to view Helper.BASE_URL followed by /terms.html. If no app can handle the
 * request, it falls back to a long toast.
 */
package com.brarozo.rows.settings.rows;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.rows.Row;
import com.brarozo.rows.settings.RowType;
import com.brarozo.twokings.R;

/**
 * Fixed settings row with no bound data; tapping it opens the service's terms and conditions page in a browser.
 */
public class TermsAndConditionsRow implements Row {

    private final LayoutInflater inflater;

    public TermsAndConditionsRow(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getView(View view ) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.settings_termsandconditionsrow, null);
            // The empty holder only tags the view; there is nothing to rebind.
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The value is in pixels and is reapplied on every bind.
        view.setMinimumHeight(80);

        return view;
    }

    @Override
    public int getViewType() {
        return RowType.TERMS_AND_CONDITIONS_ROW;
    }

    @Override
    public void tap(View view) {
        // Throws ClassCastException if the view's context is not an Activity.
        Activity activity = ((Activity)view.getContext());
        // The URL is built at tap time, so it follows whatever Helper.BASE_URL holds then.
        try {
            // This throws ActivityNotFoundException when no installed app handles the URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.BASE_URL + "/terms.html")));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught, and this toast is the only feedback that
            // the page could not be opened.
            Toast.makeText(activity, "Web browser not available", Toast.LENGTH_LONG).show();
        }
    }

    private static class ViewHolder {
        private ViewHolder() {

        }
    }

}
