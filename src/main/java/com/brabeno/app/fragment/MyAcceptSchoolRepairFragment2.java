/*
 * Shows a paged, pull-to-refresh list of repair requests awaiting the current user's response,
 * optionally filtered by a start and end date. getNotices fetches one page using the shared count
 * cursor, appends the results to data, and the adapter displays them. A pull refresh, a date
 * message from the host activity through mHandler, a change flag found in onResume, and a
 * successful delete all reset count to 1 and reload. checkAdmin decides whether rows get a swipe
 * delete button, and deleteReceiveById removes a row only when the user also holds the delete
 * permission.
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

/**
 * @Description:我的报修-我处理的-待响应
 *
 */
public class MyAcceptSchoolRepairFragment2 extends BaseFragment{

	private XSwipeMenuListView listView;
	/**
	 * Backing list shared with the adapter; it is mutated in place and followed by
	 * notifyDataSetChanged, so it must stay the same instance created in initView.
	 */
	private List<Repair> data;
	private SchoolRepairAdapter adapter;
	MyAcceptSchoolRepairActivity mActivity;
	
	/**
	 * Checked only when the swipe delete button is tapped; the button itself appears only for
	 * users that checkAdmin identifies as admins.
	 */
	private boolean isDeleteValidate;
	private int count = 1;//下一次请求的页码，-1表示没有更多数据

