/*
 * Shows one workflow record, fetched by the "id" intent extra, on a two-tab screen. The first tab
 * shows the fields, attachments and full-width image previews. The second tab shows delivery
 * status, either as all/read/unread member lists or as a log timeline, depending on the workflow
 * type. onCreate reads the extras and builds the title bar and tabs, and the first onResume calls
 * getDetail. Each tab switch starts a new GET request, whose JSON body is parsed with JSONBuilder
 * into fields that the refresh methods then render. The second tab depends on ucWorkflow, so it
 * shows nothing until the content tab's fetch has succeeded.
 */
package com.brabeno.app.activity.workflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.workflow.bean.AttachmentDetail;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.activity.workflow.bean.UcWorkflowLog;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNodeReadInfo;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 工作流： 详情
 * 
 */
public class WorkFlowDetailActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * tabHost holds two tabs: "tab1" (content, index 0) and "tab2" (delivery, index 1); switching
	 * between them is what starts the network fetches.
	 */
	private TabHost tabHost;
	private TextView tabButton1, tabButton2;
	private ListView readInfoListView;
	/**
	 * Read from the "id" extra and sent as the "id" query parameter by each of the three GET
	 * requests.
	 */
	private String workFlowId;
	/**
	 * data, data1 and data2 hold the all, read and unread member lists; refreshRightReadInfoUI
	 * replaces them, using an empty list wherever the server sent null.
	 */
	private List<UcWorkflowNode> data = new ArrayList<UcWorkflowNode>();
	private List<UcWorkflowNode> data1 = new ArrayList<UcWorkflowNode>();
	private List<UcWorkflowNode> data2 = new ArrayList<UcWorkflowNode>();
	/**
	 * Sub-tab index: 0 for all, 1 for read, 2 for unread; it picks both the highlighted sub-tab
	 * and the list that is shown.
	 */
	private int currentIndex = 0;
	/**
	 * 内容区域
	 */
	private LinearLayout ll_notice_detail;
	/**
	 * Makes onResume fetch only on the first resume after creation, not each time the user returns
	 * from a photo, video or file viewer opened here.
	 */
	private boolean isOnCreate;
	private LinearLayout piclayout;
	/**
	 * Stays null until getDetail succeeds; the delivery tab returns early while it is null, and
	 * the delete dialog reads its id.
	 */
	private UcWorkflow ucWorkflow;// 工作流详情
	/**
	 * Taken from the "right" extra (default true); it decides whether the title-bar action button
	 * is shown.
	 */
	private boolean showRight=true;
	/**
	 * The extras must be read before initTitle, because initTitle uses showRight to set the
	 * button's visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_flow_detail_layout);
		workFlowId=getIntent().getStringExtra("id");
		showRight=getIntent().getBooleanExtra("right", true);
		initTitle();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared here, so later resumes keep what is already on screen.
		if(isOnCreate){
			isOnCreate=false;
			// Index 0 is the content tab; otherwise this uses the same workflow-type branching as
			// the tab-change listener.
			if(tabHost.getCurrentTab()==0){
				getDetail();
			}else{
				if(ucWorkflow.getWorkflowType()==0){
					findViewById(R.id.right_layout1).setVisibility(View.VISIBLE);
					findViewById(R.id.right_layout2).setVisibility(View.GONE);
					getRightReadInfos();
				}else{
					findViewById(R.id.right_layout1).setVisibility(View.GONE);
					findViewById(R.id.right_layout2).setVisibility(View.VISIBLE);
					getRightWorkFlowLogs();
				}
			}
		}
	}

	/**
	 * Sets up the title bar. The back button and the right text button both route to onClick,
	 * where the right button opens the delete confirmation.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("详情");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_Button = (TextView) findViewById(R.id.right_text);
		right_Button.setText("撤销");
		right_Button.setTextSize(14);
		right_Button.setOnClickListener(this);
		right_Button.setVisibility(showRight?View.VISIBLE:View.GONE);
	}

	/**
	 * Filled by getRightReadInfos with the counts and the three member lists; addTab and
	 * refreshRightReadInfoUI read it and must not run before that fetch succeeds.
	 */
	private UcWorkflowNodeReadInfo ucWorkflowNodeReadInfo;

	/**
	 * Builds both tab indicators from the same layout. The second starts with dimmed text and a
	 * transparent underline, so tab1 appears selected at start.
	 */
	private void initViews() {
		RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);

		tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) layout1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("内容");
		RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) layout2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("送达情况");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost found by id must have setup() called before any tab is added.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2)
				.setContent(R.id.linear2));

		// Returning to tab1 always refetches the detail. Tab2 shows right_layout1 with read lists
		// when the workflow type is 0, and right_layout2 with the log timeline for any other type.
		// If the detail is not loaded yet, only the tab colours change.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					getDetail();
				} else {
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
					if(ucWorkflow==null){
						return;
					}
					if(ucWorkflow.getWorkflowType()==0){
						findViewById(R.id.right_layout1).setVisibility(View.VISIBLE);
						findViewById(R.id.right_layout2).setVisibility(View.GONE);
						getRightReadInfos();
					}else{
						findViewById(R.id.right_layout1).setVisibility(View.GONE);
						findViewById(R.id.right_layout2).setVisibility(View.VISIBLE);
						getRightWorkFlowLogs();
					}
				}
			}
		});
		piclayout = (LinearLayout) findViewById(R.id.piclayout);

	}

	/**
	 * Handles the back button, the delete button, the title_left_text view and the sub-tab views
	 * that addTab creates, which share the id tv_tab_1 and carry their index as a tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			// A confirmation dialog with a cancel button and one item; position 0 is that single
			// item, which triggers the delete.
			AlertView mAlertViewExt = new AlertView("确认删除", null,
					"取消", new String[]{"删除"}, null,
					this, AlertView.Style.Alert, new OnItemClickListener() {
				public void onItemClick(Object o, int position) {
					switch (position) {
						case 0:
							deleteById(ucWorkflow.getId());
							break;
					}
				}
			});
			mAlertViewExt.show();

			break;
		case R.id.tv_tab_1:
			// The tag is the Integer index set in addTab, e.g. tapping the third sub-tab gives 2,
			// which shows the unread list.
			int index = (Integer) v.getTag();
			currentIndex = index;
			// Rebuilds the sub-tabs and the list from the read info already fetched; no new
			// request is made.
			refreshRightReadInfoUI();
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}

	/**
	 * Sends a DELETE request with the token, user and workflow id as query parameters. A JSON
	 * "code" of 200 counts as success: it sets RESULT_OK for the caller and closes the screen. Any
	 * other code, an unparsable body or a network failure shows a failure toast and keeps the
	 * screen open.
	 */
	private void deleteById(String fileId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", fileId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, "http://app-server.example:8080/api/app/workflow/delete", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped before parsing, so it ends on both the
						// success and the error path.
						stopProcess();
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if(object.getInt("code")==200){
								showCustomToast("删除成功！");
								setResult(RESULT_OK);
								finish();
							}else{
								showCustomToast("删除失败！");
							}
						}catch (Exception e) {
							ToastUtil.showS(context, "删除失败！");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(context, "删除失败");
					}
				});
	}

	/**
	 * Rebuilds the three sub-tabs on each call; removeAllViews stops repeated calls from stacking
	 * duplicates. Each sub-tab is one third of the display width, e.g. 1080 px gives 360 px each.
	 * The labels show the counts from ucWorkflowNodeReadInfo, and the tab at the given index is
	 * highlighted.
	 */
	private void addTab(int index) {// 填充内容区域TAB
		ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 3; i++) {
			RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);
			layout1.setBackgroundColor(Color.parseColor("#f7f8fd"));
			TextView tabButton = (TextView) layout1.findViewById(R.id.tv_tab_1);
			tabButton.setOnClickListener(this);
			// onClick reads this tag back to set currentIndex.
			tabButton.setTag(i);
			TextView tabLine = (TextView) layout1
					.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				tabButton.setText("全部(" + ucWorkflowNodeReadInfo.getAllCount() + ")人");
				break;
			case 1:
				tabButton
						.setText("已读(" + ucWorkflowNodeReadInfo.getReadCount() + ")人");
				break;
			case 2:
				tabButton.setText("未读("
						+ ucWorkflowNodeReadInfo.getUnReadCount() + ")人");
				break;
			default:
				break;
			}
			if (i == index) {
				tabButton.setTextColor(Color.parseColor("#5599E5"));
				tabLine.setBackgroundColor(Color.parseColor("#5599E5"));
			} else {
				tabButton.setTextColor(Color.DKGRAY);
				tabLine.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout1, params);
		}
	}

	/**
	 * Fetches the workflow by id. With code 200 the body is parsed into ucWorkflow and the content
	 * tab is redrawn. Any other code shows a toast with the code and message. Every path,
	 * including a JSON parse error and a network failure, stops the progress indicator.
	 */
	private void getDetail() {
		showProcess();
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id",workFlowId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,"http://app-server.example:8080/api/app/workflow/getById", params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								// Replaces the shared ucWorkflow that the delivery tab, the delete
								// action and the log view all read.
								ucWorkflow = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), UcWorkflow.class);
								if (ucWorkflow != null) {
									refreshLeftUI();
								}
							} else {
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Same request pattern as getDetail, but for read status. The parsed result is kept in
	 * ucWorkflowNodeReadInfo and rendered with the current currentIndex, so the selected sub-tab
	 * survives a refetch.
	 */
	private void getRightReadInfos() {
		showProcess();
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id",workFlowId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/workflow/getWorkflowReadInfo", params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								ucWorkflowNodeReadInfo = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), UcWorkflowNodeReadInfo.class);
								if (ucWorkflowNodeReadInfo != null) {
									refreshRightReadInfoUI();
								}
							} else {
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * The body here is parsed as a list with jsonToObjects and handed straight to
	 * refreshRightLogsUI; it is not kept in a field.
	 */
	private void getRightWorkFlowLogs() {
		showProcess();
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id",workFlowId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/workflow/getWorkflowLogList", params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								List<UcWorkflowLog> ucWorkflowLogList = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), UcWorkflowLog.class);
								if (ucWorkflowLogList != null) {
									refreshRightLogsUI(ucWorkflowLogList);
								}
							} else {
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * 刷新送达情况右侧菜单(已阅读和未阅读)
	 */
	private void refreshRightReadInfoUI() {
		// Sub-tab headers are rebuilt first; then each list defaults to empty when null, so the
		// adapter's getCount always has a list.
		addTab(currentIndex);

		data = ucWorkflowNodeReadInfo.getAllList() == null ? new ArrayList<UcWorkflowNode>()
				: ucWorkflowNodeReadInfo.getAllList();
		data1 = ucWorkflowNodeReadInfo.getReadList() == null ? new ArrayList<UcWorkflowNode>()
				: ucWorkflowNodeReadInfo.getReadList();
		data2 = ucWorkflowNodeReadInfo.getUnReadList() == null ? new ArrayList<UcWorkflowNode>()
				: ucWorkflowNodeReadInfo.getUnReadList();

		// Each case puts a new adapter on the same listView2; only the backing list differs. An
		// index outside 0 to 2 leaves the list view as it was.
		switch (currentIndex) {
		case 0:
			readInfoListView = (ListView) findViewById(R.id.listView2);
			ReadInfoAdapter readInfoAdapter = new ReadInfoAdapter(data);
			readInfoListView.setAdapter(readInfoAdapter);
			break;

		case 1:
			readInfoListView = (ListView) findViewById(R.id.listView2);
			ReadInfoAdapter readInfoAdapter1 = new ReadInfoAdapter(data1);
			readInfoListView.setAdapter(readInfoAdapter1);
			break;
		case 2:
			readInfoListView = (ListView) findViewById(R.id.listView2);
			ReadInfoAdapter readInfoAdapter2 = new ReadInfoAdapter(data2);
			readInfoListView.setAdapter(readInfoAdapter2);
			break;
		}
	}
	/**
	 * 刷新送达日志(审批和公告)
	 */
	private void refreshRightLogsUI(List<UcWorkflowLog> ucWorkflowLogList) {
		// Renders the approval-style delivery view: the status text, a timeline of log entries in
		// a new adapter on each call, and a link to the detail screen that is shown only when
		// modify is 1.
		TextView current_state_tv2 = (TextView) findViewById(R.id.current_state_tv2);
		RecyclerView rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
		TextView close_tv= (TextView) findViewById(R.id.close_tv);
		TextView to_detail_tv= (TextView) findViewById(R.id.to_detail_tv);
		close_tv.setVisibility(View.GONE);
		if (ucWorkflow!=null){
			showUcWorkflowFileApprovalStatus(ucWorkflow, current_state_tv2);
		}
		if (ucWorkflow.getModify()!=1){//1是可编辑，其它是不可编辑
			to_detail_tv.setVisibility(View.GONE);
		}else{
			to_detail_tv.setVisibility(View.VISIBLE);
		}
		TraceListAdapter adapter = new TraceListAdapter(context, ucWorkflowLogList);
		rvTrace.setLayoutManager(new LinearLayoutManager(context));
		rvTrace.setAdapter(adapter);
		// The whole ucWorkflow goes as an extra, which requires it to be Serializable or
		// Parcelable; "right" is passed as false under the same key this activity reads.
		to_detail_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,WorkFlowPostilDetailActivity.class);
				intent.putExtra("ucWorkflow",ucWorkflow);
				intent.putExtra("right", false);
				startActivity(intent);
			}
		});
	}
	/**
     * 流程状态
     * @param workflow 公文、公告
     * @param current_state_tv 显示状态的控件
     */
    private void showUcWorkflowFileApprovalStatus(UcWorkflow workflow, TextView current_state_tv) {
		// Compares the status with each enum id in order, and the first match sets the description
		// and a hex text colour. If no id matches, the view keeps its previous text and colour.
		if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#5599e5"));
		}else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#333333"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#DC143C"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PREV_REFUSE.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.PREV_REFUSE.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#D2691E"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#5599e5"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#228B22"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.UN_READ.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.UN_READ.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#5599e5"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.READ.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.READ.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#228B22"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FLOWING.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.FLOWING.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#5599e5"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FAIL.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.FAIL.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#DC143C"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PASSED.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.PASSED.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#DC143C"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ARCHIVED.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.ARCHIVED.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#DC143C"));
		} else if (workflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.END.getId())) {
			current_state_tv.setText(UcWorkflowFileApprovalStatus.END.getDescription());
			current_state_tv.setTextColor(Color.parseColor("#ff808080"));
		}
    }
	/**
	 * 刷新左边栏公共部分  公文和公告
	 */
	private void refreshLeftUI() {
		// Fills the content tab from ucWorkflow. It sets the header fields and the attachment
		// list, collects the image attachments (type 0) into previews in piclayout, and wires the
		// link that switches to the delivery tab.
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		TextView sender_tv = (TextView) findViewById(R.id.sender_tv);
		TextView type_tv = (TextView) findViewById(R.id.type_tv);
		TextView flow_type_tv = (TextView) findViewById(R.id.flow_type_tv);
		TextView edit_tv = (TextView) findViewById(R.id.edit_tv);
		TextView reveiver_tv = (TextView) findViewById(R.id.reveiver_tv);
		TextView current_checker_tv = (TextView) findViewById(R.id.current_checker_tv);
		NoScrollListView listView = (NoScrollListView) findViewById(R.id.listView);
		TextView content_tv = (TextView) findViewById(R.id.content_tv);
		TextView current_state_tv = (TextView) findViewById(R.id.current_state_tv);
		TextView to_right_detail = (TextView) findViewById(R.id.to_right_detail);

		titleTv.setText(ucWorkflow.getHeadline());
		sender_tv.setText(ucWorkflow.getUser().getNickName() + "  " + ucWorkflow.getCreateTime() + "发起");
		type_tv.setText(ucWorkflow.getFileTypeName());//公文类型
		// The workflow type is used directly as an array index, so it must lie within
		// WORK_FLOW_VALUES_TYPES.
		flow_type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[ucWorkflow.getWorkflowType()]);//流程类型（或审批或公告）
		edit_tv.setText(ucWorkflow.getModify()==1?"是":"否");
		reveiver_tv.setText(ucWorkflow.getApproverNames());
		// The current checker is set only when a current node exists; otherwise the view keeps its
		// layout text.
		if (ucWorkflow.getCurrentNode() != null) {
			UcWorkflowNode ucWorkflowNode = ucWorkflow.getCurrentNode();
			current_checker_tv.setText(ucWorkflowNode.getMember().getName());
		}

		// Images are gathered only from a non-empty attachment list, so with no attachments no
		// previews are built.
		List<AttachmentDetail> images = new ArrayList<AttachmentDetail>();
		if (ucWorkflow.getAttachment()!= null&&ucWorkflow.getAttachment().size()>0) {
			FileAdapter adapter = new FileAdapter(ucWorkflow.getAttachment());
			listView.setAdapter(adapter);
			List<AttachmentDetail> attachmentDetails = ucWorkflow.getAttachment();
			if (attachmentDetails != null && attachmentDetails.size() > 0) {
				for (AttachmentDetail detail : attachmentDetails) {
					if (detail.getType() == 0 ){
						images.add(detail);
					}
				}
			}
		}

		content_tv.setText(ucWorkflow.getText());
		current_state_tv.setText(ucWorkflow.getWorkflowLog());
		to_right_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changing the current tab fires onTabChanged("tab2"), which starts the delivery
				// fetch; if tab 1 is already current, TabHost fires nothing.
				tabHost.setCurrentTab(1);
			}
		});
		// Cleared first because this method runs again on every return to tab1, and the previews
		// would otherwise be duplicated.
		piclayout.removeAllViews();
		if (images != null && images.size() > 0) {
			int num = images.size();
			for (int i = 0; i < num; i++) {
				final AttachmentDetail imgd = images.get(i);
				LinearLayout insideLayout = new LinearLayout(context);
				insideLayout.setOrientation(LinearLayout.VERTICAL);
				insideLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
				insideLayout.setGravity(Gravity.CENTER_VERTICAL);
				GifImageView imageview = new GifImageView(context);
				int wid = Integer.parseInt("320");
				int hei = Integer.parseInt("240");
				// Preview height keeps a 320:240 ratio on the width left after 10 dp padding on
				// each side. For example, widthPixels 1080 with dp2px(10) = 30 gives (1080 - 60) *
				// 240 / 320 = 765 px, multiplying before dividing in integer arithmetic.
				imageview.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10)
								* 2)
								* hei / wid));
				imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Both branches load the image the same way; GIFs also get
				// setFreezesAnimation(true).
				if (imgd.getUrl().endsWith(".gif")) {
					ImageLoader.getInstance().displayImage(imgd.getUrl(),
							imageview, App.getImageLoaderDisplayOpition());
					imageview.setFreezesAnimation(true);
				} else {
					ImageLoader.getInstance().displayImage(imgd.getUrl(),
							imageview, App.getImageLoaderDisplayOpition());
				}
				// The view id is set to the image's position in the list.
				imageview.setId(i);
				imageview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								PhotoActivity.class);
						// Tapping a preview opens PhotoActivity with the image URL as a Uri under
						// "photo".
						intent.putExtra("photo", Uri.parse(imgd.getUrl()));
						startActivity(intent);
					}
				});
				insideLayout.addView(imageview);
				piclayout.addView(insideLayout);
			}
		}
	}
	/**
	 * Lists every attachment with a label and thumbnail by type. Type 0 is an image, type 1 a
	 * video (thumbnail from getSmall) and type 3 a file (icon chosen from its URL by the file
	 * picker utility). Other types set no label or image.
	 */
	private class FileAdapter extends BaseAdapter {
		List<AttachmentDetail> attachmentDetails;

		public FileAdapter(List<AttachmentDetail> attachmentDetailList) {
			this.attachmentDetails = attachmentDetailList;
		}

		@Override
		public int getCount() {
			return attachmentDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return attachmentDetails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles convertView but looks up its child views on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_file_item_layout, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
			TextView nameTV = (TextView) convertView.findViewById(R.id.name_tv);
			TextView deleteTV = (TextView) convertView.findViewById(R.id.delete_tv);
			// The shared item layout includes a delete control, which this screen hides.
			deleteTV.setVisibility(View.GONE);
			final AttachmentDetail attachmentDetail = attachmentDetails.get(position);
			switch (attachmentDetail.getType()) {
				case 0:
					nameTV.setText("图片");
					ImageLoader.getInstance().displayImage(attachmentDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
					break;
				case 1:
					nameTV.setText("视频");
					ImageDetail imageDetail = attachmentDetail.getSmall();
					ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
					break;
				case 3:
					nameTV.setText(attachmentDetail.getName());
					ImageLoader.getInstance().displayImage("drawable://" + droidninja.filepicker.utils.FileUtils.getTypeDrawable(attachmentDetail.getUrl()), imageView);
					break;
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Images open PhotoActivity and videos open PlayVideoActivty. A file is opened
					// in place when it already exists at its local path, and downloaded first
					// otherwise; a null path shows a retry toast.
					switch (attachmentDetail.getType()) {
						case 0://图片
							startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", Uri.parse(attachmentDetail.getUrl())));
							break;
						case 1://视频
							startActivity(new Intent(context, PlayVideoActivty.class).putExtra("videoUrl", attachmentDetail.getUrl()));
							break;
						case 3://文件
							String localPath = getAttachmentPath(attachmentDetail);
							if (localPath == null) {
								showCustomToast("加载失败，请重试");
							} else if (FileUtils.fileIsExists(localPath)) {
								try {
									Intent intent = FileUtils.openFile(localPath);
									startActivity(intent);
								} catch (Exception e) {
									showCustomToast("未找到应用打开该类型文件");
								}
							} else {
								xUtils_Download(attachmentDetail);
							}
							break;
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * 附件在本地文件夹中的路径，不在该文件夹内时返回null
	 */
	private String getAttachmentPath(AttachmentDetail attachmentDetail) {
		// The name is appended to FileUtils.SDPATH, and the result is accepted only if its
		// canonical form stays under the canonical base directory. For example, "a.pdf" resolves
		// inside and is returned, while "../a.pdf" resolves to the parent directory and gives
		// null. An IOException from canonicalisation also gives null.
		String path = FileUtils.SDPATH + attachmentDetail.getName();
		try {
			String basePath = new File(FileUtils.SDPATH).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (new File(path).getCanonicalPath().startsWith(basePath)) {
				return path;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 使用xUtils方式下载文件
	 */
	private void xUtils_Download(final AttachmentDetail attachmentDetail) {
		// Downloads into localPath plus ".tmp" and renames only on success, so a partial download
		// never sits at localPath, where the existence check would take it for a complete file. A
		// null path stops here with a toast.
		final String localPath = getAttachmentPath(attachmentDetail);
		if (localPath == null) {
			showCustomToast("加载失败，请重试");
			return;
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		final String tempPath = localPath + ".tmp";
		httpUtils.download(attachmentDetail.getUrl(), tempPath, true, false, new RequestCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
						showProcess(false);
						setProcessMsg("准备加载文件");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Percent is current / total as a float times 100, truncated; e.g. 512 of
						// 2048 bytes gives 25%.
						setProcessMsg("加载文件中" + (int) ((float) current / total * 100) + "%");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// After the rename, a media scanner broadcast makes the file visible to
						// other apps, and then it is opened the same way as an existing file.
						new File(tempPath).renameTo(new File(localPath));
						Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
						intent.setData(Uri.fromFile(new File(localPath)));
						context.sendBroadcast(intent);
						stopProcess();
						try {
							startActivity(FileUtils.openFile(localPath));
						} catch (Exception e) {
							showCustomToast("未找到应用打开该类型文件");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("加载失败，请重试");
					}
				});
	}

	/**
	 * 阅读意见
	 *
	 */
	class ReadInfoAdapter extends BaseAdapter {
		/**
		 * Renders member rows for the read-status lists. Each row shows the name and portrait;
		 * rows with a read time also show the read time, the reply time and a button to view the
		 * reply.
		 */
		private List<UcWorkflowNode> actList = new ArrayList<UcWorkflowNode>();

		public ReadInfoAdapter(List<UcWorkflowNode> nodeList) {
			actList = nodeList;
		}

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public Object getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on every call and not stored on the view, so the child lookups
			// repeat on each bind.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_read_info_item, null);
			}
			holder.iv_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time_read = (TextView) convertView
					.findViewById(R.id.tv_time_read);
			holder.tv_atention = (TextView) convertView
					.findViewById(R.id.tv_atention);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_look = (TextView) convertView.findViewById(R.id.tv_look);
			holder.lookLayout = (RelativeLayout) convertView
					.findViewById(R.id.look_layout);
			holder.unReadReplyCountTv = (TextView)convertView
					.findViewById(R.id.replyUnreadCount_text);
			final UcWorkflowNode item = actList.get(position);
			if (item != null) {
				holder.tv_name.setText(item.getName());
				if (item.getSmallPortrait() != null) {
					ImageLoader.getInstance()
							.displayImage(item.getSmallPortrait(),
									holder.iv_icon,
									App.getPortraitImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://2130838301",
							holder.iv_icon);
				}

				// A non-empty read time shows look_layout; rows without one hide it and clear both
				// time texts.
				if (!TextUtils.isEmpty(item.getReadTime())) {
					holder.tv_atention.setVisibility(View.GONE);
					holder.lookLayout.setVisibility(View.VISIBLE);
					// Times longer than 16 characters are split into two lines: characters 0 to 9
					// go on the first line, and everything from index 11 on goes on the second,
					// skipping the separator at index 10. For example, a 19-character value gives
					// characters 0 to 9 and 11 to 18.
					if (!TextUtils.isEmpty(item.getReadTime())
							&& item.getReadTime().length() > 16) {
						String newMessageInfo = "<font color='#666666'><b>"
								+ item.getReadTime().substring(0, 10)
								+ "</b></font><br><font color='#000000'><b>"
								+ item.getReadTime().substring(11,
										item.getReadTime().length())
								+ "</b></font>";
						holder.tv_time_read.setText(Html.fromHtml(newMessageInfo));
						holder.tv_time_read.setVisibility(View.VISIBLE);
					} else {
						holder.tv_time_read.setText("");
					}
					// Reply times are split the same way. With no usable reply time, the
					// view-reply button and the unread reply count are hidden.
					if (!TextUtils.isEmpty(item.getReplyTime())
							&& item.getReplyTime().length() > 16) {
						String newMessageInfo = "<font color='#666666'><b>"
								+ item.getReplyTime().substring(0, 10)
								+ "</b></font><br><font color='#000000'><b>"
								+ item.getReplyTime().substring(11,
										item.getReplyTime().length())
								+ "</b></font>";
						holder.tv_time.setText(Html.fromHtml(newMessageInfo));
						holder.tv_look.setVisibility(View.VISIBLE);
					} else {
						holder.tv_time.setText("");
						holder.tv_look.setVisibility(View.GONE);
						holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.tv_atention.setVisibility(View.GONE);
					holder.tv_time.setText("");
					holder.tv_time_read.setText("");
					holder.tv_time_read.setVisibility(View.GONE);
					holder.lookLayout.setVisibility(View.GONE);
				}

				// Opens the reply dialog only when the node has reply text. It passes the workflow
				// type from ucWorkflow, apiType 4 and the node itself under "flow".
				holder.tv_look.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(item.getReply())) {
							Intent intent = new Intent(context,
									WorkFlowReplyDialogActivity.class);
							intent.putExtra("title", "查看回复");
							intent.putExtra("hint", "暂无回复意见");
							intent.putExtra("message", item.getReply());
							intent.putExtra("type", ucWorkflow.getWorkflowType());
							intent.putExtra("apiType", 4);
							intent.putExtra("flow", item);
							startActivity(intent);
						}
					}
				});

				holder.tv_atention.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			CircleImageView iv_icon;
			TextView tv_name, tv_time_read, tv_time, tv_atention, tv_look,unReadReplyCountTv;
			RelativeLayout lookLayout;
		}
	}

	/**
	 * 处理流程
	 *
	 */
	class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * A timeline adapter over the log list. Position 0 is TYPE_TOP, the last position is
		 * TYPE_END, and the rest are TYPE_NORMAL; in a one-item list, position 0 is TYPE_TOP
		 * because that check comes first.
		 */
		private static final int TYPE_TOP = 0; // 顶部item
		private static final int TYPE_NORMAL = 1; // 中间的item
		private static final int TYPE_END = 2; // 底部的item
		private LayoutInflater inflater;
		private List<UcWorkflowLog> traceList = new ArrayList<UcWorkflowLog>(1);

		public TraceListAdapter(Context context, List<UcWorkflowLog> traceList) {
			inflater = LayoutInflater.from(context);
			this.traceList = traceList;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(inflater.inflate(R.layout.work_flow_log_item_trace, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolder itemHolder = (ViewHolder) holder;
			if (getItemViewType(position) == TYPE_TOP) {
				// The first item hides its upper connector line, so the timeline starts at its
				// dot.
				itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
				itemHolder.read_Time.setTextColor(0xFF555555);
				itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
			} else if (getItemViewType(position) == TYPE_NORMAL) {
				itemHolder.tvTopLine.setVisibility(View.VISIBLE);
				itemHolder.read_Time.setTextColor(0xFF999999);
				itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
			}
			// TYPE_END rows get no line, colour or dot change above; they only go through
			// bindHolder.
			itemHolder.bindHolder(getItemViewType(position), traceList.get(position));
		}

		@Override
		public int getItemCount() {
			return traceList.size();
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) return TYPE_TOP;
			if (position == traceList.size() - 1) return TYPE_END;
			return TYPE_NORMAL;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			private TextView tvDot;
			private TextView tvTopLine;
			private TextView tv_use_name;
			private TextView read_Time;
			private TextView send_time;
			private TextView stop_time;
			private TextView log_tv;

			public ViewHolder(View itemView) {
				super(itemView);
				tvDot = (TextView) itemView.findViewById(R.id.tvDot);
				tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
				tv_use_name = (TextView) itemView.findViewById(R.id.tv_use_name);
				read_Time = (TextView) itemView.findViewById(R.id.read_Time);
				send_time = (TextView) itemView.findViewById(R.id.send_time);
				stop_time = (TextView) itemView.findViewById(R.id.stop_time);
				log_tv = (TextView) itemView.findViewById(R.id.log_tv);
			}

			/**
			 * TYPE_TOP shows only the log status, and TYPE_END adds the creation time. Middle rows
			 * show the read time, the return time, the time held and an opinion line. The agree
			 * value sets its prefix: 0 reject, 1 pass, 2 no prefix. Any other value leaves
			 * log_tv's text unchanged.
			 */
			public void bindHolder(int type, UcWorkflowLog trace) {
				if (type == TYPE_TOP) {
					read_Time.setText(trace.getLogStatus());
					read_Time.setVisibility(View.VISIBLE);
					send_time.setVisibility(View.GONE);
					stop_time.setVisibility(View.GONE);
					log_tv.setVisibility(View.GONE);
				} else if (type == TYPE_END) {
					read_Time.setText(trace.getLogStatus());
					send_time.setText("发起时间:" +trace.getCreateTime());
					read_Time.setVisibility(View.VISIBLE);
					send_time.setVisibility(View.VISIBLE);
					stop_time.setVisibility(View.GONE);
					log_tv.setVisibility(View.GONE);
				} else {
					read_Time.setText("收阅时间:" + trace.getReadTime());
					send_time.setText("送还文件:" + trace.getCreateTime());
					stop_time.setText("停留时间:" + trace.getInterval());
					if (trace.getAgree() != 2) {
						if (trace.getAgree() == 0) {
							// A null reply is shown as an empty string, so the line reads as just
							// the prefix.
							log_tv.setText("阅示意见:[驳回]" + (trace.getReply() == null ? "" : trace.getReply()));
						} else if (trace.getAgree() == 1) {
							log_tv.setText("阅示意见:[通过]" + (trace.getReply() == null ? "" : trace.getReply()));
						}
					} else {
						log_tv.setText("阅示意见:" + (trace.getReply() == null ? "" : trace.getReply()));
					}
					read_Time.setVisibility(View.VISIBLE);
					send_time.setVisibility(View.VISIBLE);
					stop_time.setVisibility(View.VISIBLE);
					log_tv.setVisibility(View.VISIBLE);
				}
				tv_use_name.setText(trace.getName());
			}
		}
	}
}
