/*
 * Shows the signed-in user's own feedback entries in a list that can be pulled to refresh or to
 * load more, filtered by five tabs. onCreate only sets a flag. The first onResume after it reads
 * the Intent extras, builds the tabs and the list, and then starts two GET requests: one for a
 * page of entries and one for per-type totals. A tab click maps the tab index to a queryType,
 * empties the list and fetches again. When the totals arrive, the tab row is rebuilt so each label
 * shows its count. A String event on the EventBus can trigger the whole setup again.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.FeedbackTypeCountVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的服务监督
 *
 */
public class FWJDMyNotesActivity extends NormalActivity implements
		View.OnClickListener {

	private LinearLayout ll_notice_detail;
	/**
	 * onCreate and the refresh event set this flag, and onResume clears it. Setup and the first
	 * requests therefore run once per setting, not on every return to the screen.
	 */
	private boolean isOnCreate = false;
	/**
	 * Index of the selected tab, 0 to 4. It is kept so getCount can redraw the tabs with their
	 * totals without moving the highlight.
	 */
	private int currentIndex = 0;
	private XSwipeMenuListView listView;
	private FWJDMyNotesAdapter adapter;
	private List<FeedbackBean> data;
	private String groupId;
	private int groupType;
	/**
	 * Feedback type sent to the server. The value "5" matches tab 0, and with it no feedbackType
	 * parameter is sent at all.
	 */
	private String queryType = "5";
	/**
	 * True while the pending request should append a page. False means a non-empty response
	 * replaces the list.
	 */
	private boolean isLoadMore = false;
	/**
	 * Stays null until getCount succeeds. While it is null, addTab shows the labels without
	 * numbers.
	 */
	private FeedbackTypeCountVo counts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.fwjd_my_notes_layout);
		// Registration lets onEventMainThread receive String events. onDestroy unregisters, which
		// pairs with this call.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(String event) {
		// Only this exact string triggers a reload; any other String event is ignored. Setting the
		// flag before calling onResume makes it redo the Intent reading, the view setup and both
		// requests.
		if(event.equals("ResultOKAndNeedRefresh"))
		{
			isOnCreate = true;
			onResume();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			this.groupId = getIntent().getStringExtra("groupId");
			// groupType falls back to 0 when the launching Intent has no such extra.
			this.groupType = getIntent().getIntExtra("groupType", 0);
			initTitle();
			initViews();
			getNotices();
			getCount();
		}

	}

	/**
	 * @function 设置标题
	 */
	private void initTitle() {
		setTitle("我的服务监督");
	}

	/**
	 * @function 初始化界面
	 */
	private void initViews() {
		// The tab container must be found before addTab runs, because addTab clears and refills
		// it.
		ll_notice_detail = (LinearLayout) findViewById(R.id.rl);
		addTab(0);
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// The adapter holds this same list. Later code changes it in place and calls
		// notifyDataSetChanged rather than replacing it, so the adapter sees every change.
		data = new ArrayList<FeedbackBean>();
		adapter = new FWJDMyNotesAdapter(this, data, 0,
				new FWJDMyNotesAdapter.onPositionClickListener() {
					
					@Override
					public void onClick(FeedbackBean item, int type) {
					}
				});
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		// Pull-to-refresh clears isLoadMore so the response replaces the list. Load-more sets it
		// so the request carries lastId and the response is appended.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				isLoadMore = false;
				getNotices();
			}

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				getNotices();
			}
		});

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the index in data: tapping the first
                // entry, at position 1, opens data.get(0). The entry goes to the detail screen as
                // a Serializable extra.
                startActivity(new Intent(FWJDMyNotesActivity.this, FWJDDetailActivity.class).putExtra("FeedbackBean", (Serializable) data.get(position - 1)));
            }
        });
	}

	/**
	 * @function OnClick事件集合，
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_tab_1:
			// The tag is the tab index set in addTab. All five tabs share the id tv_tab_1, so this
			// one branch handles every tab.
			int index = (Integer) v.getTag();
			currentIndex = index;
			addTab((Integer) v.getTag());
			// Maps the tab index to a type code. For example, tab 2 sends feedbackType "3".
			switch (index) {
			case 0:
				queryType = "5";
				break;
			case 1:
				queryType = "0";
				break;
			case 2:
				queryType = "3";
				break;
			case 3:
				queryType = "1";
				break;
			case 4:
				queryType = "2";
				break;

			default:
				break;
			}
			// The list is emptied at once. With data empty, no lastId is sent even if isLoadMore
			// is still true from an earlier load-more, so the first page of the new type is
			// requested.
			data.clear();
			adapter.notifyDataSetChanged();
			getNotices();
			break;

		default:
			break;
		}

	}

	
	private void getNotices() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/userFeedback/getFeedbackListByCondition";
		// lastId is sent only when appending to a non-empty list. With 20 entries shown, it is the
		// id of the entry at index 19.
		if (isLoadMore && data.size() > 0) {
			params.addQueryStringParameter("lastId", data.get(data.size() - 1).getId());
		}

		if(!queryType.equals("5"))
		{
			params.addQueryStringParameter("feedbackType", queryType);
		}
		// tokenId and userId come from TOKENINFO and collegeId from USERINFO, so both must be set
		// before this screen requests data.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("获取受理的服务监督信息列表**************************" + result);
							JSONObject object = new JSONObject(result);
							// Code 200 means success. A body that is missing or decodes to no
							// entries only shows the "no more data" toast and leaves the list as
							// it was.
							if (object != null && object.has("code") && object.optInt("code") == 200) {
								if(object.has("body"))
								{
									JSONArray body = object.getJSONArray("body");
									List<FeedbackBean> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FeedbackBean.class);
									if (data1 == null || data1.size() == 0) {
										showCustomToast("没有更多数据了");
									} else {
										// A refresh replaces the old entries only once a non-empty
										// page arrives, so an empty refresh keeps what is shown.
										if (!isLoadMore) {
											data.clear();
										}
										data.addAll(data1);
										adapter.notifyDataSetChanged();
									}
								}
								else
								{
									showCustomToast("没有更多数据了");
								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								// Other replies that carry both code and message are shown as
								// "code : message".
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// The progress indicator and the list's refresh and load-more states
							// are stopped on the success, error and parse-failure paths, so the
							// list does not stay in a loading state.
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String message) {
						stopProcess();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}

					private void stopListViewLoadMore() {
						listView.stopLoadMore();
						listView.stopRefresh();
					}

				});

	}

	/**
	 * 该方法用于向LinearLayout对象addTab
	 * 
	 * @function
	 * @param index
	 *            当前选中的标签序号
	 */
	@SuppressWarnings("deprecation")
	private void addTab(int index) {
		// The whole tab row is rebuilt on each call so the labels and highlight match counts and
		// index. It is called at setup, on a tab click and when the totals arrive.
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Each tab gets a fifth of the display width; a 1080 px display gives 216 px per tab.
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 5; i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);
			layout.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tabButton = (TextView) layout.findViewById(R.id.tv_tab_1);
			tabButton.setOnClickListener(this);
			tabButton.setTag(i);
			TextView tabLine = (TextView) layout
					.findViewById(R.id.tv_tab_bottom_text);
			// Once counts is loaded, each label gets its total on a second line, for example the
			// label followed by "\n(12)".
			switch (i) {
			case 0:
				if(counts == null)
				{
					tabButton.setText("全部");
				}
				else
				{
					tabButton.setText("全部\n(" + counts.getAllCount() + ")");
				}
				break;
			case 1:
				if(counts == null)
				{
					tabButton.setText("咨询");
				}
				else
				{
					tabButton.setText("咨询\n(" + counts.getConsultCount() + ")");
				}
				break;
			case 2:
				if(counts == null)
				{
					tabButton.setText("投诉");
				}
				else
				{
					tabButton.setText("投诉\n(" + counts.getComplainCount() + ")");
				}
				break;
			case 3:
				if(counts == null)
				{
					tabButton.setText("建议");
				}
				else
				{
					tabButton.setText("建议\n(" + counts.getAdviseCount() + ")");
				}
				break;
			case 4:
				if(counts == null)
				{
					tabButton.setText("表扬");
				}
				else
				{
					tabButton.setText("表扬\n(" + counts.getPraiseCount() + ")");
				}
				break;
			}

			// The selected tab gets white text and a coloured underline. The others get light gray
			// text and a transparent underline.
			if (i == index) {
				tabButton.setTextColor(Color.WHITE);
				tabLine.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabButton.setTextColor(Color.LTGRAY);
				tabLine.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout, params);
		}

	}

	/**
	 * Fetches per-type totals for the user, independent of the selected tab. On success it stores
	 * them in counts and redraws the tabs at currentIndex, so the highlight stays where it was.
	 */
	private void getCount() {
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/userFeedback/getTypeCountInfo";
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("获取我发布的服务监督类型数目**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code") && object.optInt("code") == 200) {
								if(object.has("body"))
								{
									JSONObject body = object.getJSONObject("body");
									counts = JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackTypeCountVo.class);
									// A body that decodes to null leaves counts null, so later
									// redraws keep the labels without numbers.
									if (counts == null) {
										showCustomToast("没有更多数据了");
									}
									else
									{
										addTab(currentIndex);
									}
								}
								else
								{
									showCustomToast("没有更多数据了");
								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// Stops the same progress and list states as getNotices does, on every
							// path.
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String message) {
						stopProcess();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}

					private void stopListViewLoadMore() {
						listView.stopLoadMore();
						listView.stopRefresh();
					}

				});

	}
}
