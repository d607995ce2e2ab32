/*
 * Lists the four view-type ids that franchise rows report, 0 to 3; length() returns 4, one more
 * than the highest id.
 */
package com.brarozo.rows.franchise;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
    public static final int IMAGE_ROW = 0;
    public static final int BLURB_ROW = 1;
    public static final int ITEM_ROW = 2;
    public static final int WALL_HEADER_ROW = 3;

    @Override
    public int length() {
        return 4;
    }
}
