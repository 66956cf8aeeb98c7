/*
 * Shows a paged, pull-to-refresh list of repair items for the current worker, fetched from a to-do
 * endpoint and filtered by a start and end date, and lets the user open an item or swipe to delete
 * it. onCreateView reads the dates from the arguments and then starts two asynchronous requests:
 * checkAdmin, which may install the swipe delete menu, and getNoties, which loads a page. The
 * count field is shared by every loader as the next page number, and -1 means the last page has
 * arrived. Reloads from page 1 come from a pull refresh, from message 100 sent to the Handler that
 * onAttach gives the host activity, from a stored "true" flag read in onResume, or from a
 * successful delete.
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

public class MyRepairFragment3 extends BaseFragment {

	private List<Repair> data;
	private XSwipeMenuListView listView;
	private SchoolRepairAdapter adapter;
	/**
	 * Next page to request, starting at 1. A short page sets it to -1, and getNoties then shows a
	 * toast instead of sending a request.
	 */
	private int count = 1;
	/**
	 * Read once in onCreate. It only decides whether a tap on the delete menu sends a request;
	 * whether the menu exists is decided by checkAdmin.
	 */
	private boolean isDeleteValidate;
	/**
	 * Sent as startDate and endDate. These stay empty until the arguments or a Handler message
	 * supply values, and a missing key in either source yields null.
	 */
	private String startTime="";
	private String endTime="";
	

	MyRepairActivity mActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked once per fragment creation, so a permission change during the fragment's life is
		// not seen.
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sr_fragment, container, false);
		initView(v);
		
		Bundle args= getArguments();
		if(args!=null){
			startTime=args.getString("start");
			endTime=args.getString("end");
			Log.i("startTime", startTime);
			Log.i("endTime", endTime);
		}
		// Both calls return at once, and their responses may arrive in either order.
		checkAdmin();
		getNoties();
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		String change=DbHelper.getData(getActivity(), "repair","repairChange3");
		// The flag is reset to "false" before reloading, so each time it is stored as "true" the
		// list reloads once.
		if(!TextUtils.isEmpty(change)&&change.equals("true")){
			DbHelper.saveData(getActivity(), "repair","repairChange3",  "false");
			count = 1;
			// data and adapter are created in initView from onCreateView, which runs before
			// onResume, so they are not null here.
			data.clear();
			adapter.notifyDataSetChanged();
			getNoties();
		}
		
	}
	public MyRepairFragment3() {
	}

	
		/**
		 * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
		 * Message 100 carries new "start" and "end" values in its data bundle and restarts paging,
		 * and any other code is ignored.
		 */
		public Handler mHandler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 100:
					startTime=msg.getData().getString("start");
					endTime=msg.getData().getString("end");
					Log.i("Handler==startTime", startTime);
					Log.i("Handler==endTime", endTime);
					// count is reset first so getNoties requests page 1, even if paging had
					// reached -1.
					count = 1;
					data.clear();
					adapter.notifyDataSetChanged();
					getNoties();
					break;
				default:
					break;
				}
			};
		};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MyRepairActivity and throws ClassCastException for any
		// other activity.
		mActivity = (MyRepairActivity) activity;
		mActivity.setHandler(mHandler);
	}
	private void initView(View v) {
		data = new ArrayList<Repair>();
		listView = (XSwipeMenuListView) v.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new SchoolRepairAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The same getNoties serves both gestures: refresh resets to page 1 first, while load more
		// asks for the current count, or shows "no more data" when it is -1.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				count = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				getNoties();
			}

			@Override
			public void onLoadMore() {
				getNoties();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected Repair is passed to the detail screen as a Serializable extra under
				// "item".
				Repair item = (Repair) parent.getItemAtPosition(position);
				Intent it = new Intent(getActivity(),SchoolRepairDetailActivity.class);
				Bundle m = new Bundle();
				m.putSerializable("item", item);
				it.putExtras(m);
				startActivityForResult(it,1101);
			}
		});
		View searchLayout = v.findViewById(R.id.search_layout);
		searchLayout.setVisibility(View.GONE);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				// position indexes data directly, so it must match the adapter's order.
				final Repair item = data.get(position);

				switch (index) {
				// Index 0 is the only button the creator in checkAdmin adds, the delete item.
				case 0:
					// 删除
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
	private void  checkAdmin(){
		// Without a token or user id no request is sent, so no menu creator is set and rows have
		// no swipe menu.
		if(AppConstants.TOKENINFO==null||TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())||AppConstants.USERINFO==null||TextUtils.isEmpty(AppConstants.USERINFO.getId())){
			return;
		}
		RequestParams rp=HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http=HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/checkAdmin", rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject json = null;
				try {
					json = new JSONObject(responseInfo.result);
					if(json.optInt("code")==200){
						// Only a code of 200 with a body of 2 installs the creator. Any other body
						// value leaves the list without a swipe menu.
						if(json.optInt("body")==2){
							SwipeMenuCreator creator = new SwipeMenuCreator() {

								@Override
								public void create(SwipeMenu menu) {
									// 删除
									SwipeMenuItem readItem = new SwipeMenuItem(
											getActivity()
													.getApplicationContext());
									readItem.setBackground(new ColorDrawable(
											Color.rgb(249, 63, 37)));
									// The width is 90 dp converted to pixels for the device
									// density.
									readItem.setWidth(dp2px(90));
									readItem.setTitle("删除");
									readItem.setTitleSize(18);
									readItem.setTitleColor(Color.WHITE);
									menu.addMenuItem(readItem);
								}
							};
							listView.setMenuCreator(creator);
						}
					}else{
						showCustomToast("获取用户身份失败，错误码："+json.optInt("code")+"，错误信息："+json.optString("exceptionDescription"));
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

	
//删除已经报修的情况
	private void deleteReceiveById(final String id,final int position) {
		// An empty id shows a toast and returns before the progress indicator starts, so there is
		// nothing to stop.
		if(TextUtils.isEmpty(id)){
			showCustomToast("id不能为空");
			return;
		}
		// Every callback path below calls stopProcess, including the JSON failure path and network
		// failure.
		showProcess();
		String url = "http://api.example:8080/api/app/repair/delete";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("repairId", id);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"
									+ json);
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject != null && jsonObject.has("code")) {
								if (jsonObject.optInt("code") == 200) {
									// position was captured when the menu was tapped. The local
									// remove gives immediate feedback, and the reload from page 1
									// below then replaces the list with server data.
									data.remove(position);
									adapter.notifyDataSetChanged();
									stopProcess();
									noticeDelete();
									// Setting count to 1 makes getNoties clear data again and
									// fetch the first page.
									count=1;
									getNoties();
									
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
									stopProcess();
								}
							}
							// Runs after either branch, so stopProcess may be called twice on one
							// response.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				});
	}
		
	// 获取待签到的报修列表
	private void getNoties() {
		// -1 is the end marker set when a short page arrives. The indicators are still stopped so
		// the footer does not keep spinning.
		if (count == -1) {
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// Clearing on page 1 stops a reload from appending the first page after old rows, even
		// when the caller has already cleared the list.
		if (count == 1) {
			data.clear();
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("taskName", "workerOnsiteCheckin");
		params.addQueryStringParameter("startDate", startTime);
		params.addQueryStringParameter("endDate", endTime);
		// The page number is sent as text, for example count 3 becomes "3".
		params.addQueryStringParameter("pageNum", "" + count);
		params.addQueryStringParameter("workerUserId", AppConstants.TOKENINFO
				.getUserId());
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repair/getToDoList",
				params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("我的维修  待签到**************************"
									+ json);
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject != null && jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								if (jsonObject.has("body")) {
									JSONObject body = jsonObject
											.getJSONObject("body");
									RepairListCountVo data2 = JSONBuilder
											.getBuilder().jsonToObject(
													body.toString(),
													RepairListCountVo.class);
									if (data2 != null) {
										// a page shorter than 20 items is the last one
										if (data2.getRepairList().size() < 20) {
											count = -1;
										} else {
											count++;
										}
										// Rows are appended after count is updated, so the next
										// load more asks for the following page.
										data.addAll(data2.getRepairList());
										adapter.notifyDataSetChanged();
									}
								} else {
									// A code of 200 without a body leaves count unchanged, so the
									// same page is requested again on the next load more.
									showCustomToast("没有更多数据了");
								}
							} else if (jsonObject != null
									&& jsonObject.has("code")
									&& jsonObject.has("message")) {
								showCustomToast(jsonObject.optInt("code")
										+ " : "
										+ jsonObject.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// These run on every path that is not an exception. The catch below
							// repeats them so the indicators stop after a parse failure too.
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

	private void stopListViewLoadMore() {
		// Both indicators are stopped because one callback serves both refresh and load more, and
		// the code does not track which gesture started the request.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
}
