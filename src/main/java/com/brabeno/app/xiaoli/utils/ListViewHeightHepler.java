/*
 * Computes a list height without applying it, using the first item's measured height, at most five
 * rows, and the dividers between those rows.
 */
package com.brabeno.app.xiaoli.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightHepler {

	public static int setListViewHeightBasedOnChildren(ListView listView) {
		int totalHeight = 0;
		ListAdapter listAdapter = listView.getAdapter();
		int modelCount = listAdapter == null ? 0 : listAdapter.getCount();
		if (listAdapter != null && modelCount > 0) {
			View listItem = listAdapter.getView(0, null, listView);
			listItem.measure(0, 0);
			// For example, with 40px rows and 2px dividers, 3 items give 124 and 8 items give 208.
			if (modelCount > 5) {
				totalHeight = listItem.getMeasuredHeight() * 5
						+ listView.getDividerHeight() * 4;
			} else {
				totalHeight = listItem.getMeasuredHeight() * modelCount
						+ listView.getDividerHeight() * (modelCount - 1);
			}
		}

		return totalHeight;
	}
}
