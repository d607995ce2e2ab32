/*
 * Assigns the three favourites row kinds the numbers 0 to 2, and length() reports how many there
 * are.
 */
package com.brarozo.rows.favourites;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {

	public final static int DESCRIPTION_ROW = 0;
	public final static int TITLE_ROW = 1;
	public final static int ITEM_ROW = 2;

	/**
	 * The count is a literal, so it must change by hand whenever a kind is added.
	 */
	public int length() {
		return 3;
	}

}
