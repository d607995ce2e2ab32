/*
 * Callback pair for fetching favourites, delivered as an Orders list or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Orders;

public interface GetFavouritesListener {
	void getGetFavouritesSuccess(Orders orders);
	void getGetFavouritesFail(String message);
}
