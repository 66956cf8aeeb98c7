/*
 * Binds a list of SignUser records to rows that show a user's portrait, name, gender icon and a
 * leave or overtime request with its approval state. getView inflates a row layout only when no
 * recycled view is passed, caches its eight widgets in a ViewHolder tag, then fills them from the
 * record's leave/overtime object. Numeric codes on that object choose the labels: type 0 is leave
 * and 1 overtime, approveStatus 0 to 2 gives the overall state, and currentApproverStatus 0 to 3
 * gives the viewer's own step. changeData swaps in a new list and redraws.
 */
package com.brabeno.app.activity.newSign;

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
import com.brabeno.app.model.SignUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewLeaveOverTimeSignAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private int type;

	private Context context;
	private List<SignUser> hwList;
	private SimpleDateFormat formatter;

	/**
	 * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged or
	 * changeData for the rows to update.
	 */
	public NewLeaveOverTimeSignAdapter(final Context context,
			final List<SignUser> hwList) {
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		this.context = context;
		this.hwList = hwList;
		this.formatter = new SimpleDateFormat("yyyy-MM-dd");

	}

	public void changeData(final List<SignUser> hwList) {
		this.hwList = hwList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, so getView is not asked for any position in it.
		return hwList == null ? 0 : hwList.size();
	}

	@Override
	public Object getItem(final int position) {
		return hwList == null ? null : hwList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A fresh holder is built on every call but is replaced by the cached tag whenever a
		// recycled view is passed in.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.leave_overtime_sign_item, parent,
							false);
			holder.ivImage = (CircleImageView) convertView
					.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0 = (TextView) convertView
					.findViewById(R.id.tv_0);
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
		final SignUser signUser = hwList.get(position);

		String url = signUser.getPortrait();
		// Rows without a portrait URL get a fixed built-in drawable through the same loader, so a
		// recycled row does not keep the previous user's picture.
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, holder.ivImage,
					App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader
					.getInstance()
					.displayImage(
							"drawable://2130838301",
							holder.ivImage);
		}

		holder.tv_0.setText(signUser.getName()==null?"":signUser.getName());
		// Without a leave/overtime object every text is reset to an empty or "unknown" label, so a
		// recycled view shows no text from its previous row.
		if (signUser.getLeaveOvertime() != null) {
			// Type 0 renders as leave with a red tag and 1 as overtime with a green tag; any other
			// value shows "unknown" with blank fields.
			if(signUser.getLeaveOvertime().getType() == 0){
				holder.tv_01.setText("请假");
				holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
				holder.tv_2.setText("请假事由:" + signUser.getLeaveOvertime()
						.getReason());
				holder.tv_3.setText("发起时间:" + signUser.getLeaveOvertime().getCreateTime());
				holder.tv_4.setText("请假时长:" + signUser.getLeaveOvertime().getHour() + "小时");
			}else if(signUser.getLeaveOvertime().getType() == 1){
				holder.tv_01.setText("加班");
				holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.green));
				holder.tv_2.setText("加班事由:" + signUser.getLeaveOvertime()
						.getReason());
				holder.tv_3.setText("发起时间:" + signUser.getLeaveOvertime().getCreateTime());
				holder.tv_4.setText("加班时长:" + signUser.getLeaveOvertime().getHour() + "小时");
			}else{
				holder.tv_01.setText("未知");
				holder.tv_2.setText("加班事由:");
				holder.tv_3.setText("发起时间:");
				holder.tv_4.setText("状态:");
			}
			// A null current approver means the viewer has no right to act, and both status fields
			// say so; otherwise approveStatus sets the overall state and currentApproverStatus the
			// viewer's own step.
			if (signUser.getLeaveOvertime().getCurrentApprover() != null) {
				if (signUser.getLeaveOvertime().getApproveStatus() == 0) {//待批
					holder.tv_5.setText("当前状态:审批中");
				} else if (signUser.getLeaveOvertime().getApproveStatus() == 1) {//驳回
					holder.tv_5.setText("当前状态:未通过");
				} else if (signUser.getLeaveOvertime().getApproveStatus() == 2) {//通过
					holder.tv_5.setText("当前状态:已通过");
				}else{
					holder.tv_5.setText("当前状态:未知");
				}
				// Unread (0) and pending (1) show in red, rejected (2) in gray and approved (3) in
				// green; any other code shows "unknown".
				if (signUser.getLeaveOvertime().getCurrentApproverStatus() == 0) {
					holder.tv_1.setText("你还未读");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				} else if (signUser.getLeaveOvertime().getCurrentApproverStatus() == 1) {
					holder.tv_1.setText("待你处理");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				} else if(signUser.getLeaveOvertime().getCurrentApproverStatus() == 2){
					holder.tv_1.setText("你已驳回");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.gray));
				}else if(signUser.getLeaveOvertime().getCurrentApproverStatus() == 3){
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
			holder.tv_01.setText("");
			holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
			holder.tv_2.setText("事由:");
			holder.tv_3.setText("发起时间:");
			holder.tv_4.setText("请假时长:");
			holder.tv_5.setText("当前状态:未知");
			holder.tv_1.setText("未知");
		}
		// Only sex 0 gets the male icon; null and every other value get the female icon.
		if (signUser.getSex()!=null && signUser.getSex()==0) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.sexmale);
			// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
			// its size first; without them the icon would have zero size.
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.tv_0.setCompoundDrawables(null,null,drawable,null);
		}else{
			Drawable drawable = context.getResources().getDrawable(R.drawable.sexfemale);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.tv_0.setCompoundDrawables(null,null,drawable,null);
		}
		return convertView;
	}

	/**
	 * Caches a row's widgets on its view tag so findViewById runs once per inflated view rather
	 * than on every bind.
	 */
	public class ViewHolder {
		CircleImageView ivImage;
		TextView tv_0;
		TextView tv_01;
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;

	}
}
