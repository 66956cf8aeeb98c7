/*
 * Shows a paged task list in one of three modes picked from intent extras: the task hall, tasks
 * the user published, or tasks the user accepted. onCreate reads the flags, sets the title and
 * list, and fetches the first page. Pull-to-refresh resets page to 0 and load-more raises it, and
 * each sends a POST with offset = page*PERPAGE and reqnum = PERPAGE to the endpoint for the mode.
 * A result of 0 replaces the adapter's list on page 0 and appends to it otherwise. Tapping a row
 * opens the detail screen for a result, and a reply marking the task finished updates that row in
 * place.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.xiaoli.adapter.P2PTaskMyTaskAdapter;
import com.brabeno.app.xiaoli.entity.P2PTask;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体任务列表
 */
public class P2PTaskMyTaskActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener{

	/**
	 * Page size. The offset is page*PERPAGE, so page 2 requests items from offset 20.
	 */
	private static final int PERPAGE = 10;

	private P2PTaskMyTaskAdapter adapter;
	/**
	 * Zero-based page index shared by onRefresh, onLoadMore and the response callbacks. The
	 * callbacks read it when the reply arrives to choose between replacing and appending.
	 */
	private int page = 0;

	/**
	 * onActivityResult compares the detail screen's result code with this value. REQUESTCODE is
	 * only passed when starting that screen and is never checked.
	 */
	public static final int RESULTCODE = 2015;// 结果码
	public static final int REQUESTCODE = 2016;// 请求码
	
	/**
	 * Mode flags. isTaskRoom wins over isMyPushTask, both for the title and for which request is
	 * sent.
	 */
	private boolean isMyPushTask = true;
	private boolean isTaskRoom = false;

