/*
 * RecyclerView adapter that lists AccessWaterBean entries in the platform's two-line item: the
 * member name as the title, and the entrance name followed by optime as the subtitle. Its binding
 * is identical to AccessWaterListAdapter. The list is held by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;

import java.util.List;

/**
 * Residents who did not come back (RecyclerView): name, last passage and time.
 */
public class AccessWaterNotReturnListAdapter extends RecyclerView.Adapter<AccessWaterNotReturnListAdapter.Holder> {

	/**
	 * The holder looks up text1 and text2 once when the row view is created and then reuses them
	 * on every bind.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final TextView title;
		final TextView subtitle;

		Holder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(android.R.id.text1);
			subtitle = (TextView) itemView.findViewById(android.R.id.text2);
		}
	}

	private Context context;
	private List<AccessWaterBean> list;

	public AccessWaterNotReturnListAdapter(Context context, List<AccessWaterBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		AccessWaterBean item = list.get(position);
		// Each null name, entrance or time is swapped for an empty string before setText, so a
		// partial record still binds.
		holder.title.setText(item.getMemberName() == null ? "" : item.getMemberName());
		String where = item.getEntranceName() == null ? "" : item.getEntranceName();
		// The separator space is always added, even when one side is empty.
		holder.subtitle.setText(where + " " + (item.getOptime() == null ? "" : item.getOptime()));
	}

	@Override
	public int getItemCount() {
		// A null list reports zero items, so the view shows nothing and no bind is attempted.
		return list == null ? 0 : list.size();
	}
}
