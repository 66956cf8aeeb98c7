/* Plain stand-in for the Baidu map search SDK (not served on any registry): geocoding over the places in KnownPlaces (no map data). An address
 * is found when a known place's name or address contains it (in the city asked for, if any); a point gets the
 * address of the nearest known place within 1 km. Else the answer is RESULT_NOT_FOUND (a reverse answer still
 * carries the point asked for and empty address parts). Answers reach the listener from the main thread's queue. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.KnownPlaces;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {
	private static final double NEAR_METRES = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** @return false when the option lacks an address or the coder is destroyed */
	public boolean geocode(GeoCodeOption option) {
		if (destroyed || option == null || TextUtils.isEmpty(option.address)) {
			return false;
		}
		final GeoCodeResult result = new GeoCodeResult();
		result.setAddress(option.address);
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (KnownPlaces.Place place : KnownPlaces.all()) {
			boolean cityMatches = TextUtils.isEmpty(option.city) || place.city == null
					|| place.city.contains(option.city) || option.city.contains(place.city);
			if (cityMatches && (contains(place.name, option.address) || contains(place.address(), option.address))) {
				result.setLocation(place.point);
				result.error = SearchResult.ERRORNO.NO_ERROR;
				break;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** @return false when the option lacks a point or the coder is destroyed */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.setLocation(option.location);
		result.setAddress("");
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		KnownPlaces.Place nearest = null;
		double best = NEAR_METRES;
		for (KnownPlaces.Place place : KnownPlaces.all()) {
			double d = DistanceUtil.getDistance(place.point, option.location);
			if (d <= best) {
				best = d;
				nearest = place;
			}
		}
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		if (nearest != null) {
			detail.province = nearest.province;
			detail.city = nearest.city;
			detail.district = nearest.district;
			detail.street = nearest.street;
			detail.streetNumber = nearest.streetNumber;
			result.setAddress(nearest.address());
			result.error = SearchResult.ERRORNO.NO_ERROR;
		} else {
			detail.province = "";
			detail.city = "";
			detail.district = "";
			detail.street = "";
			detail.streetNumber = "";
		}
		result.setAddressDetail(detail);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	private static boolean contains(String text, String part) {
		return text != null && text.contains(part);
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
