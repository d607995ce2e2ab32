/*
 * Contract for a set of row view types, reporting how many there are.
 */
package com.brarozo.rows;

public interface BaseRowType {

    int length();
}
