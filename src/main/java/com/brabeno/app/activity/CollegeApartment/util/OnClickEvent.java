/*
 * Click listener that forwards to singleClick only when at least 1000 ms have passed since the
 * last accepted click; the first click always passes, and a click is also accepted if the clock
 * moved backwards.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.view.View;

/**
 * 防重复点击的点击监听：两次点击间隔不足1秒时忽略后一次
 */
public abstract class OnClickEvent implements View.OnClickListener {

	private static final long MIN_INTERVAL = 1000;
	private long lastClickTime;

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime >= MIN_INTERVAL || now < lastClickTime) {
			lastClickTime = now;
			singleClick(v);
		}
	}

	/**
	 * 有效的单次点击
	 */
	public abstract void singleClick(View v);
}
