/*
 * Shows the user's homework list from the server, paged by the id of the last loaded item and
 * optionally filtered by start and end dates picked in a calendar dialog. The flags isRefresh and
 * isLoadMore are shared between the handlers that start a request and the request callback. A
 * refresh clears data1 before new rows are appended, while load-more appends after the current
 * last item. Tapping an item opens MyHomeworkDetailActivity with that item's id.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.HomeworkListAdapter;
import com.brabeno.app.model.Homework;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeworkListActivity extends NormalActivity implements View.OnClickListener,
		XSwipeMenuListView.IXListViewListener {

	private XSwipeMenuListView listView1;
	private TextView tv_ok1;
	private TextView tv_start_time1;
	private TextView tv_end_time1;

	/**
	 * Backing list shared with adapter1; every change must be followed by notifyDataSetChanged so
	 * the list view stays in sync.
	 */
	private List<Homework> data1 = new ArrayList<Homework>();
	private HomeworkListAdapter adapter1;
	/**
	 * isRefresh tells the callback to clear old rows first; both flags also stop a second pull
	 * from starting while one is pending, and the callback resets them.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	private MyCalendarDialog canlendarDialog;
	private ImageButton menubtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_homework_list);
		initViews();
		// The first load sends no lastId and leaves isRefresh false, so the result is appended to
		// the empty list.
		requestDatas("");
	}

	private void initViews() {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Date currentTime = new Date();
		sdf.format(currentTime);

		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		
		// Both dates start empty, so requestDatas leaves out the startTime and endTime filters
		// until the user picks a date.
		tv_start_time1.setText("");
		tv_end_time1.setText("");

		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
		
		menubtn = (ImageButton)findViewById(R.id.homework_menu_btn);
		menubtn.setVisibility(View.GONE);

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		// Both pull gestures are routed to onRefresh and onLoadMore through the listener set
		// below.
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);

		data1 = new ArrayList<Homework>();
		adapter1 = new HomeworkListAdapter(this,data1,false);
		listView1.setAdapter(adapter1);
		listView1.setXListViewListener(this);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Homework item = (Homework)parent.getItemAtPosition(position);
				startActivity(new Intent(context, MyHomeworkDetailActivity.class).putExtra("homeworkId", item.getId()));
			}
		});
	}
	


	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
		case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
		case R.id.tv_start_time1:
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_ok1:
			// OK runs the query again with the current date filters, and setting isRefresh makes
			// the callback drop the old rows first.
			isRefresh = true;
			requestDatas("");
			break;
		}
	}
	
	private void pickDate(int id){
		// The chosen date is written into the view that was tapped, which requestDatas later reads
		// as a filter.
		final TextView tv = (TextView) findViewById(id);
		canlendarDialog = new MyCalendarDialog(MyHomeworkListActivity.this,"选择日期",new OnChooseListener(){
			@Override
			public void onDaySelecte(int day,int month,int year, String week) {
				Log.i("info", " dialog="+canlendarDialog);
				if(canlendarDialog!= null)
					canlendarDialog.dismiss();
				
				// Month and day are zero-padded, so day 5 of month 3 becomes "03" and "05", giving
				// a yyyy-03-05 string.
				String monStr = "";
				if(month < 10)
					monStr = "0"+month;
				else
					monStr = month+"";
				
				String dayStr = "";
				if(day < 10)
					dayStr = "0"+day;
				else
					dayStr = day+"";
				
				tv.setText(year+"-"+monStr+"-"+dayStr);
			}});
		canlendarDialog.show();
	}



	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// A pull is ignored while a refresh is pending, but the refresh indicator is stopped
			// either way.
			if(!isRefresh){
				isRefresh = true;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				requestDatas("");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView1.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			if(!isLoadMore){
				isLoadMore = true;
				// The id of the last loaded item is sent as lastId; with an empty list the flag is
				// reset and a no-more-data toast is shown.
				if(data1.size() > 0){
					requestDatas(data1.get(data1.size()-1).getId());
				} else {
					isLoadMore = false;
					showCustomToast("没有更多数据了");
				}
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		
		listView1.stopLoadMore();
	}

	private void requestDatas(String lastId) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Cache expiry 0 makes every list request go to the server.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("type", "0");
		if (lastId != null && !"".equals(lastId)) {
			params.addQueryStringParameter("lastId", lastId);
		}
		String startTime = tv_start_time1.getText().toString();
		if (startTime != null && !"".equals(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}
		String endTime = tv_end_time1.getText().toString();
		if (endTime != null && !"".equals(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}
		// 发送GET请求
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/social/user/task", params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get homework list: "
								+ responseInfo.result);
						// The list is cleared as soon as a reply arrives, before the code is
						// checked, so a refresh that returns an error leaves the list empty.
						if (isRefresh) {
							data1.clear();
							adapter1.notifyDataSetChanged();
							listView1.stopRefresh();
							isRefresh = false;
						}

						if (isLoadMore) {
							listView1.stopLoadMore();
							isLoadMore = false;
						}
						
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("info", "code"+obj.optInt("code"));
							// On code 200, body.homeworks is parsed and appended; an empty result
							// shows a toast, and other codes show the code and message.
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								stopProcess();
								List<Homework> list = JSONBuilder
										.getBuilder()
										.jsonToObjects(body.getString("homeworks"),Homework.class);
								if (list != null && list.size() > 0) {
									data1.addAll(list);
									adapter1.notifyDataSetChanged();
								} else {
									showCustomToast("没有作业噢（>_<）");
								}
								
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") +" "+obj.optString("message"));
							}
							
						} catch (JSONException e) {
							// A malformed reply only stops the progress indicator, and the list
							// keeps whatever it held.
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						// On failure both flags are reset, so the next refresh or load-more can
						// start.
						if(isRefresh) {
							listView1.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore) {
							listView1.stopLoadMore();
							isLoadMore = false;
						}
						showCustomToast("获取数据失败,请稍后重试");
					}
				});

	}

}
