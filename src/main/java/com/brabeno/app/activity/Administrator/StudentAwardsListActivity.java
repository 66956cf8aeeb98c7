/*
 * Shows one member's award records, taken from the OrganStudentBean and collegeId intent extras,
 * in a list that supports pull-to-refresh and swipe-to-delete. Each onResume sends a GET with the
 * token, collegeId and member id, parses the "body" array into MemberAward objects and fills the
 * shared list that AwardRecordAdapter renders. Deleting a row asks for confirmation, sends a
 * DELETE for that record's id and then reloads. Tapping a row or the add button opens
 * StudentAddAwardActivity with collegeId and the member id.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberAward;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAwardsListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{
	
	private Button mBtnAdd;
	
	private XSwipeMenuListView listView;
	private AwardRecordAdapter adapter;
	
	/**
	 * The adapter keeps this same list object, so getData updates the display by clearing and
	 * refilling it in place and then calling notifyDataSetChanged.
	 */
	private List<MemberAward> list = new ArrayList<MemberAward>();
	private String collegeId;
	private OrganStudentBean mStudent = null;
	/**
	 * True while a pull-to-refresh request is in flight. onRefresh sets it, and the getData
	 * callbacks clear it when they stop the refresh header.
	 */
	private boolean isRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_awards);
		initView();
	}
	
	private void initView(){
		findView();
		addListener();
		
		// The extras are read here, before onResume, which relies on mStudent being set.
		mStudent = (OrganStudentBean) getIntent().getSerializableExtra("OrganStudentBean");
		collegeId = getIntent().getStringExtra("collegeId");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// This runs on every resume, so returning from the add or edit screen reloads the list. A
		// missing student extra closes the screen instead.
		if(mStudent!=null){
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// Cache expiry for this request is set to 500, so a repeated fetch soon after an add
			// or delete is not answered from an old cached response.
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("memberId", mStudent.getId());
			
			http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/orgMember/getAwardList", params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// optInt returns 0 when "code" is absent, so such a reply takes the
						// error-toast branch.
						if(object.optInt("code") == 200){
							JSONArray obj = object.getJSONArray("body");
							List<MemberAward> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), MemberAward.class);
							stopProcess();
							// Only a non-empty result replaces the rows. An empty array leaves the
							// rows already shown.
							if(tmplist != null && tmplist.size() != 0){
								list.clear();
								list.addAll(tmplist);
								adapter.notifyDataSetChanged();
							}
						}else{
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
						// The header is stopped here for both the 200 and the error code paths.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	private void findView(){
		mBtnAdd = (Button) findViewById(R.id.btn_award_add);

		listView = (XSwipeMenuListView) findViewById(R.id.lv_award_record);
		listView.setPullRefreshEnable(true);  
		// Load-more is enabled, but onLoadMore only stops it, because there is no paging.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AwardRecordAdapter(context, list);
		listView.setAdapter(adapter);
	}
	
	private void addListener(){
		mBtnAdd.setOnClickListener(this);
		
		/* *******************listView滑出 **********************/
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
		
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem delItem = new SwipeMenuItem(context);
		
				// This creator adds a single item, so index 0 in the click listener below is the
				// only case.
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				delItem.setWidth(dp2px(90));
		
				delItem.setTitle("删除");
		
				delItem.setTitleSize(14);
		
				delItem.setTitleColor(Color.WHITE);
		
				menu.addMenuItem(delItem);
			}

		};
		// set creator
		listView.setMenuCreator(creator);
		
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
		
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The record is captured now, so the OK handler deletes the row that was swiped
				// even if the dialog stays open.
				final MemberAward item = list.get(position);
				switch (index) {
				
				case 0:// Delete
					CustomDialog(context, "提示", "是否删除该条获奖记录？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doDelete(item.getId());
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});

		/* *****************基础监听************************/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one ahead of the list index: position 1 maps to list index
				// 0.
				MemberAward item = list.get(position - 1);
				Intent intent = new Intent(context,StudentAddAwardActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("memberId", mStudent.getId());
				// Unlike the add button, this passes the chosen record under "awardrecord" along
				// with the ids.
				intent.putExtra("awardrecord", item);
				startActivity(intent);
			}
		});
	}
	
	class AwardRecordAdapter extends BaseAdapter{
		 
		private List<MemberAward> mDatas;
		private Context mContext;
		
		public AwardRecordAdapter(Context context,List<MemberAward> datas){
			this.mContext = context;
			this.mDatas = datas;
		}
		@Override
		public int getCount() {
			return mDatas == null ? null:mDatas.size();
		}
	
		@Override
		public Object getItem(int position) {
			return mDatas == null ? null:mDatas.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if(convertView == null){
				holder = new ViewHolder();
				
				convertView = LayoutInflater.from(mContext).inflate(R.layout.award_record_list_item, null);
				holder.tv_awardtime = (TextView) convertView.findViewById(R.id.item_awardtime);
				holder.tv_awardname = (TextView) convertView.findViewById(R.id.item_awardname);
				holder.tv_awardprice = (TextView) convertView.findViewById(R.id.item_awardprice);
				holder.tv_remark = (TextView) convertView.findViewById(R.id.item_remark);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv_awardtime.setText(mDatas.get(position).getAwardTime());
			holder.tv_awardname.setText(mDatas.get(position).getAward());
			// String concatenation turns the amount into text before it is displayed.
			holder.tv_awardprice.setText(""+mDatas.get(position).getMoney());
			holder.tv_remark.setText(mDatas.get(position).getRemark());
			
			return convertView;
		}
	
		class ViewHolder{
			TextView tv_awardname,tv_awardtime,tv_awardprice,tv_remark;
		}
		
	}
	
	private void doDelete(String id) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("id", id);
		
		// The parameters travel in the query string even though a JSON content type is declared.
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE, "http://social.campus.example:8080/api/app/orgMember/deleteAwardById",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Changes the text of the progress indicator opened by showProcess above.
						setProcessMsg("正在删除");
					}
					
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info","delete award **************************" + responseInfo.result);
						try {
							stopProcess();
							JSONObject obj = new JSONObject(responseInfo.result);
							// getInt throws when "code" is missing, which lands in the catch with
							// no toast.
							if(obj.getInt("code") == 200){
								showCustomToast("删除成功");
								// On success the list is fetched again so the deleted row
								// disappears.
								getData();
							}else{
								showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
							}
							
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("删除失败，请稍后重试..");
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the same screen as a row tap, but without a record.
		case R.id.btn_award_add:
			Intent eduIntent = new Intent(context, StudentAddAwardActivity.class);
			eduIntent.putExtra("collegeId", collegeId);
			eduIntent.putExtra("memberId", mStudent.getId());
			startActivity(eduIntent);
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// A pull made while a refresh is already running is ignored, so the requests do not
			// overlap.
			if(!isRefresh){
				isRefresh = true;
				// The refresh time is formatted as month-day hour:minute:second, for example 03-07
				// 14:05:09.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData();
			}
		} else {
			showCustomToast("当前无可用网络");
			// With no network getData never runs, so the header must be stopped here or it would
			// keep spinning.
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Every load-more pull ends at once with a "no more data" toast.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	
	@Override
	public void back(View v) {
		// The back control closes this screen.
		finish();
	}
}
