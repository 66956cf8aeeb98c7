/*
 * Infers when the soft keyboard shows and hides from layout passes, by comparing each bottom edge
 * with the tallest one seen so far. The first layout reports INIT and records the bottom. After
 * that, a smaller bottom reports SHOW on each such layout, and a return to the recorded bottom
 * reports HIDE once.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells its listener when the soft keyboard shows or hides (seen as the
 * layout's height shrinking or growing back).
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	public static final byte KEYBOARD_STATE_SHOW = -3;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_INIT = -1;

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}

	private boolean mHasInit;
	private boolean mHasKeyboard;
	private int mHeight;
	private IOnKeyboardStateChangedListener mListener;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!mHasInit) {
			mHasInit = true;
			// Stores the bottom edge b, not b - t; all later comparisons use bottom edges only.
			mHeight = b;
			if (mListener != null) {
				mListener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
			}
		} else {
			// mHeight only grows, so it holds the tallest bottom seen, e.g. 1800 while a layout
			// with the keyboard gives 1100.
			mHeight = mHeight < b ? b : mHeight;
		}
		if (mHasInit && mHeight > b) {
			mHasKeyboard = true;
			if (mListener != null) {
				mListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
			}
		}
		// mHasKeyboard makes HIDE fire only after a SHOW, not on every full-height layout.
		if (mHasInit && mHasKeyboard && mHeight == b) {
			mHasKeyboard = false;
			if (mListener != null) {
				mListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
			}
		}
	}
}
