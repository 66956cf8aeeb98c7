package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Multi-line EditText inside a ScrollView: while the text itself can scroll, it keeps the touch
 * from the parent.
 */
public class ScrollEditText extends EditText {

	public ScrollEditText(Context context) {
		super(context);
	}

	public ScrollEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
		if (getParent() != null) {
			// The parent may not intercept while the text can scroll. UP and CANCEL release it, so
			// the parent scrolls again after the gesture.
			getParent().requestDisallowInterceptTouchEvent(canScroll
					&& event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
