/*
 * Flattens several child adapters into one list view: each category takes its child's row count
 * plus one position, the first being a title row drawn by the subclass. getItem, getItemViewType
 * and getView find a position by subtracting each category's size until it falls inside one.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List made of categories: each has a title row (made by {@link #getTitleView}) followed by the
 * rows of its own adapter.
 */
public abstract class CategoryAdapter extends BaseAdapter {

	private static class Category {
		final String title;
		final Adapter adapter;

		Category(String title, Adapter adapter) {
			this.title = title;
			this.adapter = adapter;
		}
	}

	private final List<Category> categories = new ArrayList<Category>();

	public void addCategory(String title, Adapter adapter) {
		categories.add(new Category(title, adapter));
	}

	protected abstract View getTitleView(String title, int index, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int total = 0;
		for (Category category : categories) {
			// The +1 counts the title row, so children of 2 and 3 rows give 7 positions.
			total += category.adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public Object getItem(int position) {
		for (Category category : categories) {
			if (position == 0) {
				return category;
			}
			int size = category.adapter.getCount() + 1;
			if (position < size) {
				return category.adapter.getItem(position - 1);
			}
			// With those 2- and 3-row children, position 5 becomes 2 here and lands on row 1 of
			// the second child.
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is kept for title rows; each child's types get their own block after it.
		int total = 1;
		for (Category category : categories) {
			total += category.adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int typeOffset = 1;
		for (Category category : categories) {
			if (position == 0) {
				return 0;
			}
			int size = category.adapter.getCount() + 1;
			if (position < size) {
				return typeOffset + category.adapter.getItemViewType(position - 1);
			}
			position -= size;
			// Moves past the previous child's types so children do not share a type number; a
			// title plus children with 1 and 2 types gives types 0, 1 and 2–3.
			typeOffset += category.adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Title rows report type 0 and so are not clickable.
		return getItemViewType(position) != 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int index = 0;
		for (Category category : categories) {
			if (position == 0) {
				return getTitleView(category.title, index, convertView, parent);
			}
			int size = category.adapter.getCount() + 1;
			if (position < size) {
				return category.adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
			index++;
		}
		return null;
	}
}
