/*
 * Shows a "Login to order" prompt row in the order preview and opens the settings screen when
 * tapped. It builds on ItemRow's themed layout and only changes text and visibility.
 */
package com.brarozo.rows.preview.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.SettingsActivity;
import com.brarozo.app.model.Store;
import com.brarozo.rows.TapAction;

public class LoginToOrderRow extends ItemRow {
    private final Store store;

    public LoginToOrderRow(LayoutInflater inflater, Store store,
                           TapAction tapAction) {
        super(inflater, store, tapAction);
        this.store = store;
    }

    public View getView(View convertView) {
        View view = super.getView(convertView);
        ViewHolder holder = (ViewHolder) view.getTag();

        // Everything is shown first to clear hiding left on a recycled view. The two right-hand
        // fields are then set INVISIBLE, which, unlike GONE, keeps their space in the layout.
        holder.itemName.setVisibility(View.VISIBLE);
        holder.itemDescription.setVisibility(View.VISIBLE);
        holder.itemBottomRight.setVisibility(View.VISIBLE);
        holder.itemTopRight.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);

        holder.itemName.setText("Login to order");
        holder.itemDescription.setText("You must be logged in to send an order");
        holder.itemBottomRight.setVisibility(View.INVISIBLE);
        holder.itemTopRight.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void tap(View view) {
        // Starts SettingsActivity directly, without going through ItemRow's tapAction. The view's
        // context must be an Activity for the cast.
        final Activity activity = (Activity) view.getContext();
        final Intent myIntent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(myIntent);
    }
}
