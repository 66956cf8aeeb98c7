/*
 * Lists feedback posts for an administrator to manage. It fetches them page by page from a server
 * endpoint, using the id of the last loaded item as the cursor, and supports pull-to-refresh,
 * load-more and keyword search from the keyboard's search action. The adapter reports a row action
 * back through a callback. That callback triggers a PUT "close" request, and on success the row's
 * item is marked with status 2 in place. The intent is read, the views are set up and the first
 * fetch is made on the first onResume after onCreate, not in onCreate itself.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FWJDMyNotesAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：贴子管理
 */

public class FWJDNotesManageActivity extends NormalActivity implements View.OnClickListener {
	private XSwipeMenuListView listView;

	/**
	 * Set in onCreate and cleared on the first onResume, so setup and the initial fetch run once
	 * per instance rather than on every return to the foreground.
	 */
	private boolean isOnCreate = false;
	/**
	 * Backing list shared with the adapter. Its last element's id is the paging cursor, so
	 * clearing it makes the next getNotices request the first page.
	 */
	private List<FeedbackBean> data;
	private FWJDMyNotesAdapter adapter;
	private LinearLayout ll_notice_detail;
	private ImageButton right_button;
	private int groupType;
	private String groupId,queryType;
	private int currentIndex =0;
	private String keyWord = "";
	private boolean isLoadMore = false;//是否为加载下一页数据，false不是，true是，默认false

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.fwjd_my_manage_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			groupType = getIntent().getIntExtra("groupType",0);
			initTitle();
			initViews();
			getNotices();
		}
	}

	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("贴子管理");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.GONE);
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setDividerHeight(15);
		data = new ArrayList<>();
		// The callback passes both the bean and its row position, because changeState needs the
		// position afterwards to update that exact row in data.
		adapter = new FWJDMyNotesAdapter(FWJDNotesManageActivity.this, data, 1, new FWJDMyNotesAdapter.onPositionClickListener() {
			@Override
			public void onClick(FeedbackBean feedbackBean, int postion) {
				changeState(feedbackBean.getId(),postion);
			}
		});
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing first means getNotices sends no lastId and asks for the first page, and
				// notifying right away removes the old rows while the request is pending.
				data.clear();
				adapter.notifyDataSetChanged();
				getNotices();
			}

			@Override
			public void onLoadMore() {
				// Relies on data being non-empty so that a lastId is sent; with an empty list this
				// simply requests the first page again.
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
			}
		});
		//edittext 输入框回车键
		final EditText search_tv = (EditText) findViewById(R.id.search_tv);
		search_tv.setText("");
		search_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action returns true and is consumed; any other editor action
				// falls through to default handling.
				boolean isSentToServices = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//搜索功能
					Logs.log(v.getText().toString());
					// Stored in a field so later refresh and load-more requests keep the same
					// filter; an empty string removes the filter, because getNotices then omits
					// searchContent.
					keyWord = v.getText().toString();
					data.clear();
					isSentToServices = true;
					adapter.notifyDataSetChanged();
					getNotices();
				}
				return isSentToServices;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				this.finish();
				break;
			case R.id.title_lefttext:
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取留言列表
	 */
	private void getNotices() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://social.app.example:8080/api/app/feedback/userFeedback/admin/postManager";

		// Cursor paging: with items whose ids are a, b and c loaded, lastId=c asks the server for
		// the entries after c.
		if (data.size() > 0) {
			params.addQueryStringParameter("lastId", data.get(data.size() - 1).getId());
			isLoadMore = true;
		}
		params.addQueryStringParameter("feedbackType", queryType);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		if (!TextUtils.isEmpty(keyWord)) {
			params.addQueryStringParameter("searchContent", keyWord);
		}

		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();

							Logs.log("获取受理的服务监督信息列表**************************" + result);
							JSONObject jsonObject = new JSONObject(result);
							// Only code 200 counts as success, and body is then parsed as an array
							// of FeedbackBean. Any other code that comes with a message is shown
							// as "code : message".
							if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
								if (jsonObject.has("body")) {
									JSONArray jsonArray = jsonObject.getJSONArray("body");
									List<FeedbackBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackBean.class);
									// An empty or unparsable page leaves the list as it is and
									// only shows a no-more-data toast.
									if(list == null || list.size() == 0){
										showCustomToast("没有更多数据了");
									}else{
										// When isLoadMore is false the fetched page replaces the
										// current rows; otherwise it is appended after them.
										if(!isLoadMore){
											data.clear();
										}
										data.addAll(list);
										adapter.notifyDataSetChanged();
									}

								} else {
									showCustomToast("没有更多数据了");
								}
							} else if(jsonObject != null && jsonObject.has("code") && jsonObject.has("message")){
								showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}

							// Every branch, including the JSON error path below, stops the
							// progress indicator and both list animations, so neither the spinner
							// nor the pull header is left running.
							stopProcess();
							// 停止刷新和加载
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							// 停止刷新和加载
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

					// Stops both states because the same request serves a refresh and a load-more
					// gesture alike.
					private void stopListViewLoadMore(){
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				});
	}

	/**
	 * 修改状态
	 */
	private void changeState(String id,final int postion) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://social.app.example:8080/api/app/feedback/userFeedback/admin/close";

		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT,
				mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();

							Logs.log("屏蔽服务监督**************************" + result);
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
								// The list may have been cleared or reloaded while the request was
								// in flight, so a position now out of range is ignored and no
								// success toast is shown.
								if(data.size()>postion){
									// The change is applied only in memory; the list is not
									// fetched again after a close.
									data.get(postion).setStatus(2);
									adapter.notifyDataSetChanged();
									showCustomToast("屏蔽成功");
								}

							} else if(jsonObject != null && jsonObject.has("code") && jsonObject.has("message")){
								showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}

							stopProcess();
							// 停止刷新和加载
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							// 停止刷新和加载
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

					private void stopListViewLoadMore(){
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				});
	}

}
