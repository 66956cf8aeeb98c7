/*
 * Letter index bar that reports the letter under the finger as it slides. It takes every touch
 * from its children and finds the child whose span along the bar contains the touch point. Each
 * newly entered SwitchItemView goes to the ItemHander once, until the finger lifts. When it is
 * still empty on attach to a window, it fills itself with # and A to Z.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical quick-search bar of letters (SwitchItemView). Touching or sliding over a letter hands
 * that SwitchItemView to the ItemHander. Without letters from the layout it shows # and A to Z.
 */
public class SwitchGroup extends LinearLayout {

	/** Receives the SwitchItemView that was touched. */
	public interface ItemHander {
		void onClick(View v);
	}

	private ItemHander mItemHander;
	private View mLastItem;

	public SwitchGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public SwitchGroup(Context context, AttributeSet attrs) {
		// The orientation comes from the attributes here; onAttachedToWindow sets vertical only
		// when it adds the default letters.
		super(context, attrs);
	}

	public SwitchGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only an empty bar gets the default letters, so children from the layout are kept.
		if (getChildCount() == 0) {
			setOrientation(VERTICAL);
			addItem("#");
			for (char c = 'A'; c <= 'Z'; c++) {
				addItem(String.valueOf(c));
			}
		}
	}

	private void addItem(String letter) {
		SwitchItemView item = new SwitchItemView(getContext());
		item.setText(letter);
		item.setGravity(Gravity.CENTER);
		// Height 0 with weight 1 shares the bar's height equally among the 27 default letters.
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setItemHander(ItemHander itemHander) {
		mItemHander = itemHander;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every event, so children never get touches and all of them go through
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Lifting or cancelling forgets the last letter, so touching the same letter again reports
		// it again.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mLastItem = null;
			return true;
		}
		View item = findItem(event.getX(), event.getY());
		// Reports only when the finger enters a different letter, not on every move within one.
		if (item != null && item != mLastItem) {
			mLastItem = item;
			if (mItemHander != null) {
				mItemHander.onClick(item);
			}
		}
		return true;
	}

	private View findItem(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Compares only along the bar's axis, so a finger beside a vertical bar still selects
			// the letter at its height.
			boolean inside = getOrientation() == VERTICAL ? y >= child.getTop() && y < child.getBottom()
					: x >= child.getLeft() && x < child.getRight();
			if (inside && child instanceof SwitchItemView) {
				return child;
			}
		}
		return null;
	}
}
