/* Stand-in for yanzhenjie's SwipeRecyclerView (not served on any registry): the buttons of one side's swipe menu. */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final int mDirection;
	private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

	SwipeMenu(int direction) {
		mDirection = direction;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mSwipeMenuItems.add(item);
	}

	public void removeMenuItem(SwipeMenuItem item) {
		mSwipeMenuItems.remove(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mSwipeMenuItems;
	}

	public boolean hasMenuItems() {
		return !mSwipeMenuItems.isEmpty();
	}

	int getDirection() {
		return mDirection;
	}
}
