/*
 * Callback pair for validating an FB user: Customer and Session, or a message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

public interface ValidateFBUserListener {
	void getValidateFBUserSuccess(Customer customer, Session session);
	void getValidateFBUserFail(String message);
}
