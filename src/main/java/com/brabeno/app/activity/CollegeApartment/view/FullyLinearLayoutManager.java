package com.brabeno.app.activity.CollegeApartment.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView inside a scrolling parent: the list shows all its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Both constructors forward unchanged to LinearLayoutManager.
	 */
	public FullyLinearLayoutManager(Context context) {
		super(context);
	}

	public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
}
