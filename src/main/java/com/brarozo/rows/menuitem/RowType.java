/*
 * Declares the three view-type ids that rows return from getViewType; length must match their
 * count, 0 to 2.
 */
package com.brarozo.rows.menuitem;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
    public static final int TITLE_ROW = 0;
    public static final int OPTION_ROW = 1;
    public static final int NO_OPTION_ROW = 2;
    @Override
    public int length() {
        return 3;
    }
}
