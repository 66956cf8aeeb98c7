/* Plain stand-in for the Baidu map search SDK (not served on any registry): places suggested for a keyword. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

	/** One suggested place. */
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}

	private List<SuggestionInfo> suggestions;

	/** The places found, or null when none was. */
	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}

	void setAllSuggestions(List<SuggestionInfo> suggestions) {
		this.suggestions = suggestions;
	}
}
