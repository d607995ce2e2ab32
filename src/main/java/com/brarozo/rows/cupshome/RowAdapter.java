/*
 * Builds the shared base row adapter over this package's RowType, which declares seven row kinds.
 */
package com.brarozo.rows.cupshome;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {

    public RowAdapter(Context context) {
        super(context, new RowType());
    }

}
