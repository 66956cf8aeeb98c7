/* Plain stand-in for the Baidu map search SDK (not served on any registry): place suggestions over the places in KnownPlaces (no map data):
 * the known places whose name contains the keyword, in the city asked for if any; none found gives
 * RESULT_NOT_FOUND and no list. Answers reach the listener from the main thread's queue. */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.KnownPlaces;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;
	private boolean destroyed;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/** @return false when the option lacks a keyword or the search is destroyed */
	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (destroyed || option == null || TextUtils.isEmpty(option.keyword)) {
			return false;
		}
		List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (KnownPlaces.Place place : KnownPlaces.all()) {
			boolean cityMatches = TextUtils.isEmpty(option.city) || place.city == null
					|| place.city.contains(option.city) || option.city.contains(place.city);
			if (cityMatches && place.name != null && place.name.contains(option.keyword)) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = place.name;
				info.city = place.city;
				info.district = place.district;
				info.pt = place.point;
				found.add(info);
			}
		}
		final SuggestionResult result = new SuggestionResult();
		if (found.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.setAllSuggestions(found);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
