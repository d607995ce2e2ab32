/*
 * Callback contract for a JSONClient request: the implementer builds and starts the call, then
 * receives its parsed reply.
 */
package com.brarozo.app.json;

import org.json.JSONObject;

public interface JSONListener {

	/**
	 * Called once per request on the main thread. jsonFromNet is null after any network, status
	 * or parse failure.
	 */
	void onRemoteCallComplete(JSONObject jsonFromNet);

	/**
	 * Builds the request and starts it.
	 */
	void execute();
}
