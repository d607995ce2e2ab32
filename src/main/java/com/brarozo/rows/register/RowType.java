/*
 * Numbers the five register row kinds from 0 to 4 and reports that count to the shared adapter.
 */
package com.brarozo.rows.register;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
	public static final int TEXT_ROW = 0;
	public static final int TITLE_ROW = 1;
	public static final int PASSWORD_ROW = 2;
	public static final int REGISTER_ROW = 3;
	public static final int DESCRIPTION_ROW = 4;

	
	/**
	 * Must equal the number of constants above, and each constant must stay below it.
	 */
	@Override
	public int length() {
		return 5;
	}

}
