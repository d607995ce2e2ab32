/*
 * Payment row for paying in the store: it builds the base row's view, then shows the checkmark
 * only while the shared order is set to pay in-store.
 */
package com.brarozo.rows.payusing.rows;

import android.view.LayoutInflater;
import android.view.View;

import com.brarozo.app.Helper;
import com.brarozo.app.model.Store;

public class PaymentMethodInStoreRow extends PaymentMethodRow {
    public PaymentMethodInStoreRow(LayoutInflater inflater, Store store, View.OnClickListener onClickListener) {
        super(inflater, store,
            "Pay In-Store",
            "Depending on the store,  you can pay Cash or Credit Card In-Store",
            onClickListener
        );
    }

    @Override
    public View getView(View convertView) {
        convertView = super.getView(convertView);

        // The tag holds the base class's ViewHolder, which this class can reach because that
        // holder is package-private.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (!Helper.order.isPayInStore()) {
            viewHolder.checkmark.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.checkmark.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
