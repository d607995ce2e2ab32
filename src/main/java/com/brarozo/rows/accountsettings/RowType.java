/*
 * Defines the account-settings view-type constants 0 to 4, and length returns 5 to match their
 * count, so each constant is a valid type index.
 */
package com.brarozo.rows.accountsettings;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {

    public static final int TEXT_ROW = 0;
    public static final int TITLE_ROW = 1;
    public static final int PASSWORD_ROW = 2;
    public static final int SAVE_SETTINGS_ROW = 3;
    public static final int DESCRIPTION_ROW = 4;

    @Override
    public int length() {
        return 5;
    }
}
