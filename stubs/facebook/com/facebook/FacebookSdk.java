// Stand-in for the Facebook SDK, used because the real SDK cannot be had here.
package com.facebook;

import android.content.Context;

/** Nothing needs setting up in this stand-in. */
public final class FacebookSdk {

	private FacebookSdk() {
	}

	/**
	 * Empty here, whereas the real call sets up the SDK.
	 */
	public static void sdkInitialize(Context context) {
	}
}
