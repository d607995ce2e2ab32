/*
 * Five view-type ids for login rows, 0 to 4; length() returns 5, one more than the highest id.
 */
package com.brarozo.rows.login;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
    public static final int DESCRIPTION_ROW = 0;
    public static final int TITLE_ROW = 1;
    public static final int USERNAME_ROW = 2;
    public static final int PASSWORD_ROW = 3;
    public static final int LOGIN_ROW = 4;

    @Override
    public int length() {
        return 5;
    }
}
