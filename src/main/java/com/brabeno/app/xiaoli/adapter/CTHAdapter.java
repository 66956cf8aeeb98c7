/*
 * Shared base for list adapters: subclasses supply getView and read rows from the data list. Count
 * and item come straight from the list, and the id is simply the row position.
 */
package com.brabeno.app.xiaoli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the simple list adapters: holds the context, an inflater and the data list.
 */
public abstract class CTHAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> data;
	protected LayoutInflater mInflater;

	public CTHAdapter(Context context, List<T> data) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 rather than failing.
		this.data = data == null ? new ArrayList<T>() : data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
