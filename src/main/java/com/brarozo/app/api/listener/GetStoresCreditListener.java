/*
 * Callback pair delivering a Stores list, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Stores;

public interface GetStoresCreditListener {
	void getGetStoresCreditSuccess(Stores stores);
	void getGetStoresCreditFail(String message);
}
