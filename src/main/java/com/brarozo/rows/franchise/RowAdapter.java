/*
 * Adapter for franchise rows, built with this package's four-type RowType.
 */
package com.brarozo.rows.franchise;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {
    public RowAdapter(final Context context) {
        super(context, new RowType());
    }
}
