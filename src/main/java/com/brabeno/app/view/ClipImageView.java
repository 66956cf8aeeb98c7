/*
 * Every touch goes first to the scale gesture detector, which scales the shared matrix around the
 * pinch focus, while single-finger moves translate the same matrix. The image is always shown
 * through that matrix. The frame rectangle is derived on demand from the view size and image type,
 * both for drawing the border and for cropping, so the two always match. Cropping redraws the
 * drawable through the matrix into a bitmap of the view's size and cuts the frame out of it, so
 * the border is not part of the result.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image cropper: the picture can be moved and pinch-zoomed under a fixed frame in the middle of
 * the view, and the clip methods return what lies inside the frame. Image type 1 is a square
 * frame (clip, clipRect), type 2 a one-inch photo frame of 5:7 (clipRectInch).
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	private final Matrix mMatrix = new Matrix();
	private final Paint mBorderPaint = new Paint();
	private ScaleGestureDetector mScaleDetector;
	private float mLastX;
	private float mLastY;
	private int mImageType = 1;
	/**
	 * Space in pixels kept on each side of the frame when the width allows it.
	 */
	private int mHorizontalPadding = 40;

	public ClipImageView(Context context) {
		super(context);
		init();
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// MATRIX lets mMatrix alone decide where the picture sits; other scale types would ignore
		// it.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(mMatrix);
		mScaleDetector = new ScaleGestureDetector(getContext(), this);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2);
	}

	/** 1: square frame; 2: one-inch photo frame. */
	public void setImageType(int imageType) {
		mImageType = imageType;
		invalidate();
	}

	private Rect frame() {
		int width = getWidth() - 2 * mHorizontalPadding;
		// Example: a 720 by 1280 view gives a width of 640 and a height of 640, or 896 for type 2.
		// If the height exceeds the view, it is capped and the width is derived again, so a 720 by
		// 600 view gives a 600 square. Integer division rounds down.
		int height = mImageType == 2 ? width * 7 / 5 : width;
		if (height > getHeight()) {
			height = getHeight();
			width = mImageType == 2 ? height * 5 / 7 : height;
		}
		int left = (getWidth() - width) / 2;
		int top = (getHeight() - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(frame(), mBorderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging is skipped during a pinch or with several fingers, but the last position is
			// still updated so the next drag step does not jump.
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				setImageMatrix(mMatrix);
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		setImageMatrix(mMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	private Bitmap clipFrame(Rect frame) {
		// The size is at least 1 by 1 because Bitmap.createBitmap throws for zero sizes, as before
		// the view is laid out.
		Bitmap whole = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(whole);
		if (getDrawable() != null) {
			canvas.save();
			canvas.concat(mMatrix);
			getDrawable().draw(canvas);
			canvas.restore();
		}
		// For a view that is not laid out, the whole bitmap is returned instead of a crop.
		if (frame.width() <= 0 || frame.height() <= 0) {
			return whole;
		}
		return Bitmap.createBitmap(whole, frame.left, frame.top, frame.width(), frame.height());
	}

	/** The picture inside the frame of the current type. */
	public Bitmap clip() {
		return clipFrame(frame());
	}

	/** The picture inside a square frame. */
	public Bitmap clipRect() {
		// The type is swapped only for the crop and then restored, without invalidate, so the
		// border on screen keeps the current type.
		int old = mImageType;
		mImageType = 1;
		Bitmap bitmap = clipFrame(frame());
		mImageType = old;
		return bitmap;
	}

	/** The picture inside a one-inch (5:7) frame. */
	public Bitmap clipRectInch() {
		int old = mImageType;
		mImageType = 2;
		Bitmap bitmap = clipFrame(frame());
		mImageType = old;
		return bitmap;
	}
}
