/*
 * Lists the notices the current user has sent in one group, whose id arrives as the "groupId"
 * extra. getNotices is the single loader: the first resume, pull-to-refresh, load-more and a
 * successful return from WorkNoticeAddActivity all call it with the same query. Each 200 response
 * replaces the whole list. Batch size decides whether load-more stays on. Tapping a row opens
 * WorkNoticeDetailActivity with that notice's fields.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.NoticeMySendAdapter;
import com.brabeno.app.model.Notice;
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
 * 我发布的通知
 * 
 */
public class WorkMySendNoticesActivity extends NormalActivity implements View.OnClickListener {

	private boolean isOnCreate = false;
	/**
	 * Stays true until the first successful response with fewer than 20 items, so that first short
	 * result shows no "no more data" toast; later short results do show it.
	 */
	private boolean isFirsLoad = true;
	/**
	 * This is the instance passed to the adapter, so responses refill it in place with clear and
	 * addAll and then call notifyDataSetChanged instead of assigning a new list.
	 */
	private List<Notice> data;
	private XSwipeMenuListView listView;
	private NoticeMySendAdapter adapter;
	private ImageView add_notice;
	private String groupId;
	/**
	 * ADD is the request code for the add screen. ADD_BACK is the result code it must return to
	 * trigger a reload; WorkNoticeAddActivity calls setResult(1001) after a successful post.
	 */
	private final static int ADD = 1000;
	private final static int ADD_BACK = 1001;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_notice_list_layout);
		initTitle();
		initViews();
	}

	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			// groupId is read once. If it is null or empty, no request is sent and the list stays
			// empty until the user pulls to refresh.
			groupId = getIntent().getStringExtra("groupId");
			if (!TextUtils.isEmpty(groupId)) {
				setData();
			}
			isOnCreate =false;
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
		title.setText("我发布的通知");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18.0f);
		leftButton.setOnClickListener(this);
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		data = new ArrayList<Notice>();
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new NoticeMySendAdapter(WorkMySendNoticesActivity.this, data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The query carries no page or offset, so both callbacks fetch the same full list again
		// and replace what is shown.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// 通知回调刷新
				getNotices();
			}

			@Override
			public void onLoadMore() {
				// 加载更多回调
				getNotices();
			}
		});
		
		
		// 点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Notice item = (Notice) parent.getItemAtPosition(position);
				Intent i = new Intent(WorkMySendNoticesActivity.this, WorkNoticeDetailActivity.class);
				// The notice fields go into the intent only when the row, its group user and that
				// user's user object are all non-null; otherwise the detail screen gets just the
				// "type" extra.
				if (item != null) {
					if(item.getGroupUser() != null && item.getGroupUser().getUser() != null){
						i.putExtra("groupId", item.getGroupId());
						i.putExtra("id", item.getId());
						i.putExtra("content", item.getContent());
						i.putExtra("title", item.getTitle());
						i.putExtra("time", item.getCreateTime());
						// The alias is shown when it is non-empty; otherwise the user's nickname
						// is used.
						i.putExtra("nikeName", TextUtils.isEmpty(item.getGroupUser().getAlias()) ? item.getGroupUser().getUser().getNickName() : item.getGroupUser().getAlias());
					}
				}
				i.putExtra("type", "send");
				startActivity(i);
			}

		});

		// 添加通知
		add_notice = (ImageView) findViewById(R.id.add_notice);
		add_notice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.left_button:
			finish();
			break;
		// 添加
		case R.id.add_notice:
			// groupId is forwarded so the new notice is posted to the group this list shows.
			startActivityForResult(new Intent(WorkMySendNoticesActivity.this,
					WorkNoticeAddActivity.class).putExtra("groupId", groupId), ADD);
			break;
		// 返回
		case R.id.title_left_text:
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code, including a cancelled add, leaves the list unchanged.
		if(requestCode == ADD && resultCode == ADD_BACK){
			getNotices();
		}
	}
	
	/**
	 * 加载数据
	 */
	private void setData() {
		getNotices();
	}

	/**
	 * 获取通知
	 */
	private void getNotices() {
		// Every outcome below ends with stopProcess, so the indicator shown here does not remain
		// on screen.
		showProcess();
		// userId，tokenId，
		String mySendNoteUrl = "http://social.server.example:8080/api/social/group/works/notices/sent/findMySentNoticeList";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		Logs.log("doAddNotice************************** groupId:   " + groupId);
		final HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"+result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code") && object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONArray body = object.getJSONArray("body");
									List<Notice> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Notice.class);
									if (data != null) {
										// Fewer than 20 items counts as the last batch. For
										// example, 7 items turn load-more off, and 25 items keep
										// it on.
										if(data.size() < 20){
											if(isFirsLoad){
												isFirsLoad = false;
											}else{
												showCustomToast("没有更多数据了");
											}
											listView.setPullLoadEnable(false);
										}else{
											
											listView.setPullLoadEnable(true);
										}
										// The fields are qualified with
										// WorkMySendNoticesActivity.this because the local list
										// named data hides the field of the same name.
										WorkMySendNoticesActivity.this.data.clear();
										WorkMySendNoticesActivity.this.data.addAll(data);
										adapter.notifyDataSetChanged();
									}
								}else{
									showCustomToast("没有更多数据了");
									listView.setPullLoadEnable(false);
								}
							} else {
								// The server's code and message are shown only when both keys are
								// present; otherwise a generic retry message is shown.
								if (object != null && object.has("code") && object.has("message")) {
									showCustomToast(object.optInt("code")+" : " + object.optString("message"));
								}else{
									showCustomToast("发送失败，稍后请重试");
								}
							}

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
	
	/**
	 * 停止刷新和加载更多
	 */
	private void stopListViewLoadMore() {
		// Both are stopped whichever gesture started the request, so neither header or footer is
		// left spinning.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
}
