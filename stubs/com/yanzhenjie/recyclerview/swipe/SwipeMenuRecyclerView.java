/* Stand-in for yanzhenjie's SwipeRecyclerView (not served on any registry): a RecyclerView with swipe menus and
   load-more. Swiping an item left opens its right menu (swiping right, its left menu) made by the
   SwipeMenuCreator, shown over the item's end; pressing a button tells the SwipeMenuItemClickListener. When the user
   drags the list to its end while more data is announced (loadMoreFinish(..., true)), the LoadMoreListener is
   asked once for more, until the next loadMoreFinish. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {

	public static final int LEFT_DIRECTION = 1;
	public static final int RIGHT_DIRECTION = -1;

	public interface LoadMoreListener {
		void onLoadMore();
	}

	private SwipeMenuCreator mSwipeMenuCreator;
	private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
	private LoadMoreListener mLoadMoreListener;
	private boolean mUseDefaultLoadMore;
	private boolean mLoadMore;
	private boolean mDataEmpty = true;
	private boolean mHasMore;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private View mTouchedItem;
	private boolean mSwiping;
	private PopupWindow mMenuWindow;

	public SwipeMenuRecyclerView(Context context) {
		this(context, null);
	}

	public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeMenuCreator(SwipeMenuCreator creator) {
		mSwipeMenuCreator = creator;
	}

	public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
		mSwipeMenuItemClickListener = listener;
	}

	// ---- load more

	public void useDefaultLoadMore() {
		// Only this flag is set, so no footer view appears; the library's default load-more view
		// adds a footer that shows loading, no-data and no-more states.
		mUseDefaultLoadMore = true;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	/**
	 * Ends a load: dataEmpty tells that there is no data at all, hasMore that more can be loaded (then the next drag
	 * to the end asks the LoadMoreListener again).
	 */
	public final void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
		mLoadMore = false;
		// Kept but not shown anywhere, unlike the library, where the load-more footer shows the
		// empty or no-more state that these flags describe.
		mDataEmpty = dataEmpty;
		mHasMore = hasMore;
	}

	private void dispatchLoadMoreIfAtEnd() {
		if (mLoadMore || !mHasMore || mLoadMoreListener == null) {
			return;
		}
		if (getScrollState() != SCROLL_STATE_DRAGGING && getScrollState() != SCROLL_STATE_SETTLING) {
			return;
		}
		if (getAdapter() == null || getAdapter().getItemCount() == 0 || getLayoutManager() == null) {
			return;
		}
		boolean atEnd = getLayoutManager().canScrollVertically() ? !canScrollVertically(1) : !canScrollHorizontally(1);
		if (atEnd) {
			mLoadMore = true;
			mLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		dispatchLoadMoreIfAtEnd();
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		dispatchLoadMoreIfAtEnd();
	}

	// ---- swipe menus

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (mSwipeMenuCreator != null) {
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = e.getX();
					mDownY = e.getY();
					mTouchedItem = findChildViewUnder(e.getX(), e.getY());
					mSwiping = false;
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = e.getX() - mDownX;
					float dy = e.getY() - mDownY;
					if (mTouchedItem != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
						mSwiping = true;
						return true;
					}
					break;
			}
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!mSwiping) {
			return super.onTouchEvent(e);
		}
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_UP) {
			mSwiping = false;
			float dx = e.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop) {
				openMenu(mTouchedItem, dx < 0 ? RIGHT_DIRECTION : LEFT_DIRECTION);
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			mSwiping = false;
		}
		return true;
	}

	private void openMenu(View item, final int direction) {
		ViewHolder holder = item != null ? getChildViewHolder(item) : null;
		if (holder == null || mSwipeMenuCreator == null) {
			return;
		}
		SwipeMenu left = new SwipeMenu(LEFT_DIRECTION);
		SwipeMenu right = new SwipeMenu(RIGHT_DIRECTION);
		mSwipeMenuCreator.onCreateMenu(left, right, holder.getItemViewType());
		SwipeMenu menu = direction == RIGHT_DIRECTION ? right : left;
		if (!menu.hasMenuItems()) {
			return;
		}
		closeMenu();
		final int adapterPosition = holder.getAdapterPosition();
		LinearLayout bar = new LinearLayout(getContext());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		int totalWidth = 0;
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem mi = items.get(i);
			final int index = i;
			TextView button = new TextView(getContext());
			button.setText(mi.getText());
			button.setTextSize(mi.getTextSize());
			button.setTextColor(mi.getTextColor());
			button.setBackgroundColor(mi.getBackgroundColor());
			button.setGravity(Gravity.CENTER);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSwipeMenuItemClickListener != null) {
						mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(direction, index, adapterPosition, new Runnable() {
							@Override
							public void run() {
								closeMenu();
							}
						}));
					}
				}
			});
			int width = mi.getWidth() > 0 ? mi.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
			int height = mi.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT || mi.getHeight() <= 0
					? item.getHeight() : mi.getHeight();
			bar.addView(button, new LinearLayout.LayoutParams(width, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
			totalWidth += Math.max(width, 0);
		}
		// The menu is a popup laid over the item after the finger lifts. In the library, the item
		// slides aside to uncover its menu as the finger moves.
		mMenuWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mMenuWindow.setOutsideTouchable(true);
		mMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
		int x = direction == RIGHT_DIRECTION ? Math.max(0, item.getWidth() - totalWidth) : 0;
		mMenuWindow.showAsDropDown(item, x, -item.getHeight());
	}

	private void closeMenu() {
		if (mMenuWindow != null) {
			mMenuWindow.dismiss();
			mMenuWindow = null;
		}
	}
}
