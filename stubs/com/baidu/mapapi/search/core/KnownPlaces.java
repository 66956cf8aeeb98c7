/* Plain stand-in for the Baidu map search SDK (not served on any registry): the places the search stand-ins know. There is no map data
 * here: a place is known when a test adds it (its name/address, point and address parts). GeoCoder and
 * SuggestionSearch answer from these places only; anything else is "not found". */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class KnownPlaces {

	/** One known place. */
	public static final class Place {
		public final String name;
		public final LatLng point;
		public final String province;
		public final String city;
		public final String district;
		public final String street;
		public final String streetNumber;

		public Place(String name, LatLng point, String province, String city, String district, String street, String streetNumber) {
			this.name = name;
			this.point = point;
			this.province = province;
			this.city = city;
			this.district = district;
			this.street = street;
			this.streetNumber = streetNumber;
		}

		/** Province, city, district, street and number run together, as an address is written. */
		public String address() {
			StringBuilder sb = new StringBuilder();
			for (String part : new String[]{province, city, district, street, streetNumber}) {
				if (part != null && (sb.length() == 0 || sb.indexOf(part) < 0)) {
					sb.append(part);
				}
			}
			return sb.toString();
		}
	}

	private static final List<Place> PLACES = new ArrayList<Place>();

	private KnownPlaces() {
	}

	/** For tests: a place the searches will know. */
	public static synchronized void add(Place place) {
		PLACES.add(place);
	}

	/** For tests: forgets every place. */
	public static synchronized void clear() {
		PLACES.clear();
	}

	public static synchronized List<Place> all() {
		return new ArrayList<Place>(PLACES);
	}
}
