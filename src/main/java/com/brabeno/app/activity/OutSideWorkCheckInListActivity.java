/*
 * Shows one user's outside-work check-in records in a pull-to-refresh list. onCreate reads userId,
 * userName and recordId from the launching intent, binds the views, registers a broadcast receiver
 * and loads the list. A reload can come from the pull gesture, the right title button or a
 * broadcast with UPDATE_OUTSIDE_WORK_CHECKIN, and each one goes through onRefresh. On a code-200
 * reply, getrecordList parses the body into groups in recordList. sortList flattens those groups
 * into categoryList, which FoodHPNAdapter renders. Tapping a row's address opens MapSelectActivity
 * at that record's coordinates.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.OutSideRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list calls back into onRefresh and onLoadMore through this listener interface.
 */
public class OutSideWorkCheckInListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn;
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.right_button)
	ImageButton right_Button;
	@Bind(com.brabeno.app.sxsfdx.R.id.et_search)
	EditText mIvSearch;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	private FoodHPNAdapter adapter;
	private String userId;
	private String userName;
	private String recordId;
	/**
	 * The flat list that backs the adapter. It is rebuilt only by sortList.
	 */
	private List<OutSideRecord> categoryList = new ArrayList<OutSideRecord>();
	/**
	 * Holds one inner list for each element of the server's body array, in response order.
	 */
	private List<List<OutSideRecord>> recordList = new ArrayList<List<OutSideRecord>>();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the activity.
	 */
	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
	/**
	 * Any broadcast with this action makes an open instance reload its list.
	 */
	public static final String UPDATE_OUTSIDE_WORK_CHECKIN = "com.brabeno.app.update.outsidework";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outside_work_checkin_list_layout);
		// Binding must come before initTitle and initView, because both dereference the bound
		// fields.
		ButterKnife.bind(this);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		recordId = getIntent().getStringExtra("recordId");

		registerReceiver();
		initTitle();
		initView();
		// The first load. It runs after initView because sortList calls notifyDataSetChanged on
		// the adapter created there.
		onRefresh();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(userName+"的签到流水");
		titleTxt.setTextColor(0xffffffff);
		// The activity itself handles these clicks; onClick tells the buttons apart by reference.
		leftButton.setOnClickListener(this);

		right_Button.setBackgroundResource(R.drawable.refresh);
		right_Button.setVisibility(View.VISIBLE);
		right_Button.setFocusable(false);
		right_Button.setFocusableInTouchMode(true);
		right_Button.setOnClickListener(this);
	}

	private void initView() {
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled, and onLoadMore has an empty body.
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v==leftButton){
			finish();
		}else if(v==right_Button){
			onRefresh();
		}
	}

	/**
	 * Reads categoryList directly, so every change to that list has to be followed by
	 * notifyDataSetChanged.
	 */
	class FoodHPNAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new row only when none is
			// passed. The child views are looked up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						OutSideWorkCheckInListActivity.this).inflate(
						R.layout.outside_work_checkin_item, null);
			}
			final TextView number_tv = (TextView) convertView
					.findViewById(R.id.number_tv);
			final TextView time_tv = (TextView) convertView
					.findViewById(com.brabeno.app.sxsfdx.R.id.time_tv);
			TextView title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			TextView address_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			final TextView time_long_tv = (TextView) convertView
					.findViewById(R.id.time_long_tv);
			final TextView distance_tv = (TextView) convertView
					.findViewById(R.id.distance_tv);
			final OutSideRecord outSideRecord = categoryList.get(position);

			number_tv.setText(outSideRecord.getNumber());
			time_tv.setText(outSideRecord.getCheckinTime());
			// Picks a row style. end 0 with an empty distance is a start row: it shows the title
			// and no duration or distance. end 1 is a closing row with a title, duration in
			// seconds and distance. Anything else hides the title with INVISIBLE, which keeps its
			// space. For example, end 0 with distance "120" falls through to the last branch.
			if(outSideRecord.getEnd()==0 && TextUtils.isEmpty(outSideRecord.getDistanceToLast())){
				title_tv.setText("[开启外出办公]");
				title_tv.setVisibility(View.VISIBLE);
				address_tv.setText(outSideRecord.getAddress());
				time_long_tv.setText("");
				distance_tv.setText("");
			}else if(outSideRecord.getEnd()==1){
				title_tv.setText("[关闭外出办公]");
				title_tv.setVisibility(View.VISIBLE);
				address_tv.setText(outSideRecord.getAddress());
				time_long_tv.setText("停留时长:"+outSideRecord.getSecond()+"秒");
				distance_tv.setText("前点距离:"+outSideRecord.getDistanceToLast());
			}else{
				title_tv.setVisibility(View.INVISIBLE);
				address_tv.setText(outSideRecord.getAddress());
				time_long_tv.setText("停留时长:"+outSideRecord.getSecond()+"秒");
				distance_tv.setText("前点距离:"+outSideRecord.getDistanceToLast());
			}

			// The listener is set again on every bind so a recycled row opens the coordinates of
			// the record it now shows.
			address_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPostion(outSideRecord.getLatitude(),outSideRecord.getLongitude(),userName);
				}
			});
			return convertView;
		}
	}

	private void getrecordList() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("recordId", recordId);
		HttpUtils http = HttpTools.getHttpUtils();
		// Every path in the two callbacks below ends with stopProcess and stopRefresh, so the
		// progress indicator and refresh header always close.
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/sign/goout/getBatchByUserId", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("根据ID获取签到信息" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only a reply with code 200 is accepted. A missing code or any other
							// value shows the failure toast.
							if (obj.has("code") && obj.getInt("code") == 200) {
								if(obj.has("body")){
									JSONArray jsonArray = obj.optJSONArray("body");
									// A missing or empty body array leaves recordList and
									// categoryList untouched, so the previous rows stay on screen.
									if (jsonArray != null && jsonArray.length() > 0) {
										recordList.clear();
										for (int i = 0; i < jsonArray.length();i++) {
											// Each body element is JSON text that is parsed into
											// its own list. Two elements with 3 and 2 records give
											// recordList a size of 2 and categoryList a size of 5.
											List<OutSideRecord> outSideRecords = JSONBuilder.getBuilder().jsonToObjects(jsonArray.optString(i), OutSideRecord.class);
											recordList.add(outSideRecords);
											sortList();
										}
									}

									stopProcess();
									category_list.stopRefresh();
								}else{
									stopProcess();
									showCustomToast("获取失败");
									category_list.stopRefresh();
								}
							} else {
								stopProcess();
								showCustomToast("获取失败");
								category_list.stopRefresh();
							}
						} catch (Exception e) {
							e.printStackTrace();
							stopProcess();
							showCustomToast("获取失败");
							category_list.stopRefresh();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取失败");
						category_list.stopRefresh();
					}
				});
	}


	/**
	 * Rebuilds categoryList from scratch by appending group by group and record by record, keeping
	 * server order. Nothing is reordered.
	 */
	private void sortList(){
		categoryList.clear();
		if(recordList!=null&&recordList.size()>0){
			for (int i=0;i<recordList.size();i++){
				List<OutSideRecord> outSideRecords = recordList.get(i);
				for(int j=0;j<outSideRecords.size();j++){
					OutSideRecord outSideRecord = outSideRecords.get(j);
					categoryList.add(outSideRecord);
				}
			}
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onRefresh() {
		// Without a connection, no request is sent. The toast appears and the refresh header is
		// stopped right away.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		}else{
			getrecordList();
		}
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Passes the title, latitude, longitude and a type of 1 to MapSelectActivity as extras.
	 */
	private void showPostion(double la,double lo,String title) {
		Intent intent = new Intent(context,
				MapSelectActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("la",la);
		intent.putExtra("lo",lo);
		intent.putExtra("type",1);
		context.startActivity(intent);
	}

	class FileTypeUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action, but the check keeps any other action from
			// triggering a reload.
			if (intent.getAction().equals(UPDATE_OUTSIDE_WORK_CHECKIN)) {
				onRefresh();
			}
		}
	}
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_OUTSIDE_WORK_CHECKIN);
		registerReceiver(receiver, filter);
	}
	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, before the base class tears down.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
