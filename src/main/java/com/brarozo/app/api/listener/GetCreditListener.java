/*
 * Callback pair for a credit request: success delivers the customer's rewards and stores together.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.CustomerRewards;
import com.brarozo.app.model.CustomerStores;

public interface GetCreditListener {
	void getCreditSuccess(CustomerRewards rewards, CustomerStores customerStores);
	void getCreditFail(String message);
}
