/*
 * Hands the shared row adapter the register screen's row types, so it knows how many distinct row
 * layouts it may be asked to recycle.
 */
package com.brarozo.rows.register;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {
	public RowAdapter(Context c) {
		super(c, new RowType());
	}
}
