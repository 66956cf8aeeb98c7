package com.brabeno.app.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the items of a grid RecyclerView: {@code space} pixels on every side of each item.
 */
public class SpaceGradeItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public SpaceGradeItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Every side gets space, so neighbouring items are 2 * space apart while outer edges get
		// space, e.g. 8 px gives 16 px gaps.
		outRect.left = space;
		outRect.right = space;
		outRect.bottom = space;
		outRect.top = space;
	}
}
