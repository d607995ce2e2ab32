/*
 * Binds the base row adapter to this package's RowType, which declares two view types.
 */
package com.brarozo.rows.payusing;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {
    public RowAdapter(Context context) {
        super(context, new RowType());
    }
}
