/*
 * Callback pair delivering the saved Customer, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Customer;

public interface SaveUserListener {
	void getSaveUserSuccess(Customer customer);
	void getSaveUserFail(String message);
}
