/*
 * Binds a list of SignRecord entries to list rows, drawing for each record a portrait, the name
 * with a sex icon, the sign time, the address, a remark, a same-device warning and a late or
 * early-leave label. getView inflates and caches row views through ViewHolder tags, then fills
 * each row from hwList at that position. Tapping the warning starts NewSignShowSameDeviceActivity
 * for that record. Tapping the row passes the record's position and the Sign's coordinates to
 * MapSelectActivity through showPostion. changeData swaps the list and asks the list view to
 * redraw.
 */
package com.brabeno.app.activity.newSign;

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
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewSignOutBoundAdapter extends BaseAdapter{

	private Context context ;  
	private LayoutInflater inflater = null ;
	/**
	 * Backing list; it may be null, in which case getCount reports zero rows. changeData replaces
	 * it as a whole.
	 */
	private List<SignRecord> hwList ;
	/**
	 * Supplies the coordinate list that is passed to the map screen on each row click.
	 */
	private Sign sign ;
    private SimpleDateFormat formatter;
	public NewSignOutBoundAdapter(Context context,Sign sign,List<SignRecord> hwList) {	
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.sign=sign;
		this.hwList=hwList ;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * Stores the given list reference rather than a copy, so later outside changes to that same
	 * list appear on the next redraw.
	 */
	public void changeData(List<SignRecord> hwList){
		this.hwList=hwList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return hwList==null?0:hwList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is set; otherwise List.get throws for an out-of-range
		// position.
		return hwList==null?null:hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		
		// Only a fresh row is inflated and looked up; a recycled row reuses the holder stored in
		// its tag. Every field below must therefore be reset on each call, or a previous record's
		// data would stay visible.
		if(convertView == null){
			convertView= inflater.inflate(R.layout.signoutbound_item, parent,false);
			
			holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0=(TextView)convertView.findViewById(R.id.tv_0);
			holder.tv_10=(TextView)convertView.findViewById(R.id.tv_10);
			holder.tv_1=(TextView)convertView.findViewById(R.id.tv_1);
			holder.tv_2=(TextView)convertView.findViewById(R.id.tv_2);
			holder.tv_3=(TextView)convertView.findViewById(R.id.tv_3);
			holder.img=(ImageView)convertView.findViewById(R.id.img);

		    holder.sameDeviceTv=(TextView)convertView.findViewById(R.id.same_device_tv);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag(); 
		}
		final SignRecord checkInUser = hwList.get(position); 

		String cm_imgpicurl ="";
		cm_imgpicurl=checkInUser.getPortrait();
		
		if(!TextUtils.isEmpty(cm_imgpicurl)){
			ImageLoader.getInstance().displayImage(cm_imgpicurl, holder.ivImage,App.getPortraitImageLoaderDisplayOpition()) ;
		}else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_image, holder.ivImage) ;
		}			
		
		holder.tv_0.setText(checkInUser.getName()==null?"":checkInUser.getName());

		// The warning appears only for a positive same-device count; otherwise it is hidden, so a
		// recycled row drops an earlier record's warning.
		if(checkInUser.getSameDeviceCount() > 0){
			String warning = "相同设备签到人员<font color='red'>"+checkInUser.getSameDeviceCount()+"</font>人" ;
			holder.sameDeviceTv.setText(Html.fromHtml(warning));
			holder.sameDeviceTv.setVisibility(View.VISIBLE);

			holder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, NewSignShowSameDeviceActivity.class);
					intent.putExtra("type", checkInUser.getType());
					intent.putExtra("dataType", 1);
					// The sign time is parsed to milliseconds and reformatted to a year-month-day
					// string, so only the day is passed on; dataType is fixed at 1 here.
					intent.putExtra("date", TimeUtils.getTimeStringYMDByMillSeconds(TimeUtils.getMillSecondsByStringDate(checkInUser.getSignTime())));
					intent.putExtra("imei", checkInUser.getImei());
					intent.putExtra("signId", checkInUser.getSignId());
					intent.putExtra("signGroupId", checkInUser.getSignGroupId());
					context.startActivity(intent);
				}
			});
		}else {
			holder.sameDeviceTv.setText("");
			holder.sameDeviceTv.setVisibility(View.GONE);
		}


		String desc = checkInUser.getAddress()==null?"":checkInUser.getAddress();
		String distance="";
		if(checkInUser.getDistance()!=null){
			if(checkInUser.getDistance().length()>3){
				distance=checkInUser.getDistance().substring(0,1)+"km";
			}else{
				distance=checkInUser.getDistance()+"m";
			}
		}
		
		// With a distance, the label shows the raw distance string in red, in parentheses; without
		// one, it is plain label text.
		if(checkInUser.getDistance()==null){
			desc="签到地点:"+desc;
		}else{
			desc="<font color='#000000'>签到地点</font>"+"(<font color='#ff0000'>"+"距"+checkInUser.getDistance()+"</font>)"+":<font color='#000000'>"+desc+"</font>";
		}
		holder.tv_2.setText(Html.fromHtml(desc));
		
		String remark=checkInUser.getRemark()==null?"":checkInUser.getRemark();
		if(!TextUtils.isEmpty(remark)){
			remark="<font color='#000000'>签到说明:</font><font color='#000000'>"+remark+"</font>";
		}else{
			remark="";
		}
		holder.tv_3.setText(Html.fromHtml(remark));
		
		// Times longer than 12 characters are split at index 10: the first ten characters are
		// shown in grey bold and the rest in black bold. Shorter or null times clear the field.
		if(checkInUser.getSignTime()!=null && checkInUser.getSignTime().length()>12){
			String newMessageInfo = "<font color='#666666'><b>"+checkInUser.getSignTime().substring(0, 10)+"</b></font><font color='#000000'><b>"+checkInUser.getSignTime().substring(10,checkInUser.getSignTime().length())+"</b></font>";
			holder.tv_1.setText(Html.fromHtml(newMessageInfo));
		}else{
			holder.tv_1.setText("");
		}

		// A sex value of 0 puts the male icon to the right of the name, and any other or null
		// value the female icon; with no sign user, the compound drawables are cleared.
		if(checkInUser!=null && checkInUser.getSignUser()!=null){
			if(checkInUser.getSignUser().getSex()!=null && checkInUser.getSignUser().getSex().intValue()==0){
				Drawable drawable= context.getResources().getDrawable(R.drawable.sexmale);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界  
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			}else{
				Drawable drawable= context.getResources().getDrawable(R.drawable.sexfemale);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界  
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			}
		}else{
			Drawable drawable= context.getResources().getDrawable(R.drawable.sexfemale);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界  
			holder.tv_0.setCompoundDrawables(null, null, null, null);
		}
		

		// A zero interval clears the label. Otherwise the magnitude becomes whole hours when it is
		// above 60 minutes; for example, 125 gives 125/60 = 2 hours, while exactly 60 stays 60
		// minutes.
		if(checkInUser.getIntervalMin()!=0){
			String time="";
			if(Math.abs(checkInUser.getIntervalMin())>60){
				time=Math.abs(checkInUser.getIntervalMin())/60+"小时";
			}else{
				time=Math.abs(checkInUser.getIntervalMin())+"分钟";
			}
			// For type 1, a positive interval is shown in red with the late prefix and a negative
			// one in green. For other types, a positive interval is green and a negative one red
			// with the early-leave prefix.
			if(checkInUser.getType()==1){
				if(checkInUser.getIntervalMin()>0){
					holder.tv_10.setText("迟到"+time);
					holder.tv_10.setTextColor(Color.RED);
				}else{
					holder.tv_10.setText(time);
					holder.tv_10.setTextColor(Color.parseColor("#0d6d4e"));
				}
			}else{
				if(checkInUser.getIntervalMin()>0){
					holder.tv_10.setText(time);
					holder.tv_10.setTextColor(Color.parseColor("#0d6d4e"));
				}else{
					holder.tv_10.setText("早退"+time);
					holder.tv_10.setTextColor(Color.RED);
				}
			}
		}else{
			holder.tv_10.setText("");
		}
		
		
		// A new listener is set on every bind, so the click always refers to the record currently
		// shown in this recycled row.
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showPostion(checkInUser.getLatitude(),checkInUser.getLongitude(),sign.getCoordinates());
			}
			
		});;
		
		
		return convertView;
	}
	public class ViewHolder {
		CircleImageView ivImage ;
		TextView tv_0;
		TextView tv_10;
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		ImageView img;
		TextView sameDeviceTv;
	}

	/**
	 * Starts MapSelectActivity with the record's latitude and longitude and the Sign's coordinate
	 * list, with type fixed at 1. The list is cast to Serializable for the Bundle, so the List
	 * implementation passed in must be serializable.
	 */
	private void showPostion(double la,double lo,List<Coordinate> codes) {
		Intent it=new Intent(context,MapSelectActivity.class);
		it.putExtra("la", la);
		it.putExtra("lo", lo);
		Bundle b=new Bundle();
		b.putSerializable("codes", (Serializable)codes);
		it.putExtras(b);
		it.putExtra("type", 1);
		context.startActivity(it);
	}
	
}
