/*
 * Callback pair delivering the fetched Menus, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Menus;

public interface GetMenuListener {
	void getGetMenuSuccess(Menus menus);
	void getGetMenuFail(String message);
}
