/*
 * Shows the user's check-ins in a swipeable list, filled page by page from a task endpoint and
 * optionally filtered by a start and end date. Every load goes through requestDatas. onResume, the
 * OK button and pull-to-refresh reload from the first page, while load-more sends the id of the
 * last item as a paging cursor. The isRefresh and isLoadMore flags mark which kind of load is
 * pending. The shared response handler uses them to decide whether to clear the list and which
 * list animation to stop. Tapping a row opens a detail screen, and swiping offers a delete that
 * reloads the list when the server accepts it.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySignListActivity  extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	private XSwipeMenuListView listView1;
	private LinearLayout ll_time1;
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	private TextView tv_ok1;
	private View divider_time1;
	private SignListAdapter adapter1;
	/**
	 * Backing list for adapter1. A refresh empties it before adding the new page, load-more
	 * appends to its end, and its last element's id is the cursor for the next page. After each
	 * change, notifyDataSetChanged is called.
	 */
	private List<CheckIn> unProcessedCheck = new ArrayList<CheckIn>();
	private static String TAG =MySignListActivity.class.getSimpleName();
	private MyCalendarDialog canlendarDialog ;
	private AlertDialog dialog;
	//刷新
	private boolean isRefresh = false;
	//加载
	private boolean isLoadMore = false;
	private int isExpired = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sign_list);
		initView();
	}
	@Override
	protected void onResume() {

		// Setting isRefresh before the request makes the response handler clear the list.
		// Returning to this screen therefore reloads the first page instead of appending it again.
		isRefresh = true;
		requestDatas("");
		super.onResume();

	}
	private void initView() {

		divider_time1 = (View) findViewById(R.id.divider_time1);
		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// Both date fields start empty, so the first request sends neither startTime nor endTime.
		tv_start_time1.setText("");
		tv_end_time1.setText("");
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);

		adapter1 = new SignListAdapter(this,unProcessedCheck);

		Log.i("unProcessedCheck",unProcessedCheck.toString());
		listView1.setAdapter(adapter1);
		listView1.setXListViewListener(this);

		// Each row gets one red delete button, 90 dp wide. Its index in the menu is 0, which the
		// click handler below matches on.
		SwipeMenuCreator creator1 = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView1.setMenuCreator(creator1);


		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

				// The negative button carries the delete action and the positive one cancels.
				// Deletion is only sent when the item shows the user as checked in and its user id
				// equals the logged-in user's id.
				Dialog alertDialog = new AlertDialog.Builder(MySignListActivity.this).
						setTitle("确认删除").
						setMessage("确定要删除该数据吗？").
						setIcon(R.drawable.ic_launcher).
						setNegativeButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
						// position indexes unProcessedCheck directly.
						CheckIn item = unProcessedCheck.get(position);
						if (item.getIsUserCheckedin()==0){
							ToastUtil.showS(MySignListActivity.this,"未签到不能删除哦");
						}else if (!item.getUserId().equals(AppConstants.USERINFO.getId())){
							ToastUtil.showS(MySignListActivity.this,"该签到只能由发起人删除");
						}else {

							switch (index) {
								case 0:
									deleteCheckInUser(item.getId());
									break;
							}
						}
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();

							}
						}).create();
				alertDialog.show();


			}
		});

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The log shows position minus one, while the item itself is looked up with the
				// raw position through the parent's getItemAtPosition.
				LogForYJP.i("OnItemClick", "position:"+(position-1));
				CheckIn item = (CheckIn)parent.getItemAtPosition(position);
				// Both branches pass the same data: the whole CheckIn as a serializable extra and
				// its id as checkinId. App.isChina only picks which screen receives it.
				if (App.isChina){
					Intent intent = new Intent(MySignListActivity.this,SignActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item",item);
					intent.putExtras(bundle);
					intent.putExtra("checkinId",item.getId());
					startActivity(intent);
				}else {
					Intent intent = new Intent(MySignListActivity.this,SignOutOfChinaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item",item);
					intent.putExtras(bundle);
					intent.putExtra("checkinId",item.getId());
					startActivity(intent);
				}

			}
		});

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Date fields open the calendar picker for the tapped view. OK reloads from the first
		// page, using the dates currently shown as filters.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
		case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
		case R.id.tv_start_time1:
		case R.id.tv_end_time1:
		pickDate(v.getId());
		break;
		case R.id.tv_ok1:
		isRefresh = true;
		requestDatas("");
		break;
		}
	}
	private void requestDatas(String lastId) {
		// An empty lastId means the first page; any other value is sent as the paging cursor. The
		// progress indicator shown here is hidden on every path of both callbacks.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// 设置当前请求的缓存时间
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("type", "1");
		if (lastId != null && !"".equals(lastId)) {
			params.addQueryStringParameter("lastId", lastId);
		}
		// The text views hold the yyyy-MM-dd strings written by pickDate, and empty text leaves
		// that bound out of the query.
		String startTime = tv_start_time1.getText().toString();
		if (startTime != null && !"".equals(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}
		String endTime = tv_end_time1.getText().toString();
		if (endTime != null && !"".equals(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/user/task",
				params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get homework list: " + responseInfo.result);
				// The flags are cleared before parsing, so a later pull or load-more can start
				// even if the body turns out to be malformed.
				if (isRefresh) {
					unProcessedCheck.clear();
					listView1.stopRefresh();
					isRefresh = false;
				}	
				if (isLoadMore) {
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + obj.optInt("code"));
					// Only code 200 counts as success; the page is read from body.checkins and
					// appended. An empty page shows a toast and leaves the list unchanged, which
					// right after a refresh means an empty list.
					if (obj.optInt("code") == 200) {
						JSONObject body = obj.getJSONObject("body");
						stopProcess();
						List<CheckIn> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("checkins"),
								CheckIn.class);
						if (list != null && list.size() > 0) {
							unProcessedCheck.addAll(list);

							adapter1.notifyDataSetChanged();
						} else {
							showCustomToast("没有签到噢（>_<）");
						}
					} else {
						stopProcess();
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure resets the flags and stops the list animations the same way success
				// does, so the next pull or load-more is not blocked.
				stopProcess();
				if (isRefresh) {
					listView1.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				showCustomToast("获取数据失败,请稍后重试");

			}
		});
	}


	private void pickDate(int id) {
		// The chosen date is written back into the tapped view, where requestDatas later reads it.
		final TextView tv = (TextView) findViewById(id);
		 canlendarDialog = new MyCalendarDialog(this, "选择日期",
				 new OnChooseListener() {

			 @Override
			 public void onDaySelecte(int day, int month,int year, String week) {
				 Log.i("info", " dialog="+canlendarDialog);
				 if (canlendarDialog != null) {
					 canlendarDialog.dismiss();
				 }
				 // Month and day are padded to two digits, so month 3 and day 7 become "03" and
				 // "07", giving a yyyy-MM-dd string.
				 String monStr = "";
				 if (month < 10) {
					 monStr = "0" + month;
				 } else {
					 monStr = month + "";
				 }
				 String dayStr = "";
				 if (day < 10) {
					 dayStr = "0" + day;
				 } else {
					 dayStr = day + "";
				 }
				 tv.setText(year + "-" + monStr + "-" + dayStr);
			 }
		 });
		 canlendarDialog.show();
	}
	@Override
	public void onRefresh() {
		// Without a network the pull animation is stopped at once. With a network, a pull made
		// while a refresh is pending is ignored, because isRefresh is still true.
		if (NetworkState.hasInternet(this)) {
			if (!isRefresh) {
				isRefresh = true;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				requestDatas("");
			}
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if (!isLoadMore) {
				isLoadMore = true;
				// Paging needs a cursor, so with an empty list nothing is requested and the
				// load-more footer is stopped.
				if (unProcessedCheck.size() > 0) {
					requestDatas(unProcessedCheck.get(unProcessedCheck.size() - 1).getId());
				}else {
					showCustomToast("无数据");
					listView1.stopLoadMore();
				}
			}
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopLoadMore();

		}
	}
	public void showDataSelectLayout(View v) {
		// Toggles the date filter row and its divider together, so they are always shown or hidden
		// as a pair.
		if (ll_time1.getVisibility() == View.GONE) {
			ll_time1.setVisibility(View.VISIBLE);
			divider_time1.setVisibility(View.VISIBLE);

		} else {
			ll_time1.setVisibility(View.GONE);
			divider_time1.setVisibility(View.GONE);
		}

	}


	private void deleteCheckInUser(String checkId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The user id here comes from USERINFO, while the list requests take theirs from
		// TOKENINFO.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("checkinId", checkId);

		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/checkin/user/delete", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;

						try {
							JSONObject jsonObject = new JSONObject(result);
							// On code 200 the list is reloaded from the first page through
							// onRefresh; any other code is shown with the server's message. A body
							// without code or message throws and lands in the catch, which shows
							// the exception message.
							if (jsonObject.getInt("code")==200){
								ToastUtil.showS(MySignListActivity.this,"删除成功");
								onRefresh();
							}else{
								ToastUtil.showS(MySignListActivity.this,"删除失败:"
									+jsonObject.getInt("code")
									+"="+jsonObject.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(MySignListActivity.this,"删除失败:"
									+e.getMessage());
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(MySignListActivity.this,"删除失败:"+s);
					}
				});
	}
}
