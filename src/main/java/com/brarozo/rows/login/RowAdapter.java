package com.brarozo.rows.login;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

/**
 * Each adapter gets its own RowType, whose five constants are the view types its rows report.
 */
public class RowAdapter extends BaseRowAdapter {
    public RowAdapter(final Context context) {
        super(context, new RowType());
    }
}
