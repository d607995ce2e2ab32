/*
 * Two view-type ids for menu rows, 0 for titles and 1 for items; length() returns 2.
 */
package com.brarozo.rows.menu;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
    public static final int TITLE_ROW = 0;
    public static final int ITEM_ROW = 1;

    @Override
    public int length() {
        return 2;
    }
}
