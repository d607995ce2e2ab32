/*
 * Assigns the seven row kinds of this package the numbers 0 to 6, and length() reports how many
 * there are.
 */
package com.brarozo.rows.cupshome;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {

    public static final int SEARCH_ROW = 0;
	public static final int SETTINGS_ROW = 1;
	public static final int FAVOURITES_ROW = 2;
    public static final int SUGGEST_VENUE_ROW = 3;
    public static final int WALL_HEADER_ROW = 4;
    public static final int WALL_ROW = 5;
    public static final int YOUR_LOCATION_ROW = 6;
	
	/**
	 * The count comes from the highest constant, 6 + 1 = 7, so a new kind must take the next
	 * number and this must point at it.
	 */
	public int length() {
		return YOUR_LOCATION_ROW + 1;
	}

}
