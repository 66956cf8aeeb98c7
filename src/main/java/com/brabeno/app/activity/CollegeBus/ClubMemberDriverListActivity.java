/*
 * Shows a paged, pull-to-refresh list of the current college's member drivers requested with
 * applyStatus 2, and opens a driver's detail screen on tap. onResume and onRefresh reset pageNum
 * to 1 and call getData, which replaces the shared memberList with the first page. onLoadMore
 * increments pageNum while it is below totalPage and calls getMoreData, which appends that page.
 * Both requests set totalPage, totalCount and the title from the response body. The inner adapter
 * holds the same list instance as memberList, so the activity changes that list and then calls
 * notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's pull-refresh and load-more callbacks, onRefresh and onLoadMore.
 */
public class ClubMemberDriverListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	
	private TextView tv_title;
	private XSwipeMenuListView listView;
	private MemberDriverListAdapter adapter;
	/**
	 * The adapter is given this same reference, so clearing or appending here changes the rows
	 * once notifyDataSetChanged is called.
	 */
	private List<Driver> memberList=new ArrayList<Driver>();
	
	/**
	 * Last page requested; starts at 1 and is reset to 1 by onResume and onRefresh.
	 */
	private int pageNum=1;
	/**
	 * Set from body.totalPage; onLoadMore stops once pageNum reaches it.
	 */
	private int totalPage=1;
	/**
	 * Server-reported count, shown in the title after each successful request.
	 */
	private int totalCount=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_driver_list);
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page each time the screen becomes visible, including the first
		// time after onCreate and on return from the detail screen.
		pageNum=1;
		getData();
	}
	private void initViews(){
		tv_title=(TextView) findViewById(R.id.title_text);
		listView=(XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// Both gestures are handled by this activity through onRefresh and onLoadMore.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter=new MemberDriverListAdapter(context, memberList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Driver driver=(Driver) parent.getItemAtPosition(position);
				Intent intent=new Intent(context,DriverFilesDetailActivity.class);
				intent.putExtra("id", driver.getId());
				// Only a record whose userId matches the signed-in user opens without the readOnly
				// extra.
				if(!driver.getUserId().equals(AppConstants.TOKENINFO.getUserId())){
					intent.putExtra("readOnly", true);// 不是本人的话只读取信息
				}
				startActivity(intent);
			}
		});
	}
	//获取数据
	private void getData(){
		// Without a connection only a toast is shown and the current rows stay as they are.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http=HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
	        params.addQueryStringParameter("applyStatus", "2");
	        // Always asks for page 1 regardless of pageNum; later pages come from getMoreData.
	        params.addQueryStringParameter("curPage", "1");
	        
			final String url = "http://api.example:8080/api/app/schoolcar/getVipDriverListByStatus";
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Any code other than 200 shows the code and message; a missing code reads
						// as 0 through optInt and takes the same branch.
						if(object.optInt("code") == 200){
							JSONObject bodyJso=object.getJSONObject("body");
							// optInt gives 0 if the field is absent, and then onLoadMore treats
							// every pageNum as the last page.
							totalPage = bodyJso.optInt("totalPage");
							totalCount=bodyJso.optInt("totalCount");
							tv_title.setText("会员驾照列表("+totalCount+")");
							JSONArray array = bodyJso.getJSONArray("list");
							List<Driver> memberTemp = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Driver.class);
							stopProcess();
							// Cleared only after the body and list parsed, so an error code, a
							// parse failure or a request failure keeps the old rows on screen.
							memberList.clear();
							if(memberTemp != null && memberTemp.size() > 0){
								memberList.addAll(memberTemp);
							}
							// Runs even when the new page is empty, so an empty response leaves
							// the list empty.
							adapter.notifyDataSetChanged();
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));		
						}
					} catch (JSONException e) {
						// A malformed response or a missing body or list ends here: the progress
						// indicator is hidden and the rows are unchanged.
						stopProcess();
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	//加载更多数据
	private void getMoreData(){
		// No network check here; onLoadMore checks before calling.
		showProcess();
		HttpUtils http=HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("applyStatus", "2");
        // pageNum has already been incremented by onLoadMore, e.g. from 1 to 2 to fetch the second
        // page.
        params.addQueryStringParameter("curPage", ""+pageNum);
		final String url = "http://api.example:8080/api/app/schoolcar/getVipDriverListByStatus";
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if(object.optInt("code") == 200){
						JSONObject bodyJso=object.getJSONObject("body");
						totalPage = bodyJso.optInt("totalPage");
						totalCount=bodyJso.optInt("totalCount");
						tv_title.setText("会员驾照列表("+totalCount+")");
						JSONArray array = bodyJso.getJSONArray("list");
						List<Driver> memberTemp = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Driver.class);
						stopProcess();
						if(memberTemp != null && memberTemp.size() > 0){
							// Appends after the existing rows, so the list grows page by page.
							memberList.addAll(memberTemp);
							adapter.notifyDataSetChanged();
						}else{
							// pageNum keeps the value onLoadMore gave it in this case.
							showCustomToast("没有更多数据了");		
						}
					}else{
						stopProcess();
						showCustomToast(object.optInt("code")+" "+object.optString("message"));		
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page, e.g. a failed request for page 3 sets pageNum back to 2.
				pageNum--;
				stopProcess();
				showCustomToast("获取数据失败,稍后请重试");
			}
		});
	}
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			pageNum=1;
			// Shows the time of this refresh attempt, as month-day and hours:minutes:seconds, in
			// the pull header.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// Runs right after the request is sent, not when it finishes; getData shows its own
		// progress indicator until then.
		listView.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			// With totalPage 3, pageNum 1 and 2 move on to pages 2 and 3; at pageNum 3 the "no
			// more data" toast is shown.
			if(pageNum < totalPage){
				pageNum++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// Like stopRefresh, this hides the footer as soon as the request is sent.
		listView.stopLoadMore();
	}
	/**
	 * Renders each Driver as a row and caches the row's child views in a view holder stored as the
	 * view tag.
	 */
	class MemberDriverListAdapter extends BaseAdapter{
		private LayoutInflater inflater=null;
		private Context context;
		private List<Driver> list;
		
		public MemberDriverListAdapter(Context context,List<Driver> list) {
			  this.inflater=LayoutInflater.from(context);
			  this.context=context;
			  this.list=list;
		}
		@Override
		public int getCount() {
			// Reads the shared list directly, so the count follows memberList as soon as
			// notifyDataSetChanged is called.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		public void addItemLast(List<Driver> datas) {
			list.addAll(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=new ViewHolder();
			// New rows inflate the layout and store their child views in the tag; recycled rows
			// read them back from it.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.driver_info_list_item, parent,false);
				holder.portrait=(ImageView) convertView.findViewById(R.id.head_pic);//头像
				holder.isBusDriver=(ImageView) convertView.findViewById(R.id.isBusDriver);//大巴司机标记
				holder.isPrivateDriver=(ImageView) convertView.findViewById(R.id.isPrivateDriver);//私车司机标记
				holder.name=(TextView) convertView.findViewById(R.id.name);//姓名
				holder.contact=(TextView) convertView.findViewById(R.id.contact);//联系方式
				holder.driveLicense=(TextView) convertView.findViewById(R.id.drive_license);//证件号
				holder.driveModel=(TextView) convertView.findViewById(R.id.drive_model);//准驾车型
				holder.remindLay=(LinearLayout) convertView.findViewById(R.id.remind_lay);//提醒布局
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			// Each view below is set in both branches, shown or hidden and text or empty, because
			// a recycled row still holds the previous driver's values.
			Driver driver=list.get(position);
			
			// Drivers without a small portrait URL get a fixed drawable from the app's resources.
			String url=driver.getSmallUrl();
			if(!TextUtils.isEmpty(url)) ImageLoader.getInstance().displayImage(url, holder.portrait,App.getPortraitImageLoaderDisplayOpition());
			else ImageLoader.getInstance().displayImage("drawable://2130838301",holder.portrait);
			
			holder.name.setText(driver.getName());
			holder.driveLicense.setText("驾驶证号:"+driver.getDriverLicense());
			if(!TextUtils.isEmpty(driver.getPhone())) holder.contact.setText("手机号:"+driver.getPhone());
			else holder.contact.setText("");
			holder.driveModel.setText(driver.getdModels());
			
			// For both driver flags only the value 1 shows the mark; any other value hides it.
			if(driver.gettDriver()==1) holder.isBusDriver.setVisibility(View.VISIBLE);
			else holder.isBusDriver.setVisibility(View.GONE);
			
			if(driver.getsDriver()==1) holder.isPrivateDriver.setVisibility(View.VISIBLE);
			else holder.isPrivateDriver.setVisibility(View.GONE);
			
			if(driver.isLicenseNeedAudit()) holder.remindLay.setVisibility(View.VISIBLE);//驾照需审核时显示提醒
			else holder.remindLay.setVisibility(View.GONE);
			
			return convertView;
		}
		/**
		 * Lets getView look up the child views once per inflated row instead of on every bind.
		 */
		class ViewHolder{
			public ImageView portrait;
			public ImageView isBusDriver ;
			public ImageView isPrivateDriver;
			public TextView name;
			public TextView contact;
			public TextView driveLicense;
			public TextView driveModel;
			public LinearLayout remindLay;
		}
	}
}
