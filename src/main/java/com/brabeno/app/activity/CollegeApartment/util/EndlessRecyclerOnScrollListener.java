/*
 * Scroll listener that calls onLoadMore with the next page number once the last row of a
 * LinearLayoutManager list becomes visible. The loading flag blocks further calls until the item
 * count grows past the count remembered at the last trigger.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动到底部时加载下一页：onLoadMore(下一页页码)。列表项数增加前不会重复触发
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	private final LinearLayoutManager layoutManager;
	private int previousTotal;
	private boolean loading = true;
	private int currentPage;

	/**
	 * @param currentPage 当前已加载的页码
	 */
	public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, int currentPage) {
		this.layoutManager = layoutManager;
		this.currentPage = currentPage;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		int totalItemCount = layoutManager.getItemCount();
		int lastVisible = layoutManager.findLastVisibleItemPosition();
		// Growth in item count is the only signal that a page arrived; if a load adds no rows,
		// loading stays true and no later page is requested.
		if (loading && totalItemCount > previousTotal) {
			loading = false;
			previousTotal = totalItemCount;
		}
		// E.g. with 20 rows and currentPage 1, showing row 19 while not scrolling up calls
		// onLoadMore(2).
		if (!loading && totalItemCount > 0 && lastVisible >= totalItemCount - 1 && dy >= 0) {
			currentPage++;
			onLoadMore(currentPage);
			loading = true;
		}
	}

	/**
	 * 加载第currentPage页
	 */
	public abstract void onLoadMore(int currentPage);
}
