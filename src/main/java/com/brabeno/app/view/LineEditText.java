/*
 * An EditText that removes its background drawable and instead draws a thin light grey line along
 * its bottom edge, after the normal text drawing. Every constructor runs init(), so the paint
 * exists before the first onDraw.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn with a single underline instead of a box.
 */
public class LineEditText extends EditText {

	private Paint mPaint;

	public LineEditText(Context context) {
		super(context);
		init();
	}

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0xFFCCCCCC);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Adding the scroll offset keeps the line at the visible bottom while the text is
		// scrolled, and minus one puts it on the last pixel row; e.g. height 40 and scrollY 0
		// gives y 39.
		int y = getHeight() - 1 + getScrollY();
		canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mPaint);
	}
}
