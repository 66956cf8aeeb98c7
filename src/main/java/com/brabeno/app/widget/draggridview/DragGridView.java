/*
 * Lays out the adapter's cells in a fixed grid and runs a drag that uses two indexes:
 * mDragPosition, set by a cell's long-click listener, and mTargetPosition, the last cell the
 * finger entered. While mDragPosition is zero or more, onInterceptTouchEvent and
 * dispatchTouchEvent send every touch to onTouchEvent, which reports moves with onExchange(...,
 * false) and the drop with onExchange(..., true). refresh() rebuilds every child from the adapter.
 * It runs on setAdapter, on the adapter's notifyDataSetChanged and at the end of each drag.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of cells from a draggridview.BaseAdapter (four columns, all rows at full height). A long
 * press picks a cell up; moving it over another cell and letting go moves it there, and the
 * adapter is told through onExchange(start, end, true).
 */
public class DragGridView extends ViewGroup {

	private static final int COLUMNS = 4;

	private BaseAdapter mAdapter;
	/**
	 * -1 means no drag. Any value of zero or more is the child index that was picked up, and it
	 * makes this view take over touch handling.
	 */
	private int mDragPosition = -1;
	private int mTargetPosition = -1;

	public DragGridView(Context context) {
		super(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
		if (adapter != null) {
			adapter.attach(this);
		}
		refresh();
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Throws away all children and creates a fresh ViewHolder for each position, so no view is
	 * ever reused; each long-click listener captures the position from this pass.
	 */
	void refresh() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			BaseAdapter.ViewHolder holder = mAdapter.onCreateView(this);
			mAdapter.onBindView(i, holder);
			final int position = i;
			holder.itemView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Both indexes start at the picked cell, so only entering a different cell
					// counts as a move; the 0.5 alpha marks the picked cell until the next refresh
					// replaces it.
					mDragPosition = position;
					mTargetPosition = position;
					v.setAlpha(0.5f);
					if (getParent() != null) {
						// Stops a scrolling parent from claiming the rest of the gesture once the
						// drag has begun.
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					return true;
				}
			});
			addView(holder.itemView);
		}
		requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragPosition >= 0;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// During a drag the children get no touches; each event goes straight to this view's own
		// onTouchEvent.
		if (mDragPosition >= 0) {
			return onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition < 0) {
			return super.onTouchEvent(ev);
		}
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Reported only when the finger enters a new cell, with the original cell as start:
			// dragging from 2 across 3 to 4 gives onExchange(2, 3, false) and then onExchange(2,
			// 4, false).
			if (position >= 0 && position != mTargetPosition) {
				mAdapter.onExchange(mDragPosition, position, false);
				mTargetPosition = position;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int start = mDragPosition;
			// A release off every cell falls back to the last cell entered; for example, picked at
			// 1, moved over 5 and released on the padding gives end 5.
			int end = position >= 0 ? position : mTargetPosition;
			// Cleared before the adapter call so touch routing returns to normal; a cancel ends
			// the drag without a final exchange.
			mDragPosition = -1;
			if (end != start && ev.getAction() == MotionEvent.ACTION_UP) {
				mAdapter.onExchange(start, end, true);
			}
			// The rebuild also gives the faded cell back its full alpha.
			refresh();
			return true;
		default:
			return true;
		}
	}

	/** Index of the cell under the point, or -1. */
	public int pointToPosition(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Right and bottom edges are exclusive, so a point on the border between two cells
			// belongs to the later one.
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer split: a width of 403 with no padding gives cells of 100, and the 3 left-over
		// pixels stay empty on the right.
		int cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / COLUMNS);
		int height = getPaddingTop() + getPaddingBottom();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			// Each row is as tall as its tallest cell, and the last row is added even when it is
			// partial: with 6 children, rows close after index 3 and index 5.
			if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
				height += rowHeight;
				rowHeight = 0;
			}
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellWidth = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS);
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child keeps its own measured height, so a shorter cell leaves a gap below it
			// within its row.
			int x = getPaddingLeft() + (i % COLUMNS) * cellWidth;
			child.layout(x, y, x + cellWidth, y + child.getMeasuredHeight());
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			if (i % COLUMNS == COLUMNS - 1) {
				y += rowHeight;
				rowHeight = 0;
			}
		}
	}
}
