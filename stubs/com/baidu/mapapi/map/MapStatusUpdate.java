/* Plain stand-in for the Baidu map SDK (not served on any registry): a camera change to apply to a map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
	private final MapStatus status;
	private final LatLngBounds bounds;
	private final int width;
	private final int height;

	MapStatusUpdate(MapStatus status) {
		this(status, null, 0, 0);
	}

	MapStatusUpdate(MapStatus status, LatLngBounds bounds, int width, int height) {
		this.status = status;
		this.bounds = bounds;
		this.width = width;
		this.height = height;
	}

	/** The status after the change, from the map's current one and its size in pixels. */
	MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
		if (bounds != null) {
			int w = width > 0 ? width : viewWidth;
			int h = height > 0 ? height : viewHeight;
			double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
			double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
			double pixels = Math.max(Math.min(w, h), 256);
			double zoom = Math.min(log2(pixels * 360 / (256 * lngSpan)), log2(pixels * 180 / (256 * latSpan)));
			return new MapStatus(bounds.getCenter(), BaiduMap.clampZoom((float) Math.floor(zoom)));
		}
		return new MapStatus(status.target != null ? status.target : current.target,
				status.zoom >= 0 ? BaiduMap.clampZoom(status.zoom) : current.zoom);
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}
}
