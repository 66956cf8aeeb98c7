/* Plain stand-in for the Baidu map SDK (not served on any registry): whether the map can be dragged (kept). */
package com.baidu.mapapi.map;

public final class UiSettings {
	private boolean scrollGesturesEnabled = true;

	UiSettings() {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
	}

	public boolean isScrollGesturesEnabled() {
		return scrollGesturesEnabled;
	}
}
