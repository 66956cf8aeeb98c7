/*
 * Binds a list of FeedbackBean records to rows of the fwjd_my_receive_list_item layout. Each row
 * shows a coloured type label, title, reply state, description, comment count, author nickname,
 * relative creation time and a block button whose look reflects whether the post is blocked. Row
 * views are recycled: a ViewHolder created on first inflation stores itself as the view's tag, and
 * every getView call rewrites each field so text and colours from the previous item do not carry
 * over. Taps on the block button are passed, with the item and its position, to the listener given
 * at construction.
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
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

/**
 * 反馈监督-我的点评-list
 *
 */
public class FWJDMyNotesAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<FeedbackBean> actList;
	/**
	 * Receives taps on the block button through the click handler set in getView.
	 */
	private onPositionClickListener listener;
	private Context context;
	private int type = 0;//1 时显示屏蔽操作栏

	 public interface onPositionClickListener {
	        void onClick(FeedbackBean feedBack, int position);
	    }
	
	public FWJDMyNotesAdapter(Context context, List<FeedbackBean> actList,
			int type,onPositionClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public FeedbackBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so ids shift when items are inserted or reordered.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.fwjd_my_receive_list_item, viewGroup, false);
			// The ViewHolder constructor stores itself as the view's tag, which is why its result
			// is not kept here and is read back from the tag below.
			new ViewHolder(view);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
	
		final FeedbackBean item = getItem(position);
		if(item != null){
			FeedbackBean feadBack = item;
			if(feadBack != null && feadBack.getFeedbackType() != null){
				// Maps the type code to label text and a background drawable; the code is boxed,
				// so the null check above guards the unboxing this switch performs.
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
		
		if(item != null && item.getTitle()!= null){
			holder.tv_name.setText(item.getTitle());
		}else{
			holder.tv_name.setText("");
		}
		
		
		
		// hasOfficialComment equal to 1 gives grey 已反馈; any other value, or a null item, gives red
		// 待反馈. Both branches set the colour as well as the text so a recycled row never keeps the
		// other state's colour.
		if(item != null && item.getHasOfficialComment()==1){//0，否  1，是
			holder.tv_state.setTextColor(Color.parseColor("#666666"));
			holder.tv_state.setText("已反馈");
		}else{
			holder.tv_state.setTextColor(Color.parseColor("#ff0000"));
			holder.tv_state.setText("待反馈");
		}
		
		// A status of 2 shows the grey 已屏蔽 background; every other status shows the outlined 屏蔽该贴
		// button. Each branch sets its own background for the same recycling reason.
		if(item != null && item.getStatus()==2){//2已屏蔽
			holder.tv_address4.setTextColor(Color.parseColor("#333333"));
			holder.tv_address4.setBackgroundColor(Color.LTGRAY);
			holder.tv_address4.setText("已屏蔽");
		}else{
			holder.tv_address4.setTextColor(Color.parseColor("#333333"));
			holder.tv_address4.setBackgroundResource(R.drawable.edittext_black_shape);
			holder.tv_address4.setText("屏蔽该贴");
		}
		
		if(item != null && item.getDescription()!= null){
			holder.tv_content.setText(item.getDescription());
		}else{
			holder.tv_content.setText("");
		}
		
		
		if(item != null ){
			// The count is concatenated with the suffix, so a count of 5 reads 5条评论.
			holder.tv_address.setText(item.getCommentCount()+ "条评论");
		}else{
			holder.tv_address.setText("");
		}
		
		if(item != null && item.getUser()!= null && item.getUser().getNickName()!= null){
			holder.tv_address2.setText(item.getUser().getNickName());
		}else{
			holder.tv_address2.setText("");
		}
		
		if(item != null && item.getCreateTime()!= null){
			holder.tv_address3.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
		}else{
			holder.tv_address3.setText("");
		}
		// The listener is replaced on each bind so a tap reports the item and position now shown
		// in this row, not those the view was first inflated for. It fires whatever the status is,
		// leaving the host to decide what a tap on an already blocked post does.
		holder.tv_address4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(item, position);
			}
		});
		
		
		return view;
	}

	/**
	 * Holds the row's text views so findViewById runs once per inflated view rather than on every
	 * bind.
	 */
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
		/*** 发布人昵称 */
		TextView tv_address2;
		/*** 创建时间 */
		TextView tv_address3;
		/*** 屏蔽操作 */
		TextView tv_address4;
		
		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_lable = (TextView) view.findViewById(R.id.tv_lable);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
			tv_address3 = (TextView) view.findViewById(R.id.tv_address3);
			tv_address4 = (TextView) view.findViewById(R.id.tv_address4);
			// type is fixed at construction, so every row of one adapter treats the rl_2 action
			// bar alike; when type is not 1 the bar keeps the visibility its layout gives it.
			if(type==1){
				view.findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
			}
			view.setTag(this);
		}
	}
}
