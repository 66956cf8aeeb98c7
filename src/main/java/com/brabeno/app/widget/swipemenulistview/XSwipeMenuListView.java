/*
 * Runs three behaviours on one ListView touch stream: horizontal swipes open or close a row's
 * menu, vertical pulls at the top grow a header, and a rest at the end or a footer click starts
 * loading. The header is a list header whose layout height is the pull distance, and the footer is
 * added on the first setAdapter. At most one row is open at a time, tracked in mOpenRow. The list
 * is its own scroll listener and passes events on to the user's listener, and it is the MenuHost
 * that SwipeMenuAdapter asks for the creator and reports button clicks to.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh list whose rows can be swiped left to show a menu built by a SwipeMenuCreator.
 * Pulling down at the top calls {@link IXListViewListener#onRefresh()}; a click on the footer or
 * scrolling to the end calls {@link IXListViewListener#onLoadMore()}. The header is a list header
 * view, so item click positions count it.
 */
public class XSwipeMenuListView extends ListView implements AbsListView.OnScrollListener,
		SwipeMenuAdapter.MenuHost {

	/** Refresh and load-more callbacks. */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** Scroll listener that is also told while the header or footer moves. */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		public void onXScrolling(View view);
	}

	/** Click on the menu item {@code index} of the row at adapter {@code position}. */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * Finger travel is divided by this, so 90 pixels of drag grow the header by 50.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private AbsListView.OnScrollListener mScrollListener;
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private LinearLayout mFooterView;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	/**
	 * Busy flag: while it is set, further refresh starts are ignored until stopRefresh().
	 */
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	/**
	 * Busy flag: while it is set, further load starts are ignored until stopLoadMore().
	 */
	private boolean mPullLoading = false;
	private boolean mFooterReady = false;
	/**
	 * Set only by a touch scroll or a fling, so load-more fires when a user scroll comes to rest,
	 * not after a scroll made in code.
	 */
	private boolean mUserScrolled = false;
	/**
	 * A release above this header height starts a refresh, and the header is held at this height
	 * while refreshing.
	 */
	private int mRefreshHeight;

	/**
	 * -1 means no previous point. Raw screen coordinates are used so that the reference doesn't
	 * shift as the header grows.
	 */
	private float mLastY = -1;
	private float mDownX;
	private float mDownY;
	private int mTouchSlop;
	private boolean mSwiping;
	/**
	 * The row under the current gesture's down event, or null for the header, the footer or empty
	 * space.
	 */
	private SwipeMenuLayout mTouchRow;
	private SwipeMenuLayout mOpenRow;

	public XSwipeMenuListView(Context context) {
		super(context);
		init(context);
	}

	public XSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	private void init(Context context) {
		// The real listener is this object; the overridden setOnScrollListener only stores the
		// user's listener for forwarding.
		super.setOnScrollListener(this);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = dp2px(60);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderHint.setGravity(Gravity.CENTER);
		mHeaderTime = new TextView(context);
		mHeaderTime.setGravity(Gravity.CENTER);
		mHeaderTime.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderHint);
		mHeaderView.addView(mHeaderTime);
		// Height 0 hides the header until a pull gives it height.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, and because it is a header it shifts all list positions by one.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		mFooterHint.setText("查看更多");
		mFooterHint.setGravity(Gravity.CENTER);
		int pad = dp2px(10);
		mFooterHint.setPadding(pad, pad, pad, pad);
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The hint stays hidden until setPullLoadEnable(true), even though the footer row exists.
		mFooterHint.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterReady) {
			mFooterReady = true;
			// Added only once; later setAdapter calls reuse it.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	@Override
	public SwipeMenuCreator getMenuCreator() {
		return mMenuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void onMenuButtonClick(SwipeMenuLayout layout, int index) {
		layout.closeMenu();
		if (mOpenRow == layout) {
			mOpenRow = null;
		}
		if (mOnMenuItemClickListener != null) {
			// The position is the one SwipeMenuAdapter received, which leaves out the header,
			// unlike item click positions.
			mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterHint.setVisibility(View.GONE);
		} else {
			// Enabling also clears a loading state that is still running.
			mPullLoading = false;
			mFooterHint.setText("查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		}
	}

	/** No load-more at all: the footer stays hidden. */
	public void setPullLoadNotShow() {
		setPullLoadEnable(false);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText("下拉刷新");
		}
		// Collapses the header even when no refresh was running.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Negative heights are clamped to 0, so an upward drag can only hide the header.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
		if (mScrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) mScrollListener).onXScrolling(mHeaderView);
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void startRefresh() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		// The header is held open at the threshold height while the refresh runs.
		setHeaderHeight(mRefreshHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void closeOpenRow() {
		if (mOpenRow != null) {
			mOpenRow.closeMenu();
			mOpenRow = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// pointToPosition counts the header, so the child index is found relative to the first
			// visible position; header and footer rows aren't SwipeMenuLayouts and leave mTouchRow
			// null.
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			mTouchRow = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
			// A touch on another row closes the open one, but a touch on the open row keeps it
			// open so its buttons can be clicked.
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				closeOpenRow();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// A swipe starts once horizontal travel passes the touch slop and is more than twice
			// the vertical: with a slop of 16, dx -30 and dy 10 starts one, while dx -30 and dy 20
			// doesn't.
			if (!mSwiping && mTouchRow != null && mTouchRow.hasMenu() && Math.abs(dx) > mTouchSlop
					&& Math.abs(dx) > Math.abs(dy) * 2) {
				mSwiping = true;
				// The list gets a cancel so that it drops any pending click, long press or scroll
				// for this gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			// Direction is measured from the down point: left of it opens the row and right of it
			// closes it. Returning true keeps these moves from the list, so nothing scrolls or
			// pulls during a swipe.
			if (mSwiping) {
				if (dx < 0) {
					closeOpenRow();
					mTouchRow.openMenu();
					mOpenRow = mTouchRow;
				} else {
					mTouchRow.closeMenu();
					if (mOpenRow == mTouchRow) {
						mOpenRow = null;
					}
				}
				return true;
			}
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header changes only at the top of the list, and only when the pull is moving
			// down or the header is already out; upward moves then shrink it.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
			}
			break;
		default:
			// Covers up, cancel and any other action; the up event that ends a swipe is consumed.
			mLastY = -1;
			if (mSwiping) {
				mSwiping = false;
				return true;
			}
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
				// Because of OFFSET_RADIO, reaching the threshold takes 1.8 times mRefreshHeight
				// of finger travel; a shorter pull springs back to 0.
				if (getHeaderHeight() > mRefreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
			mUserScrolled = true;
		} else if (scrollState == SCROLL_STATE_IDLE && mUserScrolled) {
			mUserScrolled = false;
			// getAdapter() returns ListView's header wrapper, so count and positions both include
			// the header and footer: with 10 items the count is 12, and the check holds once index
			// 11, the footer, is visible.
			if (getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
				startLoadMore();
			}
		}
		if (mScrollListener != null) {
			// The user's listener gets every state change after the load check.
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
