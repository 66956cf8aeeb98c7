/* Stand-in for the support library's RecyclerView (android.support.v7, not served as a jar). A plain ViewGroup that
   shows every item of its adapter: on setAdapter/setLayoutManager and on each notify* call it creates (or reuses)
   one view holder per item, binds it, and lets its LayoutManager (linear or grid) place the item views. Scrolling is
   done with the View's own scroll offset (scrollBy/scrollToPosition and finger drags), and reported to the
   OnScrollListeners; touches go to the OnItemTouchListeners first, clicks are the item views' own listeners. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RecyclerView extends ViewGroup {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	public static final int NO_POSITION = -1;
	public static final long NO_ID = -1;
	public static final int INVALID_TYPE = -1;

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private Adapter mAdapter;
	private LayoutManager mLayout;
	private final List<ViewHolder> mHolders = new ArrayList<>();
	private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
	private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
	private OnScrollListener mScrollListener;
	private final List<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
	private OnItemTouchListener mActiveOnItemTouchListener;
	private final Recycler mRecycler = new Recycler();
	private final State mState = new State();
	private final RecyclerViewDataObserver mObserver = new RecyclerViewDataObserver();
	private int mScrollState = SCROLL_STATE_IDLE;
	private boolean mUpdating;
	private boolean mUpdatePending;
	private boolean mHasFixedSize;

	private final int mTouchSlop;
	private float mLastTouchX;
	private float mLastTouchY;
	private float mDownX;
	private float mDownY;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// ---- adapter and layout manager

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterAdapterDataObserver(mObserver);
			mAdapter.onDetachedFromRecyclerView(this);
		}
		mAdapter = adapter;
		removeAllHolders();
		if (adapter != null) {
			adapter.registerAdapterDataObserver(mObserver);
			adapter.onAttachedToRecyclerView(this);
		}
		super.scrollTo(0, 0);
		fullUpdate();
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public void setLayoutManager(LayoutManager layout) {
		if (mLayout != null) {
			mLayout.mRecyclerView = null;
		}
		mLayout = layout;
		if (layout != null) {
			if (layout.mRecyclerView != null && layout.mRecyclerView != this) {
				throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
			}
			layout.mRecyclerView = this;
		}
		removeAllHolders();
		fullUpdate();
	}

	public LayoutManager getLayoutManager() {
		return mLayout;
	}

	/**
	 * Only stored and read back; the library uses the flag to apply item changes without
	 * requesting a new layout of the list itself.
	 */
	public void setHasFixedSize(boolean hasFixedSize) {
		mHasFixedSize = hasFixedSize;
	}

	public boolean hasFixedSize() {
		return mHasFixedSize;
	}

	// ---- decorations and listeners

	public void addItemDecoration(ItemDecoration decor) {
		mItemDecorations.add(decor);
		requestLayout();
		invalidate();
	}

	public void removeItemDecoration(ItemDecoration decor) {
		mItemDecorations.remove(decor);
		requestLayout();
		invalidate();
	}

	public void addOnScrollListener(OnScrollListener listener) {
		mScrollListeners.add(listener);
	}

	public void removeOnScrollListener(OnScrollListener listener) {
		mScrollListeners.remove(listener);
	}

	public void clearOnScrollListeners() {
		mScrollListeners.clear();
	}

	/** @deprecated use {@link #addOnScrollListener(OnScrollListener)} */
	@Deprecated
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	public void addOnItemTouchListener(OnItemTouchListener listener) {
		mOnItemTouchListeners.add(listener);
	}

	public void removeOnItemTouchListener(OnItemTouchListener listener) {
		mOnItemTouchListeners.remove(listener);
		if (mActiveOnItemTouchListener == listener) {
			mActiveOnItemTouchListener = null;
		}
	}

	// ---- holders

	public ViewHolder getChildViewHolder(View child) {
		for (ViewHolder holder : mHolders) {
			if (holder.itemView == child) {
				return holder;
			}
		}
		return null;
	}

	public int getChildAdapterPosition(View child) {
		ViewHolder holder = getChildViewHolder(child);
		return holder != null ? holder.getAdapterPosition() : NO_POSITION;
	}

	public int getChildLayoutPosition(View child) {
		ViewHolder holder = getChildViewHolder(child);
		return holder != null ? holder.getLayoutPosition() : NO_POSITION;
	}

	/** @deprecated use {@link #getChildAdapterPosition(View)} */
	@Deprecated
	public int getChildPosition(View child) {
		return getChildAdapterPosition(child);
	}

	public ViewHolder findViewHolderForAdapterPosition(int position) {
		// Every valid position has a holder here, since all items are bound; the library returns
		// null when no view is laid out for the position.
		return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
	}

	public ViewHolder findViewHolderForLayoutPosition(int position) {
		return findViewHolderForAdapterPosition(position);
	}

	public View findChildViewUnder(float x, float y) {
		float cx = x + getScrollX();
		float cy = y + getScrollY();
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()) {
				return child;
			}
		}
		return null;
	}

	List<ViewHolder> holders() {
		return mHolders;
	}

	private void removeAllHolders() {
		mHolders.clear();
		removeAllViews();
	}

	/** Rebuilds the item views from the adapter, reusing the earlier holders of the same view type. */
	void fullUpdate() {
		if (mUpdating) {
			mUpdatePending = true;
			return;
		}
		mUpdating = true;
		try {
			// a bind that notifies again is followed by one more pass (a few at most)
			int passes = 0;
			do {
				mUpdatePending = false;
				rebuild();
			} while (mUpdatePending && ++passes < 3);
		} finally {
			mUpdating = false;
		}
		requestLayout();
		invalidate();
	}

	@SuppressWarnings("unchecked")
	private void rebuild() {
		SparseArray<LinkedList<ViewHolder>> pool = new SparseArray<>();
		for (ViewHolder holder : mHolders) {
			LinkedList<ViewHolder> list = pool.get(holder.mItemViewType);
			if (list == null) {
				list = new LinkedList<>();
				pool.put(holder.mItemViewType, list);
			}
			list.add(holder);
		}
		mHolders.clear();
		removeAllViews();
		if (mAdapter == null || mLayout == null) {
			return;
		}
		int count = mAdapter.getItemCount();
		// Every item gets a bound view at once, however far off screen; the library creates and
		// binds only the views needed near the visible area and recycles the rest as it scrolls.
		for (int position = 0; position < count; position++) {
			int type = mAdapter.getItemViewType(position);
			LinkedList<ViewHolder> list = pool.get(type);
			ViewHolder holder = list != null && !list.isEmpty() ? list.removeFirst() : mAdapter.createViewHolder(this, type);
			mHolders.add(holder);
			holder.mPosition = position;
			holder.mOwner = this;
			mAdapter.bindViewHolder(holder, position);
			attachItemView(holder.itemView);
		}
		for (int i = 0; i < pool.size(); i++) {
			for (ViewHolder holder : pool.valueAt(i)) {
				holder.mPosition = NO_POSITION;
				holder.mOwner = null;
				mAdapter.onViewRecycled(holder);
			}
		}
	}

	private void attachItemView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = mLayout.generateDefaultLayoutParams();
		} else if (!checkLayoutParams(lp)) {
			lp = generateLayoutParams(lp);
		}
		addView(view, lp);
	}

	@SuppressWarnings("unchecked")
	void rebindRange(int start, int count, Object payload) {
		List<Object> payloads = payload != null ? Collections.singletonList(payload) : Collections.emptyList();
		if (mAdapter == null || mUpdating) {
			fullUpdate();
			return;
		}
		for (int position = start; position < start + count && position < mHolders.size(); position++) {
			ViewHolder holder = mHolders.get(position);
			if (holder.mItemViewType != mAdapter.getItemViewType(position)) {
				fullUpdate();
				return;
			}
			mAdapter.bindViewHolder(holder, position, payloads);
		}
		requestLayout();
		invalidate();
	}

	void moveItem(int from, int to) {
		if (from < 0 || to < 0 || from >= mHolders.size() || to >= mHolders.size() || mUpdating) {
			fullUpdate();
			return;
		}
		ViewHolder holder = mHolders.remove(from);
		mHolders.add(to, holder);
		for (int i = 0; i < mHolders.size(); i++) {
			mHolders.get(i).mPosition = i;
		}
		removeAllViews();
		for (ViewHolder h : mHolders) {
			attachItemView(h.itemView);
		}
		requestLayout();
		invalidate();
	}

	// ---- measuring and layout

	void getItemDecorInsets(View child, Rect out) {
		out.set(0, 0, 0, 0);
		Rect tmp = new Rect();
		for (ItemDecoration decor : mItemDecorations) {
			tmp.set(0, 0, 0, 0);
			decor.getItemOffsets(tmp, child, this, mState);
			out.left += tmp.left;
			out.top += tmp.top;
			out.right += tmp.right;
			out.bottom += tmp.bottom;
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (mLayout == null) {
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
					getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
			return;
		}
		mState.mItemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
		mLayout.measureItems(widthSpec, heightSpec);
		setMeasuredDimension(resolveSize(mLayout.mContentWidth, widthSpec), resolveSize(mLayout.mContentHeight, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mLayout == null) {
			return;
		}
		mState.mItemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
		mLayout.onLayoutChildren(mRecycler, mState);
		int x = clampScroll(getScrollX(), mLayout.mContentWidth, getWidth());
		int y = clampScroll(getScrollY(), mLayout.mContentHeight, getHeight());
		if (x != getScrollX() || y != getScrollY()) {
			super.scrollTo(x, y);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new LayoutParams((MarginLayoutParams) p);
		}
		return new LayoutParams(p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return mLayout != null ? mLayout.generateDefaultLayoutParams()
				: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	// ---- drawing

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		for (ItemDecoration decor : mItemDecorations) {
			decor.onDraw(c, this, mState);
		}
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);
		for (ItemDecoration decor : mItemDecorations) {
			decor.onDrawOver(c, this, mState);
		}
	}

	// ---- scrolling

	private static int clampScroll(int value, int content, int size) {
		int max = Math.max(0, content - size);
		return Math.max(0, Math.min(value, max));
	}

	@Override
	public void scrollBy(int x, int y) {
		if (mLayout == null) {
			return;
		}
		int dx = mLayout.canScrollHorizontally() ? x : 0;
		int dy = mLayout.canScrollVertically() ? y : 0;
		int nx = clampScroll(getScrollX() + dx, mLayout.mContentWidth, getWidth());
		int ny = clampScroll(getScrollY() + dy, mLayout.mContentHeight, getHeight());
		int movedX = nx - getScrollX();
		int movedY = ny - getScrollY();
		if (movedX != 0 || movedY != 0) {
			super.scrollTo(nx, ny);
			dispatchOnScrolled(movedX, movedY);
		}
	}

	/**
	 * Moves to the absolute offset by scrolling the difference; the library's
	 * RecyclerView.scrollTo only logs a warning and does not scroll.
	 */
	@Override
	public void scrollTo(int x, int y) {
		// like the real widget: absolute positions are not supported; moves relative to the current offset
		scrollBy(x - getScrollX(), y - getScrollY());
	}

	/**
	 * Jumps at once; the library animates the scroll.
	 */
	public void smoothScrollBy(int dx, int dy) {
		scrollBy(dx, dy);
	}

	public void scrollToPosition(int position) {
		if (mLayout != null) {
			mLayout.scrollToPosition(position);
		}
	}

	public void smoothScrollToPosition(int position) {
		// Jumps at once through scrollToPosition; the library animates towards the item with a
		// smooth scroller.
		scrollToPosition(position);
	}

	public int getScrollState() {
		return mScrollState;
	}

	void setScrollState(int state) {
		if (state == mScrollState) {
			return;
		}
		mScrollState = state;
		onScrollStateChanged(state);
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(this, state);
		}
		for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
			l.onScrollStateChanged(this, state);
		}
	}

	void dispatchOnScrolled(int dx, int dy) {
		onScrolled(dx, dy);
		if (mScrollListener != null) {
			mScrollListener.onScrolled(this, dx, dy);
		}
		for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
			l.onScrolled(this, dx, dy);
		}
	}

	/** Called when the scroll state changes; subclasses may override. */
	public void onScrollStateChanged(int state) {
	}

	/** Called after the list scrolled by dx, dy; subclasses may override. */
	public void onScrolled(int dx, int dy) {
	}

	@Override
	public boolean canScrollVertically(int direction) {
		if (mLayout == null || !mLayout.canScrollVertically()) {
			return false;
		}
		return direction < 0 ? getScrollY() > 0 : getScrollY() < mLayout.mContentHeight - getHeight();
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (mLayout == null || !mLayout.canScrollHorizontally()) {
			return false;
		}
		return direction < 0 ? getScrollX() > 0 : getScrollX() < mLayout.mContentWidth - getWidth();
	}

	// ---- touch

	private boolean dispatchOnItemTouchIntercept(MotionEvent e) {
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_DOWN) {
			mActiveOnItemTouchListener = null;
		}
		for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
			if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
				mActiveOnItemTouchListener = listener;
				return true;
			}
		}
		return false;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
			listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
		}
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (dispatchOnItemTouchIntercept(e)) {
			return true;
		}
		if (mLayout == null) {
			return false;
		}
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastTouchX = e.getX();
				mDownY = mLastTouchY = e.getY();
				if (mScrollState == SCROLL_STATE_SETTLING) {
					setScrollState(SCROLL_STATE_DRAGGING);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (startDragIfMoved(e)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setScrollState(SCROLL_STATE_IDLE);
				break;
		}
		return mScrollState == SCROLL_STATE_DRAGGING;
	}

	private boolean startDragIfMoved(MotionEvent e) {
		if (mScrollState == SCROLL_STATE_DRAGGING) {
			return true;
		}
		float dx = e.getX() - mDownX;
		float dy = e.getY() - mDownY;
		boolean drag = (mLayout.canScrollVertically() && Math.abs(dy) > mTouchSlop)
				|| (mLayout.canScrollHorizontally() && Math.abs(dx) > mTouchSlop);
		if (drag) {
			mLastTouchX = e.getX();
			mLastTouchY = e.getY();
			setScrollState(SCROLL_STATE_DRAGGING);
		}
		return drag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mActiveOnItemTouchListener != null) {
			int action = e.getActionMasked();
			mActiveOnItemTouchListener.onTouchEvent(this, e);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mActiveOnItemTouchListener = null;
			}
			return true;
		}
		if (dispatchOnItemTouchIntercept(e)) {
			return true;
		}
		if (mLayout == null) {
			return false;
		}
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastTouchX = e.getX();
				mDownY = mLastTouchY = e.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (startDragIfMoved(e) || mScrollState == SCROLL_STATE_DRAGGING) {
					int dx = (int) (mLastTouchX - e.getX());
					int dy = (int) (mLastTouchY - e.getY());
					mLastTouchX = e.getX();
					mLastTouchY = e.getY();
					scrollBy(dx, dy);
				}
				return true;
			case MotionEvent.ACTION_UP:
			// Release stops the list where it is: there is no fling, so SCROLL_STATE_SETTLING is
			// never entered, while the library flings with the release velocity and reports
			// settling.
			case MotionEvent.ACTION_CANCEL:
				setScrollState(SCROLL_STATE_IDLE);
				return true;
		}
		return false;
	}

	// ---- nested types

	private class RecyclerViewDataObserver extends AdapterDataObserver {
		@Override
		public void onChanged() {
			fullUpdate();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			rebindRange(positionStart, itemCount, null);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			rebindRange(positionStart, itemCount, payload);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			// Inserts and removals rebuild and rebind every item with no animation; the library
			// leaves the other bound views as they are and animates the change with its default
			// item animator.
			fullUpdate();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			fullUpdate();
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			if (itemCount == 1) {
				moveItem(fromPosition, toPosition);
			} else {
				fullUpdate();
			}
		}
	}

	/** Receives the adapter's change notices. */
	public abstract static class AdapterDataObserver {
		public void onChanged() {
		}

		public void onItemRangeChanged(int positionStart, int itemCount) {
		}

		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			onItemRangeChanged(positionStart, itemCount);
		}

		public void onItemRangeInserted(int positionStart, int itemCount) {
		}

		public void onItemRangeRemoved(int positionStart, int itemCount) {
		}

		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
		}
	}

	/** Supplies the item views: creates holders for a view type and binds a holder to a position. */
	public abstract static class Adapter<VH extends ViewHolder> {
		private final List<AdapterDataObserver> mObservers = new ArrayList<>();
		private boolean mHasStableIds;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		/** Binds with the payloads of a partial change (empty for a full bind); by default a full bind. */
		public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
			onBindViewHolder(holder, position);
		}

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public long getItemId(int position) {
			return NO_ID;
		}

		public void setHasStableIds(boolean hasStableIds) {
			mHasStableIds = hasStableIds;
		}

		public final boolean hasStableIds() {
			return mHasStableIds;
		}

		public final VH createViewHolder(ViewGroup parent, int viewType) {
			VH holder = onCreateViewHolder(parent, viewType);
			holder.mItemViewType = viewType;
			return holder;
		}

		public final void bindViewHolder(VH holder, int position) {
			bindViewHolder(holder, position, Collections.emptyList());
		}

		final void bindViewHolder(VH holder, int position, List<Object> payloads) {
			holder.mPosition = position;
			if (mHasStableIds) {
				holder.mItemId = getItemId(position);
			}
			onBindViewHolder(holder, position, payloads);
		}

		public void onViewRecycled(VH holder) {
		}

		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		}

		public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		}

		public void registerAdapterDataObserver(AdapterDataObserver observer) {
			// Registering the same observer twice is ignored here; the library throws
			// IllegalStateException for it, and IllegalArgumentException for null.
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}

		public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
			// Removing an observer that is not registered does nothing here; the library throws
			// IllegalStateException.
			mObservers.remove(observer);
		}

		public final boolean hasObservers() {
			return !mObservers.isEmpty();
		}

		public final void notifyDataSetChanged() {
			for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
				o.onChanged();
			}
		}

		public final void notifyItemChanged(int position) {
			notifyItemRangeChanged(position, 1);
		}

		public final void notifyItemChanged(int position, Object payload) {
			notifyItemRangeChanged(position, 1, payload);
		}

		public final void notifyItemRangeChanged(int positionStart, int itemCount) {
			for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
				o.onItemRangeChanged(positionStart, itemCount);
			}
		}

		public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
			for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
				o.onItemRangeChanged(positionStart, itemCount, payload);
			}
		}

		public final void notifyItemInserted(int position) {
			notifyItemRangeInserted(position, 1);
		}

		public final void notifyItemRangeInserted(int positionStart, int itemCount) {
			for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
				o.onItemRangeInserted(positionStart, itemCount);
			}
		}

		public final void notifyItemRemoved(int position) {
			notifyItemRangeRemoved(position, 1);
		}

		public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
			for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
				o.onItemRangeRemoved(positionStart, itemCount);
			}
		}

		public final void notifyItemMoved(int fromPosition, int toPosition) {
			for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
				o.onItemRangeMoved(fromPosition, toPosition, 1);
			}
		}
	}

	/** One item view and its place in the adapter. */
	public abstract static class ViewHolder {
		public final View itemView;
		int mPosition = NO_POSITION;
		int mItemViewType = INVALID_TYPE;
		long mItemId = NO_ID;
		RecyclerView mOwner;
		private boolean mIsRecyclable = true;

		public ViewHolder(View itemView) {
			if (itemView == null) {
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return mOwner != null ? mPosition : NO_POSITION;
		}

		public final int getLayoutPosition() {
			return mPosition;
		}

		/** @deprecated use {@link #getLayoutPosition()} or {@link #getAdapterPosition()} */
		@Deprecated
		public final int getPosition() {
			return mPosition;
		}

		public final int getItemViewType() {
			return mItemViewType;
		}

		public final long getItemId() {
			return mItemId;
		}

		/**
		 * Only stored; rebuild reuses holders whatever it says, whereas the library keeps a
		 * non-recyclable holder out of its pool.
		 */
		public final void setIsRecyclable(boolean recyclable) {
			mIsRecyclable = recyclable;
		}

		public final boolean isRecyclable() {
			return mIsRecyclable;
		}

		@Override
		public String toString() {
			return "ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
		}
	}

	/**
	 * Places the item views. The subclasses (LinearLayoutManager, GridLayoutManager) work out each item's
	 * rectangle while measuring and put the views there in onLayoutChildren.
	 */
	public abstract static class LayoutManager {
		RecyclerView mRecyclerView;
		int mContentWidth;
		int mContentHeight;
		final List<Rect> mItemRects = new ArrayList<>();

		public LayoutParams generateDefaultLayoutParams() {
			return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}

		public void onLayoutChildren(Recycler recycler, State state) {
			if (mRecyclerView == null) {
				return;
			}
			int count = Math.min(mRecyclerView.getChildCount(), mItemRects.size());
			for (int i = 0; i < count; i++) {
				Rect r = mItemRects.get(i);
				// Views are laid out at content coordinates and scrolling changes the list's own
				// scroll offset, so an item's getTop stays fixed while scrolling; the library
				// moves the child views and keeps getScrollY at 0.
				mRecyclerView.getChildAt(i).layout(r.left, r.top, r.right, r.bottom);
			}
		}

		/** Measures the item views and fills mItemRects, mContentWidth and mContentHeight. */
		void measureItems(int widthSpec, int heightSpec) {
			mItemRects.clear();
			mContentWidth = 0;
			mContentHeight = 0;
		}

		public boolean canScrollHorizontally() {
			return false;
		}

		public boolean canScrollVertically() {
			return false;
		}

		public void scrollToPosition(int position) {
			if (mRecyclerView == null || position < 0 || position >= mItemRects.size()) {
				return;
			}
			// Always brings the item's start to the padding edge, even when it is already fully in
			// view; the library's LinearLayoutManager scrolls only as far as needed to show it,
			// and its base LayoutManager does not scroll at all.
			Rect r = mItemRects.get(position);
			int dx = canScrollHorizontally() ? r.left - mRecyclerView.getPaddingLeft() - mRecyclerView.getScrollX() : 0;
			int dy = canScrollVertically() ? r.top - mRecyclerView.getPaddingTop() - mRecyclerView.getScrollY() : 0;
			mRecyclerView.scrollBy(dx, dy);
		}

		public int getChildCount() {
			return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
		}

		public View getChildAt(int index) {
			return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
		}

		public int getItemCount() {
			Adapter adapter = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
			return adapter != null ? adapter.getItemCount() : 0;
		}

		public View findViewByPosition(int position) {
			if (mRecyclerView == null) {
				return null;
			}
			ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
			return holder != null ? holder.itemView : null;
		}

		public int getPosition(View view) {
			return mRecyclerView != null ? mRecyclerView.getChildLayoutPosition(view) : NO_POSITION;
		}

		public int getWidth() {
			return mRecyclerView != null ? mRecyclerView.getWidth() : 0;
		}

		public int getHeight() {
			return mRecyclerView != null ? mRecyclerView.getHeight() : 0;
		}

		/** Item positions whose rectangles meet the visible area, first and last (NO_POSITION if none). */
		int[] visibleRange(boolean completely) {
			int first = NO_POSITION;
			int last = NO_POSITION;
			if (mRecyclerView == null) {
				return new int[]{first, last};
			}
			int left = mRecyclerView.getScrollX();
			int top = mRecyclerView.getScrollY();
			int right = left + mRecyclerView.getWidth();
			int bottom = top + mRecyclerView.getHeight();
			for (int i = 0; i < mItemRects.size(); i++) {
				Rect r = mItemRects.get(i);
				boolean visible = completely
						? r.left >= left && r.right <= right && r.top >= top && r.bottom <= bottom
						: r.right > left && r.left < right && r.bottom > top && r.top < bottom;
				if (visible) {
					if (first == NO_POSITION) {
						first = i;
					}
					last = i;
				}
			}
			return new int[]{first, last};
		}
	}

	/** Placement parameters of an item view. */
	public static class LayoutParams extends MarginLayoutParams {
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	/** Adds offsets around item views and draws decorations such as dividers. */
	public abstract static class ItemDecoration {
		public void onDraw(Canvas c, RecyclerView parent, State state) {
		}

		public void onDrawOver(Canvas c, RecyclerView parent, State state) {
		}

		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			outRect.set(0, 0, 0, 0);
		}
	}

	/** Told when the list scrolls and when its scroll state changes. */
	public abstract static class OnScrollListener {
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		}

		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}

	/** Sees the list's touch events before the list itself. */
	public interface OnItemTouchListener {
		boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

		void onTouchEvent(RecyclerView rv, MotionEvent e);

		void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
	}

	/** Hands item views to the layout manager. */
	public final class Recycler {
		public View getViewForPosition(int position) {
			// An invalid position gives null here; the library's getViewForPosition throws
			// IndexOutOfBoundsException.
			ViewHolder holder = findViewHolderForAdapterPosition(position);
			return holder != null ? holder.itemView : null;
		}
	}

	/** The state of the current layout pass. */
	public static class State {
		int mItemCount;

		public int getItemCount() {
			return mItemCount;
		}
	}
}
