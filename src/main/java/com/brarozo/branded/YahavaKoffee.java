/*
 * Extends CupsFranchiseActivity rather than the store variant, setting franchise_id before calling
 * the superclass onCreate.
 */
package com.brarozo.branded;

import android.os.Bundle;

import com.brarozo.CupsFranchiseActivity;

public class YahavaKoffee extends CupsFranchiseActivity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            franchise_id = "14";
            super.onCreate(savedInstanceState);
        }
}
