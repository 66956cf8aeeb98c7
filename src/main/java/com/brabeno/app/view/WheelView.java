/*
 * Draws a vertical picker of rows around mCurrentItem, taken from a NumericWheelAdapter, and moves
 * the current row while the finger drags. onTouchEvent adds finger travel to mDragOffset and turns
 * each full row height of it into a one-step setCurrentItem call. onDraw shifts every row by the
 * leftover offset, so the rows follow the finger between steps. setCurrentItem wraps the index
 * when mCyclic is set and ignores out-of-range indexes otherwise.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel picker: shows the items of a NumericWheelAdapter with the current one in the
 * middle (followed by the label); dragging up or down moves the current item.
 */
public class WheelView extends View {

	/**
	 * The current row plus two above and two below; onMeasure also asks for this many row heights.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter mAdapter;
	private int mCurrentItem;
	private boolean mCyclic;
	private String mLabel;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mLastY;
	private float mDragOffset;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 36 dp converted to pixels with the screen density, read fresh on each call.
	 */
	private int itemHeight() {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
	}

	public NumericWheelAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * A new adapter always resets the selection to the first item.
	 */
	public void setAdapter(NumericWheelAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		mLabel = label;
		invalidate();
	}

	public String getLabel() {
		return mLabel;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		int count = mAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!mCyclic) {
				return;
			}
			// Wraps in both directions: with count 10, index -1 gives ((-1 % 10) + 10) % 10 = 9
			// and index 10 gives 0.
			index = ((index % count) + count) % count;
		}
		mCurrentItem = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize lets an exact or smaller height from the parent win over five row heights.
		int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAdapter == null) {
			return;
		}
		int h = itemHeight();
		float centreY = getHeight() / 2f;
		mPaint.setTextAlign(Paint.Align.CENTER);
		// i runs from -2 to 2 (integer 5 / 2 = 2), one row above or below the middle per step.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = mCurrentItem + i;
			int count = mAdapter.getItemsCount();
			// A non-cyclic wheel passes the raw index, which can be below 0 or past the end, to
			// getItem; a null result skips that row.
			if (mCyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = mAdapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && mLabel != null) {
				text = text + mLabel;
			}
			// The middle row uses half a row height as text size and its own color; the others use
			// 0.4 of it.
			mPaint.setTextSize(h * (i == 0 ? 0.5f : 0.4f));
			mPaint.setColor(i == 0 ? 0xFF000000 : 0xFF999999);
			// The baseline sits a third of the text size below the row centre, shifted by the
			// current drag offset.
			canvas.drawText(text, getWidth() / 2f, centreY + i * h + mDragOffset + mPaint.getTextSize() / 3, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the gesture over after the down event.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Positive travel means the finger moved down.
			mDragOffset += event.getY() - mLastY;
			mLastY = event.getY();
			int h = itemHeight();
			// Each full row height of travel moves one item: a downward drag steps back and gives
			// one row height back, e.g. with h 90 and offset 200 two steps leave 20.
			while (Math.abs(mDragOffset) >= h) {
				int step = mDragOffset > 0 ? -1 : 1;
				int before = mCurrentItem;
				setCurrentItem(mCurrentItem + step);
				mDragOffset += step * h;
				// If setCurrentItem refused the step (end of a non-cyclic list or no adapter), the
				// offset is dropped and the loop ends instead of repeating.
				if (before == mCurrentItem) {
					mDragOffset = 0;
					break;
				}
			}
			invalidate();
			return true;
		default:
			// UP, CANCEL and any other action drop the leftover offset, so the rows snap back to
			// their slots.
			mDragOffset = 0;
			invalidate();
			return true;
		}
	}
}
