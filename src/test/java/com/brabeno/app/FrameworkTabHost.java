package com.brabeno.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The framework's own TabHost for every run (named in robolectric.properties): Robolectric's shadow keeps the tabs
 * in a list, leaves the TabWidget empty and calls the tab listener when the current tab is chosen again; these
 * pass-through shadows let the framework's code run instead, as on a device.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

	/**
	 * An empty pass-through shadow for TabSpec as well, so the framework's TabSpec code runs too.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}
}
