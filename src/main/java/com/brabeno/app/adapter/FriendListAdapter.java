package com.brabeno.app.adapter;

/**
 * Holder of the callback that contact screens implement to hear that a name filter finished.
 */
public class FriendListAdapter {

	/** The filtered list is ready. */
	public interface OnFilterFinished {
		/**
		 * Carries no data and only signals completion.
		 */
		void onFilterFinished();
	}
}
