/*
 * Builds the redeem screen's adapter by giving BaseRowAdapter this package's RowType as its set of
 * view types.
 */
package com.brarozo.rows.redeem;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {

    public RowAdapter(Context context) {
        super(context, new RowType());
    }
}
