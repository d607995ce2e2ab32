/*
 * Callback pair delivering a Store's basic details, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Store;

public interface GetStoreBasicListener {
	void getStoreBasicSuccess(Store store);
	void getStoreBasicFail(String message);
}
