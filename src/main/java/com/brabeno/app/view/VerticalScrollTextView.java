package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Headline ticker: shows one of several lines at a time and moves to the next one every few
 * seconds.
 */
public class VerticalScrollTextView extends TextView {

	private static final long INTERVAL = 3000;

	private String[] mContents = new String[0];
	private int mIndex;
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// With zero or one line there is nothing to rotate, so the chain of posts stops.
			if (mContents.length > 1) {
				// Wraps round: with 3 lines the index goes 0, 1, 2, 0.
				updateIndex((mIndex + 1) % mContents.length);
				updateUI();
			}
		}
	};

	public VerticalScrollTextView(Context context) {
		super(context);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setContents(String[] contents) {
		mContents = contents == null ? new String[0] : contents;
		// A shorter new array resets the index so it stays in range. An equal or longer array
		// keeps the current line.
		if (mIndex >= mContents.length) {
			mIndex = 0;
		}
	}

	public void updateIndex(int index) {
		mIndex = index;
	}

	public int getIndex() {
		return mIndex;
	}

	/** Shows the current line and plans the next one. */
	public void updateUI() {
		// Removed first so repeated calls never leave two pending steps, which would speed up the
		// rotation.
		removeCallbacks(mNext);
		setText(mContents.length > mIndex ? mContents[mIndex] : "");
		if (mContents.length > 1) {
			postDelayed(mNext, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the chain so a detached view is not updated every 3 seconds.
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}
}
