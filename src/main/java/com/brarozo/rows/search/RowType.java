/*
 * Numbers the three search row kinds from 0 to 2 and reports that count to the shared adapter.
 */
package com.brarozo.rows.search;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
	public static final int RESULT_ROW = 0;
	public static final int SUGGEST_ROW = 1;
	public static final int NONE_FOUND_ROW = 2;
	
	@Override
	public int length() {
		return 3;
	}

}
