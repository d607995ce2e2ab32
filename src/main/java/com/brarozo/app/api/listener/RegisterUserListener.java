/*
 * Callback pair for registration: the new Customer with its Session, or a message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Session;

public interface RegisterUserListener {
	void getRegisterUserSuccess(Customer customer, Session session);
	void getRegisterUserFail(String message);
}
