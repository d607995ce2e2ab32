/*
 * Adapter for add-credit rows, which gives the base adapter this package's three-type RowType.
 */
package com.brarozo.rows.addcredit;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {

    public RowAdapter(Context context) {
        super(context, new RowType());
    }
}
