/*
 * Hands the shared row adapter the search screen's row types.
 */
package com.brarozo.rows.search;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {
	public RowAdapter(Context c) {
		super(c, new RowType());
	}
}
