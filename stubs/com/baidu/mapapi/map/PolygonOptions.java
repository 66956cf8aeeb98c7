/* Plain stand-in for the Baidu map SDK (not served on any registry): an area to add. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Chained builder that copies the given points and makes a Polygon only from three points or more.
 */
public final class PolygonOptions extends OverlayOptions {
	private List<LatLng> points;
	private Stroke stroke = new Stroke(5, 0xff000000);
	private int fillColor = 0xff000000;

	public PolygonOptions points(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	public PolygonOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	@Override
	Overlay newOverlay() {
		if (points == null || points.size() < 3) {
			throw new IllegalArgumentException("a polygon needs three points or more");
		}
		return new Polygon(points, stroke, fillColor);
	}
}
