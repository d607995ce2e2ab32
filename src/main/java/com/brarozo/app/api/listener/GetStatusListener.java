/*
 * Callback pair delivering a status string, or a failure message.
 */
package com.brarozo.app.api.listener;

public interface GetStatusListener {
	void getStatusSuccess(String status);
	// GetStatus reports failure under this name (same signature as GetStoreListener's).
	void getStoreFail(String message);
}
