/*
 * Callback pair delivering the order number with the full JSON reply, or a message.
 */
package com.brarozo.app.api.listener;

import org.json.JSONObject;

public interface SendOrderListener {
	void getSendOrderSuccess(String orderNumber, JSONObject response);
	void getSendOrderFail(String message);
}
