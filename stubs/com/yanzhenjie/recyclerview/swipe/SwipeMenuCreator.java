/* Stand-in for yanzhenjie's SwipeRecyclerView (not served on any registry): makes the left and right swipe menus of an
   item, by the item's view type. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
	void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