	/**
	 * Sent as startDate and endDate on every list request; these stay empty strings unless
	 * fragment arguments or a handler message supply dates.
	 */
	private String startTime = "";
	private String endTime = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sr_fragment, container, false);
		initView(view);

		// Dates passed by the host when the fragment is created are read before the first
		// getNotices call so that the first page is already filtered.
		Bundle mBundle=this.getArguments();
		if(mBundle!=null) {
			startTime = mBundle.getString("start");
			endTime = mBundle.getString("end");
			Log.i("startTime", startTime);
			Log.i("endTime", endTime);
		}
		// Runs in parallel with the first list request; the swipe menu may be installed after rows
		// are already visible.
		checkAdmin();
		getNotices();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another screen sets this stored flag to "true" when repair data has changed, and this
		// fragment consumes it here.
		String repairChange = DbHelper.getData(getActivity(), "repair", "repairChange2");
		// The flag is written back to "false" before reloading, so one change causes exactly one
		// reload on later resumes.
		if (!TextUtils.isEmpty(repairChange) && repairChange.equals("true")) {
			//重置为false
			DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
			count = 1;
			data.clear();adapter.notifyDataSetChanged();
			getNotices();
        }
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MyAcceptSchoolRepairActivity or this cast throws; registering
		// mHandler lets the activity push new date filters here.
		mActivity=(MyAcceptSchoolRepairActivity) activity;
		mActivity.setHandler(mHandler);//设置handler
	}

	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Message 100 carries new "start" and "end" strings; setting count to 1 makes
				// getNotices clear the old rows before it loads page 1.
				case 100:// 刷新界面
					startTime = msg.getData().getString("start");
					endTime= msg.getData().getString("end");
					Log.i("Handler==startTime", startTime);
					Log.i("Handler==endTime", endTime);
					count = 1;
					getNotices();
					break;
			}
		}
	};

	private void initView(View view) {
		data = new ArrayList<Repair>();
		listView = (XSwipeMenuListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new SchoolRepairAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		// Pull-up loads the next page through count, and pull-down restarts from page 1.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				count = 1;
				data.clear();adapter.notifyDataSetChanged();
				getNotices();
			}
			@Override
			public void onLoadMore() {
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
				// The selected Repair is passed as a Serializable extra to the detail screen,
				// which is started for a result.
				Repair item = (Repair) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1101);
			}
		});
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// position comes from the swipe menu and indexes data directly; index 0 is the
				// only menu item checkAdmin creates, the delete button.
				final Repair item = data.get(position);
				switch (index) {
					case 0:{
						if(isDeleteValidate) {
							deleteReceiveById(item.getId(), position);
						}else{
							showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
						}
					}
					break;
				}
			}
		});

	}
	/**
	 * 判断当前用户是否为管理员
	 */
	private void checkAdmin(){
		// The admin check is skipped entirely when the token or user id is missing, so no delete
		// menu is ever installed in that case.
		if(AppConstants.TOKENINFO!=null&&!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
				&&AppConstants.USERINFO!=null&& !TextUtils.isEmpty(AppConstants.USERINFO.getId())){
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/role/checkAdmin", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						if(obj.optInt("code")==200){
							// Only a body value of 2 installs the red 90dp "删除" swipe item; any
							// other value with code 200 leaves the rows without a swipe menu.
							if(obj.optInt("body")==2) {
								//是管理员
								// step 1. create a MenuCreator
								SwipeMenuCreator creator = new SwipeMenuCreator() {

									@Override
									public void create(SwipeMenu menu) {
										// create "delete" item
										SwipeMenuItem deleteItem = new SwipeMenuItem(
												getActivity().getApplicationContext());
										// set item background
										deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
										// set item width
										deleteItem.setWidth(dp2px(90));
										deleteItem.setTitle("删除");
										deleteItem.setTitleSize(18);
										deleteItem.setTitleColor(Color.WHITE);
										// add to menu
										menu.addMenuItem(deleteItem);
									}
								};
								// set creator
								listView.setMenuCreator(creator);
							}
						}else{
							// A non-200 code shows the server's code and exceptionDescription;
							// JSON parse errors are only printed and show no message.
							showCustomToast("获取用户身份失败，错误码："+obj.optInt("code")+"，错误信息："+obj.optString("exceptionDescription"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showCustomToast("获取用户身份失败："+error+","+msg);
				}
			});
		}
	}

	/**
	 * 删除自己的受理
	 * @param groupId
	 */
	private void deleteReceiveById(String groupId, final int position) {
		// An empty id shows a toast and returns without sending a request or showing the progress
		// indicator.
		if(TextUtils.isEmpty(groupId)){
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String requestUrl =   "http://social.example:8080/api/app/repair/delete";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("repairId",groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		// The repair id and credentials go as query parameters on an HTTP DELETE.
		http.send(HttpRequest.HttpMethod.DELETE, requestUrl,params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				try {
					String result = objectResponseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject != null && jsonObject.has("code")) {
						if (jsonObject.optInt("code") == 200) {
							// The row is removed locally first for immediate feedback, then page 1
							// is reloaded so that paging restarts from the server's current state.
							data.remove(position);
							adapter.notifyDataSetChanged();
							stopProcess();

							//通知删除
							noticeDelete();
							count=1;
							getNotices();
						} else {
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
							stopProcess();
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});

	}

	/**
	 * 获取报修列表
	 */
	private void getNotices() {
		// count is -1 once a short page has been received; load-more then only shows a toast and
		// stops the footer spinner.
		if(count == -1){   //翻页
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// Page 1 always starts from an empty list, so refresh paths that also clear data produce
		// the same result.
		if(count == 1){    //首次请求刷新
			data.clear();
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("taskName", "officerResponse");
		params.addQueryStringParameter("startDate", startTime);
		params.addQueryStringParameter("endDate", endTime);
		// Both userId and officerUserId are sent the token's user id, with count as the page
		// number.
		params.addQueryStringParameter("pageNum", count + "");
		params.addQueryStringParameter("officerUserId", AppConstants.TOKENINFO.getUserId());
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repair/getToDoList", params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				try {
					String result = objectResponseInfo.result.toString();
					Logs.log("我的受理   待响应**************************" + result);
					JSONObject jsonObject = new JSONObject(result);
					// Four outcomes are handled: code 200 with a body parses the page, code 200
					// without a body means no more data, any other response with code and message
					// shows both, and everything else shows a generic failure toast.
					if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
						if (jsonObject.has("body")) {
							String data1 = jsonObject.getString("body");
							RepairListCountVo vo = JSONBuilder.getBuilder().jsonToObject(data1, RepairListCountVo.class);
							if (vo != null) {
								// Pages hold up to 20 items; for example, page 1 with 20 items
								// moves count to 2, and if page 2 then returns 7 items, count
								// becomes -1 and loading stops.
								if(vo.getRepairList().size()<20){
									count=-1;
								}else{
									count+=1;
								}
								// Rows are appended, so earlier pages stay above the new ones.
								data.addAll(vo.getRepairList());
								adapter.notifyDataSetChanged();
							}
						} else{
							showCustomToast("没有更多数据了");
						}
					} else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
						showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					// The progress dialog and both list spinners are stopped on every path,
					// including parse errors and network failure.
					stopProcess();
					stopListViewLoadMore();
				} catch (JSONException e) {
					stopProcess();
					stopListViewLoadMore();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
				stopListViewLoadMore();
			}
		});
	}

	/**
	 * 停止刷新或更多
	 */
	private void stopListViewLoadMore(){
		// Both the header and footer are stopped because either gesture may have started the
		// request.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
}
