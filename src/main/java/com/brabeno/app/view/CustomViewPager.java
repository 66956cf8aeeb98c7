/*
 * Turning scrolling off makes the pager ignore touches entirely: it neither intercepts nor handles
 * them, so page changes come only from code.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off.
 */
public class CustomViewPager extends ViewPager {

	private boolean mScrollable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mScrollable && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here lets child views keep receiving the touch while swiping is off.
		// super is not called then, so no drag is tracked.
		return mScrollable && super.onInterceptTouchEvent(ev);
	}
}
