/*
 * Callback pair for adding a favourite: success carries nothing, failure carries a message.
 */
package com.brarozo.app.api.listener;

public interface AddFavouriteListener {
	void getAddFavouriteSuccess();
	void getAddFavouriteFail(String message);
}
