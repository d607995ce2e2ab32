/*
 * Numbers the five store row view types 0 to 4, and length returns that count, so adding a type
 * means raising it too.
 */
package com.brarozo.rows.store;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {

  public static final int IMAGE_ROW         = 0;
  public static final int BLURB_ROW         = 1;
  public static final int ITEM_ROW          = 2;
  public static final int WALL_HEADER_ROW   = 3;
  public static final int WALL_ROW          = 4;

  public int length () {
    return 5;
  }

}
