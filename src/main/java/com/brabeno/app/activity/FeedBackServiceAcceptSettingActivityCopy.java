/*
 * Shows the feedback service items of the current user's college in three tabs: all, awaiting
 * configuration, and configured. It lets the user pick items in bulk and hand them to
 * AcceptedUnitConfigActivity. Each tab has its own XSwipeMenuListView, adapter and list. All three
 * lists are loaded from one endpoint that differs only by queryType 0, 1 or 2. The int field tab
 * (0 to 2) records the visible tab; refresh, stopping the refresh spinner and the batch button all
 * act only on that tab's views. A String event "ResultOKAndNeedRefresh" on the EventBus reloads
 * the visible tab.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.model.FeedbackServiceQueryVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈-项目受理设置
 * 
 */

public class FeedBackServiceAcceptSettingActivityCopy extends
		NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{

	private String TAG = FeedBackServiceAcceptSettingActivityCopy.class
			.getSimpleName();
	/**
	 * Label and count views taken from each tab's inflated header; the count views show "(n) "
	 * once that tab's data has loaded.
	 */
	private TextView tabButton1;
	private TextView tabNum1;
	private TextView tabButton2;
	private TextView tabNum2;
	private TextView tabButton3;
	private TextView tabNum3;
	private TextView tvRight;
	private TextView tvSelecter;
	private TabHost tabHost;
	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private XSwipeMenuListView listView3;
	
	/**
	 * One adapter per tab; each keeps its own checkbox mode and selection, so a selection made in
	 * one tab is not seen by another.
	 */
	private FeedbackServicesAdapter adapter1;
	private FeedbackServicesAdapter adapter2;
	private FeedbackServicesAdapter adapter3;
	
	/**
	 * Replaced wholesale by each successful load, so the adapter is re-pointed at the new list
	 * through setList rather than by editing this instance.
	 */
	private List<FeedbackServiceQueryVo> list1 = new ArrayList<FeedbackServiceQueryVo>();
	private List<FeedbackServiceQueryVo> list2 = new ArrayList<FeedbackServiceQueryVo>();
	private List<FeedbackServiceQueryVo> list3 = new ArrayList<FeedbackServiceQueryVo>();

	/**
	 * Index of the visible tab: 0 for tab1, 1 for tab2, 2 for tab3, set in the tab change listener
	 * and matching the queryType each tab loads.
	 */
	private int tab = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_service_accept_setting);
		ButterKnife.bind(this);
		// Registration is needed for onEventMainThread to receive the refresh string posted by
		// other screens.
		EventBus.getDefault().register(this);
		initView();
		addListener();
		
		// All three loads start at once, after initView, so the adapters and count views their
		// callbacks touch already exist. Only the first load shows the progress dialog.
		getAllFeedbackServices();
		getUnSetedFeedbackServices();
		getSetedFeedbackServices();
		
	}

	/**
	 * EventBus delivers String events here on the main thread; any other string is ignored. The
	 * refresh reloads only the tab that is visible now.
	 */
	public void onEventMainThread(String result) {
		if (result.equals("ResultOKAndNeedRefresh")){
			onRefresh();
		}
	}
	
	private void initView(){
		setTitle("项目受理设置");

		setRightTitle("批量设置");
		tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		tvSelecter = (TextView) findViewById(R.id.tv_selecter);
		tvSelecter.setVisibility(View.GONE);

		// The three headers are built the same way from paper_tab_layout_with_num, and only the
		// label text differs. The bottom-line view is kept locally so the selected tab can be
		// marked.
		RelativeLayout tabWidgetView1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton1 = (TextView) tabWidgetView1.findViewById(R.id.tv_tab_1);
		tabNum1 = (TextView) tabWidgetView1.findViewById(R.id.tv_tab_num);
		TextView tabLine1 = (TextView) tabWidgetView1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("全部");

		RelativeLayout tabWidgetView2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton2 = (TextView) tabWidgetView2.findViewById(R.id.tv_tab_1);
		tabNum2 = (TextView) tabWidgetView2.findViewById(R.id.tv_tab_num);
		TextView tabLine2 = (TextView) tabWidgetView2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("待配置");

		RelativeLayout tabWidgetView3 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton3 = (TextView) tabWidgetView3.findViewById(R.id.tv_tab_1);
		tabNum3 = (TextView) tabWidgetView3.findViewById(R.id.tv_tab_num);
		TextView tabLine3 = (TextView) tabWidgetView3.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("已配置");

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost found with findViewById must be set up before addTab is called.
		tabHost.setup();

		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator(tabWidgetView1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator(tabWidgetView2)
				.setContent(R.id.linear2));
		tabHost.addTab(tabHost
				.newTabSpec("tab3")
				.setIndicator(tabWidgetView3)
				.setContent(R.id.linear3));
		// Initial styling for tab1 selected: opaque white text and a "#fada77" bar under it, while
		// the other tabs get half-transparent white text and a transparent bar. The listener below
		// repeats this pattern for whichever tab becomes current.
		tabHost.setCurrentTabByTag("tab1");
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
				tabNum1.setTextColor(Color.parseColor("#ffffffff"));
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
				tabNum2.setTextColor(Color.parseColor("#80ffffff"));
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));
				tabNum3.setTextColor(Color.parseColor("#80ffffff"));
		tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
							tabNum1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
							tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
							tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					// Re-binding the adapter to the field picks up the list object created by the
					// latest load.
					adapter1.setList(list1);

				}else if(tabId.equals("tab2")) {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
							tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
							tabNum2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
							tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					adapter2.setList(list2);

				}else{
					tab = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
							tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
							tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
							tabNum3.setTextColor(Color.parseColor("#ffffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
					adapter3.setList(list3);

				}
			}
		});
		
		// Each list allows pull-to-refresh but not load-more, so onLoadMore has nothing to do.
		listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);
		listView1.setPullLoadEnable(false);
		listView1.setPullRefreshEnable(true);
		listView2 = (XSwipeMenuListView)findViewById(R.id.listView2);
		listView2.setPullLoadEnable(false);
		listView2.setPullRefreshEnable(true);
		listView3 = (XSwipeMenuListView)findViewById(R.id.listView3);
		listView3.setPullLoadEnable(false);
		listView3.setPullRefreshEnable(true);
		
		// Adapters start with checkboxes hidden; the batch button turns them on only for the
		// adapter of the visible tab.
		adapter1 = new FeedbackServicesAdapter(this, list1, false);
		adapter2 = new FeedbackServicesAdapter(this, list2, false);
		adapter3 = new FeedbackServicesAdapter(this, list3, false);
		
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		
	}
	
	private void addListener() {
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		listView3.setXListViewListener(this);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is shifted down by one, so list row 1 maps to item 0 and row 0 is
				// not treated as an item. The tapped item is converted to a FeedbackServiceBean
				// and passed to FeedBackServiceChildActivity.
				FeedbackServiceBean feedbackServiceBean = feedbackServiceQueryVoToFeedbackServiceBean(adapter1.getItem(position - 1));
				startActivity(new Intent(FeedBackServiceAcceptSettingActivityCopy.this, FeedBackServiceChildActivity.class).putExtra("FeedbackServiceBean", feedbackServiceBean));
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FeedbackServiceBean feedbackServiceBean = feedbackServiceQueryVoToFeedbackServiceBean(adapter2.getItem(position - 1));
				startActivity(new Intent(FeedBackServiceAcceptSettingActivityCopy.this, FeedBackServiceChildActivity.class).putExtra("FeedbackServiceBean", feedbackServiceBean));
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FeedbackServiceBean feedbackServiceBean = feedbackServiceQueryVoToFeedbackServiceBean(adapter3.getItem(position - 1));
				startActivity(new Intent(FeedBackServiceAcceptSettingActivityCopy.this, FeedBackServiceChildActivity.class).putExtra("FeedbackServiceBean", feedbackServiceBean));
			}
		});
	}
	

	private void getAllFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		// The college id is read from the logged-in user info, so AppConstants.USERINFO must be
		// set before this screen loads.
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("queryType", "0");  //查询类型(0:全部  1:待配置  2:已配置)
		HttpUtils http = HttpTools.getHttpUtils();
		// This load alone shows the progress dialog; every branch of the callback, success or
		// failure, calls stopProcess so the dialog is closed.
		showProcess();
		http.send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/api/app/feedback/getFeedbackServicesByType", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getAllFeedbackServices-->onSuccess:" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only a "code" of 200 counts as success; any other code, a missing
							// code (optInt gives 0) or unparsable JSON shows the retry toast and
							// leaves the old list in place.
							if(obj.optInt("code") == 200){
								JSONArray mData = obj.optJSONArray("body");
								list1 = JSONBuilder.getBuilder().jsonToObjects(mData
										.toString(), FeedbackServiceQueryVo.class);
								adapter1.setList(list1);
								// A null parse result shows "(0) "; for example, 5 parsed items
								// give "(5) ".
								tabNum1.setText("(" + (list1 == null ? 0 : list1.size()) + ") ");
								stopProcess();
							} else {
								stopProcess();
								showCustomToast("获取数据失败，请稍后重试");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("获取数据失败，请稍后重试");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						stopProcess();
						showCustomToast("获取数据失败，请稍后重试");
						LogForYJP.i(TAG, "getAllFeedbackServices-->onFailure:" + arg0 + " " + arg1);
					}
				});
	}

	/**
	 * 获取所有未配置的服务项目
	 */
	public void getUnSetedFeedbackServices() {
		// Fetches queryType 1 for the second tab. Unlike the full load, it shows no progress
		// dialog and no error toast. A non-200 code or bad JSON only leaves the old list and count
		// in place.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("queryType", "1");  //查询类型(0:全部  1:待配置  2:已配置)
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/api/app/feedback/getFeedbackServicesByType", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Called before parsing so the pull-to-refresh header stops on success as
						// well as failure. It stops the visible tab's list, which may not be the
						// one this request fills.
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG, "getUnSetedFeedbackServices-->onSuccess:" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if(obj.optInt("code") == 200){
								JSONArray mData = obj.optJSONArray("body");
								list2 = JSONBuilder.getBuilder().jsonToObjects(mData.toString(), FeedbackServiceQueryVo.class);
								adapter2.setList(list2);
								tabNum2.setText("(" + (list2 == null ? 0 : list2.size()) + ") ");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG, "getUnSetedFeedbackServices-->onFailure:" + arg0 + " " + arg1);
					}
				});
	}

	/**
	 * Fetches queryType 2 for the third tab, in the same way as the queryType 1 load, and fills
	 * list3, adapter3 and the third count.
	 */
	public void getSetedFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("queryType", "2");  //查询类型(0:全部  1:待配置  2:已配置)
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/api/app/feedback/getFeedbackServicesByType", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG, "getSetedFeedbackServices-->onSuccess:" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if(obj.optInt("code") == 200){
								JSONArray mData = obj.optJSONArray("body");
								list3 = JSONBuilder.getBuilder().jsonToObjects(mData.toString(), FeedbackServiceQueryVo.class);
								adapter3.setList(list3);
								tabNum3.setText("(" + (list3 == null ? 0 : list3.size()) + ") ");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG, "getSetedFeedbackServices-->onFailure:" + arg0 + " " + arg1);
					}
				});
	}
	
	/**
	 * Row adapter for one tab. Each row shows the 1-based index, the parent item name, its
	 * accepting person and its child count, plus an optional selection checkbox.
	 */
	class FeedbackServicesAdapter extends BaseAdapter{
		private Context context;
		private List<FeedbackServiceQueryVo> mList;
		/**
		 * Holds a FeedbackServiceBean built from a row each time its box is checked. contains and
		 * remove depend on how FeedbackServiceBean compares freshly built instances.
		 */
		private ArrayList<FeedbackServiceBean> selectedList = new ArrayList<FeedbackServiceBean>();
		private boolean mShowCheckBox = false;
		/**
		 * Turned true by the first check in this adapter; unchecking only removes the bean from
		 * selectedList. The batch button reads this flag, not the list size.
		 */
		private boolean isAnyOneSelect = false;
		
		public FeedbackServicesAdapter(Context context,
									   List<FeedbackServiceQueryVo> list, boolean showCheckBox) {
			this.context = context;
			this.mList = list;
			this.mShowCheckBox = showCheckBox;
		}
		
		/**
		 * Redraws all rows so the checkboxes appear or disappear at once.
		 */
		public void isShowCheckBox(boolean showCheckBox){
			mShowCheckBox = showCheckBox;
			notifyDataSetChanged();
		}
		
		public boolean isAnyOneSelect(){
			return isAnyOneSelect;
		}
		
		public ArrayList<FeedbackServiceBean> getSelectedList(){
			return selectedList;
		}
		
		public void setList(List<FeedbackServiceQueryVo> list){
			this.mList = list;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty, so getView and getItem are not asked for rows when
			// mList is null.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public FeedbackServiceQueryVo getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Standard holder reuse: child views are looked up once per inflated row and kept in
			// the tag for recycled rows.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.feedback_services_item, null);
				holder = new ViewHolder();
				holder.cbSelecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tvAccept = (TextView) convertView.findViewById(R.id.tv_accept);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvCount = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final FeedbackServiceQueryVo item = getItem(position);
			if(mShowCheckBox){
				holder.cbSelecter.setVisibility(View.VISIBLE);
				// A new listener is set on every bind, including on recycled rows, so it always
				// refers to the item now shown. The box's checked state is restored from
				// selectedList before it is set.
				holder.cbSelecter.setOnCheckedChangeListener(null);
				holder.cbSelecter.setChecked(selectedList.contains(feedbackServiceQueryVoToFeedbackServiceBean(item)));
				holder.cbSelecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						// Checking adds a new bean for the row's item; unchecking removes a bean
						// built the same way.
						if(isChecked){
							isAnyOneSelect = true;
							selectedList.add(feedbackServiceQueryVoToFeedbackServiceBean(item));
						}else
							selectedList.remove(feedbackServiceQueryVoToFeedbackServiceBean(item));
					}
				});
			}else
				holder.cbSelecter.setVisibility(View.GONE);

			// Rows are numbered from 1, so position 0 shows "1".
			holder.tvNum.setText(position + 1 + "");
			holder.tvName.setText(item.getParentName());
			// An empty accept name or the literal text "null", in any case, is shown as blank
			// rather than printed.
			if(!TextUtils.isEmpty(item.getParentAcceptName()) && !"null".equalsIgnoreCase(item.getParentAcceptName()))
				holder.tvAccept.setText(item.getParentAcceptName());
			else
				holder.tvAccept.setText("");
			// A zero count shows a plain "0". Any other count is shown underlined in "#5599E5"
			// through Html.fromHtml, for example 3 becomes an underlined blue "3".
			if(item.getAllChildCount() == 0)
				holder.tvCount.setText("0");
			else
				holder.tvCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getAllChildCount() +  "</font></u>"));
			return convertView;
		}
		
		class ViewHolder{
			CheckBox cbSelecter;
			TextView tvNum;
			TextView tvAccept;
			TextView tvName; //项目名称
			TextView tvCount; //分类数
		}

	}

	@Override
	@OnClick({R.id.tv_titlebar_right})
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_titlebar_right:
				// The right title text serves as the state of a two-step button. On the first
				// press it reads "批量设置"; it then switches to "开始配置" and shows checkboxes in the
				// visible tab's adapter only.
				if(tvRight.getText().toString().equals("批量设置")){
					setRightTitle("开始配置");
					tvSelecter.setVisibility(View.VISIBLE);
					switch (tab) {
						case 0:
							adapter1.isShowCheckBox(true);
							break;

						case 1:
							adapter2.isShowCheckBox(true);
							break;

						case 2:
							adapter3.isShowCheckBox(true);
							break;

						default:
							break;
					}
				}else{
					// On the second press, the selection of the visible tab's adapter is sent to
					// AcceptedUnitConfigActivity. If nothing was checked there, a toast asks the
					// user to choose items first.
					switch (tab) {
						case 0:
							if(adapter1.isAnyOneSelect()){
								ArrayList<FeedbackServiceBean> list = adapter1.getSelectedList();
								Intent intent = new Intent(this,AcceptedUnitConfigActivity.class);
								// The extra "from" is set to 999 along with the selected beans,
								// the same for all three tabs.
								intent.putExtra("from", 999);
								intent.putExtra("FeedbackServiceBeans", list);
								startActivity(intent);
							}else{
								showCustomToast("请先选择服务项目");
							}
							break;

						case 1:
							if(adapter2.isAnyOneSelect()){
								ArrayList<FeedbackServiceBean> list = adapter2.getSelectedList();
								Intent intent = new Intent(this,AcceptedUnitConfigActivity.class);
								intent.putExtra("from", 999);
								intent.putExtra("FeedbackServiceBeans", list);
								startActivity(intent);
							}else{
								showCustomToast("请先选择服务项目");
							}
							break;

						case 2:
							if(adapter3.isAnyOneSelect()){
								ArrayList<FeedbackServiceBean> list = adapter3.getSelectedList();
								Intent intent = new Intent(this,AcceptedUnitConfigActivity.class);
								intent.putExtra("from", 999);
								intent.putExtra("FeedbackServiceBeans", list);
								startActivity(intent);
							}else{
								showCustomToast("请先选择服务项目");
							}
							break;

						default:
							break;
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reloads only the visible tab and stamps its list with the time in "MM-dd HH:mm:ss" form.
	 * With no network it stops the spinner at once and shows a toast instead of sending a request.
	 */
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			if(tab == 0){
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getAllFeedbackServices();
			}else if(tab == 1){
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getUnSetedFeedbackServices();
			}else if(tab == 2){
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getSetedFeedbackServices();
			}
		}else{
			// Without this call the pull-to-refresh header would keep spinning, because no request
			// callback would arrive to stop it.
			stopRefreshAndLoadMore();
			showCustomToast("当前无可用网络");
		}
	}

	/**
	 * Left empty because load-more is turned off on all three lists.
	 */
	@Override
	public void onLoadMore() {
		
	}

	/**
	 * Acts on the list of the visible tab, chosen by tab; any tab value other than 0, 1 or 2 stops
	 * nothing.
	 */
	private void stopRefreshAndLoadMore(){
		if(tab == 0){
			listView1.stopLoadMore();
			listView1.stopRefresh();
		}else if(tab == 1){
			listView2.stopLoadMore();
			listView2.stopRefresh();
		}else if(tab == 2){
			listView3.stopLoadMore();
			listView3.stopRefresh();
		}
	}

	/**
	 * Builds a new FeedbackServiceBean from the item's parent fields: id, name and department id,
	 * plus an accept employee made of the parent accept name. It is used both for opening a row
	 * and for checkbox selection.
	 */
	private FeedbackServiceBean feedbackServiceQueryVoToFeedbackServiceBean(FeedbackServiceQueryVo queryVo){
		FeedbackServiceBean feedbackServiceBean = new FeedbackServiceBean();
		feedbackServiceBean.setId(queryVo.getParentId());
		feedbackServiceBean.setName(queryVo.getParentName());
		feedbackServiceBean.setDeptId(queryVo.getParentDeptId());
		OrganEmployeeBean organEmployeeBean = new OrganEmployeeBean();
		organEmployeeBean.setName(queryVo.getParentAcceptName());
		// The telephone comes from the first child's accept phone, and only when the child list is
		// non-empty and its first entry is not null. Otherwise the employee has no telephone set.
		if(queryVo.getChildList() != null && queryVo.getChildList().size() > 0 && queryVo.getChildList().get(0)!=null){
			organEmployeeBean.setTelephone(queryVo.getChildList().get(0).getAcceptPhone());
		}
		feedbackServiceBean.setAcceptEmp(organEmployeeBean);
		return feedbackServiceBean;
	}
}
