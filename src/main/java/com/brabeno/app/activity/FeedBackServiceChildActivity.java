/*
 * Lists the child service items of one feedback service, passed in as the "FeedbackServiceBean"
 * extra, and opens single or batch configuration in AcceptedUnitConfigActivity. getData reloads
 * the list by that bean's id and rebuilds the adapter in plain mode. It runs on create, on
 * refresh, on the EventBus string "ResultOKAndNeedRefresh", and when the single-item screen
 * returns RESULT_OK with result "OKAndNeedRefresh". The title-bar button toggles: the first tap
 * switches the adapter to multi-select, and the next tap sends the selected beans for batch
 * setting.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FeedBackServiceChildAdapter;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackServiceChildActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	private String TAG = FeedBackServiceChildActivity.class.getSimpleName();
	

	private LinearLayout mLlSearch;
	private EditText mEtSearch;
	private XSwipeMenuListView mListView;
	private TextView mTvMultiSetting;
	private TextView mTvMultiSelect;
	private FeedBackServiceChildAdapter mAdapter;

	/**
	 * Starts empty so the adapter built in initData has a list before the first response. Each
	 * successful load replaces this reference and the adapter along with it.
	 */
	private List<FeedbackServiceBean> mList = new ArrayList<FeedbackServiceBean>();
	/**
	 * Replaced in initData by the bean from the Intent. Its id drives every request, so a missing
	 * bean or id stops loading.
	 */
	private FeedbackServiceBean mBean = new FeedbackServiceBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback_service_child);
		
		// Registered before the first getData and unregistered in onDestroy, so onEventMainThread
		// stops being called once the screen is gone.
		EventBus.getDefault().register(this);
		
		initView();
		addListener();
		initData();
		getData();
	}
	
	/**
	 * EventBus delivers String events here on the main thread. Only the exact text
	 * "ResultOKAndNeedRefresh" triggers a reload; other strings are ignored.
	 */
	public void onEventMainThread(String refresh){
		if(refresh.equals("ResultOKAndNeedRefresh")){
			getData();			
		}
	}

	private void initView() {

		mLlSearch = (LinearLayout) findViewById(R.id.search_layout);
		mEtSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);

		mListView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		mTvMultiSetting = (TextView) findViewById(R.id.tv_titlebar_right);
		mTvMultiSelect = (TextView) findViewById(R.id.tv_multi_select);
		// Hidden at start. Its visibility is the flag onClick uses to tell plain mode from
		// multi-select mode.
		mTvMultiSelect.setVisibility(View.GONE);
	}

	private void addListener() {
		//设置滑动出来的菜单
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		mListView.setMenuCreator(creator);
		//设置滑动菜单点击监听事件
		mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				LogForYJP.e("OnMenuItemClick", "position-->"+position+" ;menu -->"+menu+" ;index -->"+index);
			}
		});
		//点击listView 的下级的上下级，以改变茂密责任单位
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting one maps the list-view position to the mList index, so position 1
				// reads mList.get(0).
				FeedbackServiceBean feedbackServiceBean = mList.get(position-1);
				Intent intent = new Intent(FeedBackServiceChildActivity.this,AcceptedUnitConfigActivity.class);
				intent.putExtra("FeedbackServiceBean", feedbackServiceBean);
				intent.putExtra("name", feedbackServiceBean.getName());
				// from 111 with the single bean means one-item configuration, and request code 100
				// brings the answer back through onActivityResult.
				intent.putExtra("from", 111);
				startActivityForResult(intent, 100);
			}
		});
		mTvMultiSetting.setOnClickListener(this);
		// Both pull gestures are disabled here. The listener is still set, so onRefresh reloads
		// through getData if the list view calls it.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
	}

	private void initData() {
		// This overwrites the empty bean created at field initialisation. It is null when the
		// extra is missing, and getData then reports the parameter error.
		mBean = (FeedbackServiceBean) getIntent().getSerializableExtra("FeedbackServiceBean");
		if(null != mBean && !TextUtils.isEmpty(mBean.getName())){
			TextView textView = (TextView) findViewById(R.id.tv_titlebar_title);
			// The title is kept to one line of at most 10 ems and cut with an ellipsis at the end,
			// so long service names stay within the title bar.
			textView.setSingleLine();  
			textView.setMaxEms(10);  
			textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));  
			
			textView.setText(mBean.getName());
		}
		
		setRightTitle("批量设置");
		
		// false builds the adapter in plain mode, which matches the hidden multi-select bar.
		mAdapter = new FeedBackServiceChildAdapter(FeedBackServiceChildActivity.this, mList, false);
		mListView.setAdapter(mAdapter);
	}
	
	private void getData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		
		// This check comes before showProcess, so a bad bean only shows a toast and never leaves a
		// progress indicator running.
		if(null == mBean || TextUtils.isEmpty(mBean.getId())){
			showCustomToast("参数错误");
			return;
		}
		
		params.addQueryStringParameter("id", mBean.getId());

		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/feedback/getFeedbackServiceChilds", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// Any code other than 200 keeps the current list. The finally block
							// stops the progress indicator for success, non-200 and JSON errors
							// alike.
							if (200 == jsonObject.getInt("code")) {
								JSONArray jsonArray = jsonObject.getJSONArray("body");
								mList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackServiceBean.class);
								LogForYJP.i(TAG, mList.toString());
								// Each successful load resets to plain mode: the bar is hidden and
								// a new adapter is built with false, so any selection made before
								// the reload is dropped.
								mTvMultiSelect.setVisibility(View.GONE);
								mAdapter = new FeedBackServiceChildAdapter(FeedBackServiceChildActivity.this, mList, false);
								mListView.setAdapter(mAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						} finally{
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						LogForYJP.i(TAG, "onFailure:" + msg);
						showCustomToast("请求失败：" + msg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			// GONE means plain mode. This tap enters multi-select by renaming the button, showing
			// the bar and rebuilding the adapter with true over the same mList.
			if(View.GONE == mTvMultiSelect.getVisibility()){
				setRightTitle("设置");
				mTvMultiSelect.setVisibility(View.VISIBLE);
				mAdapter = new FeedBackServiceChildAdapter(FeedBackServiceChildActivity.this, mList, true);
				mListView.setAdapter(mAdapter);
			}else{
				// In multi-select mode the tap submits. With at least one item selected, the beans
				// go to AcceptedUnitConfigActivity with from 999; otherwise a toast asks for a
				// selection first.
				if(mAdapter.isAnyOneSelect()){
					ArrayList<FeedbackServiceBean> mBeans = mAdapter.getSelectedBeans();
					Intent intent = new Intent(FeedBackServiceChildActivity.this,AcceptedUnitConfigActivity.class);
					intent.putExtra("from", 999);
					intent.putExtra("FeedbackServiceBeans", mBeans);
					// Started without a request code, so this path does not return through
					// onActivityResult.
					startActivity(intent);
				}else{
					showCustomToast("请先选择服务项目");
				}			
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK with result "OKAndNeedRefresh" triggers a reload. The request code is not
		// checked, so any screen started for a result that returns this extra causes one.
		if(RESULT_OK == resultCode && "OKAndNeedRefresh".equals(data.getStringExtra("result"))){
			getData();
		}
	}

}
