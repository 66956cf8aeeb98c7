/* Stand-in for yanzhenjie's SwipeRecyclerView (not served on any registry): what a swipe menu button press is about: the
   button's index in its menu, the menu's side and the item's adapter position; closeMenu() closes the menu. */
package com.yanzhenjie.recyclerview.swipe;

public final class SwipeMenuBridge {

	private final int mDirection;
	private final int mPosition;
	private final int mAdapterPosition;
	private final Runnable mCloser;

	SwipeMenuBridge(int direction, int position, int adapterPosition, Runnable closer) {
		mDirection = direction;
		mPosition = position;
		mAdapterPosition = adapterPosition;
		mCloser = closer;
	}

	/** SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
	public int getDirection() {
		return mDirection;
	}

	/** The button's index in its menu. */
	public int getPosition() {
		return mPosition;
	}

	public int getAdapterPosition() {
		return mAdapterPosition;
	}

	public void closeMenu() {
		mCloser.run();
	}
}
