/*
 * Callback pair for loading one Franchise, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Franchise;

public interface GetFranchiseListener {
	void getFranchiseSuccess(Franchise franchise);
	void getFranchiseFail(String message);
}
