// Stand-in for Google Maps, used because the real library cannot be had here.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position;

	public MarkerOptions position(LatLng position) {
		// Only the position, with no getter; the real class also takes a title, an icon and more.
		this.position = position;
		return this;
	}
}
