/*
 * Lists feedback for the college and optional feedback type given in the intent, and opens
 * FWJDDetailActivity for a tapped entry. onCreate reads collegeId, collegeName and feedbackType,
 * sets the title and calls getData once. getData requests the first page and replaces the contents
 * of items. FWJDMainAdapter received that same list instance at construction, and onItemClick
 * indexes it too. The whole FeedbackBean is passed onward, so the detail screen takes its id from
 * the bean.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FWJDMainAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督大厅：按学校和反馈类型(0咨询 1建议 2表扬 3投诉)列出反馈，点击查看详情
 */
public class FWJDMainActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private FWJDMainAdapter adapter;
	private List<FeedbackBean> items = new ArrayList<FeedbackBean>();
	private String collegeId;
	private String collegeName;
	private int feedbackType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjdmain);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// -1 marks "no type given", and getData turns it into an empty feedbackType parameter.
		feedbackType = getIntent().getIntExtra("feedbackType", -1);
		// A collegeName of "X" gives the title "X服务监督"; a missing or empty name gives the plain
		// title.
		setTitle(TextUtils.isEmpty(collegeName) ? "服务监督" : collegeName + "服务监督");
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new FWJDMainAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// For example, type 2 is sent as "2", and the -1 default is sent as "".
		params.addQueryStringParameter("feedbackType", feedbackType < 0 ? "" : String.valueOf(feedbackType));
		// Only page 1 is requested.
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/feedback/userFeedback/getPageByCondition", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// Here the body must be an object carrying "list". getJSONObject
								// and getString throw JSONException when either is missing, and
								// the catch below only logs it, leaving the list as it was.
								List<FeedbackBean> list = JSONBuilder.getBuilder().jsonToObjects(obj.getJSONObject("body").getString("list"), FeedbackBean.class);
								items.clear();
								// A null result from jsonToObjects is treated as an empty list.
								if (list != null) {
									items.addAll(list);
								}
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// items is the same list instance the adapter shows, so position selects the bean that was
		// tapped.
		startActivity(new Intent(this, FWJDDetailActivity.class).putExtra("FeedbackBean", items.get(position)));
	}
}
