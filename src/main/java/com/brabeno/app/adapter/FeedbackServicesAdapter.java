/*
 * Lists top-level FeedbackServiceBean services with a number, name, accepting person and
 * sub-service count, optionally with a check box on each row. Checked items accumulate in
 * selectedList, which is kept across rebinds and list swaps and read back by the host through
 * getSelectedList and isAnyOneSelect. Rows are recycled with a ViewHolder stored in the view's
 * tag.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackServiceBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackServicesAdapter extends BaseAdapter {
	
	private List<FeedbackServiceBean> mList;
	private Context context;
	private boolean mShowCheckBox = false; //是否显示复选框
	/**
	 * Set to true on any check and not cleared when boxes are unchecked.
	 */
	private boolean isAnyOneSelect = false; //是否有任意选中
	private ArrayList<FeedbackServiceBean> selectedList = new ArrayList<>();

	public FeedbackServicesAdapter(Context context, List<FeedbackServiceBean> list, boolean showCheckBox) {
		this.context = context;
		mList = list;
		mShowCheckBox = showCheckBox;
	}
	
	public boolean isAnyOneSelect() {
		return isAnyOneSelect;
	}

	/**
	 * Hands out the adapter's own list, so later checks and unchecks show up in it.
	 */
	public ArrayList<FeedbackServiceBean> getSelectedList() {
		return selectedList;
	}

	public void setList(List<FeedbackServiceBean> list){
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.feedback_services_item, null);
			holder = new ViewHolder();
			holder.cbSelecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tvAccept = (TextView) convertView.findViewById(R.id.tv_accept);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvCount = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_count);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final FeedbackServiceBean item = mList.get(position);
		if(mShowCheckBox) {
			holder.cbSelecter.setVisibility(View.VISIBLE);
			// The box's checked state is restored from selectedList on bind; the listener is
			// replaced with the current item.
			holder.cbSelecter.setOnCheckedChangeListener(null);
			// Detaching the old listener first keeps this setChecked from adding or removing the
			// row's previous item.
			holder.cbSelecter.setChecked(selectedList.contains(item));
			holder.cbSelecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked) {
						isAnyOneSelect = true;
						selectedList.add(item);
					} else {
						selectedList.remove(item);
					}
					
				}
			});
			
		} else {
			holder.cbSelecter.setVisibility(View.GONE);
		}
		
		holder.tvNum.setText(""+(position+1));
		holder.tvName.setText(item.getName());
		// The name is shown only if present, non-empty and not the literal text null in any letter
		// case; otherwise the column is blank.
		if(item.getAcceptEmp() != null && !TextUtils.isEmpty(item.getAcceptEmp().getName()) && !"null".equalsIgnoreCase(item.getAcceptEmp().getName())){
			holder.tvAccept.setText(item.getAcceptEmp().getName());
		}else{
			holder.tvAccept.setText("");
		}
		// A count of 0 is plain text; any other count, e.g. 3, is rendered from HTML as an
		// underlined 3 in colour #5599E5.
		if(item.getSubServiceCount()==0){
			holder.tvCount.setText(""+item.getSubServiceCount());
		}else{
			holder.tvCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+item.getSubServiceCount()+"</font></u>"));
		}
		return convertView;
	}

	class ViewHolder {
		CheckBox cbSelecter;
		TextView tvNum;
		TextView tvName;
		TextView tvAccept;
		TextView tvCount;
	}
}
