/*
 * Shows a list of CheckInUser rows, each with a portrait, nickname, sex icon and the user's leave
 * or overtime request. A request shows its kind, reason, creation time, hours, overall approval
 * status and where the current approver stands. changeData swaps in a new list and refreshes the
 * view. getCount and getItem treat a null list as empty, while getView reads the list directly.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class LeaveOverTimeSignAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<CheckInUser> hwList;
	private SimpleDateFormat formatter;
	private int type;

	public LeaveOverTimeSignAdapter(Context context,
			List<CheckInUser> hwList) {
		inflater = LayoutInflater.from(context);
		this.type = type;
		this.context = context;
		this.hwList = hwList;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * Replaces the reference rather than the contents, so later edits to the old list no longer
	 * show.
	 */
	public void changeData(List<CheckInUser> hwList) {
		this.hwList = hwList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so nothing is drawn until changeData supplies a list.
		return hwList == null ? 0 : hwList.size();
	}

	@Override
	public Object getItem(int position) {
		return hwList == null ? null : hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// New rows are inflated without attaching to the parent; the ViewHolder tag lets recycled
		// rows reuse the looked-up views.
		if (convertView == null) {
			// 获得view
			convertView = inflater.inflate(R.layout.leave_overtime_sign_item, parent, false);

			// 获取各种子控件
			holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0 = (TextView) convertView.findViewById(R.id.tv_0);
			holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CheckInUser checkInUser = hwList.get(position);
		String url = checkInUser.getSmallPortrait();
		// Both null and empty portrait URLs fall back to the bundled default drawable.
		if(!TextUtils.isEmpty(url)){
			ImageLoader.getInstance().displayImage(url,holder.ivImage,App.getPortraitImageLoaderDisplayOpition());    //加载头像

		}else{
			ImageLoader.getInstance().displayImage("drawable://2130838301", holder.ivImage);
		}

		holder.tv_0.setText(checkInUser.getNickName()==null?"":checkInUser.getNickName());
		// Kind 0 is leave with a red tag and kind 1 is overtime with a green tag; any other value
		// shows an unknown tag with empty labels.
		if(checkInUser.getLeaveOvertime()!=null){
			//type: 0 请假, 1 加班
			if(checkInUser.getLeaveOvertime().getType() == 0){
				holder.tv_01.setText("请假");
				holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
				holder.tv_2.setText("请假事由:"+checkInUser.getLeaveOvertime().getReason());
				holder.tv_3.setText("发起时间:"+checkInUser.getLeaveOvertime().getCreateTime());
				holder.tv_4.setText("请假时长:"+checkInUser.getLeaveOvertime().getHour()+"小时");
			}else if(checkInUser.getLeaveOvertime().getType() == 1){
				holder.tv_01.setText("加班");
				holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.green));
				holder.tv_2.setText("加班事由:"+checkInUser.getLeaveOvertime().getReason());
				holder.tv_3.setText("发起时间:"+checkInUser.getLeaveOvertime().getCreateTime());
				holder.tv_4.setText("加班时长:"+checkInUser.getLeaveOvertime().getHour()+"小时");
			}else{
				holder.tv_01.setText("未知");
				holder.tv_2.setText("加班事由:");
				holder.tv_3.setText("发起时间:");
				holder.tv_4.setText("状态:");
			}
			// Approval details need a current approver; without one, both status lines read no
			// permission.
			if(checkInUser.getLeaveOvertime().getCurrentApprover()!=null){
				// Overall status: 0 in approval, 1 rejected, 2 approved, anything else unknown.
				if(checkInUser.getLeaveOvertime().getApproveStatus()==0){
					holder.tv_5.setText("当前状态:审批中");
				}else if(checkInUser.getLeaveOvertime().getApproveStatus()==1){
					holder.tv_5.setText("当前状态:未通过");
				}else if(checkInUser.getLeaveOvertime().getApproveStatus()==2){
					holder.tv_5.setText("当前状态:已通过");
				}else{
					holder.tv_5.setText("当前状态:未知");
				}
				//当前审批人审批状态：0未读 1待处理 2已驳回 3已通过
				if(checkInUser.getLeaveOvertime().getCurrentApproverStatus()==0){
					holder.tv_1.setText("你还未读");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				}else if(checkInUser.getLeaveOvertime().getCurrentApproverStatus()==1){
					holder.tv_1.setText("待你处理");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				}else if(checkInUser.getLeaveOvertime().getCurrentApproverStatus()==2){
					holder.tv_1.setText("你已驳回");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.gray));
				}else if(checkInUser.getLeaveOvertime().getCurrentApproverStatus()==3){
					holder.tv_1.setText("你已通过");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.tv_1.setText("未知");
				}
			}else{
				holder.tv_5.setText("当前状态:无权操作");
				holder.tv_1.setText("无权操作");
			}
		}else{
			// With no request, the labels keep their prefixes with empty values, so a recycled row
			// shows none of the old item's request data.
			holder.tv_01.setText("");
			holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
			holder.tv_2.setText("事由:");
			holder.tv_3.setText("发起时间:");
			holder.tv_4.setText("请假时长:");
			holder.tv_5.setText("当前状态:未知");
			holder.tv_1.setText("未知");
		}

		if(checkInUser!=null && checkInUser.getUser()!=null){
			// Sex 0 shows the male icon; any other value, including null, shows the female icon.
			// Without a user, the icon is removed.
			if(checkInUser.getUser().getSex()!=null && checkInUser.getUser().getSex()==0){
				Drawable img_on = context.getResources().getDrawable(R.drawable.sexmale);
				// setCompoundDrawables draws nothing unless bounds are set, so each icon first
				// gets its minimum width and height as bounds.
				img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null, img_on, null);
			}else{
				Drawable img_on = context.getResources().getDrawable(R.drawable.sexfemale);
				img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null, img_on, null);
			}
		}else{
			Drawable img_on = context.getResources().getDrawable(R.drawable.sexfemale);
			img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
			holder.tv_0.setCompoundDrawables(null, null, null, null);
		}

		return convertView;
	}



	public class ViewHolder {
		TextView tv_0;
		TextView tv_01;
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;
		CircleImageView ivImage;
	}
}
