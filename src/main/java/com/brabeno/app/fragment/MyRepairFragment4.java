/*
 * Shows one page-by-page list of repair records fetched from the repair to-do endpoint with task
 * name "workerFinish", filtered by an optional start/end date range, and lets permitted users
 * swipe to delete entries. getNotices is the single loader: pull-to-refresh, load-more, date
 * changes sent through the host activity's Handler, and a change flag read in onResume all reset
 * or advance the page counter and call it. The shared data list backs the adapter, so every change
 * to it is followed by notifyDataSetChanged. checkAdmin runs once per view creation and installs
 * the swipe delete menu only when the server reports body value 2.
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
import com.brabeno.app.activity.Administrator.schoolRepair.MyRepairActivity;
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

public class MyRepairFragment4 extends BaseFragment {
	private XSwipeMenuListView listView;
	/**
	 * Backing list owned by this fragment and handed to the adapter; it is mutated in place rather
	 * than replaced, so the adapter keeps seeing the same instance.
	 */
	private List<Repair> data;
	private SchoolRepairAdapter adapter;
	// 下一页数
	private int count = 1;
	MyRepairActivity mActivity;

    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
	/**
	 * Read once in onCreate, so a permission change takes effect only when the fragment is
	 * recreated.
	 */
	private boolean isDeleteValidate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE); // 判断删除权限
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.sr_fragment, container, false);
		initView(rootView);
        // Arguments are optional; without them both dates stay empty strings and are still sent as
        // empty startDate/endDate parameters.
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            Log.i("startTime",startTime);
            Log.i("endTime",endTime);
        }
		// checkAdmin and getNotices start independent asynchronous requests, so the list may fill
		// before or after the swipe menu is installed.
		checkAdmin();
		getNotices();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果删除更新时，则更新列表
		String isChange = DbHelper.getData(getActivity(), "repair",
				"repairChange3");
		// Another screen sets this flag to "true" after a change; it is reset to "false" before
		// reloading so the reload happens only once per change.
		if (!TextUtils.isEmpty(isChange) && isChange.equals("true")) {
			DbHelper.saveData(getActivity(), "repair", "repairChange3", "false");

			count = 1;
			data.clear();
			adapter.notifyDataSetChanged();
			getNotices();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MyRepairActivity, otherwise a ClassCastException is
		// thrown; the host then forwards date-filter messages to mHandler.
		mActivity = (MyRepairActivity) activity;
		mActivity.setHandler(mHandler);
	}

	private void initView(View view) {
		// 初始化数据
		data = new ArrayList<Repair>();
		listView = (XSwipeMenuListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new SchoolRepairAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		// Both pull gestures end up in getNotices; the list's loading indicators are cleared by
		// stopListViewLoadMore when the request finishes.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Resetting count to 1 re-enables loading after the list was marked exhausted
				// (count -1) and restarts from the first page.
				count = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				getNotices();
			}

			@Override
			public void onLoadMore() {
				// Uses the current count, so after an exhausting page this only shows the "no more
				// data" toast.
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跳转详情
				Repair item = (Repair) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						SchoolRepairDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("item", item);
				intent.putExtras(b);
				// The tapped Repair is passed serialized under "item"; the result is not handled
				// here, and later refreshes rely on the flag checked in onResume.
				startActivityForResult(intent,
						1101);

			}
		});

		view.findViewById(R.id.search_layout).setVisibility(View.GONE);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
				int index) {
				// The swipe position indexes data directly, so data and the visible rows must stay
				// in the same order.
				Repair item = data.get(position);
				switch (index) {
				// Index 0 is the only menu item the creator in checkAdmin adds, the delete button.
				case 0:
					if (isDeleteValidate) {
						deleteReceiveById(item.getId(), position);
					} else {
						showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
					}
					break;
				}
			}
		});
	}

	private void checkAdmin() {
		// Without a token or user id no request is made, so no swipe menu is ever installed and
		// swiping shows nothing.
		if (AppConstants.TOKENINFO == null|| TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) 
				|| AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId()) ) {
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		
		String action = "http://api.example:8080/api/common/role/checkAdmin";
		http.send(HttpRequest.HttpMethod.GET, action, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (object.optInt("code") == 200) {
						int type = object.optInt("body");
						switch (type) {
						// Only body value 2 installs the menu; any other value with code 200
						// leaves the list without swipe actions.
						case 2:// 是管理员
							//对已完成的消息可以删除
							// step 1. create a MenuCreator
							SwipeMenuCreator creator = new SwipeMenuCreator() {

								@Override
								public void create(SwipeMenu menu) {
									// create "delete" item
									SwipeMenuItem deleteItem = new SwipeMenuItem(
											getActivity().getApplicationContext());
									// set item background
									deleteItem
											.setBackground(new ColorDrawable(Color
													.parseColor("#f84f46")));
									// set item width
									deleteItem.setWidth(dp2px(90));
									deleteItem.setTitle("删除");
									// set item title fontsize
									deleteItem.setTitleSize(18);
									// set item title font color
									deleteItem.setTitleColor(Color.WHITE);
									// add to menu
									menu.addMenuItem(deleteItem);
								}
							};
							// Set after the list already exists, so the menu applies to rows built
							// from then on.
							listView.setMenuCreator(creator);
						}

					} else {
						showCustomToast("获取用户身份失败，错误码：" + object.optInt("code")
								+ "，错误信息：" + object.optString("exceptionDescription"));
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
	/**
	 * 删除
	 * 
	 * @param groupId
	 */
	private void deleteReceiveById(String groupId, final int position) {
		// An empty id is rejected locally before any progress dialog or request is started.
		if (TextUtils.isEmpty(groupId)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url = "http://api.example:8080/api/app/repair/delete";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("repairId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result;
				JSONObject object;
				try {
					result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);
					object = new JSONObject(result);
					// A response without "code" falls through to the stopProcess call below with
					// no toast.
					if (null != object && object.has("code")) {
						int code = object.optInt("code");
						if (code == 200) {
							// Removes the row immediately for feedback; the getNotices call just
							// after clears and reloads from page 1 anyway.
							data.remove(position);
							adapter.notifyDataSetChanged();
							stopProcess();
							noticeDelete();
							//刷新列表，重新请求网络
							count = 1;
							getNotices();
						} else {
							showCustomToast(code + " "
									+ object.optString("message"));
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
	private void getNotices() {
		// count holds the next page number to request, or -1 once a short page showed the end was
		// reached.
		if (count == -1) {
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// First-page loads clear the list here as well, so callers that only reset count (the
		// delete callback, the Handler) still replace old rows.
		if (count == 1) {
			data.clear();
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("taskName","workerFinish");
        params.addQueryStringParameter("startDate",startTime);
        params.addQueryStringParameter("endDate",endTime);
		// Page number is sent as text, e.g. the second load-more after a fresh start sends "2".
		params.addQueryStringParameter("pageNum", count +"");
		params.addQueryStringParameter("workerUserId", AppConstants.TOKENINFO.getUserId());
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		String action = "http://api.example:8080/api/app/repair/getToDoList";

		http.send(HttpRequest.HttpMethod.GET, action, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {

					String result = responseInfo.result.toString();
					Logs.log("我的维修   待完工**************************" + result);
					JSONObject object = new JSONObject(result);
					if (null != object && object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONObject body = object.getJSONObject("body");
							RepairListCountVo item = JSONBuilder.getBuilder()
									.jsonToObject(body.toString(), RepairListCountVo.class);
							if (item != null) {
								// 不足一页（20条）说明没有下一页
								if (item.getRepairList().size() < 20) {
									// Pages are taken as 20 rows: a full page of 20 moves count 1
									// to 2, while a page of 7 sets count to -1 so the next
									// load-more stops early.
									count = -1;
								} else {
									count++;
								}
								// Appended after the counter update, so the rows of a short final
								// page are still shown.
								data.addAll(item.getRepairList());
								adapter.notifyDataSetChanged();
							}
						}else {
							// A successful code without a body leaves count unchanged, so the next
							// load-more asks for the same page again.
							showCustomToast("没有更多数据了");
						}
					} else if (object != null && object.has("code")
							&& object.has("message")) {
						showCustomToast(object.optInt("code") + " : "
								+ object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					// Both the progress dialog and the pull indicators are cleared on every parsed
					// outcome, including error codes.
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
	 * Stops both indicators because the same loader serves refresh and load-more and the caller
	 * does not know which one started it.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
    /**
     * Receives date-range changes from the host activity, which gets this Handler in onAttach.
     */
    public Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // Message 100 carries "start" and "end" in its data bundle; the list then reloads
                // from page 1 with the new range.
                case 100:
                    startTime = msg.getData().getString("start");
                    endTime = msg.getData().getString("end");
                    Log.i("Handler==startTime",startTime);
                    Log.i("Handler==endTime",endTime);
                    count = 1;
                    getNotices();
                    break;
            }
        }
    };
}
