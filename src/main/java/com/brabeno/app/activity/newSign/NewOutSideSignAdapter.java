/*
 * Renders sign-in records as list rows: the name with a sex icon, the sign time split into a gray
 * date part and a black remainder, and the sign location with an optional red distance. Rows are
 * built through a ViewHolder cached in each view's tag, and changeData swaps the backing list and
 * refreshes the display.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.brabeno.app.model.SignRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewOutSideSignAdapter extends BaseAdapter {
	
	private List<SignRecord> hwList;
	private Context context;
	private LayoutInflater inflater = null;

	private SimpleDateFormat formatter; 
	private int type;
	public NewOutSideSignAdapter(Context context, List<SignRecord> hwList){
		inflater = LayoutInflater.from(context);
		this.type =type;
		this.context = context;
		this.hwList = hwList;
		formatter = new SimpleDateFormat("yyyy-MM-dd"); 
	}
	
	/**
	 * Replaces the list reference and notifies the list view, which then calls getCount and
	 * getView again.
	 */
	public void changeData(List<SignRecord> hwList){
		this.hwList = hwList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows.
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
		// A fresh holder is made for each new view and stored as its tag; for a recycled view it
		// is replaced by the stored one, so every tag must be this holder type.
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = inflater.inflate(R.layout.outside_sign_item, parent, false);
			holder.ivImage=(CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0 = (TextView) convertView.findViewById(R.id.tv_0);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.img=(ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		SignRecord item = hwList.get(position);
		String url = item.getPortrait();
		// A null or empty portrait URL falls back to a fixed drawable URI, so a recycled row does
		// not keep the previous person's image.
		if(!TextUtils.isEmpty(url)){
			ImageLoader.getInstance().displayImage(url, holder.ivImage, App.getPortraitImageLoaderDisplayOpition());
		}else{
			ImageLoader.getInstance().displayImage("drawable://2130838301",holder.ivImage);
		}
		holder.tv_0.setText(item.getName()==null?"":item.getName());
		String nw_2 = item.getAddress()==null?"":item.getAddress();	
		if(item.getDistance()!=null){
			String distanceText =   (item.getDistance().length()>3?(item.getDistance().substring(0,1)+"km"):(item.getDistance()+"m"));
		}
		// Without a distance the label is plain text. With one, the address line becomes HTML: a
		// black label, the distance in red inside parentheses, then the address in black. A null
		// address becomes empty in both cases.
		if(item.getDistance()==null){
			nw_2 = "签到地点:"+nw_2;
		}else{
			nw_2 = "<font color='#000000'>签到地点</font>(<font color='#ff0000'>"
					+"距"+item.getDistance()
					+"</font>):"+"<font color='#000000'>"+nw_2+"</font>";
		}
		holder.tv_2.setText(Html.fromHtml(nw_2));
		

		 
	String nw_1  =""; 
		// Times longer than 12 characters are split at index 10. For a "yyyy-MM-dd HH:mm:ss"
		// string, the first 10 characters render gray and " HH:mm:ss" renders black, both in bold.
		// Shorter or null times clear the text.
		if(  item.getSignTime()!=null && item.getSignTime().length()>12){
			nw_1  = "<font color='#666666'><b>"+item.getSignTime().substring(0,10)+"</b></font>"+"<font color='#000000'><b>"+item.getSignTime().substring(10,item.getSignTime().length())+"</b></font>" ;
		holder.tv_1.setText(Html.fromHtml(nw_1 ));

		}else{
			holder.tv_1.setText("");

		}
		
		if(item !=null && item.getSignUser()!=null){
			// Sex 0 gets the male icon, and any other value, including null, gets the female one.
			// The bounds must be set because setCompoundDrawables draws nothing without them.
			// Without a sign user, the icon is removed.
			if(item.getSignUser().getSex()!=null && item.getSignUser().getSex()==0){
				Drawable drawable = context.getResources().getDrawable(R.drawable.sexmale);
			    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			}else{
				Drawable drawable = context.getResources().getDrawable(R.drawable.sexfemale);
			    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			}
		}else{
			Drawable drawable = context.getResources().getDrawable(R.drawable.sexfemale);
		    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			holder.tv_0.setCompoundDrawables(null, null, null, null);
		}		
		return convertView;
	}

	public   class ViewHolder{
		CircleImageView ivImage;
		TextView  tv_0;
		TextView tv_1;
		TextView  tv_2;
		ImageView img;
	
		
	}

}
