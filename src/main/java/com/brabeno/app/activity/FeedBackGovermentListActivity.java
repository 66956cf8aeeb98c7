/*
 * Shows the feedback duty groups for the current user's college, which it fetches from the server.
 * onCreate only sets the layout and raises a flag. The first onResume after that reads the intent
 * extras, wires the title bar and list, and sends a GET request. Its callback refills the shared
 * data list in place and notifies the adapter. The back button closes the screen, and the add
 * button opens another screen for a result.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FeedBackGoverListAdapter;
import com.brabeno.app.model.FeedbackDutyBean;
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

public class FeedBackGovermentListActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Raised in onCreate and cleared in the first onResume, so intent reading, view setup and the
	 * network load run once per instance rather than every time the screen returns to the
	 * foreground.
	 */
	private boolean isOnCreate = false;
	private EditText et_title;
	private EditText et_content;
	private TextView tv_select_receiver;
	private boolean checkAble = false;
	private String groupId;
	private String ids;
	private static final int REQUEST_INVITE = 200;
	private static final int REQUEST_INVITE_BACK = 201;
	private FeedBackGoverListAdapter adapter;
	/**
	 * The same list instance is given to the adapter, so the callback clears and refills it rather
	 * than replacing it; a new list would leave the adapter showing stale rows.
	 */
	private List<FeedbackDutyBean> data;
	private XSwipeMenuListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.feedback_gov_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate) {
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			ids = getIntent().getStringExtra("ids");
			checkAble = getIntent().getBooleanExtra("checkAble",false);
			initTitle();
			initViews();
			getReceivePlans();
		}
	}

	private void initTitle(){
		ImageButton leftButton = (ImageButton) this.findViewById(R.id.left_button);
		TextView title = (TextView) this.findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("官方组列表");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		ImageButton right_button = (ImageButton) this.findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);

	}

	private void initViews() {
		findViewById(R.id.tv_add).setOnClickListener(this);

		listView = (XSwipeMenuListView) findViewById(R.id.listView);


		// Must exist before getReceivePlans runs, because the success callback clears and fills
		// this list.
		data = new ArrayList<>();
		adapter = new FeedBackGoverListAdapter(this,data);
		listView.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.tv_add:
				Intent inviteIntent = new Intent(context, FeedBackAddGovermentActivity.class);
				startActivityForResult(inviteIntent,REQUEST_INVITE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getReceivePlans() {
		String mySendNoteUrl = "http://api.example:8080/api/app/feedback/getFeedbackDutys";
		RequestParams params = HttpTools.getRequestParams();
		// The college id comes from the logged-in user info, so that must already be set when this
		// screen opens; base parameters come from HttpTools.
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("服务官方组：获取全部服务官方组**************************" + result);
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success. Any other code shows a toast with the code
					// and the server message. A 200 response without a "body" key changes nothing
					// and shows no toast.
					if(object != null && object.has("code") && object.optInt("code") == 200){
						if(object.has("body")){
							JSONArray obj = object.getJSONArray("body");
							// This local list shadows the field, which is why the field is reached
							// through FeedBackGovermentListActivity.this below.
							List<FeedbackDutyBean> data = JSONBuilder.getBuilder().jsonToObjects
									(obj.toString(), FeedbackDutyBean.class);

							// A null or empty parse result keeps the rows already shown and only
							// shows a toast.
							if (data != null && data.size() != 0) {
								FeedBackGovermentListActivity.this.data.clear();
								FeedBackGovermentListActivity.this.data.addAll(data);
								adapter.notifyDataSetChanged();
							} else {
								showCustomToast("没有更多数据了");
							}
						}
					}else{
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
					// Reached on every JSON outcome, and repeated in the catch block, so the
					// progress indicator and the list's refresh and load-more states are stopped
					// whether or not parsing succeeds.
					stopProcess();
					stopListViewLoadMore(0);
				} catch (JSONException e) {
					stopProcess();
					stopListViewLoadMore(0);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure stops the progress indicator and shows a toast but leaves the
				// list's refresh and load-more states alone.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Ends both the pull-to-refresh and the load-more states of the list together.
	 */
	private void stopListViewLoadMore(int type) {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

}
