/*
 * Lists campus notices for the college named in the launching intent and opens the detail screen
 * for the tapped notice. getData runs once from onCreate and asks only for page 1. It replaces the
 * contents of items with the result and refreshes NoticeAdapter, which reads that same list
 * instance. The empty text is updated only after a successful response.
 */
package com.brabeno.app.activity.bulletin;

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
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.adapter.NoticeAdapter;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园公告列表：按学校(和公告类型)分页显示，点击查看公告详情
 */
public class BulletinListActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private NoticeAdapter adapter;
	/**
	 * Shared with NoticeAdapter by reference, so it must be changed in place with clear and
	 * addAll; assigning a new list would leave the adapter drawing the old one.
	 */
	private List<CollegeNotice> items = new ArrayList<CollegeNotice>();
	private String collegeId;
	private String collegeName;
	private String searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin_list);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		searchType = getIntent().getStringExtra("searchType");
		// A collegeName of "X" gives the title "X公告"; null or empty falls back to the generic
		// title.
		setTitle(TextUtils.isEmpty(collegeName) ? "校园公告" : collegeName + "公告");
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new NoticeAdapter(this, items);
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
		// A null searchType is sent as an empty type parameter rather than left out.
		params.addQueryStringParameter("type", searchType == null ? "" : searchType);
		// Always the first page; this screen never requests further pages.
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/notice/getPage", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// The body may be an array or an object wrapping a "list" array;
								// both shapes are accepted, and any other shape yields an empty
								// list.
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Cleared only inside the code 200 branch, so an error reply
								// leaves the previous items on screen.
								items.clear();
								if (array != null) {
									items.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), CollegeNotice.class));
								}
								adapter.notifyDataSetChanged();
								// Shown only when a successful load returns no notices; a network
								// failure leaves its visibility unchanged.
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A body that is not JSON is only logged; the list and empty text stay
							// as they were.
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
		// The position indexes items directly because the adapter draws rows from the same list;
		// the notice goes to the detail screen as the "CollegeNotice" extra.
		startActivity(new Intent(this, BulletinDetailActivity.class).putExtra("CollegeNotice", items.get(position)));
	}
}
