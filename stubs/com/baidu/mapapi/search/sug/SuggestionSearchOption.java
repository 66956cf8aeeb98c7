/* Plain stand-in for the Baidu map search SDK (not served on any registry): what to suggest places for: a keyword, in a city. */
package com.baidu.mapapi.search.sug;

public final class SuggestionSearchOption {
	String keyword;
	String city;

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}
}
