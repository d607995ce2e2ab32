/*
 * Adds a long-press handler, taking the pressed view, to the basic row contract.
 */
package com.brarozo.rows;

import android.view.View;

public interface RowPlus extends Row {
	void longTap(View view);
}
