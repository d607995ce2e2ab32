/*
 * Add-credit view-type constants 0 to 2, and length returns 3 so that every constant indexes a
 * type.
 */
package com.brarozo.rows.addcredit;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {

    public static final int DESCRIPTION_ROW = 0;
    public static final int TITLE_ROW = 1;
    public static final int ITEM_ROW = 2;

    @Override
    public int length() {
        return 3;
    }
}
