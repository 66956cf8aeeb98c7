/*
 * Shows feedback services as two-line rows, name over description, where tapping a row ticks or
 * unticks it. Ticks live in the checked set as row positions; getView reads it to tint rows, and
 * getCheckedIds and getCheckedNames walk it in list order to report the choice.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.FeedbackServiceBean;
import java.util.HashSet;
import java.util.Set;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback services to choose from; a click ticks or unticks a service.
 */
public class FeedBackSelectServicesAdapter extends BaseAdapter {

	private Context context;
	private List<FeedbackServiceBean> list;

	/**
	 * Holds positions, not items, so replacing the list through setList keeps the same indexes
	 * ticked for whatever rows now sit there.
	 */
	private final Set<Integer> checked = new HashSet<Integer>();

	public FeedBackSelectServicesAdapter(Context context, List<FeedbackServiceBean> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<FeedbackServiceBean>() : list;
	}

	public void setList(List<FeedbackServiceBean> list) {
		this.list = list == null ? new ArrayList<FeedbackServiceBean>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<FeedbackServiceBean> datas) {
		list.addAll(datas);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		FeedbackServiceBean item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getName()));
		subtitle.setText(text(item.getDescription()));
		final int index = position;
		// Set on every bind so a recycled row toggles its current position, not the one it was
		// first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns false for an unticked position, so this one test both unticks a
				// ticked row and ticks an unticked one.
				if (!checked.remove(index)) {
					checked.add(index);
				}
				notifyDataSetChanged();
			}
		});
		// Both branches set a colour so a recycled row never keeps the tint of an earlier
		// position.
		convertView.setBackgroundColor(checked.contains(position) ? 0x333F9FFF : 0x00000000);
		return convertView;
	}

	public ArrayList<String> getCheckedIds() {
		ArrayList<String> ids = new ArrayList<String>();
		// Walking list indexes keeps list order and drops ticked positions past the end; e.g.
		// ticks {2, 0} give the ids of items 0 then 2.
		for (int i = 0; i < list.size(); i++) {
			if (checked.contains(i)) {
				ids.add(String.valueOf(list.get(i).getId()));
			}
		}
		return ids;
	}

	/** Names of the ticked services, comma separated. */
	public String getCheckedNames() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (checked.contains(i)) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(list.get(i).getName());
			}
		}
		return sb.toString();
	}
}
