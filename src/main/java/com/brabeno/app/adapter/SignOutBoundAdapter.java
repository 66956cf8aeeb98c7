/*
 * Binds a list of CheckInUser records to ListView rows for either sign-in or sign-out attendance,
 * depending on the type passed in. getView reuses rows through a ViewHolder kept in the view tag.
 * It then fills in the portrait, the name with a sex icon, a same-device warning, the sign address
 * with its distance, the sign note, the check-in time and a late or early interval. Tapping the
 * warning opens ShowSameDeviceActivity, and tapping the row opens SignMapDetailActivity with the
 * whole record. changeData swaps the list and redraws.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * 
 * 签到、签退
 * 
 */
public class SignOutBoundAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Selects the wording of the interval column: 1 treats rows as sign-out, and any other value
	 * treats them as sign-in.
	 */
	private int type;
	private Context context;
	private List<CheckInUser> hwList;
	private SimpleDateFormat formatter;
	
	public SignOutBoundAdapter(Context context,int type, List<CheckInUser> hwList) {
		inflater = LayoutInflater.from(context);
		this.type=type;
		this.context=context;
		this.hwList=hwList;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	/**
	 * Replaces the list reference and triggers a redraw; passing null makes getCount report zero
	 * rows.
	 */
	public void changeData(List<CheckInUser> hwList) {
		this.hwList=hwList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return hwList == null ? 0 : hwList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null; otherwise List.get throws for a position outside the list's
		// range.
		return hwList == null ? null : hwList.get(position);

	}

	@Override
	public long getItemId(int position) {
		
		return position;

	}
	/**
	 * Caches a row's child views so findViewById runs only when that row is first inflated.
	 */
	public class ViewHolder {
		CircleImageView ivImage;
		TextView tv_0;//姓名
		TextView tv_1;//日期   签退时间
		TextView tv_2;//签到地点离中心距离
		TextView tv_10;//考勤记录
		TextView tv_3;//留言、签到说明...
		TextView sameDeviceTv;
		ImageView img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Inflating against parent with attachToRoot false gives the row the parent's layout
		// params and leaves attaching it to the ListView.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.signoutbound_item, parent, false);
			holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0 = (TextView) convertView.findViewById(R.id.tv_0);
			holder.tv_10 = (TextView) convertView.findViewById(R.id.tv_10);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_3=(TextView) convertView.findViewById(R.id.tv_3);
			holder.img=(ImageView) convertView.findViewById(R.id.img);
			holder.sameDeviceTv = (TextView) convertView.findViewById(R.id.same_device_tv);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		// Reads hwList directly, so getView relies on the list being non-null whenever getCount
		// reported rows.
		final CheckInUser checkInUser=hwList.get(position);
		String url = checkInUser.getSmallPortrait();
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url,
					holder.ivImage, App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130838301", holder.ivImage);
		}
		holder.tv_0.setText(checkInUser.getNickName() == null ? "" : checkInUser.getNickName());
		// A positive count shows a warning with the number in red, and tapping it passes the
		// device IMEI, the check-in id and valid 2 to ShowSameDeviceActivity.
		if(checkInUser.getSameDeviceCount() > 0) {
			String warning = "相同设备签到人员<font color='red'>" + checkInUser.getSameDeviceCount() + "</font>人";
			holder.sameDeviceTv.setText(Html.fromHtml(warning));
			holder.sameDeviceTv.setVisibility(View.VISIBLE);
			holder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowSameDeviceActivity.class);
					intent.putExtra("valid", 2);
					intent.putExtra("imei", checkInUser.getPhoneImei());
					intent.putExtra("checkinId", checkInUser.getCheckinId());
					context.startActivity(intent);
				}
			});
		} else {
			// Clearing and hiding is needed because a recycled row may still carry the warning of
			// the record it showed before.
			holder.sameDeviceTv.setText("");
			holder.sameDeviceTv.setVisibility(View.GONE);
		}

		String signAddress = checkInUser.getAddress() == null ? "" : checkInUser.getAddress();
		String distanceToCentroid;
		if(checkInUser.getDistanceToCentroid()!=null) {
			if(checkInUser.getDistanceToCentroid().length() > 3) {
				distanceToCentroid = checkInUser.getDistanceToCentroid().substring(0, 1) + "km";
			} else {
				distanceToCentroid = checkInUser.getDistanceToCentroid() +"m";
			}
		}
		// Without a distance, the address gets a plain prefix. With one, the HTML puts the
		// distance string, as getDistanceToCentroid returns it, in red between the black label and
		// the black address.
		if(checkInUser.getDistanceToCentroid() == null) {
			signAddress = "签到地点:" + signAddress;
		} else {
			signAddress = "<font color='#000000'>签到地点</font>(<font color='#ff0000'>距" + checkInUser.getDistanceToCentroid() + "</font>):<font color='#000000'>" + signAddress +"</font>";
		}
		holder.tv_2.setText(Html.fromHtml(signAddress));

		String message = checkInUser.getContent() == null ? "" : checkInUser.getContent();
		// A null or empty note renders as an empty string, so a recycled row drops the previous
		// row's note.
		if(!TextUtils.isEmpty(message)) {
			 message = "<font color='#000000'>签到说明:</font>" + "<font color='#000000'>" + message +"</font>";
		} else {
			message = "";
		}
		holder.tv_3.setText(Html.fromHtml(message));
		
		// Times longer than twelve characters are split at index 10: the first ten characters
		// render bold grey and the rest bold black. Shorter or null times clear the field.
		if (checkInUser.getCheckinTime()!=null && checkInUser.getCheckinTime().length() > 12) {
			String newMessageInfo="<font color='#666666'><b>"+checkInUser.getCheckinTime().substring(0, 10)+"</b></font>"+ "<font color='#000000'><b>"+checkInUser.getCheckinTime().substring(10,checkInUser.getCheckinTime().length())+"</b></font>";
			holder.tv_1.setText(Html.fromHtml(newMessageInfo));
		} else {
			holder.tv_1.setText("");
		}
        if(checkInUser != null && checkInUser.getUser() != null) {
            // Sex 0 gets the male icon, and any other value, null included, gets the female icon;
            // a missing user removes the icon. setBounds comes first because setCompoundDrawables
            // draws each drawable at the bounds already set on it.
            if(checkInUser.getUser().getSex() != null && checkInUser.getUser().getSex() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.sexmale);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_0.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.sexfemale);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_0.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.sexfemale);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_0.setCompoundDrawables(null, null, null, null);
        }
		
		// Zero minutes clears the field. Magnitudes above 60 are shown as whole hours by integer
		// division: 135 gives "2小时" and 90 gives "1小时". Exactly 60 stays "60分钟", and 45 gives
		// "45分钟".
		if(checkInUser.getIntervalMin() != 0){
		    String time;
            if(Math.abs(checkInUser.getIntervalMin()) > 60){
                time = checkInUser.getIntervalMin()/60+"小时";
            }else {
                time = checkInUser.getIntervalMin()+"分钟";
            }
			// For sign-in, a positive interval reads as late ("迟到") in red and a negative one is
			// green. For sign-out the sense flips: positive is green and negative reads as leaving
			// early ("早退") in red.
			if(type!=1){ //签到
				 if(checkInUser.getIntervalMin()>0) {
					 holder.tv_10.setText("迟到"+time);
					 holder.tv_10.setTextColor(Color.RED);
				 }else {
					 holder.tv_10.setText(time);
					 holder.tv_10.setTextColor(Color.parseColor("#0d6d4e"));
				 }
			} else{ //签退
				if(checkInUser.getIntervalMin()>0) {
					 holder.tv_10.setText(time);
					 holder.tv_10.setTextColor(Color.parseColor("#0d6d4e"));
				 }else {
					 holder.tv_10.setText("早退"+time);
					 holder.tv_10.setTextColor(Color.RED);
				 }
			}
		} else{
				holder.tv_10.setText("");
		}
		
		// The listener is set on every bind, so a recycled row opens the record it currently
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			   showPostion(checkInUser);
			}
		});
		return convertView;
	}
	/**
	 * Stores the record with putSerializable, so CheckInUser must be Serializable. It adds type 1
	 * and the check-in id before starting SignMapDetailActivity from the adapter's context.
	 */
	private void showPostion(CheckInUser chekcInUser) {
	    Intent intent=null;
	    intent=new Intent(context, SignMapDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("checkInUser",chekcInUser);
        intent.putExtras(bundle);
        intent.putExtra("type", 1);
        intent.putExtra("checkinId", chekcInUser.getCheckinId());
        context.startActivity(intent);
    }
}
