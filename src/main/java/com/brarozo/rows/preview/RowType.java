/*
 * Declares the preview row view-type ids 0 through 4 and reports their count, 5, to the base
 * adapter.
 */
package com.brarozo.rows.preview;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
	
	public final static int TITLE_ROW = 0;
	public final static int ITEM_ROW = 1;
	public final static int ITEM_READYIN = 2;
	public final static int ITEM_LOYALTY = 3;
	public final static int ITEM_PREVIEW_NOTE = 4;
	
	@Override
	public int length() {
		return 5; // 0,1,2,3,4
	}
}
