/*
 * Callback pair delivering a location description string, or a failure message.
 */
package com.brarozo.app.api.listener;

public interface GetLocationDescriptionListener {
	void getLocationDescriptionSuccess(String locationDescription);
	void getLocationDescriptionFail(String message);
}
