/*
 * Wraps another RecyclerView adapter so its items appear between a run of header views and a run
 * of footer views. Every wrapper position is either mapped to a fixed view, identified through a
 * view type offset by a large base, or shifted by the header count and passed to the inner
 * adapter. Header and footer views are never bound, only attached.
 */
package com.brabeno.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter to show fixed header views before its items and footer views
 * after them.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Header i gets type 100000 + i and footer j gets 200000 + j, so inner view types must stay
	 * below 100000 to be told apart.
	 */
	private static final int BASE_ITEM_TYPE_HEADER = 100000;
	private static final int BASE_ITEM_TYPE_FOOTER = 200000;

	private final List<View> mHeaderViews = new ArrayList<View>();
	private final List<View> mFootViews = new ArrayList<View>();
	private final RecyclerView.Adapter mInnerAdapter;

	public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
		mInnerAdapter = adapter;
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				// Passes a whole inner change on as a whole refresh, since every wrapped position
				// depends on the inner count.
				notifyDataSetChanged();
			}
		});
	}

	private static class FixedViewHolder extends RecyclerView.ViewHolder {
		FixedViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Footers are tested first because their types also pass the header test.
		if (viewType >= BASE_ITEM_TYPE_FOOTER) {
			return new FixedViewHolder(detach(mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER)));
		}
		if (viewType >= BASE_ITEM_TYPE_HEADER) {
			return new FixedViewHolder(detach(mHeaderViews.get(viewType - BASE_ITEM_TYPE_HEADER)));
		}
		return mInnerAdapter.onCreateViewHolder(parent, viewType);
	}

	private static View detach(View view) {
		// A view can have only one parent, so one still attached from an earlier holder is removed
		// before it is reused.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeaderViewPos(position)) {
			return BASE_ITEM_TYPE_HEADER + position;
		}
		if (isFooterViewPos(position)) {
			// E.g. 2 headers, 5 items, 1 footer: position 7 gives 200000 + 7 - 2 - 5, the first
			// footer.
			return BASE_ITEM_TYPE_FOOTER + position - getHeadersCount() - getRealItemCount();
		}
		return mInnerAdapter.getItemViewType(position - getHeadersCount());
	}

	private int getRealItemCount() {
		return mInnerAdapter.getItemCount();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (isHeaderViewPos(position) || isFooterViewPos(position)) {
			return;
		}
		mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
	}

	@Override
	public int getItemCount() {
		return getHeadersCount() + getFootersCount() + getRealItemCount();
	}

	private boolean isHeaderViewPos(int position) {
		return position < getHeadersCount();
	}

	private boolean isFooterViewPos(int position) {
		return position >= getHeadersCount() + getRealItemCount();
	}

	public void addHeaderView(View view) {
		mHeaderViews.add(view);
	}

	public void addFootView(View view) {
		mFootViews.add(view);
	}

	public int getHeadersCount() {
		return mHeaderViews.size();
	}

	public int getFootersCount() {
		return mFootViews.size();
	}
}
