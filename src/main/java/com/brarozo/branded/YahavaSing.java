/*
 * Sets the inherited store_id to a fixed value, then runs the superclass onCreate.
 */
package com.brarozo.branded;

import android.os.Bundle;

import com.brarozo.CupsBrandedActivity;

public class YahavaSing extends CupsBrandedActivity {
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			store_id = "11092";
		    super.onCreate(savedInstanceState);
		}
}
