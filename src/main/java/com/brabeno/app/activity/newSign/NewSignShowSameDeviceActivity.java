/*
 * Shows the sign records that the server reports as sharing one device, for the sign, group, date
 * and device IMEI passed in the launching intent. onCreate copies those extras into fields, builds
 * the title bar and list, then makes one GET request whose parsed records are appended to
 * userList. The inner adapter reads userList directly, so every change to it must be followed by
 * notifyDataSetChanged. Each row shows a portrait, the name with an icon for the owner, an address
 * styled by validity, the split sign time, a sex icon, and a button that opens the record's
 * position on a map. Pull-to-refresh and load-more are both off, and the request is sent only from
 * onCreate.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSignShowSameDeviceActivity extends NormalActivity {
	private XSwipeMenuListView listView;
	private CheckInUserAdapter adapter;
	private Context mContext;
	/**
	 * Backing list for CheckInUserAdapter; it is only appended to, in the request callback, which
	 * then calls notifyDataSetChanged.
	 */
	private List<SignRecord> userList = new ArrayList<SignRecord>();
    
	private String signId;

	private String signGroupId;
	
	private int type;
	
	private int dataType;
	
	/**
	 * Both defaults are overwritten in onCreate by getStringExtra, which yields null when the
	 * extra is absent, so these may be null when the query is built.
	 */
	private String imei = "";
	private String date = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.same_device_list_layout);
		mContext = this;
		
		// Extras must be read before getSameDeviceSignUsers, because the request copies these
		// fields into its query string.
		signId = getIntent().getStringExtra("signId");
		signGroupId = getIntent().getStringExtra("signGroupId");
		type = getIntent().getIntExtra("type", 0);
		dataType = getIntent().getIntExtra("dataType", 0);
		date = getIntent().getStringExtra("date");
		imei = getIntent().getStringExtra("imei");
	
		initTitle();
		
		initView();
		
		// Runs after initView so that the adapter exists when the callback calls
		// notifyDataSetChanged.
		getSameDeviceSignUsers();
	}

	private void initTitle() {
		ImageButton back = (ImageButton) this.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		TextView title = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("相同设备签到");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22.0f);
		
		ImageButton toDraft = (ImageButton) this.findViewById(R.id.right_button);
		toDraft.setVisibility(View.GONE);
		toDraft.setOnClickListener(this);
	}
	
	private void initView() {

		  listView = (XSwipeMenuListView) findViewById(R.id.listview);
		  // Both gestures are disabled because the list is filled only by the single request made
		  // in onCreate.
		  listView.setPullLoadEnable(false);
		  listView.setPullRefreshEnable(false);
		  adapter = new CheckInUserAdapter();
		  listView.setAdapter(adapter);
		 

	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
		     finish();
		     break;
		default:
			break;
		}
	}

	
	public class ViewHolder {
		 CircleImageView ivImage;
		 TextView tvName;
		 TextView tvAddress;
		 ImageView imageView;
		 TextView tvTime;
		 
		 ImageView img;
	}
	
	class CheckInUserAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View itemView, ViewGroup parent) {
			// A fresh holder is made on every call but is replaced by the view's tag when a
			// recycled row is passed in, so the views are looked up only once per inflated row.
			ViewHolder holder = new ViewHolder();
			if (itemView == null) {
				itemView = LayoutInflater.from(mContext).inflate(R.layout.same_device_list_item_layout, null);
				holder.ivImage = (CircleImageView) itemView.findViewById(R.id.iv_signinbound_item_image);
				holder.tvName = (TextView) itemView.findViewById(R.id.tv_signinbound_item_name);
				holder.imageView = (ImageView) itemView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
				holder.tvTime = (TextView) itemView.findViewById(R.id.tv_signinbound_item_time);
				holder.tvAddress = (TextView) itemView.findViewById(R.id.tv_signinbound_item_address);
				holder.img = (ImageView) itemView.findViewById(R.id.img);
				itemView.setTag(holder);
			}else {
				holder = (ViewHolder) itemView.getTag();
			}
			final SignRecord checkInUser = userList.get(position);
			String url = checkInUser.getPortrait();
			// A null or empty portrait URL falls back to a fixed drawable URI, loaded without the
			// portrait display options.
			if(!TextUtils.isEmpty(url))
			{
				ImageLoader.getInstance().displayImage(url,holder.ivImage , App.getPortraitImageLoaderDisplayOpition());
			}else 
			{
				ImageLoader.getInstance().displayImage("drawable://2130838301",holder.ivImage);
			}
			holder.tvName.setText(checkInUser.getName()==null? "":checkInUser.getName());		
			if(checkInUser.isOwner())//机主
			{
				 Drawable drawable= context.getResources().getDrawable(R.drawable.jizhu_icon);
				 // setCompoundDrawables draws the drawable at its own bounds, so they are set to
				 // the drawable's minimum size first. The else branch clears the icon so that a
				 // recycled row does not keep the owner icon.
				 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				 holder.tvName.setCompoundDrawables(drawable, null, null, null);
			}else
			{
				 holder.tvName.setCompoundDrawables(null, null, null, null);
			}

			String address = checkInUser.getAddress() == null ? "": checkInUser.getAddress();
			// Valid records get a plain prefix. Invalid records get HTML markup with the distance
			// in red, for example a distance of 500m and an address X read as the label, then
			// (距500m), then a colon and X.
			if(checkInUser.isValid())//有效地址
			{
				address = "签到地点:" +address;
			}else if(!checkInUser.isValid())//无效地址
			{
				address ="<font color='#000000'>签到地点</font>" +"(" +"<font color='#ff0000'>" + "距"+checkInUser.getDistance() +"</font>"+")"+":"+ "<font color='#000000'>" +address +"</font>";			
			}else
			{
				address ="签到地点:" + address;
			}
			
			
			// Both branches pass through Html.fromHtml, so any markup inside the address text is
			// also interpreted.
			holder.tvAddress.setText(Html.fromHtml(address));
			
			// Times longer than 13 characters are split at index 10. For a 19-character value,
			// characters 0–9 are shown in grey bold and characters 10–18 in black bold. Shorter or
			// null times clear the field.
			if(checkInUser.getSignTime() != null && checkInUser.getSignTime().length() > 13 )
			{
				String newMessageInfo2 = "<font color='#666666'><b>" + checkInUser.getSignTime().substring(0,10)+"</b></font>";
				newMessageInfo2+= "<font color='#000000'><b>" + checkInUser.getSignTime().substring(10,checkInUser.getSignTime().length()) + "</b></font>";
				holder.tvTime.setText(Html.fromHtml(newMessageInfo2));
			}else 
			{
				holder.tvTime.setText("");	
			}
			
			if(checkInUser!= null && checkInUser.getSignUser()!= null)
			{
				holder.imageView.setVisibility(View.VISIBLE);
				
				// Sex 0 shows the male icon and any other non-null value shows the female icon. A
				// null sex, or no signUser, hides the icon.
				if(checkInUser.getSignUser().getSex() != null && checkInUser.getSignUser().getSex() == 0)// 男生
				{
					holder.imageView.setImageResource(R.drawable.sexmale);
					
				}else if(checkInUser.getSignUser().getSex() != null ) // 女生
				{
					holder.imageView.setImageResource(R.drawable.sexfemale);
				}else 
				{
					holder.imageView.setVisibility(View.GONE);
				}
			}else 
			{
				holder.imageView.setVisibility(View.GONE);
			}
			
			// The listener is set again on every bind, so a recycled row opens the map for the
			// record it now shows.
			holder.img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPostion(checkInUser.getLatitude(), checkInUser.getLongitude(), checkInUser.getName());
					
				}
			});
			
			
			 
			return itemView;
		}
		
	}
	
	
	/**
	 * Opens MapSelectActivity with the name as its title, latitude under "la", longitude under
	 * "lo", and type 1.
	 */
	private void showPostion(double lat, double lon, String name) {
 		Intent intent = new Intent(context, MapSelectActivity.class);
		intent.putExtra("title", name);
		intent.putExtra("la", lat);// 纬度
		intent.putExtra("lo", lon);// 经度
		intent.putExtra("type", 1);
		context.startActivity(intent);
	}
	
	/**
	 * Sends the logged-in user's id and token from AppConstants.TOKENINFO together with the intent
	 * values. The int fields go as decimal strings, for example type 2 is sent as "2".
	 */
	private void getSameDeviceSignUsers()
	{
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date", date);
		params.addQueryStringParameter("signId", signId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		params.addQueryStringParameter("type", type + "");
		params.addQueryStringParameter("dataType", dataType + "");
		params.addQueryStringParameter("phoneImei", imei);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus-service.example:8080/api/sign/record/getSameDevice",params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 leads to parsing the "body" array into SignRecord objects.
					// Other codes show the server's "message" after the failure text.
					int code = obj.getInt("code");
					if(code == 200)
					{
						JSONArray array = obj.getJSONArray("body");
						List<SignRecord> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), SignRecord.class);
						LogForYJP.i("checkInUsers.size()", checkInUsers.size()+"");
						// Results are appended and not replacing the list, which is empty at this
						// point because this request is made once.
						if(checkInUsers != null && checkInUsers.size() != 0)
				        {
							  userList.addAll(checkInUsers);
							  adapter.notifyDataSetChanged();
					    }else {
					    	showCustomToast("未找到数据");
					    	
					    }
						 
					}else 
					{
						showCustomToast("获取失败"+obj.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("获取失败："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport-level failures show the library's message.
				showCustomToast("获取失败："+msg);
			}
		});
	}
}
