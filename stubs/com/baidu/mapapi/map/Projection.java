/* Plain stand-in for the Baidu map SDK (not served on any registry): from screen pixels to points, for the map's camera: the target
 * is at the view's centre and a pixel spans 360 / (256 * 2^zoom) degrees. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, map.getMapStatus().zoom));
	}

	public LatLng fromScreenLocation(Point point) {
		MapStatus status = map.getMapStatus();
		double d = degreesPerPixel();
		return new LatLng(status.target.latitude - (point.y - map.viewHeight() / 2.0) * d,
				status.target.longitude + (point.x - map.viewWidth() / 2.0) * d);
	}
}
