/*
 * Shows a "Pickup Point" row in the order preview on top of the layout that ItemRow builds, and
 * opens OrderPickupPointActivity when the row is tapped. The shown pickup point name comes from
 * the shared Helper.order, not from the Basket passed to the constructor. On tap, the store and
 * the menu each write themselves into the launching intent through toIntent.
 */
package com.brarozo.rows.preview.rows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.OrderPickupPointActivity;
import com.brarozo.app.Helper;
import com.brarozo.app.model.Basket;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.Store;
import com.brarozo.rows.TapAction;

public class PickupPointRow  extends ItemRow {

    private Customer customer;
    private Store store;
    private Basket order;
    private Menu menu;

    public PickupPointRow(LayoutInflater inflater, Store store, TapAction tapAction,Customer customer, Basket order, Menu menu) {
        super(inflater,store, tapAction);
        this.customer = customer;
        this.store = store;
        this.order = order;
        this.menu = menu;
    }

    @Override
    public View getView(View convertView) {
        View view = super.getView(convertView);
        ViewHolder holder = (ViewHolder)view.getTag();
        // Every part is made visible first because a recycled convertView may still carry another
        // row's visibility settings. The bottom-right and description views are then hidden again
        // below.
        holder.itemName.setVisibility(View.VISIBLE);
        holder.itemDescription.setVisibility(View.VISIBLE);
        holder.itemBottomRight.setVisibility(View.VISIBLE);
        holder.itemTopRight.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.itemName.setText("Pickup Point");
        // When there is no pickup point, the text is cleared so that a recycled view does not keep
        // an old name.
        if(Helper.order.pickup_point != null) {
            holder.itemTopRight.setText(Helper.order.pickup_point.name);
        } else {
            holder.itemTopRight.setText("");
        }
        holder.itemBottomRight.setVisibility(View.GONE);
        holder.itemDescription.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void tap(View view) {
        Context context = view.getContext();
        // The cast assumes that the row's view lives in an Activity context; any other context
        // throws ClassCastException.
        Activity activity = (Activity)context;
        Intent myIntent = new Intent(activity, OrderPickupPointActivity.class);
        store.toIntent(myIntent);
        menu.toIntent(myIntent);
        activity.startActivity(myIntent);

    }
}
