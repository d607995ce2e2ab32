// Stand-in for Google Maps, used because the real library cannot be had here.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Keeps the camera target and the markers it is given. A tap on the fragment's view becomes a
 * point near the target, DEGREES_PER_PIXEL per pixel away from the view centre.
 */
public final class GoogleMap {

	public static final double DEGREES_PER_PIXEL = 0.0001;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private LatLng cameraTarget = new LatLng(0, 0);
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private OnMapClickListener onMapClickListener;

	GoogleMap() {
	}

	/** There are no buildings to show. */
	public void setBuildingsEnabled(boolean enabled) {
	}

	public void clear() {
		markers.clear();
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	/** dx and dy are the tap's pixels right of and below the view centre. */
	void tap(float dx, float dy) {
		if (onMapClickListener != null) {
			// Uses a fixed scale, unlike the real projection: a tap 100 px right and 50 px down
			// from target 0,0 gives -0.005, 0.01.
			onMapClickListener.onMapClick(new LatLng(cameraTarget.latitude - dy * DEGREES_PER_PIXEL,
					cameraTarget.longitude + dx * DEGREES_PER_PIXEL));
		}
	}
}
