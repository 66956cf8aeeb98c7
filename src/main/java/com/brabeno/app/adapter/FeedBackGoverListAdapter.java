/*
 * Shows FeedbackDutyBean entries as table rows in feedback_goverment_list_item: order number,
 * name, duty person count and accepted service count. A ViewHolder created on first inflation
 * stores itself as the view's tag and is read back on every bind, so recycled rows reuse their
 * looked-up text views.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackDutyBean;

import java.util.List;

public class FeedBackGoverListAdapter extends BaseAdapter {

	private Context context;
	private List<FeedbackDutyBean> actList;
	private LayoutInflater inflater = null;

	public FeedBackGoverListAdapter(Context context,
                                    List<FeedbackDutyBean> actList) {
		inflater = LayoutInflater.from(context);

		this.context = context;
		this.actList = actList;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public FeedbackDutyBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.feedback_goverment_list_item, viewGroup, false);
			new ViewHolder(view);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
	
		
		
		FeedbackDutyBean item = getItem(position);
		
		if(item!= null){
			// Each value is concatenated onto an empty string to turn numbers into text before
			// setText.
			holder.num.setText(""+item.getOrderNum());
			holder.name.setText(""+item.getName());
			holder.user_count.setText(""+item.getDutyUserCount());
			holder.project_count.setText(""+item.getAcceptServiceCount());
			// The manager column is always cleared; no bean field feeds it.
			holder.manager.setText("");
		}
		
		return view;
	}

	class ViewHolder {
		
		/*** 序号 */
		TextView num;
		/*** 名称 */
		TextView name;

		/*** 责任人数 */
		TextView user_count;
		
		/*** 负责项目数 */
		TextView project_count;
		
		/*** 经理 */
		TextView manager;

		
		
		public ViewHolder(View view) {

			num = (TextView) view.findViewById(R.id.num);
			name = (TextView) view.findViewById(R.id.name);
			user_count = (TextView) view.findViewById(R.id.user_count);
			project_count = (TextView) view.findViewById(R.id.project_count);
			manager = (TextView) view.findViewById(R.id.manager);
			view.setTag(this);
		}
	}
}
