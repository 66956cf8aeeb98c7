/* Stand-in for lunger's DragListView library (not served on any registry): the adapter of a DragListView. The app
   supplies the rows and update(start, end), which moves the item at start to end (a negative end removes it). */
package com.lunger.draglistview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class DragListAdapter extends BaseAdapter {

	protected Context mContext;
	protected ArrayList<String> mArrayTitles;

	public DragListAdapter(Context context, ArrayList<String> arrayTitles) {
		mContext = context;
		mArrayTitles = arrayTitles;
	}

	public abstract void update(int start, int end);
}
