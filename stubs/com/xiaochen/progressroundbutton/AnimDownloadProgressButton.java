/* Stand-in for xiaochen's ProgressRoundButton (not served on any registry): a button that shows a text and, while
   downloading, a progress value ("<text><percent>%") between its minimum and maximum; it keeps a state number
   that its owner sets and reads (the app uses 0 normal, 1 download, 2 install). */
package com.xiaochen.progressroundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimDownloadProgressButton extends TextView {

	private float mMaxProgress = 100f;
	private float mMinProgress = 0f;
	private float mProgress;
	private int mState;
	private CharSequence mCurrentText = "";
	private int mTextCoverColor;

	public AnimDownloadProgressButton(Context context) {
		this(context, null);
	}

	public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setGravity(android.view.Gravity.CENTER);
	}

	public void setMaxProgress(int maxProgress) {
		mMaxProgress = maxProgress;
	}

	public void setMinProgress(int minProgress) {
		mMinProgress = minProgress;
	}

	public float getProgress() {
		return mProgress;
	}

	public void setState(int state) {
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public void setCurrentText(CharSequence text) {
		mCurrentText = text;
		setText(text);
	}

	/**
	 * Only stored here; the library paints text over the progress fill in this colour.
	 */
	public void setTextCoverColor(int color) {
		mTextCoverColor = color;
	}

	/** Shows text followed by the progress as a whole percentage, the progress kept within min..max. */
	public void setProgressText(String text, float progress) {
		if (progress < mMinProgress) {
			progress = mMinProgress;
		} else if (progress > mMaxProgress) {
			progress = mMaxProgress;
		}
		mProgress = progress;
		float range = mMaxProgress - mMinProgress;
		int percent = range > 0 ? (int) ((progress - mMinProgress) * 100 / range) : 0;
		mCurrentText = text + percent + "%";
		setText(mCurrentText);
	}
}
