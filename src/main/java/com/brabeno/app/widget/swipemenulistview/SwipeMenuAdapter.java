/*
 * Passes every ListAdapter call to the wrapped adapter except getView. getView puts the wrapped
 * row into a SwipeMenuLayout and gives it a menu from the host's current creator, so a new creator
 * takes effect as rows are rebound. Button clicks are passed on to the MenuHost. Observers are
 * registered on the wrapped adapter, so its change notices reach the list directly.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps a list adapter so that each row carries the menu its SwipeMenuCreator builds.
 */
class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuButtonClick {

	/**
	 * Implemented by the owning list: it supplies the creator for each bind and receives the
	 * button clicks.
	 */
	interface MenuHost {
		SwipeMenuCreator getMenuCreator();

		void onMenuButtonClick(SwipeMenuLayout layout, int index);
	}

	private final Context mContext;
	private final ListAdapter mAdapter;
	private final MenuHost mHost;

	SwipeMenuAdapter(Context context, ListAdapter adapter, MenuHost host) {
		mContext = context;
		mAdapter = adapter;
		mHost = host;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
		// The wrapped adapter gets back its own earlier content view rather than the wrapper, so
		// its recycling keeps working.
		View content = mAdapter.getView(position, layout == null ? null : layout.getContentView(), parent);
		if (layout == null) {
			layout = new SwipeMenuLayout(mContext, content, this);
		} else {
			// A recycled row takes the new content and starts closed, so an open menu never
			// carries over to another item.
			layout.setContentView(content);
			layout.closeMenu();
		}
		// Kept so that a button click can report which adapter position it belongs to.
		layout.setPosition(position);
		SwipeMenuCreator creator = mHost.getMenuCreator();
		SwipeMenu menu = null;
		if (creator != null) {
			// A new menu is built on every bind, and the creator can tell rows apart by view type;
			// with no creator the row gets no buttons.
			menu = new SwipeMenu(mContext);
			menu.setViewType(mAdapter.getItemViewType(position));
			creator.create(menu);
		}
		layout.setMenu(menu);
		return layout;
	}

	@Override
	public void onMenuButtonClick(SwipeMenuLayout layout, int index) {
		mHost.onMenuButtonClick(layout, index);
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return mAdapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mAdapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return mAdapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return mAdapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return mAdapter.isEmpty();
	}
}
