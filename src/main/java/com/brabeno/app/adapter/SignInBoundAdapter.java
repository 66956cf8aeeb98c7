/*
 * Shows check-in records as ListView rows with portrait, nickname, sex icon, address, check-in
 * time, an optional note and how many minutes the check-in was off schedule. The type given to the
 * constructor decides how that interval is read: type 1 treats a negative interval as leaving
 * early, and any other type treats a positive one as lateness. A row with check-ins from the same
 * device shows a count that opens ShowSameDeviceActivity. Tapping the row opens
 * SignMapDetailActivity through showPostion. changeData swaps the whole list and refreshes.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ShowSameDeviceActivity;
import com.brabeno.app.activity.SignMapDetailActivity;
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class SignInBoundAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<CheckInUser> hwList;
	private Context context;
	private SimpleDateFormat formatter; // 返回的日期格式
	/**
	 * 1 selects the early-leave reading of getIntervalMin in getView; every other value selects
	 * the lateness reading.
	 */
	private int type;
	
	public SignInBoundAdapter(Context context,int type, List<CheckInUser> hwList) {

		this.type = type;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.hwList = hwList;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}
	/**
	 * Replaces the list reference instead of merging, then notifies so every visible row is
	 * rebound; a null list shows no rows.
	 */
	public void changeData(List<CheckInUser> hwList){
		this.hwList = hwList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hwList == null ? 0:hwList.size();
	}

	@Override
	public Object getItem(int position) {
		return hwList == null ? null:hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.signinbound_item, parent,
					false);
			holder.ivImage = (CircleImageView) convertView
					.findViewById(R.id.iv_signinbound_item_image);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_signinbound_item_name);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tv_signinbound_item_address);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_signinbound_item_time);
			holder.imageView=(ImageView) convertView
					.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
			holder.img=(ImageView) convertView
					.findViewById(R.id.img);
			holder.sign_item_time=(TextView) convertView
					.findViewById(R.id.sign_item_time);
			
			holder.tv_content=(TextView) convertView
					.findViewById(R.id.tv_content);
			holder.sameDeviceTv =  (TextView) convertView.findViewById(R.id.same_device_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CheckInUser checkInUser = hwList.get(position);
		String url = checkInUser.getSmallPortrait();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url,holder.ivImage, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130838301",holder.ivImage);
        }
		holder.tvName.setText(checkInUser.getNickName()==null?"":checkInUser.getNickName());
		// The listener is set again on each bind so it captures this row's record. For example, a
		// count of 3 shows the warning with 3 in red.
		if(checkInUser.getSameDeviceCount() > 0){
			String warning = "相同设备签到人员<font color='red'>" + checkInUser.getSameDeviceCount() +"</font>人";
			holder.sameDeviceTv.setText(Html.fromHtml(warning));
			holder.sameDeviceTv.setVisibility(View.VISIBLE);
			holder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowSameDeviceActivity.class);
					intent.putExtra("valid", 1);
					intent.putExtra("imei", checkInUser.getPhoneImei());
					intent.putExtra("checkinId", checkInUser.getCheckinId());
					context.startActivity(intent);
				}
			});
		}else {
			holder.sameDeviceTv.setText("");
			holder.sameDeviceTv.setVisibility(View.GONE);
		}
		String address="签到地点："+(checkInUser.getAddress()==null?"":checkInUser.getAddress());
		holder.tvAddress.setText(address);
		
		// Only times longer than 13 characters are split: the first 10 characters in bold grey and
		// the rest, from index 10 on, in bold black. The length check keeps both substrings in
		// range.
		if(checkInUser.getCheckinTime()!=null&&checkInUser.getCheckinTime().length()>13){
			
			String newMessageInfo="<font color='#666666'><b>"+checkInUser.getCheckinTime().substring(0, 10)+"</b></font>"+
					"<font color='#000000'><b>"+
					checkInUser.getCheckinTime().substring(10, checkInUser.getCheckinTime().length())+"</b></font>";
			
			holder.tvTime.setText(Html.fromHtml(newMessageInfo));
		}else{
			holder.tvTime.setText("");
		}
		// Zero clears the text. Beyond 60 minutes either way, integer division gives whole hours,
		// e.g. 125 gives 2小时 and -90 gives -1小时. Values up to 60 stay in minutes, e.g. -30 gives
		// -30分钟.
		if(checkInUser.getIntervalMin()!=0){
			   String time="";
			   if(Math.abs(checkInUser.getIntervalMin()) >60){
			       time=checkInUser.getIntervalMin()/60+"小时";
			   }else{
				   time=checkInUser.getIntervalMin()+"分钟";
			   }
			   // For any type but 1, a positive interval gets the 迟到 prefix in red and a negative
			   // one is shown bare in green. Type 1 reverses this, putting 早退 in red before a
			   // negative interval.
			   if(type!=1){
				   if(checkInUser.getIntervalMin()>0){
					   holder.sign_item_time.setText("迟到"+time);
					   holder.sign_item_time.setTextColor(Color.RED);
				   }else{
					   holder.sign_item_time.setText(time);
					   holder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
				   }
			   }else{
				   if(checkInUser.getIntervalMin()>0){
					   holder.sign_item_time.setText(time);
					   holder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
				   }else{
					   holder.sign_item_time.setText("早退"+time);
					   holder.sign_item_time.setTextColor(Color.RED);
				   }
			   }
			   
		}else{
			   holder.sign_item_time.setText("");
		}
		if(checkInUser!=null&&checkInUser.getUser()!=null){
			holder.imageView.setVisibility(View.VISIBLE);
			// Sex 0 picks the male icon, any other non-null value the female icon, and null hides
			// the icon.
			if(checkInUser.getUser().getSex()!=null&&checkInUser.getUser().getSex()==0){
				holder.imageView.setImageResource(R.drawable.sexmale);
			}else if(checkInUser.getUser().getSex()!=null){
				holder.imageView.setImageResource(R.drawable.sexfemale);
			}else{
				holder.imageView.setVisibility(View.GONE);
			}
		}else{
			holder.imageView.setVisibility(View.GONE);
		}
		if(checkInUser!=null&&!TextUtils.isEmpty(checkInUser.getContent())){
			holder.tv_content.setText("签到说明:"+checkInUser.getContent());
			holder.tv_content.setVisibility(View.VISIBLE);
		}else{
			holder.tv_content.setVisibility(View.GONE);
		}
		// Replaced on each bind so a recycled row opens the record it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPostion(checkInUser);

			}
		});
		return convertView;
	}

	
	/**
	 * 查看位置详细信息
	 */
	private void showPostion(CheckInUser chekcInUser) {
		// Sends the whole record as a Serializable extra under "checkInUser", plus type fixed at 1
		// and the check-in id as separate extras.
		Intent i = new Intent(context, SignMapDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("checkInUser", chekcInUser);
		i.putExtras(b);
		i.putExtra("type", 1);
		i.putExtra("checkinId", chekcInUser.getCheckinId());
        context.startActivity(i);
	}
	
	/**
	 * Filled once per inflated row and kept in the row's tag for reuse.
	 */
	public class ViewHolder {
		CircleImageView ivImage;
		TextView tvName;
		TextView tvTime;
		TextView tvAddress;
		ImageView imageView;
		TextView sign_item_time;
		TextView tv_content;
		ImageView img;
		TextView sameDeviceTv;
	}
}
