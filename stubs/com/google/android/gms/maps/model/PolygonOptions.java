/* Plain stand-in for Google Maps (play-services-maps, not served on any registry): a polygon to add: its points, colours and stroke. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps just points, geodesic flag, colours and stroke width; the Maps class also takes holes,
 * z-index and visibility.
 */
public final class PolygonOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private boolean geodesic;
	private int fillColor;
	private int strokeColor = 0xff000000;
	private float strokeWidth = 10;

	public PolygonOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) {
			this.points.add(point);
		}
		return this;
	}

	public PolygonOptions geodesic(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}

	public PolygonOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public PolygonOptions strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public PolygonOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public boolean isGeodesic() {
		return geodesic;
	}

	public int getFillColor() {
		return fillColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}
}
