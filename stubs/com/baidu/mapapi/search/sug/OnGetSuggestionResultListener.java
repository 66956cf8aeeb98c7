/* Plain stand-in for the Baidu map search SDK (not served on any registry): told the answer of a SuggestionSearch. */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
