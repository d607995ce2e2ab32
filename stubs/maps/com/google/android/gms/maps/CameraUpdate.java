// Stand-in for Google Maps, used because the real library cannot be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A move of the camera to a target point. */
public final class CameraUpdate {

	/**
	 * Holds only a target; real updates can also set zoom or bounds.
	 */
	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
