/*
 * Lists the members of one organization, either employees or students, so the user can pick them.
 * A picked member can be returned to the caller, or the chosen employees can be posted as
 * acceptors for another organization. onResume reads the intent extras once after onCreate, builds
 * the title bar and list, then fetches members over HTTP. Each successful fetch replaces the
 * contents of the shared data list that the adapter draws from. memberType, taken from the intent,
 * chooses the request, the number column label and whether submit sends anything.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.brabeno.app.adapter.ReceiveSelectMeberAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.OrganizationAccept;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveSelectMemberActivity extends NormalActivity implements View.OnClickListener {
	 
	public static final int ADD = 102;
	public static final int ADD_BACK = 103;
	public static final int READ_RECEIVE = 101;
	
	/**
	 * Set in onCreate and cleared at the end of the first onResume, so extras are read and views
	 * built only once, not on every return to this screen.
	 */
	private boolean isOnCreate = false;//是否是首次创建
	
	/**
	 * Target organization: its id is written into every acceptor record that doUpdate submits. It
	 * comes from the "setItem" extra.
	 */
	private Organization setOrganization;//要设置接收人的机构
	/**
	 * Source of the member list, from the "getItem" extra. Both fetch methods send nothing when it
	 * or its id is missing.
	 */
	private Organization getOrganization;// 本次要获取的机构账号
	
	/**
	 * Only the value "manager" makes a row tap return the member to the caller. With null or any
	 * other value, that callback does nothing.
	 */
	private String type;//是否需要回传给父activity
	
	private TextView first_unit;//单位名称1
	private ImageView first_unit_arrow;//单位名称1箭头
	private TextView second_unit;//单位名称2
	private ImageView second_unit_arrow;//单位名称2箭头

	private XSwipeMenuListView listView1;//列表
	private ImageButton right_button;// 添加按钮
	private ReceiveSelectMeberAdapter adapter1;//列表展示适配器
	/**
	 * Backing list handed to the adapter once. Fetches clear and refill it in place, so the
	 * adapter keeps the same reference.
	 */
	private ArrayList<Object> data;//列表数据集合
	
	/**
	 * Read from the "memberType" extra, defaulting to 1. Values other than 1 or 2 start no
	 * request.
	 */
	private int memberType=1;// 根据不同的type显示不同的成员集合 1老师  2学生
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recei_selet_member_layout);
		isOnCreate = true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The guard keeps a later resume, such as coming back from another screen, from re-reading
		// extras, rebuilding views and reloading the list.
		if (isOnCreate) {
			
			setOrganization =(Organization) getIntent().getSerializableExtra("setItem");
			getOrganization =(Organization) getIntent().getSerializableExtra("getItem");
			
			type = getIntent().getStringExtra("type");
			String title = getIntent().getStringExtra("title");
			memberType = getIntent().getIntExtra("memberType", 1);
			
			initTitle(title);// 初始化头部
			initViews();// 初始化视图
			// Must run after initViews, because the request callbacks write into data, adapter1
			// and listView1.
			getData();// 进入页面就获取数据
			isOnCreate =false;
		}
	}
	/**
	 * 初始化数据
	 */
	private void getData() {
		// The progress indicator is stopped by the request callbacks, not here.
		showProcess();
		if(memberType ==1){
			getEmpByOrgId();
		}else if(memberType ==2){
			getStudentsByOrgId();
		}
	}
	
	private void initTitle(String titleString) {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		// Falls back to the fixed title when the "title" extra is null or empty.
		if(TextUtils.isEmpty(titleString)){
			title.setText("添加受理人");
		}else{
			title.setText(titleString);
		}
		
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		
		// 设置右边提交按钮
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		// This text view is hidden, but it is still wired to onClick, where it finishes the screen
		// just as the image button does.
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
		
	}

	/**
	 * 初始化操作
	 */
	private void initViews() {
		TextView num = (TextView) findViewById(R.id.num);
		TextView name = (TextView) findViewById(R.id.name);
		TextView manager = (TextView) findViewById(R.id.manager);
		TextView user_count = (TextView) findViewById(R.id.user_count);
		num.setText("选择");
		// The second column header switches between employee number and student number to match
		// memberType.
		if(memberType == 1){
			name.setText("工号");
		}else if(memberType == 2){
			name.setText("学号");
		}
		manager.setText("姓名");
		user_count.setText("性别\n年龄");
		
		first_unit = (TextView) findViewById(R.id.first_unit);;
		first_unit.setOnClickListener(this);
		first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(this);
		
		second_unit = (TextView) findViewById(R.id.second_unit);;
		second_unit.setOnClickListener(this);
		second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(this);
		
		
		// 数据集合
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		// Each fetch replaces the whole list, so only pull-to-refresh is enabled. It re-runs the
		// same request.
		listView1.setPullLoadEnable(false);
		listView1.setPullRefreshEnable(true);
		data = new ArrayList<Object>();
		// Adapter callback; only action code 0 is handled. When the caller passed type "manager",
		// the tapped employee or student is returned as id, name and tel extras under result code
		// 1104, and the screen closes.
		adapter1 = new ReceiveSelectMeberAdapter(this, data,new ReceiveSelectMeberAdapter.OnClickLisener() {
			
			@Override
			public void onClick(Object object, int type) {
				if(type == 0){
					if(object instanceof OrganEmployeeBean){
						OrganEmployeeBean item = (OrganEmployeeBean)object;
						if (ReceiveSelectMemberActivity.this.type != null && ReceiveSelectMemberActivity.this.type.equals("manager")) {
							Intent intent = new Intent();
							intent.putExtra("id", item.getId());
							intent.putExtra("name", item.getName());
							intent.putExtra("tel", item.getTelephone());
							setResult(1104, intent);
							finish();
						}
					}else if(object instanceof OrganStudentBean){
						OrganStudentBean item = (OrganStudentBean)object;
						if (ReceiveSelectMemberActivity.this.type != null && ReceiveSelectMemberActivity.this.type.equals("manager")) {
							Intent intent = new Intent();
							intent.putExtra("id", item.getId());
							intent.putExtra("name", item.getName());
							intent.putExtra("tel", item.getTelephone());
							setResult(1104, intent);
							finish();
						}
						
					}
				}
			}
		});
		listView1.setAdapter(adapter1);
		// Refresh and load-more both re-run the full fetch for the current memberType. Load-more
		// stays disabled here and after each successful load.
		listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				showProcess();
				if(memberType ==1){
					getEmpByOrgId();
				}else if(memberType ==2){
					getStudentsByOrgId();
				}
			}
			@Override
			public void onLoadMore() {
				showProcess();
				if(memberType ==1){
					getEmpByOrgId();
				}else if(memberType ==2){
					getStudentsByOrgId();
				}
				
			}
		});
		
		// The unit header row is hidden. onClick has no branch for its views, so taps on them
		// reach the default case.
		findViewById(R.id.ll_unit_title).setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button: {
			finish();
		}
			break;
		case R.id.title_lefttext: {
			finish();
		}
			break;
		case R.id.right_text:// 提交选中的受理人
		{
			// Submit posts only for employees. For students it shows a toast and stays on this
			// screen.
			if(memberType == 1){
				doUpdate();
			}else if(memberType == 2){
				showCustomToast("接口暂不支持");
			}
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取成员信息
	 */
	private void getEmpByOrgId() {
		// With no source organization id, no request is sent and neither callback runs.
		if (getOrganization != null && !TextUtils.isEmpty(getOrganization.getId())) {
			String mySendNoteUrl = "http://api.example:8080/api/app/orgMember/getAllEmpByOrgId";
			RequestParams params = HttpTools.getRequestParams();
			// Query parameters: collegeId and tokenId from the logged-in globals, orgId of the
			// source organization, and containSub set to "true".
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("orgId", getOrganization.getId());
			params.addQueryStringParameter("containSub", "true");
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

				@Override
				public void onFailure(HttpException e, String s) {
					// Only the progress indicator is stopped here. The list's refresh animation is
					// ended only in onSuccess.
					stopProcess();
					showCustomToast("获取数据失败");
				}

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("获取服务监督机构设置信息 列表**************************" + result);
						JSONObject object = new JSONObject(result);
						// Only code 200 counts as success. A 200 response without "body" leaves
						// the list as it was and shows nothing. Any other code shows the code and
						// message, for example code 500 with message "x" gives "500 x".
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							if (object.has("body")) {
								JSONArray obj = object.getJSONArray("body");
								List<OrganEmployeeBean> data = JSONBuilder.getBuilder()
										.jsonToObjects(obj.toString(), OrganEmployeeBean.class);
								// A null or empty result keeps the previous rows instead of
								// clearing them, and shows a no-data toast.
								if (data != null && data.size() != 0) {
									ReceiveSelectMemberActivity.this.data.clear();
									ReceiveSelectMemberActivity.this.data.addAll(data);
									// The adapter is also given the new row count before it
									// redraws; for example, 12 employees gives setSize(12).
									adapter1.setSize(data.size());
									adapter1.notifyDataSetChanged();
									listView1.setPullLoadEnable(false);
								} else {
									showCustomToast("没有数据");
								}
							}
						} else {
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
						stopProcess();
						stopListViewLoadMore();
					} catch (JSONException e) {
						stopProcess();
						stopListViewLoadMore();
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * 获取学生信息
	 */
	private void getStudentsByOrgId() {
		// Same flow as getEmpByOrgId, but against the student endpoint. Rows become
		// OrganStudentBean objects, so row taps take the student branch of the adapter callback.
		if (getOrganization != null && !TextUtils.isEmpty(getOrganization.getId())) {
			String mySendNoteUrl = "http://api.example:8080/api/app/orgMember/getAllStudentByOrgId";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("orgId", getOrganization.getId());
			params.addQueryStringParameter("containSub", "true");
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("获取服务监督机构设置信息 列表**************************" + result);
						JSONObject object = new JSONObject(result);
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							if (object.has("body")) {
								JSONArray obj = object.getJSONArray("body");
								List<OrganStudentBean> data = JSONBuilder.getBuilder()
										.jsonToObjects(obj.toString(), OrganStudentBean.class);
								if (data != null && data.size() != 0) {
									ReceiveSelectMemberActivity.this.data.clear();
									ReceiveSelectMemberActivity.this.data.addAll(data);
									adapter1.setSize(data.size());
									adapter1.notifyDataSetChanged();
									listView1.setPullLoadEnable(false);
								} else {
									showCustomToast("没有数据");
								}
							}
						} else {
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
						stopProcess();
						stopListViewLoadMore();
					} catch (JSONException e) {
						stopProcess();
						stopListViewLoadMore();
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * 保存修改操作
	 */
	private void doUpdate() {
		// Builds one OrganizationAccept per selected adapter item and casts each item to
		// OrganEmployeeBean, which matches submit being sent only for memberType 1. With nothing
		// selected, no request is sent and no message appears.
		List<OrganizationAccept> data = new ArrayList<OrganizationAccept>();
		if (adapter1 != null && adapter1.getSelect().size() > 0) {
			for (int i = 0; i < adapter1.getSelect().size(); i++) {
				OrganizationAccept item = new OrganizationAccept();
				OrganEmployeeBean bean = (OrganEmployeeBean) adapter1.getSelect().get(i);
				item.setCollegeId(AppConstants.USERINFO.getCollegeId());
				item.setEmployeeName(bean.getName());
				item.setEmployeeId(bean.getId());
				item.setEmployeePhone(bean.getTelephone());
				// The employee's own organization id and name are copied, with "" when the
				// organization or the field is missing.
				if(bean !=null && bean.getOrganization() !=null && !TextUtils.isEmpty(bean.getOrganization().getId())){
					item.setOrganizationId(bean.getOrganization().getId());
				}else{
					item.setOrganizationId("");
				}
				
				if(bean !=null && bean.getOrganization() !=null && !TextUtils.isEmpty(bean.getOrganization().getName())){
					item.setOrganizationName(bean.getOrganization().getName());
				}else{
					item.setOrganizationName("");
				}
				// The organization id is then set to the target organization's id, replacing the
				// value copied above. The employee's own organization name is kept.
				item.setOrganizationId(setOrganization.getId());
				data.add(item);
			}
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			// The records go in a JSON body, while tokenId and collegeId still travel in the query
			// string.
			params.setHeader("Content-Type", "application/json");
			try {
				// The records are wrapped as an object under "list". For example, two selected
				// employees give {"list":[{...},{...}]}.
				params.setBodyEntity(new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(data) + "}", "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			http.send(HttpRequest.HttpMethod.POST,"http://api.example:8080/api/app/orgMember/insertAccepts", params, new RequestCallBack<String>() {
	
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
	
				}
	
				@Override
				public void onStart() {
					// Changes the message of the progress indicator shown just before the request.
					setProcessMsg("提交信息");
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logs.log(" 批量更新受理人信息 **************************"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// getInt throws when "code" is absent; the catch below stops the progress
						// indicator without a message.
						int retCode = obj.getInt("code");
						stopProcess();
						if (retCode == 200) {
							showCustomToast("提交成功");
							// Result code 1102 tells the caller the acceptors were saved before
							// this screen closes.
							setResult(1102);
							finish();
	
						} else {
							showCustomToast(obj.optInt("code") +" : "+obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}
	
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("编辑失败，请稍后重试..");
				}
			});
		}
	}



	/**
	 * Ends both pull animations, because the same fetch serves refresh and load-more.
	 */
	private void stopListViewLoadMore() {
		listView1.stopLoadMore();
		listView1.stopRefresh();
	}
	
	
}
