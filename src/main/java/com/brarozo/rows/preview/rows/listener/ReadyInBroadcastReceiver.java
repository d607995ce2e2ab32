/*
 * Refreshes a text view with the order's ready time whenever a broadcast arrives. It reads the
 * shared Helper.order and picks one of three displays in priority order: a formatted fixed ready
 * date, a prompt when there are no ready-in options, or the name of the option at the order's
 * stored index.
 */
package com.brarozo.rows.preview.rows.listener;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.model.ReadyInOption;
import com.brarozo.app.model.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ReadyInBroadcastReceiver extends BroadcastReceiver {
    private Store store;
    private ArrayList<ReadyInOption> readyInOptions;
    private TextView textView;

    public ReadyInBroadcastReceiver(TextView textView, Store store, ArrayList<ReadyInOption> readyInOptions) {
        this.textView = textView;
        this.store = store;
        this.readyInOptions = readyInOptions;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onReceive(Context context, Intent intent) {
        // A set readyAt wins over the options list, so the option name is ignored until readyAt is
        // cleared.
        if (Helper.order.readyAt != null) {
            // The pattern gives abbreviated weekday, day, abbreviated month and 12-hour time with
            // AM/PM marker, e.g. "Tue 5 Mar 3:07PM" in an English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("E d MMM h:mma");
            textView.setText(sdf.format(Helper.order.readyAt.getTime()));
        } else if (this.readyInOptions.size() == 0) {
            textView.setText("Select a ready time");

        } else {
            // Relies on readyInIndex being a valid position in readyInOptions.
            textView.setText(this.readyInOptions.get(Helper.order.readyInIndex).name);
        }
    }

}
