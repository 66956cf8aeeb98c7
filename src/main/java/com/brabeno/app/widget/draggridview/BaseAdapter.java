package com.brabeno.app.widget.draggridview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a DragGridView: creates and binds the cells, and is told when a dragged cell is
 * exchanged with another ({@code isEnd} once the drag is dropped).
 */
public abstract class BaseAdapter {

	/** Holds the view of one cell. */
	public static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	private DragGridView mGridView;
	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	public abstract int getCount();

	public abstract Object getItem();

	public abstract long getItemId();

	public abstract ViewHolder onCreateView(ViewGroup parent);

	public abstract void onBindView(int position, ViewHolder viewHolder);

	public abstract void onExchange(int startPosition, int endPosition, boolean isEnd);

	/**
	 * DragGridView.setAdapter calls this. Until then notifyDataSetChanged reaches only the
	 * observers.
	 */
	void attach(DragGridView gridView) {
		mGridView = gridView;
	}

	/** The observer hears every later notifyDataSetChanged(). */
	public void registerDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.registerObserver(observer);
	}

	/** Rebuilds the cells of the grid showing this adapter and tells the registered observers. */
	public void notifyDataSetChanged() {
		// The grid is rebuilt before the observers are told, so they already see the new cells.
		if (mGridView != null) {
			mGridView.refresh();
		}
		mDataSetObservable.notifyChanged();
	}
}
