/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the axes, grid background, borders and zoom/drag switches of bar and line charts). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Keeps the axes and the grid, border, zoom and drag settings only as fields; unlike the library,
 * nothing here draws or handles gestures with them, so they change only what the getters return.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

	private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
	private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
	private final XAxis mXAxis = new XAxis();
	private boolean mDrawGridBackground = true;
	private int mGridBackgroundColor = Color.rgb(240, 240, 240);
	private boolean mDrawBorders;
	private int mBorderColor = Color.BLACK;
	private float mBorderWidth = 1f;
	private boolean mPinchZoomEnabled;
	private boolean mScaleXEnabled = true;
	private boolean mScaleYEnabled = true;
	private boolean mDragEnabled = true;
	private boolean mDoubleTapToZoomEnabled = true;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setGridBackgroundColor(int color) {
		mGridBackgroundColor = color;
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setBorderWidth(float width) {
		mBorderWidth = width;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoomEnabled = enabled;
	}

	public boolean isPinchZoomEnabled() {
		return mPinchZoomEnabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleXEnabled = enabled;
		mScaleYEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return mDragEnabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		mDoubleTapToZoomEnabled = enabled;
	}
}
