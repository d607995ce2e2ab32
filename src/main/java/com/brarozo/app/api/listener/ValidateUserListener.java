/*
 * Callback pair for validating a user: Customer and Session, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

public interface ValidateUserListener {
	void getValidateUserSuccess(Customer customer, Session session);
	void getValidateUserFail(String message);
}
