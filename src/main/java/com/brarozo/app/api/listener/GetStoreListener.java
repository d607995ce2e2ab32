/*
 * Callback pair delivering a single Store, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Store;

public interface GetStoreListener {
	void getStoreSuccess(Store store);
	void getStoreFail(String message);
}
