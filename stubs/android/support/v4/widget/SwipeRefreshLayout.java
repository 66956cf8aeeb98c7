/* Stand-in for the support library's SwipeRefreshLayout (newer than the served support-v4 r7): holds one content
   child; pulling the content down past a threshold while it is at its top starts a refresh and calls the
   OnRefreshListener; the app ends it with setRefreshing(false). */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private int[] mColors = new int[0];
	private final int mTouchSlop;
	private final float mTriggerDistance;
	private float mDownY;
	private boolean mBeingDragged;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTriggerDistance = 64 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void setColorSchemeResources(int... colorResIds) {
		int[] colors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			colors[i] = getResources().getColor(colorResIds[i]);
		}
		setColorSchemeColors(colors);
	}

	public void setColorSchemeColors(int... colors) {
		// Colors are only stored and no spinner is drawn, unlike the support library's class.
		mColors = colors;
	}

	/** Whether the content child can still scroll up (then a pull scrolls it instead of refreshing). */
	public boolean canChildScrollUp() {
		View target = getChildCount() > 0 ? getChildAt(0) : null;
		return target != null && target.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing || canChildScrollUp()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (ev.getY() - mDownY > mTouchSlop) {
					mBeingDragged = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mBeingDragged = false;
				break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				return true;
			case MotionEvent.ACTION_UP:
				boolean pulled = ev.getY() - mDownY > mTriggerDistance;
				mBeingDragged = false;
				if (pulled) {
					mRefreshing = true;
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				mBeingDragged = false;
				return false;
		}
		return false;
	}
}
