/*
 * Feeds a list of sign-in records into a list view, one row per SignRecord, showing portrait,
 * name, address, split sign time, lateness or early-leave interval, sex icon, remark and a
 * same-device warning. getCount and getItem read the record list held in hwList, and changeData
 * replaces that list and asks the view to redraw. getView binds one record to a recycled or
 * freshly inflated row, caching the row's child views in a ViewHolder kept as the row's tag.
 * Tapping the warning opens the same-device screen for that record, and tapping the row opens a
 * map at the record's position along with the sign's coordinate list.
 */
package com.brabeno.app.activity.newSign;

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
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

	public class NewSignInBoundAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		/**
		 * The sign whose coordinate list is passed to the map screen on every row tap.
		 */
		private Sign sign;
		/**
		 * Records shown; may be null, in which case getCount reports zero rows.
		 */
		private List<SignRecord> hwList;
		private SimpleDateFormat formatter;

		public NewSignInBoundAdapter(Context context, Sign sign, List<SignRecord> hwList) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.sign = sign;
			this.hwList = hwList;
			formatter = new SimpleDateFormat("yyyy-MM-dd");
		}

		/**
		 * Swaps in the whole list rather than merging, then notifies so visible rows rebind;
		 * passing null empties the list.
		 */
		public void changeData(List<SignRecord> hwList) {
			this.hwList = hwList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return hwList == null ? 0 : hwList.size();
		}

		@Override
		public Object getItem(int position) {
			return hwList == null ? null : hwList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so an id does not stay with a record when the list
			// changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Only a fresh row is inflated and looked up; a recycled row reuses the holder stored
			// in its tag, so every field below must be set or cleared on each call or it keeps the
			// previous record's values.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.signinbound_item, parent, false);
				holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_signinbound_item_name);
				holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_signinbound_item_address);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_signinbound_item_time);

				holder.imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.sign_item_time = (TextView) convertView.findViewById(R.id.sign_item_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.sameDeviceTv = (TextView) convertView.findViewById(R.id.same_device_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final SignRecord checkInUser = hwList.get(position);
			String url = checkInUser.getPortrait();
			// A null or empty portrait URL falls back to a fixed drawable, so a recycled row does
			// not keep the last person's image.
			if(!TextUtils.isEmpty(url)){
				ImageLoader.getInstance().displayImage(url, holder.ivImage, App.getPortraitImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://2130838301", holder.ivImage);
			}
			holder.tvName.setText(checkInUser.getName() == null ? "" : checkInUser.getName());

			// The warning shows the same-device count in red after its label; the click extras
			// carry the record's type, IMEI, sign and group ids, and the sign time reduced to a
			// year-month-day string.
			if(checkInUser.getSameDeviceCount()>0){
				String warning = "相同设备签到人员<font color='red'>"+ checkInUser.getSameDeviceCount()+"</font>人";
				holder.sameDeviceTv.setText(Html.fromHtml(warning));
				holder.sameDeviceTv.setVisibility(View.VISIBLE);
				holder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i=new Intent(context,NewSignShowSameDeviceActivity.class);
						i.putExtra("type",checkInUser.getType());
						i.putExtra("dataType",1);
						i.putExtra("date", TimeUtils.getTimeStringYMDByMillSeconds(TimeUtils.getMillSecondsByStringDate(checkInUser.getSignTime())));
						i.putExtra("imei",checkInUser.getImei());
						i.putExtra("signId",checkInUser.getSignId());
						i.putExtra("signGroupId",checkInUser.getSignGroupId());
						context.startActivity(i);
					}
				});

			}else{
				holder.sameDeviceTv.setText("");
				holder.sameDeviceTv.setVisibility(View.GONE);
			}

			String address = "签到地点：" + (checkInUser.getAddress() == null ? "" : checkInUser.getAddress());
			holder.tvAddress.setText(address);
			// Only times longer than 13 characters are split: the first 10 characters in grey
			// bold, the rest in black bold; null or shorter times clear the field.
			if (checkInUser.getSignTime() != null && checkInUser.getSignTime().length() > 13){
				String newMessageInfo = "<font color='#666666'><b>"+ checkInUser.getSignTime().substring(0, 10)  +"</b></font>" +
						"<font color='#000000'><b>"+ checkInUser.getSignTime().substring(10, checkInUser.getSignTime().length()) +"</b></font>";


				holder.tvTime.setText(Html.fromHtml(newMessageInfo));
			}

			else
				holder.tvTime.setText("");
			// A zero interval shows nothing. Above 60 minutes the absolute value is shown in whole
			// hours by integer division, so 125 gives 2 hours, while exactly 60 stays as 60
			// minutes.
			if(checkInUser.getIntervalMin()!=0) {
				String time="";
				if(Math.abs(checkInUser.getIntervalMin())>60)
					time = Math.abs(checkInUser.getIntervalMin())/60+"小时";
				else
					time = Math.abs(checkInUser.getIntervalMin())+"分钟";
				// For type 1 a positive interval is labelled late in red and a negative one shown
				// plainly in green; for other types a positive one is shown in green and a
				// negative one labelled early leave in red.
				if (checkInUser.getType() != 1) {
					if (checkInUser.getIntervalMin() > 0){
						holder.sign_item_time.setText(time);
						holder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
					}else {
						holder.sign_item_time.setText("早退"+time);
						holder.sign_item_time.setTextColor(Color.RED);
					}
				} else {
					if (checkInUser.getIntervalMin() > 0) {
						holder.sign_item_time.setText("迟到"+time);
						holder.sign_item_time.setTextColor(Color.RED);
					}else {
						holder.sign_item_time.setText(time);
						holder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
					}
				}
			}else {
				holder.sign_item_time.setText("");
			}

			if(checkInUser!=null && checkInUser.getSignUser()!=null){
				holder.imageView.setVisibility(View.VISIBLE);
				// Sex 0 gets the male icon, any other non-null value the female icon, and null
				// hides the icon.
				if(checkInUser.getSignUser().getSex()!=null && checkInUser.getSignUser().getSex()==0)
					holder.imageView.setImageResource(R.drawable.sexmale);
				else if(checkInUser.getSignUser().getSex()!=null)
					holder.imageView.setImageResource(R.drawable.sexfemale);
				else
					holder.imageView.setVisibility(View.GONE);
			}else {
				holder.imageView.setVisibility(View.GONE);
			}

			if(checkInUser!=null && !TextUtils.isEmpty(checkInUser.getRemark())){
				holder.tv_content.setText("签到说明:"+checkInUser.getRemark());
				holder.tv_content.setVisibility(View.VISIBLE);
			}else {
				holder.tv_content.setVisibility(View.GONE);
			}

			// The listener is set again on every bind so a tap always refers to the record at this
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPostion(checkInUser.getLatitude(), checkInUser.getLongitude(), sign.getCoordinates());
				}
			});
			return convertView;
		}
		
		

		/**
		 * Sends the point under "la" and "lo", the coordinate list under "codes" and type 1; the
		 * cast requires the list's runtime class to be Serializable, otherwise it throws
		 * ClassCastException.
		 */
		private void showPostion(double latitude, double longitude, List<Coordinate> codes) {
			Intent mapIntent = new Intent(context, MapSelectActivity.class);
			mapIntent.putExtra("la", latitude);
			mapIntent.putExtra("lo", longitude);
			Bundle mbundle = new Bundle();
			mbundle.putSerializable("codes", (Serializable) codes);
			mapIntent.putExtras(mbundle);
			mapIntent.putExtra("type", 1);
			context.startActivity(mapIntent);
		}
		
		
		/**
		 * Cached child views of one row, filled once when the row is inflated and stored as its
		 * tag.
		 */
		public class ViewHolder {
			CircleImageView ivImage;
			TextView tvName;
			TextView tvAddress;
			TextView tvTime;
			ImageView imageView;
			ImageView img;
			TextView sign_item_time;
			TextView tv_content;
			TextView sameDeviceTv;
		}
	}
