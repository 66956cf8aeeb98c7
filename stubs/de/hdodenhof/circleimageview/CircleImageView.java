/* Stand-in for hdodenhof's CircleImageView (served only as an .aar): an ImageView that shows its picture cropped
   to a circle, over an optional fill colour and inside an optional border ring. */
package de.hdodenhof.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

	private final Path mClip = new Path();
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mFillColor = Color.TRANSPARENT;
	private int mBorderColor = Color.BLACK;
	private int mBorderWidth;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFillColor(int fillColor) {
		mFillColor = fillColor;
		invalidate();
	}

	public int getFillColor() {
		return mFillColor;
	}

	public void setBorderColor(int borderColor) {
		mBorderColor = borderColor;
		invalidate();
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
		invalidate();
	}

	public int getBorderWidth() {
		return mBorderWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - mBorderWidth;
		if (mFillColor != Color.TRANSPARENT) {
			mFillPaint.setColor(mFillColor);
			canvas.drawCircle(cx, cy, radius, mFillPaint);
		}
		mClip.reset();
		mClip.addCircle(cx, cy, Math.max(radius, 0f), Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			mBorderPaint.setColor(mBorderColor);
			canvas.drawCircle(cx, cy, radius + mBorderWidth / 2f, mBorderPaint);
		}
	}
}
