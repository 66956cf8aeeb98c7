/*
 * The listener is called on each over-scroll callback while the scroll position is not at the top,
 * with true once the vertical scroll is clamped at the far edge.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when it has been scrolled to the bottom.
 */
public class BottomScrollView extends ScrollView {

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}

	private OnScrollToBottomListener mOnScrollToBottom;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// scrollY 0 is the top edge, so a clamped position with a nonzero scrollY means the
		// bottom. Positions in between report false.
		if (scrollY != 0 && mOnScrollToBottom != null) {
			mOnScrollToBottom.onScrollBottomListener(clampedY);
		}
	}

	/**
	 * Passing null stops the notifications.
	 */
	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		mOnScrollToBottom = listener;
	}
}
