/* Stand-in for lunger's DragListView library (not served on any registry): a ListView whose rows can be reordered.
   A long press picks a row up (shown faded with the float colour), moving the finger carries it, and lifting drops
   it on the row under the finger: the adapter's update(from, to) moves the item and the MyDragListener is told. */
package com.lunger.draglistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragListView extends ListView {

	public interface MyDragListener {
		void onDragFinish(int srcPositon, int finalPosition);
	}

	private DragListAdapter mAdapter;
	private MyDragListener mDragListener;
	private int mFloatColor = Color.TRANSPARENT;
	private float mFloatAlpha = 0.8f;
	private final GestureDetector mGestureDetector;
	private int mDragSrcPosition = INVALID_POSITION;
	private int mDragPosition = INVALID_POSITION;
	private View mDragView;

	public DragListView(Context context) {
		this(context, null);
	}

	public DragListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				startDrag(pointToPosition((int) e.getX(), (int) e.getY()));
			}
		});
	}

	public void setDragListAdapter(DragListAdapter adapter) {
		mAdapter = adapter;
		setAdapter(adapter);
	}

	public void setMyDragListener(MyDragListener listener) {
		mDragListener = listener;
	}

	public void setItemFloatColor(String color) {
		mFloatColor = Color.parseColor(color);
	}

	public void setItemFloatAlpha(float alpha) {
		mFloatAlpha = alpha;
	}

	private void startDrag(int position) {
		if (position == INVALID_POSITION || mAdapter == null) {
			return;
		}
		mDragSrcPosition = position;
		mDragPosition = position;
		mDragView = getChildAt(position - getFirstVisiblePosition());
		if (mDragView != null) {
			mDragView.setAlpha(mFloatAlpha);
			if (mFloatColor != Color.TRANSPARENT) {
				mDragView.setBackgroundColor(mFloatColor);
			}
		}
	}

	/** Ends a drag without moving anything. */
	public void stopDrag() {
		if (mDragView != null) {
			mDragView.setAlpha(1f);
		}
		mDragView = null;
		mDragSrcPosition = INVALID_POSITION;
		mDragPosition = INVALID_POSITION;
	}

	private boolean isDragging() {
		return mDragSrcPosition != INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return isDragging() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (position != INVALID_POSITION) {
					mDragPosition = position;
				}
				break;
			case MotionEvent.ACTION_UP:
				int from = mDragSrcPosition;
				int to = mDragPosition;
				stopDrag();
				if (from != to && to != INVALID_POSITION) {
					mAdapter.update(from, to);
				}
				if (mDragListener != null) {
					mDragListener.onDragFinish(from, to);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
		}
		return true;
	}
}
