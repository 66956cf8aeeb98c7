/*
 * Callback contract that reports a tapped grid cell's position and view.
 */
package com.brabeno.app.widget.draggridview;

import android.view.View;

public interface OnItemClickListener {
	
	void onItemClick(int position,View view);
}
