/*
 * Shows a checkable list of service items loaded from the feedback service-children endpoint and
 * hands the user's picks back to the caller. onCreate builds the views, wires the title-bar save
 * button, then starts the GET request, and a code-200 response replaces the list held by the
 * adapter. Tapping save first asks for confirmation. Only the dialog's OK button reads the checked
 * ids and names from the adapter, puts them in the result Intent and closes the screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FeedBackSelectServicesAdapter;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackSelectServicesActivity extends NormalActivity {

	private String TAG = FeedBackSelectServicesActivity.class.getSimpleName();
	private TextView mTvSave;

	private List<FeedbackServiceBean> mList;
	private ListView mListView;
	private FeedBackSelectServicesAdapter mAdapter;

	/**
	 * Launch mode from the "from" extra, -1 when absent. 999 reads a bean list from the Intent,
	 * 111 reads an id string, and any other value reads neither.
	 */
	private int from;
	/**
	 * Sent as the "id" query parameter in getData; it is set only when from is 111.
	 */
	private String id;
	private ArrayList<FeedbackServiceBean> mBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_select_services);
		
		// initView must run first, because addListener uses mTvSave and getData feeds mAdapter,
		// and both are created there.
		initView();
		addListener();
		getData();
	}

	private void initView() {
		setTitle("选择服务项目");
		setRightTitle("保存");

		from = getIntent().getIntExtra("from", -1);
		if(999 == from){
			mBeans = (ArrayList<FeedbackServiceBean>) getIntent().getSerializableExtra("FeedbackServiceBeans");
			if (null != mBeans && mBeans.size() > 0) {
			}
		}else if(111 == from){
			id = getIntent().getStringExtra("id");
		}

		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		mListView = (ListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// The adapter starts with mList as it stands before any response. getData later passes the
		// parsed list through setList instead of building a new adapter.
		mAdapter = new FeedBackSelectServicesAdapter(this, mList);
		mListView.setAdapter(mAdapter);
	}

	private void addListener() {
		mTvSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			// Saving waits for confirmation. The OK and cancel listeners go on the inherited
			// okButton and cancelButton right after CustomDialog, and both cancel the dialog
			// before doing anything else.
			CustomDialog(FeedBackSelectServicesActivity.this, "提示", "确定要保存吗？", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					save();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			break;
		}
	}

	/**
	 * 保存
	 * */
	private void save() {
		// Ids come back as a list and names as a single string, both read from the adapter's
		// current check state.
		ArrayList<String> checkedIds = mAdapter.getCheckedIds();
		String checkedNames = mAdapter.getCheckedNames();
		
		Intent intent = new Intent();
		intent.putStringArrayListExtra("checkedIds", checkedIds);
		intent.putExtra("checkedNames", checkedNames);
		// The caller receives RESULT_OK with these two extras in its onActivityResult, and finish
		// closes this screen straight after.
		setResult(RESULT_OK,intent);
		finish();
	}

	public void getData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("id",id);

		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/feedback/getFeedbackServiceChilds", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "onSuccess:"+responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// Only code 200 replaces the list. Any other code keeps the current
							// rows, and the finally block stops the progress indicator whether
							// parsing succeeded or threw.
							if(200 == jsonObject.getInt("code")){
								JSONArray jsonArray = jsonObject.getJSONArray("body");
								mList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackServiceBean.class);
								mAdapter.setList(mList);
							}						
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						}finally{
							stopProcess();							
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The progress indicator is stopped before logging, so a failed request
						// never leaves it spinning.
						stopProcess();
						LogForYJP.i(TAG, "onFailure:"+msg);
						showCustomToast("请求失败：" + msg);
					}
				});

	}

}
