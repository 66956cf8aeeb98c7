/* Stand-in for the support library's ItemTouchHelper (android.support.v7, not served as a jar): lets the user
   long-press an item of a RecyclerView and drag it over others; each step asks the Callback's onMove (the app
   swaps its data there). Swipe-to-dismiss: a horizontal fling past half the item's width calls onSwiped. */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks long-press drags and horizontal swipes through one item-touch listener and passes each
 * move or swipe to the Callback; unlike the support library, it never moves or animates the
 * dragged view.
 */
public class ItemTouchHelper {

	public static final int UP = 1;
	public static final int DOWN = 1 << 1;
	public static final int LEFT = 1 << 2;
	public static final int RIGHT = 1 << 3;
	public static final int START = LEFT << 2;
	public static final int END = RIGHT << 2;

	public static final int ACTION_STATE_IDLE = 0;
	public static final int ACTION_STATE_SWIPE = 1;
	public static final int ACTION_STATE_DRAG = 2;

	private static final int DIRECTION_FLAG_COUNT = 8;

	/** The app's rules: which directions an item may move in, and what to do when it moves or is swiped. */
	public abstract static class Callback {

		public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

		public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

		public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

		public static int makeFlag(int actionState, int directions) {
			return directions << (actionState * DIRECTION_FLAG_COUNT);
		}

		public static int makeMovementFlags(int dragFlags, int swipeFlags) {
			return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
					| makeFlag(ACTION_STATE_SWIPE, swipeFlags)
					| makeFlag(ACTION_STATE_DRAG, dragFlags);
		}

		public boolean isLongPressDragEnabled() {
			return true;
		}

		public boolean isItemViewSwipeEnabled() {
			return true;
		}

		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		}

		/**
		 * Empty here, whereas the library's default resets the item view's translation and
		 * elevation.
		 */
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		}

		int dragFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
			return (getMovementFlags(rv, holder) >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT)) & 0xFF;
		}

		int swipeFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
			return (getMovementFlags(rv, holder) >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xFF;
		}
	}

	private final Callback mCallback;
	private RecyclerView mRecyclerView;
	private GestureDetector mGestureDetector;
	private RecyclerView.ViewHolder mSelected;
	private float mDownX;

	private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			mGestureDetector.onTouchEvent(e);
			if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
				mDownX = e.getX();
			}
			if (mSelected != null && (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
				endDrag();
				return false;
			}
			if (e.getActionMasked() == MotionEvent.ACTION_UP) {
				checkSwipe(rv, e);
			}
			return mSelected != null;
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {
			mGestureDetector.onTouchEvent(e);
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					dragTo(rv, e);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					endDrag();
					break;
			}
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		}
	};

	public ItemTouchHelper(Callback callback) {
		mCallback = callback;
	}

	public void attachToRecyclerView(RecyclerView recyclerView) {
		if (mRecyclerView == recyclerView) {
			return;
		}
		if (mRecyclerView != null) {
			mRecyclerView.removeOnItemTouchListener(mTouchListener);
		}
		mRecyclerView = recyclerView;
		if (recyclerView != null) {
			mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public void onLongPress(MotionEvent e) {
					if (!mCallback.isLongPressDragEnabled()) {
						return;
					}
					View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
					RecyclerView.ViewHolder holder = child != null ? mRecyclerView.getChildViewHolder(child) : null;
					if (holder != null) {
						startDrag(holder);
					}
				}
			});
			recyclerView.addOnItemTouchListener(mTouchListener);
		}
	}

	/** Starts dragging the holder's item (if the Callback gives it drag directions). */
	public void startDrag(RecyclerView.ViewHolder viewHolder) {
		if (mRecyclerView == null || mCallback.dragFlags(mRecyclerView, viewHolder) == 0) {
			return;
		}
		mSelected = viewHolder;
		mCallback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
	}

	private void dragTo(RecyclerView rv, MotionEvent e) {
		if (mSelected == null) {
			return;
		}
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		RecyclerView.ViewHolder target = child != null ? rv.getChildViewHolder(child) : null;
		if (target == null || target == mSelected) {
			return;
		}
		int from = mSelected.getAdapterPosition();
		int to = target.getAdapterPosition();
		int flags = mCallback.dragFlags(rv, mSelected);
		boolean allowed = to < from ? (flags & (UP | LEFT | START)) != 0 : (flags & (DOWN | RIGHT | END)) != 0;
		if (allowed && mCallback.onMove(rv, mSelected, target)) {
			RecyclerView.ViewHolder moved = rv.findViewHolderForAdapterPosition(to);
			if (moved != null) {
				mSelected = moved;
			}
		}
	}

	private void endDrag() {
		if (mSelected != null) {
			RecyclerView.ViewHolder holder = mSelected;
			mSelected = null;
			mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
			mCallback.clearView(mRecyclerView, holder);
		}
	}

	/**
	 * Swipes are judged only when the finger lifts, by distance from touch-down; the library also
	 * accepts a fast fling.
	 */
	private void checkSwipe(RecyclerView rv, MotionEvent e) {
		if (!mCallback.isItemViewSwipeEnabled()) {
			return;
		}
		View child = rv.findChildViewUnder(mDownX, e.getY());
		RecyclerView.ViewHolder holder = child != null ? rv.getChildViewHolder(child) : null;
		if (holder == null) {
			return;
		}
		float dx = e.getX() - mDownX;
		if (Math.abs(dx) < child.getWidth() / 2f) {
			return;
		}
		// Only LEFT or RIGHT is produced, so swipe flags given only as START or END never match
		// here, while the library maps those to absolute directions.
		int direction = dx < 0 ? LEFT : RIGHT;
		if ((mCallback.swipeFlags(rv, holder) & direction) != 0) {
			mCallback.onSwiped(holder, direction);
		}
	}
}