	// XListView ：支持滑动删除与加载刷新的ListView
	private XSwipeMenuListView mytask_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p2ptask_mytask_activity);
		// With no extras the screen shows the user's published tasks.
		isMyPushTask = getIntent().getBooleanExtra("isMyPushTask", true);
		isTaskRoom = getIntent().getBooleanExtra("isTaskRoom", false);
		prepareView();
		// page is still 0 here, so the first request uses offset 0 and the reply replaces the
		// list.
		prepareDate();

	}

	private void prepareView() {
		if(isTaskRoom){
			setTitle("任务大厅");
		}else if(isMyPushTask){
			setTitle("我发的任务");
		}else{
			setTitle("我接受的任务");
		}
		
		mytask_lv = (XSwipeMenuListView) findViewById(R.id.mytask_lv);
		adapter = new P2PTaskMyTaskAdapter(this);
		mytask_lv.setAdapter(adapter);
		// Enabling both gestures makes the list call onRefresh and onLoadMore on this activity
		// through the listener set below.
		mytask_lv.setPullLoadEnable(true);// 加载更多
		mytask_lv.setPullRefreshEnable(true);// 刷新。
		mytask_lv.setXListViewListener(this);// 刷新或者加载的监听事件
		mytask_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// Subtracting one maps the list position to an adapter index, so position 1
				// selects item 0. The same index is sent as selectIndex so onActivityResult can
				// find the row again.
				P2PTask task = (P2PTask) adapter.getItem(arg2 - 1);
				Intent intent = new Intent(P2PTaskMyTaskActivity.this,
						P2PTaskDetailActivity.class);
				intent.putExtra("TaskId", task.getTask_id());
				intent.putExtra("isPush", isMyPushTask);
				intent.putExtra("selectIndex", arg2 - 1);
				intent.putExtra("isTaskRoom",isTaskRoom);
				startActivityForResult(intent, REQUESTCODE);
			}
		});
	}

	private void prepareDate() {
		if(!isTaskRoom){
			getTaskList(page*PERPAGE,PERPAGE,isMyPushTask);
		}else{
			getTaskRoom(page*PERPAGE,PERPAGE);
		}
	}

	/**
	 * 获取自己的发布任务或者接受的任务
	 * @param offset
	 * @param reqnum
	 * @param isMyPushTask
	 */
	private void getTaskList(int offset, int reqnum, final boolean isMyPushTask) {
		// Both branches build the same offset/reqnum request. They differ in the endpoint:
		// published tasks here, accepted tasks below.
		if(isMyPushTask){
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("offset", offset+"");
			params.addQueryStringParameter("reqnum", reqnum+"");
			String url = "";
			// 提交参数
			String getParamString = "";
			try {
				// If fetching the token throws, getParamString stays empty and the URL is sent
				// without the token suffix.
				getParamString = TokenHelper.FetchToken(context, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			url = "http://203.0.113.10:9501/task/mypublist" + getParamString;
			LogForYJP.i(TAG, "getTaskList: "+url);
			LogForYJP.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogForYJP.i(TAG, "getTaskList-->onSuccess: " + responseInfo.result);
							try {
								JSONObject object = new JSONObject(
										responseInfo.result);
								// optInt returns 0 when "result" is absent, so a reply without
								// that key is handled as a success.
								if (object.optInt("result") == 0) {
									ArrayList<P2PTask> list = (ArrayList<P2PTask>) JSONBuilder
											.getBuilder().jsonToObjects(
													object.optString("task"),
													P2PTask.class);
									// Page 0 comes from the first load or a refresh, so the list
									// is replaced. Later pages are appended.
									if (page == 0) {
										adapter.setList(list);
									} else {
										adapter.addList(list);
									}
								} else {
									// Stepping back keeps the next load-more on the same page. For
									// example, a rejected page 3 drops page to 2, and the next
									// load-more asks for page 3 (offset 30) again.
									if (page != 0)
										page--;
								}
								// Both indicators are stopped because the callback cannot tell
								// whether a refresh or a load-more started the request.
								mytask_lv.stopRefresh();
								mytask_lv.stopLoadMore();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogForYJP.i(TAG, "getTaskList-->onFailure: " + error+" "+msg);
							// A transport failure rolls the page back the same way as a rejected
							// result.
							if (page != 0)
								page--;
							mytask_lv.stopRefresh();
							mytask_lv.stopLoadMore();
						}
					});
		}else{
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("offset", offset+"");
			params.addQueryStringParameter("reqnum", reqnum+"");
			String url = "";
			// 提交参数
			String getParamString = "";
			try {
				getParamString = TokenHelper.FetchToken(context, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Accepted-tasks endpoint. Reply handling matches the published-tasks branch.
			url = "http://203.0.113.10:9501/task/myaptlist" + getParamString;
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogForYJP.i(TAG, "getTaskList-->onSuccess: " + responseInfo.result);
							try {
								JSONObject object = new JSONObject(
										responseInfo.result);
								if (object.optInt("result") == 0) {
									ArrayList<P2PTask> list = (ArrayList<P2PTask>) JSONBuilder
											.getBuilder().jsonToObjects(
													object.optString("task"),
													P2PTask.class);
									if (page == 0) {
										adapter.setList(list);
									} else {
										adapter.addList(list);
									}
								} else {
									if (page != 0)
										page--;
								}
								mytask_lv.stopRefresh();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							mytask_lv.stopRefresh();
							mytask_lv.stopLoadMore();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogForYJP.i(TAG, "getTaskList-->onFailure: " + error+" "+msg);
							page--;
							mytask_lv.stopRefresh();
						}
					});
		}

	}
	
	/**
	 * 任务大厅的任务列表
	 * @param offset
	 * @param reqnum
	 */
	private void getTaskRoom(int offset, int reqnum) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("offset", offset+"");
		params.addQueryStringParameter("reqnum", reqnum+"");
		String url = "";
		// 提交参数
		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchToken(context, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Task-hall endpoint, with the same paging, token suffix and replace-or-append handling as
		// getTaskList.
		url = "http://203.0.113.10:9501/task/tasksroom" + getParamString;
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getTaskRoom-->onSuccess: " + responseInfo.result);
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							if (object.optInt("result") == 0) {
								ArrayList<P2PTask> list = (ArrayList<P2PTask>) JSONBuilder
										.getBuilder().jsonToObjects(
												object.optString("task"),
												P2PTask.class);
								if (page == 0) {
									adapter.setList(list);
								} else {
									adapter.addList(list);
								}
							} else {
								if (page != 0)
									page--;
							}
							mytask_lv.stopRefresh();
							mytask_lv.stopLoadMore();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "getTaskRoom-->onFailure: " + error+" "+msg);
						page--;
						mytask_lv.stopRefresh();
					}
				});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked. The detail screen reports through the "isfinish" and
		// "selectIndex" extras.
		if (resultCode == RESULTCODE) {
			boolean isFinish = data.getBooleanExtra("isfinish", false);
			//已经结束
			if(isFinish){
				int selectIndex = data.getIntExtra("selectIndex", 0);
				
				P2PTask task = (P2PTask) adapter.getItem(selectIndex);
				// The row is marked with status "3" locally instead of being refetched.
				// notifyDataSetChanged redraws it.
				task.setStatus("3");
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 刷新事件
	 */
	@Override
	public void onRefresh() {
		// page is reset before the request so the callback sees 0 and replaces the list.
		page = 0;
		if(isTaskRoom){
			getTaskRoom(page*PERPAGE,PERPAGE);
		}else{
			getTaskList(page*PERPAGE,PERPAGE,isMyPushTask);
		}
	}

	/**
	 * 加载更多事件
	 */
	@Override
	public void onLoadMore() {
		// page is incremented before the request. Going from 0 to 1 asks for offset 10, and a
		// failed reply steps it back.
		page ++ ;
		if(isTaskRoom){
			getTaskRoom(page*PERPAGE,PERPAGE);
		}else{
			getTaskList(page*PERPAGE,PERPAGE,isMyPushTask);
		}
	}
}
