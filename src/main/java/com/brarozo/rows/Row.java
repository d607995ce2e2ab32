/*
 * Contract every list row meets: build its view, react to taps, report type.
 */
package com.brarozo.rows;

import android.view.View;

public interface Row {

    View getView(View convertView);
    void tap(View view);
    int getViewType();
}
