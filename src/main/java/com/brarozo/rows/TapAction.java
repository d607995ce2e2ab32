/*
 * Callback contract that receives the tapped view together with the row it belongs to.
 */
package com.brarozo.rows;

import android.view.View;

public interface TapAction {

    public void tap(View view, Row row);
}
