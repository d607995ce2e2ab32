/*
 * Builds the order preview's list adapter by handing the base adapter a new preview RowType.
 */
package com.brarozo.rows.preview;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {

	public RowAdapter(Context context) {
		super(context, new RowType());
	}

}
