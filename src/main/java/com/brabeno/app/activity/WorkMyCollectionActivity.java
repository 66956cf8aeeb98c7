/*
 * Shows the "My favorites" screen: a swipe list filled with five fixed strings, with
 * pull-to-refresh and load-more turned off. On the first resume after creation it sends one GET
 * for the user's favorites. A successful response is parsed into WorkPlanReceive objects; an empty
 * or missing list, a non-200 code and a network failure each lead to a toast. The parsed objects
 * are not handed to the list.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 * 
 */
public class WorkMyCollectionActivity extends NormalActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate and cleared on the first onResume, so the request runs once per activity
	 * instance and not each time the screen comes back to the foreground.
	 */
	private boolean isOnCreate = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_my_collection_layout);
		initTitle();
		initViews();
	}

	protected void onResume() {
		super.onResume();
		// A resume after the first one, such as returning from another activity, finds the flag
		// false and skips the reload.
		if (isOnCreate) {
			setData();
			isOnCreate = false;
		}

	}

	/**
	 * 初始化
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我的收藏");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18.0f);
		leftButton.setOnClickListener(this);
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		XSwipeMenuListView listView = (XSwipeMenuListView) findViewById(R.id.listView);
		// These five fixed strings are what the list displays; nothing in this class replaces the
		// adapter.
		String[] strs = new String[] { "first", "second", "third", "fourth",
				"fifth" };
		listView.setAdapter(new ArrayAdapter<String>(WorkMyCollectionActivity.this, android.R.layout.simple_list_item_1, strs));
		// 设置不允许刷新
		listView.setPullLoadEnable(false);
		// With both pull gestures off, no refresh or load-more callback is needed, and none is
		// registered.
		listView.setPullRefreshEnable(false);
	}

	@Override
	public void onClick(View v) {
		// Both ids close the screen; only left_button gets this listener in initTitle.
		switch (v.getId()) {
		// 返回
		case R.id.left_button:
			finish();
			break;
		// 返回
		case R.id.title_left_text:
			finish();
			break;
		}
	}

	/**
	 * 加载数据
	 */
	private void setData() {
		getMyCollections();
	}

	/**
	 * 获取我的收藏
	 */
	private void getMyCollections() {
		String mySendNoteUrl = "http://social.server.example:8080/api/social/favorites";
		// The user id and token id come from the shared AppConstants.TOKENINFO, which must already
		// be set when this runs or the getters are called on null.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		final HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Log.d("info", "dogetMySendNotes**************************" + result);

							// A body such as {"code":401,"message":"expired"} fails the 200 test
							// and shows the toast "401 expired"; a missing code reads as 0 through
							// optInt.
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONArray obj = object.getJSONArray("body");
									// The body array is mapped into WorkPlanReceive objects; a
									// null or zero-size result shows the "no more data" toast.
									List<WorkPlanReceive> data = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), WorkPlanReceive.class);
									if (data == null || data.size() == 0) {
										showCustomToast("没有更多数据了");
									}
								}
							} else {
								showCustomToast(object.optInt("code") + " "+ object.optString("message"));
							}
							// stopProcess runs after both the 200 branch and the error branch; the
							// catch and onFailure each call it too, so every outcome ends the
							// progress indicator.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
}
