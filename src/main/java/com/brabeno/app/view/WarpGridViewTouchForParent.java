package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Full-height grid inside a list row: a touch on no cell (an empty area) goes to the listener,
 * so the row itself can handle it.
 */
public class WarpGridViewTouchForParent extends WarpGridView {

	/** Touch on a point of the grid where there is no cell. */
	public interface OnTouchInvalidPositionListener {
		/**
		 * Receives the masked action of the touch, not the event. The return value tells whether
		 * the touch was consumed.
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public WarpGridViewTouchForParent(Context context) {
		super(context);
	}

	public WarpGridViewTouchForParent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WarpGridViewTouchForParent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener != null && isEnabled()) {
			// INVALID_POSITION means the point hits no cell, for example the blank space after a
			// short last row.
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position == INVALID_POSITION) {
				// The check runs per event, so the events of one gesture may go partly to the
				// listener and partly to the grid. A disabled grid, or one with no listener,
				// behaves as a plain grid.
				return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
			}
		}
		return super.onTouchEvent(event);
	}
}
