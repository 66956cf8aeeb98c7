/*
 * Groups Friend objects into letter sections and flattens them into list positions, leaving row
 * views to a subclass. build sorts a copy by section and fills the parallel section-name and
 * partition lists plus a position table, which the section indexer reads live. The filter searches
 * mAll and rebuilds the sections from the matches.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.brabeno.app.chatcontacts.Friend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Contact list in letter sections (by each friend's search key, "#" for others). Subclasses make
 * and fill the row views; rows of one section are handed over with that section's list. The
 * filter keeps the friends whose filter key contains the typed text.
 */
public abstract class ContactsAdapter extends BaseAdapter implements Filterable {

	/** Row holder that remembers the friend it shows. */
	public static class ViewHolder {
		public Friend friend;
	}

	protected Context mContext;
	/**
	 * Unfiltered friends; only setAdapterData and destroy replace it.
	 */
	private List<Friend> mAll = new ArrayList<Friend>();
	private final List<String> mSectionNames = new ArrayList<String>();
	private final List<List<Friend>> mPartitions = new ArrayList<List<Friend>>();
	/**
	 * One {section index, index within section} pair per flat position, e.g. {1, 0} is the first
	 * friend of the second section.
	 */
	private final List<int[]> mRows = new ArrayList<int[]>();
	private SectionIndexer mSectionIndexer;

	public ContactsAdapter(Context context, List<Friend> list) {
		mContext = context;
		setAdapterData(list);
	}

	protected abstract View newView(Context context, int partition, List<Friend> list, int position, ViewGroup parent);

	protected abstract void bindView(View v, int partition, List<Friend> list, int position);

	private static String sectionOf(Friend friend) {
		char key = Character.toUpperCase(friend.getSearchKey());
		// The key is upper-cased first, so 'b' gives "B"; digits, symbols and letters outside A–Z
		// give "#".
		return key >= 'A' && key <= 'Z' ? String.valueOf(key) : "#";
	}

	public void setAdapterData(List<Friend> list) {
		mAll = list == null ? new ArrayList<Friend>() : list;
		build(mAll);
	}

	private void build(List<Friend> friends) {
		List<Friend> sorted = new ArrayList<Friend>(friends);
		Collections.sort(sorted, new Comparator<Friend>() {
			@Override
			public int compare(Friend a, Friend b) {
				String sa = sectionOf(a);
				String sb = sectionOf(b);
				if (sa.equals(sb)) {
					return 0;
				}
				// Only sections are compared and Collections.sort is stable, so friends within one
				// section keep their input order, and "#" sorts last.
				return "#".equals(sa) ? 1 : "#".equals(sb) ? -1 : sa.compareTo(sb);
			}
		});
		mSectionNames.clear();
		mPartitions.clear();
		mRows.clear();
		for (Friend friend : sorted) {
			String section = sectionOf(friend);
			// The copy is sorted by section, so a new name starts only when it differs from the
			// last; keys b, a, 7, a yield sections A, B, # and rows {0,0}, {0,1}, {1,0}, {2,0}.
			if (mSectionNames.isEmpty() || !mSectionNames.get(mSectionNames.size() - 1).equals(section)) {
				mSectionNames.add(section);
				mPartitions.add(new ArrayList<Friend>());
			}
			List<Friend> partition = mPartitions.get(mPartitions.size() - 1);
			mRows.add(new int[] { mPartitions.size() - 1, partition.size() });
			partition.add(friend);
		}
		mSectionIndexer = new SectionIndexer() {
			@Override
			public Object[] getSections() {
				return mSectionNames.toArray();
			}

			@Override
			public int getPositionForSection(int section) {
				return ContactsAdapter.this.getPositionForSection(section);
			}

			@Override
			public int getSectionForPosition(int position) {
				// Positions past the end map to section 0 instead of throwing.
				return position < mRows.size() ? mRows.get(position)[0] : 0;
			}
		};
	}

	public SectionIndexer getSectionIndexer() {
		return mSectionIndexer;
	}

	/** First row of section {@code section}, or -1. */
	public int getPositionForSection(int section) {
		// Linear scan for the first row of the section; -1 when no row has it, as for an empty
		// list.
		for (int i = 0; i < mRows.size(); i++) {
			if (mRows.get(i)[0] == section) {
				return i;
			}
		}
		return -1;
	}

	/** Section name ("A".."Z", "#") of the row at {@code position}. */
	public String getSectionName(int position) {
		return mSectionNames.get(mRows.get(position)[0]);
	}

	public void destroy() {
		mAll = new ArrayList<Friend>();
		// Rebuilds empty sections but sends no change notification.
		build(mAll);
	}

	@Override
	public int getCount() {
		return mRows.size();
	}

	@Override
	public Object getItem(int position) {
		int[] row = mRows.get(position);
		return mPartitions.get(row[0]).get(row[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] row = mRows.get(position);
		List<Friend> partition = mPartitions.get(row[0]);
		// newView runs only without a recycled view; bindView runs every time so a reused row
		// shows the friend at this position.
		View view = convertView != null ? convertView : newView(mContext, row[0], partition, row[1], parent);
		bindView(view, row[0], partition, row[1]);
		return view;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<Friend> result = new ArrayList<Friend>();
				// Trimmed and lower-cased; an empty key keeps every friend, while a friend with a
				// null filter key matches only the empty key.
				String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
				for (Friend friend : mAll) {
					String filterKey = friend.getFilterKey();
					if (key.isEmpty() || (filterKey != null && filterKey.toLowerCase().contains(key))) {
						result.add(friend);
					}
				}
				FilterResults results = new FilterResults();
				results.values = result;
				results.count = result.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Rebuilds from the matches only; mAll stays whole, so the next filter again
				// searches every friend.
				build((List<Friend>) results.values);
				notifyDataSetChanged();
			}
		};
	}
}
