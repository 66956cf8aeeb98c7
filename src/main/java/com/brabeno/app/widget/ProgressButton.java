/*
 * Text button that paints a progress fill behind its text and forwards clicks to one listener.
 * setProgress clamps the value, shows it as percent text and redraws. onDraw fills the left part
 * before the text is drawn. setState stores an opaque number and resets progress to 0, which
 * removes the fill.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Download button: its state is a number the screen defines (pay, download, downloading,
 * paused, open); while a progress is set it fills from the left. Clicks go to the
 * OnProgressButtonClickListener.
 */
public class ProgressButton extends TextView {

	public interface OnProgressButtonClickListener {
		void onClickListener();
	}

	/**
	 * Only stored and returned; nothing here reads its meaning.
	 */
	private int mState;
	private int mProgress;
	private final Paint mPaint = new Paint();
	private OnProgressButtonClickListener mListener;

	public ProgressButton(Context context) {
		super(context);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
		mProgress = 0;
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	/** Progress in percent. */
	public void setProgress(int progress) {
		// Clamped to 0..100, e.g. 130 shows "100%" and -5 shows "0%".
		mProgress = Math.max(0, Math.min(100, progress));
		setText(mProgress + "%");
		invalidate();
	}

	public void setOnProgressButtonClickListener(OnProgressButtonClickListener listener) {
		mListener = listener;
		// The view's click listener is installed only here, so clicks do nothing before this call,
		// and a later setOnClickListener replaces it.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickListener();
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mProgress > 0) {
			mPaint.setColor(0x553F9FFF);
			// The fill width is a share of the view width, e.g. 40 on a 300 px button fills 120
			// px; it is drawn before super.onDraw so the text stays on top.
			canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
		}
		super.onDraw(canvas);
	}
}
