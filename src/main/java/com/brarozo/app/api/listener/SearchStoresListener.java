/*
 * Callback pair delivering the Stores a search found, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Stores;

public interface SearchStoresListener {
	void getSearchStoresSuccess(Stores stores);
	void getSearchStoresFail(String message);
}
