/*
 * Callback pair delivering a menu item's options, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.MenuItemOptions;

public interface GetOptionsListener {
	void getGetOptionsSuccess(MenuItemOptions options);
	void getGetOptionsFail(String message);
}
