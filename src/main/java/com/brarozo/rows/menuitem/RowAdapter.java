/*
 * Binds the base row adapter to this package's RowType, which declares three view types.
 */
package com.brarozo.rows.menuitem;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {
    public RowAdapter(Context context) {
        super(context, new RowType());
    }
}
