/*
 * Adapter for account-settings rows, which gives the base adapter this package's RowType set.
 */
package com.brarozo.rows.accountsettings;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {

	public RowAdapter(Context context) {
		super(context, new RowType());
	}
}
