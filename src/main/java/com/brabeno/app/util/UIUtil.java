/*
 * Static view helpers: a process-wide click debouncer and a RatingBar height fix.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RatingBar;

/**
 * 界面工具
 */
public class UIUtil {

	private static final long DOUBLE_CLICK_INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * 是否快速重复点击(两次点击间隔小于500毫秒)
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		long interval = now - lastClickTime;
		// A click within 500 ms of the last accepted one is rejected without moving lastClickTime,
		// so the window counts from the accepted click: clicks at 1000, 1300 and 1600 ms give
		// false, true, false. A negative interval, as after the clock moves back, is accepted.
		if (interval >= 0 && interval < DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 按星星图片的高度设置RatingBar的高度，避免星星被拉伸
	 */
	public static void setRatingBarHeight(Context context, RatingBar ratingBar, int drawableId) {
		if (context == null || ratingBar == null) {
			return;
		}
		Drawable drawable = context.getResources().getDrawable(drawableId);
		int height = drawable == null ? 0 : drawable.getMinimumHeight();
		// The layout is left untouched without a drawable height, and also when the bar has no
		// layout params yet.
		if (height <= 0) {
			return;
		}
		ViewGroup.LayoutParams lp = ratingBar.getLayoutParams();
		if (lp != null) {
			lp.height = height;
			ratingBar.setLayoutParams(lp);
		}
	}
}
