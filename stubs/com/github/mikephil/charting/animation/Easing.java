/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the easing curves named in animate calls). */
package com.github.mikephil.charting.animation;

public class Easing {

	public enum EasingOption {
		Linear,
		EaseInQuad,
		EaseOutQuad,
		EaseInOutQuad
	}
}
