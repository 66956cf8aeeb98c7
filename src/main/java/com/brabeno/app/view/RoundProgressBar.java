/*
 * A view that draws a full ring, a coloured arc for progress/max starting at the top and running
 * clockwise, and the whole-number percentage centred inside. The radius comes from the view width
 * alone, while the vertical centre comes from the height. setProgress clamps to max and asks for a
 * redraw, which can be done from any thread.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress indicator: a circle, an arc for the progress and the percentage in the middle.
 */
public class RoundProgressBar extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mCricleColor = 0xFFDDDDDD;
	private int mCricleProgressColor = 0xFF4FC1E9;
	private int mTextColor = 0xFF4FC1E9;
	private float mRoundWidth = 8;
	private int mMax = 100;
	private double mProgress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		// The radius is pulled in by half the stroke width so the stroke stays inside the width;
		// e.g. width 200 and stroke 8 gives centre 100 and radius 96.
		float radius = centre - mRoundWidth / 2;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(mCricleColor);
		canvas.drawCircle(centre, getHeight() / 2f, radius, mPaint);
		mPaint.setColor(mCricleProgressColor);
		RectF oval = new RectF(centre - radius, getHeight() / 2f - radius, centre + radius,
				getHeight() / 2f + radius);
		// An angle of -90 degrees starts at twelve o'clock, and the sweep is the progress share of
		// 360; e.g. 25 of 100 gives 90 degrees.
		canvas.drawArc(oval, -90, (float) (360 * mProgress / mMax), false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mTextColor);
		mPaint.setTextSize(radius / 2);
		// The int cast truncates, so 33.7 of 100 shows "33%".
		String text = (int) (100f * mProgress / mMax) + "%";
		float textWidth = mPaint.measureText(text);
		// The text is centred horizontally by its measured width. Adding a third of the text size
		// to the centre line places the baseline so the digits sit roughly in the middle.
		canvas.drawText(text, centre - textWidth / 2, getHeight() / 2f + mPaint.getTextSize() / 3, mPaint);
	}

	public synchronized int getMax() {
		return mMax;
	}

	/**
	 * Zero or a negative max is rejected, which also keeps the divisions in onDraw away from zero.
	 */
	public synchronized void setMax(int max) {
		if (max <= 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		mMax = max;
	}

	public synchronized int getProgress() {
		// Truncates the stored double; e.g. 42.9 returns 42.
		return (int) mProgress;
	}

	public synchronized void setProgress(double progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped, e.g. 150 with max 100 stores 100. postInvalidate lets this
		// be called off the UI thread.
		mProgress = Math.min(progress, mMax);
		postInvalidate();
	}

	public void setCricleColor(int cricleColor) {
		mCricleColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		mCricleProgressColor = cricleProgressColor;
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}
}
