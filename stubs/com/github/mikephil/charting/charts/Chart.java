/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: what every chart holds: data, description, no-data text, legend, touch and highlight settings, the
   value-selected listener and the last animation asked for). It draws a plain placeholder: the description, or the
   no-data text while there is no data. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stores each setting as a plain field; setData, clear, highlightValues and the animate calls only
 * store and ask for a redraw.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

	protected T mData;
	private String mDescription = "Description";
	private String mNoDataText = "No chart data available.";
	private String mNoDataTextDescription;
	private final Legend mLegend = new Legend();
	private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
	private boolean mTouchEnabled = true;
	private boolean mHighlightPerTapEnabled = true;
	private Highlight[] mIndicesToHighlight;
	private OnChartValueSelectedListener mSelectionListener;
	private final float[] mExtraOffsets = new float[4];
	private int mAnimationMillisX;
	private int mAnimationMillisY;
	private Easing.EasingOption mEasing;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(T data) {
		mData = data;
		mIndicesToHighlight = null;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public boolean isEmpty() {
		return mData == null || mData.getYValCount() <= 0;
	}

	public void clear() {
		mData = null;
		mIndicesToHighlight = null;
		invalidate();
	}

	public void setDescription(String desc) {
		mDescription = desc != null ? desc : "";
	}

	public String getDescription() {
		return mDescription;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public String getNoDataText() {
		return mNoDataText;
	}

	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public ViewPortHandler getViewPortHandler() {
		return mViewPortHandler;
	}

	/**
	 * This stub has no touch handling, so taps never highlight a value or reach the selection
	 * listener, unlike the library.
	 */
	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return mTouchEnabled;
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
		mHighlightPerTapEnabled = enabled;
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		mExtraOffsets[0] = left;
		mExtraOffsets[1] = top;
		mExtraOffsets[2] = right;
		mExtraOffsets[3] = bottom;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public OnChartValueSelectedListener getOnChartValueSelectedListener() {
		return mSelectionListener;
	}

	/** Highlights the given values (null clears the highlight); the listener is not told. */
	public void highlightValues(Highlight[] highs) {
		mIndicesToHighlight = highs;
		invalidate();
	}

	public Highlight[] getHighlighted() {
		return mIndicesToHighlight;
	}

	/**
	 * The library animates the values over the duration; these only store durations and easing and
	 * ask for one redraw.
	 */
	public void animateX(int durationMillis) {
		mAnimationMillisX = durationMillis;
		invalidate();
	}

	public void animateY(int durationMillis) {
		mAnimationMillisY = durationMillis;
		invalidate();
	}

	public void animateY(int durationMillis, Easing.EasingOption easing) {
		mEasing = easing;
		animateY(durationMillis);
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		mAnimationMillisX = durationMillisX;
		animateY(durationMillisY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
		String text = mData == null ? mNoDataText : mDescription;
		if (text != null && text.length() > 0) {
			canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, mPaint);
		}
	}
}
