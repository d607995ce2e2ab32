/*
 * Maps each seek bar position to a ready-in option and records the choice on the shared
 * Helper.order, then calls Notify.updatedPickupTime with the bar's context. Both the option value
 * and its position are stored, so ReadyInBroadcastReceiver can later turn the index back into a
 * name.
 */
package com.brarozo.rows.preview.rows.listener;

import android.widget.SeekBar;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.ReadyInOption;
import com.brarozo.app.model.Store;

import java.util.ArrayList;

public class ReadyInSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private Store store;
    private ArrayList<ReadyInOption> readyInOptions;

    public ReadyInSeekBarListener(Store store, ArrayList<ReadyInOption> readyInOptions) {
        this.store = store;
        this.readyInOptions = readyInOptions;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as a list index, so the bar's maximum must be at most size
        // minus one.
        ReadyInOption readyInOption = this.readyInOptions.get(progress);
        Helper.order.setReadyIn(readyInOption.value);
        // The position is stored because the value alone cannot recover the option's name.
        Helper.order.readyInIndex = progress;

        Notify.updatedPickupTime(seekBar.getContext());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }
}
