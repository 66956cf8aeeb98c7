/* Plain stand-in for the Baidu map SDK (not served on any registry): a filled area on a map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
	private final List<LatLng> points;
	private final Stroke stroke;
	private final int fillColor;

	Polygon(List<LatLng> points, Stroke stroke, int fillColor) {
		this.points = points;
		this.stroke = stroke;
		this.fillColor = fillColor;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public Stroke getStroke() {
		return stroke;
	}

	public int getFillColor() {
		return fillColor;
	}
}
