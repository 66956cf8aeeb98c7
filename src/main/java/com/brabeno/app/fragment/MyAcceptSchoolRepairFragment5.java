/*
 * Shows a paged, pull-to-refresh list of repair records fetched from the to-do endpoint with
 * taskName "qita", filtered by a start/end date pair. The dates come from the fragment arguments
 * or from a message posted to the handler that onAttach registers with the host activity. Paging
 * state lives in count, and every reload path (resume flag, handler message, pull-to-refresh,
 * successful delete) sets it to 1 before calling getNotices. checkAdmin adds a swipe delete item
 * only when the role check answers body 2, while the actual delete also needs the permission read
 * in onCreate.
 */
package com.brabeno.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.MyAcceptSchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAcceptSchoolRepairFragment5 extends BaseFragment{
	/**
	 * Set once in onCreate; it decides whether the delete item actually sends a request,
	 * separately from whether checkAdmin showed that item.
	 */
	private boolean isDeleteValidate;
	MyAcceptSchoolRepairActivity mActivity;
	private XSwipeMenuListView listView;
	private List<Repair> data;
	private SchoolRepairAdapter adapter;
	/**
	 * Page cursor: 1 means the next request is the first page and clears the list, n greater than
	 * 1 is the next page number, and -1 means the last page was reached. Example: a 20-row reply
	 * at count 1 moves it to 2, and a 7-row reply sets it to -1.
	 */
	private int count = 1;
	/**
	 * Stays empty until arguments or a handler message set it, and is sent unchanged as startDate
	 * (endTime as endDate).
	 */
	private String startTime = "";
	private String endTime = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sr_fragment, container, false);
	    initView(rootView);
	    Bundle bundle = getArguments();
	    if (bundle != null) {
	    	// Keys "start" and "end" match the keys the handler reads from message data.
	    	startTime = bundle.getString("start");
	    	endTime = bundle.getString("end");
	    	Log.i("startTime", startTime);
	    	Log.i("endTime", endTime);
		}
		// Both calls start asynchronous requests, so the swipe menu may be attached before or
		// after the first page arrives.
		checkAdmin();
	    getNotices();
		return rootView;
	}
	
	public void onResume() {
		super.onResume();
		// The flag is reset to "false" before reloading, so one "true" written elsewhere triggers
		// exactly one reload here.
		String isChange = DbHelper.getData(getActivity(), "repair", "repairChange2");
		if(!TextUtils.isEmpty(isChange) && isChange.equals("true")){
			DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
			count=1;
			// data and adapter are created in initView, so this path relies on onCreateView having
			// run first.
			data.clear();
			adapter.notifyDataSetChanged();
			getNotices();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means the host must be MyAcceptSchoolRepairActivity; any other activity throws
		// ClassCastException.
		mActivity = (MyAcceptSchoolRepairActivity) activity;
		mActivity.setHandler(mHandler);
	}
	
	/**
	 * Field initializers run at construction, so mHandler is already non-null when onAttach hands
	 * it to the activity.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 100 carries "start" and "end" in its data bundle and restarts paging from
			// the first page with the new range.
			case 100:
				startTime = msg.getData().getString("start");
				endTime = msg.getData().getString("end");
				Log.i("Handler==startTime", startTime);
				Log.i("Handler==endTime", endTime);
				count = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				getNotices();
				
				break;
			}
		}
	};
	
	private void initView(View rootView) {

		data = new ArrayList<>();
	
		listView = (XSwipeMenuListView) rootView.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new SchoolRepairAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		// Refresh resets count before loading, while load-more continues from the current count,
		// which may be -1 and then only shows the no-more-data toast.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				count =1;
				data.clear();
				adapter.notifyDataSetChanged();
				getNotices();
			}
			
			@Override
			public void onLoadMore() {
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked record is passed serialized under the "item" extra to the detail
				// screen.
				Repair item = (Repair) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);//报修详情
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1101);
			}
		});
		
		// step 2. list view interaction: menu item click
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				Repair item = data.get(position);
				// Only index 0 is handled, matching the single delete item the creator in
				// checkAdmin adds.
				switch (index) {
				case 0:
					if (isDeleteValidate) {
						deleteReceiveById(item.getId(), position);
					}else {
						showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
					}
					break;
				}
			}
		});
		
		
	}

	
	/**
	 * 
	 * 先判断用户是否为管理员
	 */
	private void checkAdmin() {
		
		// Without both a token id and a user id no request is sent and no menu creator is set, so
		// rows have no swipe actions.
		if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())) {
			if (AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
				RequestParams params = HttpTools.getRequestParams();
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
				HttpUtils http = HttpTools.getHttpUtils();
				http.send(HttpRequest.HttpMethod.GET, "http://repair-api.example:8080/api/common/role/checkAdmin", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// A 200 reply whose body is not 2 does nothing, leaving the list
							// without swipe actions.
							if (object.optInt("code") == 200) {
								// body 2 管理员
								if (object.optInt("body") == 2) {
									// step 1. create a MenuCreator
									SwipeMenuCreator creator = new SwipeMenuCreator() {

										@Override
										public void create(SwipeMenu menu) {
											// create "delete" item
											SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
											// set item background
											deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
											// set item width
											deleteItem.setWidth(dp2px(90));
											// set item title
											deleteItem.setTitle("删除");
											// set item title fontsize
											deleteItem.setTitleSize(18);
											// set item title font color
											deleteItem.setTitleColor(Color.WHITE);
											// add to menu
											menu.addMenuItem(deleteItem);
										}
									};
									// set creator
									listView.setMenuCreator(creator);
								}
							} else {
								showCustomToast("获取用户身份失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("exceptionDescription"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("获取用户身份失败：" + error + "," + msg);
					}
				});
			}
		}
	}
	/**
	 * 
	 * 根据id删除该条报修
	 */
	private void deleteReceiveById(String groupId, final int position) {
		// An empty id stops here before the progress indicator is shown.
		if (TextUtils.isEmpty(groupId)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String deleteReceiveUrl = "http://repair-api.example:8080/api/app/repair/delete";
		RequestParams mParams = HttpTools.getRequestParams();
		// Unlike checkAdmin, this assumes AppConstants.TOKENINFO is non-null.
		mParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		mParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		mParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		mParams.addQueryStringParameter("repairId", groupId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// The callback is typed Object, so the result is turned into text with toString before
		// parsing.
		httpUtils.send(HttpRequest.HttpMethod.DELETE, deleteReceiveUrl, mParams, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);
					// 解析json
					org.json.JSONObject object = new org.json.JSONObject(result);
					if (object != null) {
						if (object.has("code")) {
							// step 3 解析数据处理ui
							int code = object.optInt("code");
							// The row is removed locally first, then count is set to 1 and
							// getNotices clears data again, so the list is rebuilt from the
							// server's first page.
							if (code == 200) {
								data.remove(position);
								adapter.notifyDataSetChanged();
								stopProcess();
								noticeDelete();
								count =1;
								getNotices();
							} else {
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
								stopProcess();
							}

						}
					}

					// Reached for every parsed reply, including ones without a code, so the
					// progress indicator stops on every non-exception path.
					stopProcess();
				} catch (org.json.JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	}

	private void getNotices() {
		// At -1 no request is made; the loaders are stopped so the pull-up indicator does not keep
		// spinning.
		if (count==-1) {
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
		}else {
			// Clears again even when the caller already cleared, so the first page never appends
			// to stale rows.
			if (count==1) {
				data.clear();
			}
			showProcess();
			RequestParams mParams = HttpTools.getRequestParams();
			mParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			mParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			mParams.addQueryStringParameter("taskName", "qita");
			mParams.addQueryStringParameter("startDate", startTime);
			mParams.addQueryStringParameter("endDate", endTime);
			// The page number is sent as text; the current user id is sent both as userId and
			// officerUserId.
			mParams.addQueryStringParameter("pageNum", count+"");
			mParams.addQueryStringParameter("officerUserId", AppConstants.TOKENINFO.getUserId());
			Logs.log(mParams);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, "http://repair-api.example:8080/api/app/repair/getToDoList", mParams, new RequestCallBack<Object>() {
				
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("我的受理    其他**************************" + result);
						// 解析json
						JSONObject object = new JSONObject(result);
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							if (object.has("body")) {
								RepairListCountVo data2 = 
										JSONBuilder.getBuilder().jsonToObject(object.getString("body"), RepairListCountVo.class);
								if (data2 != null) {
									// Fewer than 20 rows is treated as the last page and sets
									// count to -1; exactly 20 advances to the next page even if
									// that page turns out empty.
									if (data2.getRepairList().size() < 20) {
										count = -1;
									}else{
										count++;
									}
									data.addAll(data2.getRepairList());
									adapter.notifyDataSetChanged();
								}
							}else{
								showCustomToast("没有更多数据了");
							}
						} else if (object != null && object.has("code") && object.has("message")) {
							showCustomToast(object.optInt("code") + " : " + object.optString("message"));
						} else {
							showCustomToast("发送失败，稍后请重试");
						}

						// Stops the progress indicator and both list indicators for success and
						// server-error replies alike.
						stopProcess();
						stopListViewLoadMore();
					} catch (JSONException e) {
						stopProcess();
						stopListViewLoadMore();
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
					stopListViewLoadMore();
				}
			});
		}
	}
	
	
	
	/**
	 * Stops both load-more and refresh because getNotices is reached from either pull gesture and
	 * does not know which one started it.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
}
