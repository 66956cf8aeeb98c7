/* Plain stand-in for Google Maps (play-services-maps, not served on any registry): a map that keeps the camera, markers and polygons the app sets, for
 * a test to read. Nothing is drawn. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	private LatLng cameraTarget;
	private float cameraZoom = 2;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final List<PolygonOptions> polygons = new ArrayList<PolygonOptions>();

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	/**
	 * Returns nothing, unlike Google Maps, which returns the added Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void addPolygon(PolygonOptions options) {
		polygons.add(options);
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public List<PolygonOptions> getPolygons() {
		return polygons;
	}
}
