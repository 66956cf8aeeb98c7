/*
 * Binds FeedbackAcceptBean records, each wrapping a FeedbackBean, to the same row layout used for
 * one's own notes, but without the block button or any click handling. Type label, title,
 * description and comment count come from the wrapped feedback, while the state, sender nickname
 * and time come from the accept record itself. The same recycling pattern applies: the ViewHolder
 * tags itself onto a newly inflated view and each bind rewrites every field.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

/**
 * 反馈监督-我收到的-list
 *
 */
public class FWJDMyReceiveListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<FeedbackAcceptBean> actList;
	private Context context;


	
	public FWJDMyReceiveListAdapter(Context context, List<FeedbackAcceptBean> actList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public FeedbackAcceptBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.fwjd_my_receive_list_item, viewGroup, false);
			new ViewHolder(view);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
	
		FeedbackAcceptBean item = getItem(position);
		if(item != null){
			// A null wrapped feedback falls through to the else branch below and clears the label.
			FeedbackBean feadBack = item.getFeedback();
			if(feadBack != null && feadBack.getFeedbackType() != null){
				switch (feadBack.getFeedbackType()) {
				case 0://0，咨询
					holder.tv_lable.setText("咨询");
					holder.tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
					break;
				case 1://1，建议
					holder.tv_lable.setText("建议");
					holder.tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
					break;
				case 2://2，表扬
					holder.tv_lable.setText("表扬");
					holder.tv_lable.setBackgroundResource(R.drawable.text_bg_pink_all);
					break;
				case 3://3，投诉
					holder.tv_lable.setText("投诉");
					holder.tv_lable.setBackgroundResource(R.drawable.text_bg_red_all);
					break;
				default:
					break;
				}
			}else{
				holder.tv_lable.setText("");
			}
			
		}else{
			holder.tv_lable.setText("");
		}
		
		if(item != null 
				&& item.getFeedback()!= null&& item.getFeedback().getTitle()!= null){
			holder.tv_name.setText(item.getFeedback().getTitle());
		}else{
			holder.tv_name.setText("");
		}
		// Gold is set first for the transfer case; the other two branches replace it with their
		// own colour.
		holder.tv_state.setTextColor(Color.parseColor("#c4a601"));
		// The transfer flag is checked before status, so a transferred record with status 0 shows
		// 已转单 rather than 待反馈. Status 0 gives red 待反馈; any other status, or a null item, gives
		// grey 已反馈.
		if(item != null && item.isTransfer()){
			holder.tv_state.setText("已转单");
		}else
		if(item != null && item.getStatus()==0){
			holder.tv_state.setTextColor(Color.parseColor("#ff0000"));
			holder.tv_state.setText("待反馈");
		}else{
			holder.tv_state.setTextColor(Color.parseColor("#666666"));
			holder.tv_state.setText("已反馈");
		}
		
		if(item != null 
				&& item.getFeedback()!= null&& item.getFeedback().getDescription()!= null){
			holder.tv_content.setText(item.getFeedback().getDescription());
		}else{
			holder.tv_content.setText("");
		}
		
		
		// The count is read from the wrapped feedback, e.g. 3 gives 3条评论; a missing feedback
		// clears the text.
		if(item != null && item.getFeedback()!= null ){
			holder.tv_address.setText(item.getFeedback().getCommentCount()+ "条评论");
		}else{
			holder.tv_address.setText("");
		}
		
		// The nickname is the sender's, taken from the accept record, not the feedback's author.
		if(item != null && item.getSentUser()!= null && item.getSentUser().getNickName()!= null){
			holder.tv_address2.setText(item.getSentUser().getNickName());
		}else{
			holder.tv_address2.setText("");
		}
		
		// The time is the accept record's createTime, shown relative to now by TimeUtils.
		if(item != null && item.getCreateTime()!= null){
			holder.tv_address3.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
		}else{
			holder.tv_address3.setText("");
		}
		return view;
	}

	class ViewHolder {
		
		
		/** 标题 **/
		TextView tv_name;
		/** 反馈类型 **/
		TextView tv_lable;
		/*** feedback_status 反馈状态 */
		TextView tv_state;
		/*** feedback_desc 反馈描述 */
		TextView tv_content;
		/*** comment数量 */
		TextView tv_address;
		/*** 发送人昵称 */
		TextView tv_address2;
		/*** 创建时间 */
		TextView tv_address3;
		
		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_lable = (TextView) view.findViewById(R.id.tv_lable);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
			tv_address3 = (TextView) view.findViewById(R.id.tv_address3);
			view.setTag(this);
		}
	}
}
