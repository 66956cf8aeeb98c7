/*
 * Lists a staff member's work-experience entries in a pull-to-refresh swipe list and lets the user
 * add, edit or delete them. initData reads collegeId and the member bean from the intent, and
 * initView binds the list to an adapter built over mDatas. getData fetches the whole list in one
 * GET and replaces mDatas. It runs on every onResume, on a pull refresh and after a successful
 * delete. A swipe reveals a single delete item that asks for confirmation before doDelete sends
 * the DELETE request. Load-more never fetches anything.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.WorkExperienceAdapter;
import com.brabeno.app.model.MemberWorkExp;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作信息
 * 
 */
public class TeacherWorkExpeListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	private String TAG = TeacherWorkExpeListActivity.class.getSimpleName();
	private XSwipeMenuListView mListView;
	private Button mBtnAdd;
	/**
	 * The adapter holds this same list instance, so getData refills it in place and calls
	 * notifyDataSetChanged. Assigning a new list would leave the adapter showing the old one.
	 */
	private List<MemberWorkExp> mDatas;
	private WorkExperienceAdapter mAdapter;
	/**
	 * True from a pull refresh until its reply arrives. It tells the callbacks to stop the refresh
	 * header and makes onRefresh ignore further pulls in the meantime.
	 */
	private boolean isRefresh = false;
	private OrganEmployeeBean mEmployee;
	private String collegeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_experience);
		// The intent data must be read before onResume calls getData, which uses mEmployee and
		// collegeId.
		initData();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume shows entries added or edited in TeacherAddWorkExprActivity
		// when the user returns.
		getData();
	}
	
	/**获取教工工作经验*/
	private void getData(){
		// Without a network only a toast is shown and no request is sent.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.configCurrentHttpCacheExpiry(500L);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());	
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("memberId", mEmployee.getId());
			params.addQueryStringParameter("memberType", "1");	//1.教工
			
			http.send(HttpRequest.HttpMethod.GET,
					"http://social.example:8080/api/app/orgMember/getWorkExpList",
					params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						stopProcess();
						String result = responseInfo.result.toString();
						// The refresh header is stopped before parsing, so it closes even when the
						// reply is not valid JSON.
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								JSONArray obj = object.getJSONArray("body");
								List<MemberWorkExp> tmplist = JSONBuilder
										.getBuilder().jsonToObjects(obj.toString(),
												MemberWorkExp.class);
								
								// On code 200 the list is always cleared first, so an empty or
								// unparsable array leaves it empty rather than keeping stale
								// entries.
								mDatas.clear();
								if(tmplist!=null&&tmplist.size()>0){
									mDatas.addAll(tmplist);
								}
								mAdapter.notifyDataSetChanged();
							} else {
								// For a non-200 reply the list is left as it was and the server's
								// code and message are shown.
								showCustomToast(object.optInt("code")
										+ " " + object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						if(isRefresh){
							mListView.stopRefresh();
							isRefresh=false;
						}
						TeacherWorkExpeListActivity.this.showCustomToast("获取数据失败");
					}
				});
		}else {
			showCustomToast("网络未连接");
		}
		
		
	}
	
	/**获取意图数据**/
	private void initData(){
		collegeId = getIntent().getStringExtra("collegeId");
		mEmployee = (OrganEmployeeBean) getIntent().
		getSerializableExtra("OrganEmployeeBean");
		
	}
	
	private void initView(){
		findView();
		addListener();
	}
	
	private void findView(){
		setTitle("工作经历");
		mListView = (XSwipeMenuListView) findViewById(R.id.lv_act_work_expe);
		mBtnAdd = (Button) findViewById(R.id.btn_act_work_expe_add);
		// 初始化控件
		mListView.setPullRefreshEnable(true);
		// Load-more is enabled, but onLoadMore only closes the footer, because getData already
		// returns every entry.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mDatas = new ArrayList<>();
		mAdapter = new WorkExperienceAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
	}
	
	private void addListener(){
		mBtnAdd.setOnClickListener(this);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is reduced by one before indexing mDatas, so position 1
				// opens the first entry; "kind" set to "update" tells the editor it is editing an
				// existing entry.
				startActivity(new Intent(TeacherWorkExpeListActivity.this,
						TeacherAddWorkExprActivity.class)
						.putExtra("MemberWorkExp",
								(Serializable) mDatas.get(position - 1))
						.putExtra("kind", "update"));
			}
		});
		
		// 步骤1：创建一个抽屉
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 步骤2：为每一个item设置一个抽屉
				// 创建一个条目，设置其各种属性
				SwipeMenuItem delItem = new SwipeMenuItem(context);
				// 设置该条目的背景
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// 设置条目的宽度
				delItem.setWidth(dp2px(90));
				// 设置条目显示的文字
				delItem.setTitle("删除");
				// 设置条目的文字字体大小
				delItem.setTitleSize(14);
				// 设置条目的文字字体颜色
				delItem.setTitleColor(Color.WHITE);
				
				// 步骤3：将创建好的菜单条目添加到抽屉中
				menu.addMenuItem(delItem);
			}
		};

		// 步骤4：将创建好的抽屉对象设置给ListView
		mListView.setMenuCreator(creator);
		mListView
				.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

					// 监听抽屉点击事件
					// 参数position表示点击的是ListView中的第几条item
					// 参数menu就是第几个抽屉
					// 参数index表示点击的是抽屉中的第几个条目
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The entry is captured before the dialog opens, so confirming deletes the
						// entry that was swiped.
						final MemberWorkExp item = mDatas.get(position);
						switch (index) {
						// Index 0 is the only item the creator adds, the delete button.
						case 0:
							// 删除确认提示
							CustomDialog(context, "提示", "是否删除该条工作经历？", 0);
							// okButton, cancelButton and dialog are fields set up by CustomDialog,
							// so the listeners must be attached after that call.
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									doDelete(item.getId());
									dialog.dismiss();
								}
							});
							cancelButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							break;
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// A pull made while a refresh is still pending is ignored, so only one refresh request
			// runs at a time.
			if (!isRefresh) {
				isRefresh = true;
				// The refresh time shows month-day and hour:minute:second of this pull.
				mListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
				getData();
			}
		} else {
			showCustomToast("当前无可用网络");
			// No request will arrive to close the header, so it is stopped here.
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		mListView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_act_work_expe_add:
			startActivity(new Intent(this,
					TeacherAddWorkExprActivity.class)
					.putExtra("collegeId", collegeId)
					.putExtra("OrganEmployeeBean", mEmployee));
			break;

		default:
			break;
		}
	}

	/**
	 * 删除工作经历
	 */
	private void doDelete(String id) {
		// Unlike getData, there is no network check here; a failed send goes to onFailure.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("id", id);
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://social.example:8080/api/app/orgMember/deleteWorkExpById", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// The progress shown by showProcess gets a "deleting" message once the request
				// starts.
				setProcessMsg("正在删除");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// 第三个参数用来表示是否正在上传
				// isUploading==true 上传
				// isUploading==false 下载
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("info", "delete edu  exp **************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws if "code" is missing, which lands in the catch with no toast.
					// On 200 the list is fetched again rather than removing the entry locally.
					if (obj.getInt("code")==200) {
						showCustomToast("删除成功");
						getData();
					} else {
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// After a failed request the list is not changed, so the entry is still shown.
				showCustomToast("删除失败，请稍后重试..");
			}
		});
	}
}
