/*
 * Builds the shared base row adapter over the favourites RowType and its three row kinds.
 */
package com.brarozo.rows.favourites;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {

    public RowAdapter(Context context) {
        super(context, new RowType());
    }

}
