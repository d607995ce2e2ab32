/*
 * Hands the base adapter the given context and a new RowType describing the store rows.
 */
package com.brarozo.rows.store;

import android.content.Context;

import com.brarozo.rows.BaseRowAdapter;

public class RowAdapter extends BaseRowAdapter {

  public RowAdapter (Context context) {
    super (context, new RowType ());
  }

}
