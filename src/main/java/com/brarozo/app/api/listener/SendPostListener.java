/*
 * Callback pair for sending a post: success carries nothing, failure a message.
 */
package com.brarozo.app.api.listener;

public interface SendPostListener {
	void getSendPostSuccess();
	void getSendPostFail(String message);
}
