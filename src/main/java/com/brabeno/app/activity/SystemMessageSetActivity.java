/*
 * Shows the list of reminder-message settings and keeps it in step with the server. Setup runs
 * once, on the first onResume after onCreate. getConfigsById then loads rows into the shared data
 * list that backs SystemSmsAdapter. Tapping a row either flips the message's enabled flag through
 * updateConfigs or opens SystemMessageDetailActivity to edit it. Swiping a row shows a delete
 * button that calls deleteMessageDetails. The add button opens the same detail screen, and
 * onActivityResult reloads the list when either detail path returns its own result code.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SystemSmsAdapter;
import com.brabeno.app.model.FeedbackSmsBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageSetActivity extends NormalActivity implements View.OnClickListener {

	private XSwipeMenuListView listView;
	/**
	 * Backing list shared by the adapter and the swipe-menu handler; getConfigsById clears and
	 * refills it in place rather than reassigning it, so the adapter keeps pointing at the same
	 * list.
	 */
	private List<FeedbackSmsBean> data;
	private SystemSmsAdapter adapter;
	/**
	 * Set in onCreate and cleared on the first onResume, so the views are built and the list is
	 * fetched once, not again each time the user comes back to this screen.
	 */
	private boolean isOnCreate = false;
	private TextView message_add;
	public final int REQUEST_CODE = 1113;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_params_message_set_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			initTitle();
			initViews();
			// Must follow initViews, because the response handler writes into data and adapter,
			// which initViews creates.
			getConfigsById ();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1101 is the request code for editing a row and 1201 for adding one; each reloads only on
		// its matching result code (1102 or 1202), so a back press, which returns no such result,
		// leaves the list unchanged.
		if (requestCode == 1101 && resultCode == 1102){
			getConfigsById ();
		} else if (requestCode == 1201 && resultCode == 1202){
			getConfigsById ();
		}
	}

	private void initTitle() {
		ImageButton leftButton = findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("提醒管理");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView right_text = findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		// The submit text and the text back label are hidden here, so only the image back button
		// and the add button respond on this screen.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);

		TextView title_lefttext = findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);

	}
	private void initViews() {
		message_add = (TextView) findViewById(R.id.message_add);
		message_add.setOnClickListener(this);
		TextView content = (TextView) findViewById(R.id.content);
		content.setText("消息名称");
		TextView isOpen = (TextView) findViewById(R.id.isOpen);
		isOpen.setVisibility(View.VISIBLE);
		TextView postion = (TextView) findViewById(R.id.postion);
		postion.setText("序号");
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		data = new ArrayList<FeedbackSmsBean>();
		adapter = new SystemSmsAdapter(SystemMessageSetActivity.this, data, new SystemSmsAdapter.OnClickListner() {
			@Override
			public void onClicked(FeedbackSmsBean map, int position, int type) {
				// Type 0 flips the row's enabled flag on the server; any other type opens the row
				// for editing, passing the bean as a Serializable under "item" so the detail
				// screen gets the whole object.
				if (type == 0) {
					updateConfigs(map,position);
				} else {
					Intent intent = new Intent(SystemMessageSetActivity.this, SystemMessageDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("item",map);
					intent.putExtras(b);
					startActivityForResult(intent, 1101);
				}
			}
		});
		listView.setAdapter(adapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);

			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes data directly, and index 0 is the only menu item the creator
				// adds, the delete button; rows without an id are skipped because the server
				// deletes by smsId.
				FeedbackSmsBean feedbackSmsBean = data.get(position);
				switch (index) {
					case 0: // 删除
						if(feedbackSmsBean != null && !TextUtils.isEmpty(feedbackSmsBean.getId())){
							deleteMessageDetails(feedbackSmsBean.getId ());

						}
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case R.id.title_lefttext:
				finish ();
				break;
			case R.id.message_add:
				Intent intent = new Intent(SystemMessageSetActivity.this, SystemMessageDetailActivity.class);
				// Extra type 1 marks the add path, while the edit path passes an "item" extra
				// instead.
				intent.putExtra("type",1);
				startActivityForResult(intent, 1201);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends the whole bean as a JSON body with PUT, with userId, tokenId and collegeId in the
	 * query string. A status wrapped in exceptionInfo is unwrapped before the code check. On code
	 * 200 only the adapter is redrawn, because the bean in data was already changed in place. Any
	 * other code is shown in a toast as code and message.
	 */
	public void updateConfigs(FeedbackSmsBean feedbackSmsBean, final int position) {
		RequestParams params = HttpTools.getRequestParams ();
		params.addQueryStringParameter ( "userId", AppConstants.TOKENINFO.getUserId () );
		params.addQueryStringParameter ( "tokenId", AppConstants.TOKENINFO.getTokenId () );
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId ());
		params.setHeader ( "Content-Type" , "application/json" );
		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/setting/remindSms/update";
		HttpRequest.HttpMethod postType = HttpRequest.HttpMethod.PUT;

		// the bean is sent with its enabled state already flipped
		feedbackSmsBean.setEnable(!feedbackSmsBean.isEnable());
		try {
			// Java requires every platform to support UTF-8, so the catch below does not run in
			// practice.
			params.setBodyEntity ( new StringEntity ( JSONBuilder.getBuilder ().toJson ( feedbackSmsBean ), "utf-8" ) );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace ();
		}
		Logs.log ( params );
		// Opened before sending; each callback branch below ends by calling stopProcess.
		showProcess ();
		HttpUtils http = HttpTools.getHttpUtils ();
		http.send ( postType, mySendNoteUrl, params, new RequestCallBack<Object> () {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString ();
					Logs.log("修改服务监督提醒消息参数配置**************************"+result);
					JSONObject object = new JSONObject( result );
					if(object.has ( "exceptionInfo" )){
						object = object.getJSONObject ( "exceptionInfo" );
					}
					if (object.has ( "code" ) && object.optInt ( "code" ) == 200) {
						adapter.notifyDataSetChanged ();
					} else {
						showCustomToast( object.optInt("code") + " " + object.optString("message"));
					}
					stopProcess ();
				} catch (JSONException e) {
					stopProcess ();
					e.printStackTrace ();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess ();
				showCustomToast ( "获取数据失败" );
			}
		} );
	}
	/**
	 * Fetches the college's messages with GET. Unlike the write calls, it opens no progress
	 * indicator before sending. The reply is used only when code is 200 and a body array is
	 * present; otherwise the code and message are toasted.
	 */
	public void getConfigsById() {
		RequestParams params = HttpTools.getRequestParams ();
		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/setting/remindSms/getByCollegeId";
		params.addQueryStringParameter ( "userId", AppConstants.TOKENINFO.getUserId () );
		params.addQueryStringParameter ( "tokenId", AppConstants.TOKENINFO.getTokenId () );
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId ());
		Logs.log ( params );
		HttpUtils http = HttpTools.getHttpUtils ();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString ();
							Logs.log("根据学校id获取服务监督系统参数配置**************************"+result);
							JSONObject object = new JSONObject( result );
							if(object.has ( "exceptionInfo" )){
								object = object.getJSONObject ( "exceptionInfo" );
							}
							if (object.has ( "code" ) && object.optInt ( "code" ) == 200 && object.has("body")) {
								List<FeedbackSmsBean> data1 = JSONBuilder.getBuilder().jsonToObjects ( object.getJSONArray ( "body" ).toString (), FeedbackSmsBean.class );
								// A null parse result is reported as no data and leaves the
								// current rows on screen; a non-null list replaces every row.
								if (data1 == null) {
									showCustomToast ( "没有数据" );
								} else {
									data.clear ();
									data.addAll ( data1 );
									adapter.notifyDataSetChanged ();
								}
							} else {
								showCustomToast( object.optInt("code") + " " + object.optString("message"));
							}
							stopProcess ();
						} catch (JSONException e) {
							stopProcess ();
							e.printStackTrace ();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess ();
						showCustomToast ( "获取数据失败" );
					}
				} );
	}
	/**
	 * POSTs a new message bean with the same query parameters, enabled-flag flip and exceptionInfo
	 * unwrapping as updateConfigs. On code 200 it shows a success toast and reloads the whole list
	 * through getConfigsById, because the new row is never added to data locally.
	 */
	public void insertConfigs(FeedbackSmsBean feedbackSmsBean) {
		RequestParams params = HttpTools.getRequestParams ();
		params.addQueryStringParameter ( "userId", AppConstants.TOKENINFO.getUserId () );
		params.addQueryStringParameter ( "tokenId", AppConstants.TOKENINFO.getTokenId () );
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId ());
		params.setHeader ( "Content-Type" , "application/json" );
		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/setting/remindSms/insert";
		HttpRequest.HttpMethod postType = HttpRequest.HttpMethod.POST;

		feedbackSmsBean.setEnable(!feedbackSmsBean.isEnable());
		try {
			params.setBodyEntity ( new StringEntity ( JSONBuilder.getBuilder ().toJson ( feedbackSmsBean ), "utf-8" ) );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace ();
		}
		Logs.log ( params );
		showProcess ();
		HttpUtils http = HttpTools.getHttpUtils ();
		http.send ( postType, mySendNoteUrl, params, new RequestCallBack<Object> () {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString ();
					Logs.log("修改服务监督提醒消息参数配置**************************"+result);
					JSONObject object = new JSONObject( result );
					if(object.has ( "exceptionInfo" )){
						object = object.getJSONObject ( "exceptionInfo" );
					}
					if (object.has ( "code" ) && object.optInt ( "code" ) == 200) {
						stopProcess ();
						showCustomToast ( "添加成功" );
						getConfigsById();
					} else {
						showCustomToast( object.optInt("code") + " " + object.optString("message"));
					}
					stopProcess ();
				} catch (JSONException e) {
					stopProcess ();
					e.printStackTrace ();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess ();
				showCustomToast ( "获取数据失败" );
			}
		} );
	}

	/**
	 * 删除提醒消息
	 */
	private void deleteMessageDetails(String messageDetailId){
		// Sends a DELETE with the message id as smsId in the query string. The reply is checked
		// for code 200 directly, without the exceptionInfo unwrapping the other calls use.
		RequestParams requestParams = HttpTools.getRequestParams ();
		requestParams.addQueryStringParameter ( "tokenId" , AppConstants.TOKENINFO.getTokenId () );
		requestParams.addQueryStringParameter ( "userId" , AppConstants.USERINFO.getId () );
		requestParams.addQueryStringParameter ( "smsId" , messageDetailId );
		HttpUtils httpUtils = HttpTools.getHttpUtils ();
		showProcess() ;

		httpUtils.send ( HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/feedback/setting/remindSms/delete", requestParams, new RequestCallBack<String> () {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i ( TAG , "getMessageDetails:" +responseInfo.result) ;
				JSONObject jsonObject = null ;
				try {
					jsonObject = new JSONObject ( responseInfo.result ) ;
					// optInt returns 0 when code is missing, so such a reply takes the error
					// branch.
					if ( jsonObject.optInt ( "code" ) == 200 ){
						showCustomToast ( "删除成功" );
						stopProcess () ;
						// A successful delete refetches the list rather than removing the row from
						// data, so the screen shows the server's current state.
						getConfigsById();
					}else {
						stopProcess () ;
						showCustomToast ( jsonObject.optInt ( "code" ) + ":" +jsonObject.optString ( "message" ) );
					}
				} catch ( JSONException e ) {
					e.printStackTrace ();
					showCustomToast ( "删除失败" );
					LogForYJP.e ( TAG , e.toString () );
				}finally {
					stopProcess () ;
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess () ;
				// Shows the exception and the message text as the library passes them.
				showCustomToast(error + " " + msg);
			}
		} );

	}
}
