/*
 * Hands the shared row adapter the settings screen's row types.
 */
package com.brarozo.rows.settings;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {
	public RowAdapter(Context c) {
		super(c, new RowType());
	}
}
