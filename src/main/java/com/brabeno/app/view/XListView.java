/*
 * Adds a pull-down refresh header, a load-more footer and an optional multi-column layout to a
 * PLA_AdapterView list. init creates the header at height 0 and registers the list as its own
 * scroll listener. onTouchEvent grows the header with finger travel at the top of the list; on
 * release it either starts a refresh or collapses the header. The refresh and load-more busy flags
 * stay set until stopRefresh or stopLoadMore is called. A caller's scroll listener is held apart
 * and gets each scroll event after this class has checked it.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brabeno.app.lib.PLA_AdapterView;

/**
 * Pull-to-refresh list laid out in {@link #setmColumnNumber(int)} columns. Pulling down at the top calls {@link IXListViewListener#onRefresh()}; a click on the footer or
 * scrolling to the end calls {@link IXListViewListener#onLoadMore()}. The header is a list header
 * view, so item click positions count it.
 */
public class XListView extends PLA_AdapterView<ListAdapter> implements AbsListView.OnScrollListener {

	/** Refresh and load-more callbacks. */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** Scroll listener that is also told while the header or footer moves. */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		/**
		 * Called with the header view each time setHeaderHeight changes the header height.
		 */
		public void onXScrolling(View view);
	}

	/**
	 * Finger travel is divided by this, so the header grows about 1 px per 1.8 px dragged.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private AbsListView.OnScrollListener mScrollListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private LinearLayout mFooterView;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	/**
	 * Off until setPullLoadEnable(true), which also shows the footer hint.
	 */
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Set once the footer is added, so later setAdapter calls don't add it again.
	 */
	private boolean mFooterReady = false;
	/**
	 * Set during a touch scroll or fling; the idle state that follows checks whether the end is
	 * showing.
	 */
	private boolean mUserScrolled = false;
	/**
	 * Release threshold for a refresh (60 dp), and also the height the header keeps while
	 * refreshing.
	 */
	private int mRefreshHeight;
	private int mColumnNumber = 1;

	/**
	 * -1 means no touch is being tracked; every action other than DOWN and MOVE resets it.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	private void init(Context context) {
		// The list listens to its own scroll events; the overridden setOnScrollListener stores a
		// caller's listener separately, so that listener cannot replace this one.
		super.setOnScrollListener(this);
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
		// Height 0, so the header takes no space until it is pulled.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header, so it counts in getHeaderViewsCount.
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
		// Hidden until setPullLoadEnable(true).
		mFooterHint.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added on the first setAdapter call only.
		if (!mFooterReady) {
			mFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		// mColumnNumber is read here, so changing it takes effect only at the next setAdapter
		// call.
		super.setAdapter(adapter == null || mColumnNumber <= 1 ? adapter
				: new ColumnRowAdapter(adapter, mColumnNumber));
	}

	/** Number of columns; set it before the adapter. */
	public void setmColumnNumber(int columnNumber) {
		// Values below 1 become 1.
		mColumnNumber = Math.max(1, columnNumber);
	}

	/**
	 * Groups the items of an adapter into rows of several columns. A click on a cell is reported
	 * with the item's own position (header rows counted, as for a one-column list).
	 */
	private class ColumnRowAdapter extends android.widget.BaseAdapter {

		private final ListAdapter mItems;
		private final int mColumns;

		ColumnRowAdapter(ListAdapter items, int columns) {
			mItems = items;
			mColumns = columns;
			items.registerDataSetObserver(new android.database.DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			// Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last with one
			// item and two blanks.
			return (mItems.getCount() + mColumns - 1) / mColumns;
		}

		@Override
		public Object getItem(int position) {
			// A row stands for its first item.
			return mItems.getItem(position * mColumns);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// No row is clickable as a whole; clicks come only from the listeners each cell gets
			// in getView.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row on every call and asks the wrapped adapter for cells with a null
			// convert view.
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < mColumns; c++) {
				final int item = position * mColumns + c;
				if (item < mItems.getCount()) {
					final View cell = mItems.getView(item, null, row);
					cell.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reports the wrapped item index plus the header count; item 4 with
							// one header arrives as position 5.
							performPlaItemClick(cell, item + getHeaderViewsCount(), mItems.getItemId(item));
						}
					});
					row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				} else {
					// A blank filler with weight 1 keeps the cells of a short last row as wide as
					// in full rows.
					row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
				}
			}
			return row;
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Also collapses a header that is already pulled open.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterHint.setVisibility(View.GONE);
		} else {
			// Re-enabling clears a running load and resets the hint.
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
		// The header collapses even when no refresh was running.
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
		// Negative heights, from dragging back up past zero, are held at 0.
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
		// A second trigger while refreshing is ignored; only stopRefresh clears the flag.
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		setHeaderHeight(mRefreshHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignored while disabled or loading, so a footer click and reaching the end cannot call
		// onLoadMore twice before stopLoadMore.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A MOVE without a tracked DOWN starts tracking here with a zero delta.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Works only at the top of the list; once the header is open, upward travel shrinks it
			// too, e.g. a delta of -18 takes 10 px off.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				// The hint switches once the header passes mRefreshHeight.
				mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
			}
			break;
		default:
			// On release or cancel a header past mRefreshHeight starts a refresh and stays at that
			// height; a shorter one collapses.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
				if (getHeaderHeight() > mRefreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The base list always gets the event too, so it still scrolls and handles clicks.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
			mUserScrolled = true;
		} else if (scrollState == SCROLL_STATE_IDLE && mUserScrolled) {
			mUserScrolled = false;
			if (getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
				startLoadMore();
			}
		}
		if (mScrollListener != null) {
			// The caller's listener sees every state after the load-more check.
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
