/* Stand-in for yanzhenjie's SwipeRecyclerView (not served on any registry): told which swipe menu button was pressed. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
	void onItemClick(SwipeMenuBridge menuBridge);
}
