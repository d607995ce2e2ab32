/*
 * Payment row for store credit. It builds the base row's view and holder, then sets the checkmark
 * from the shared order's pay-using-credit flag. It also rewrites the description with the
 * customer's credit for this store.
 */
package com.brarozo.rows.payusing.rows;

import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;

public class PaymentMethodCreditRow extends PaymentMethodRow {
    public PaymentMethodCreditRow(LayoutInflater inflater, Store store, View.OnClickListener onClickListener) {
        super(inflater, store,
            "Available Credit",
            "You have $X.XX credit available to use at " + store.name,
            onClickListener
        );
    }

    @Override
    public View getView(View convertView) {
        convertView = super.getView(convertView);

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (!Helper.order.isPayUsingCredit()) {
            viewHolder.checkmark.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.checkmark.setVisibility(View.VISIBLE);
        }

        // With customerStores null no amount can be looked up, so a login prompt is shown.
        // Otherwise the store's credit string is passed through numberFormat and prefixed with the
        // store's currency.
        if (Helper.order.customerStores == null) {
            viewHolder.itemDescription.setText("You must login to view your credit amount");
        } else {
            String credit = Helper.order.customerStores.getCreditForStore(store);
            viewHolder.itemDescription.setText(
                "You have " + store.currency + Helper.numberFormat(credit) + " credit available to use at " + store.name);
        }

        return convertView;
    }
}
