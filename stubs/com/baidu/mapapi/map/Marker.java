/* Plain stand-in for the Baidu map SDK (not served on any registry): a marker on a map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private LatLng position;
	private BitmapDescriptor icon;
	private boolean draggable;

	Marker(MarkerOptions options) {
		position = options.getPosition();
		icon = options.getIcon();
		draggable = options.isDraggable();
		zIndex = options.getZIndex();
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isDraggable() {
		return draggable;
	}

	/** Puts the marker above the others. */
	public void setToTop() {
		if (map != null) {
			map.toTop(this);
		}
	}
}
