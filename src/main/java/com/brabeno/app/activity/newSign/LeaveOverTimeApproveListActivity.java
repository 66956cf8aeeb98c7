/*
 * Shows two paged lists of leave and overtime requests awaiting approval, one per tab, each with
 * its own XSwipeMenuListView, adapter and backing list. The tab field decides which set a request
 * is for, since it is sent as type, and which list its response fills. onRefresh and onLoadMore
 * set isRefresh or isLoadMore and the page, then call getLeaveOverTimeList. That method sends a
 * GET filtered by the two date views and the search box. Its callback uses the flags to replace or
 * append rows, stops the right spinner, clears the flag and notifies the adapter. Refreshes come
 * from tab changes, the keyboard search action, date picks or resets, a broadcast and an activity
 * result.
 */
package com.brabeno.app.activity.newSign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LeaveOverTimeApproveListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;
	@Bind(R.id.et_search)
	EditText mIvSearch;
	@Bind(com.brabeno.app.R.id.listview1)
	XSwipeMenuListView listview1;
	@Bind(com.brabeno.app.R.id.listview2)
	XSwipeMenuListView listview2;
	
	
	/**
	 * Badge views inside the two tab indicators; each shows the count from the last response when
	 * it is above zero and is hidden otherwise.
	 */
	private TextView leaveCount_text;//请假未读数
	private TextView overTimeCout_text;//加班未读数
	/**
	 * Counts from the latest response body; optInt yields 0 when a key is absent, which hides that
	 * badge.
	 */
	private int leaveCount;//请假条数
	private int overTimeCout;//加班条数
	
	MyAdapter1 adapter1;
	MyAdapter2 adapter2;
	
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	private Context mContext;
	private LayoutInflater inflater;
	private TabHost tabHost;
	private TextView tabButton1;
	private TextView tabButton2;
	/**
	 * 0 selects the leave tab and 1 the overtime tab; it is sent as the request's type and chosen
	 * again in the callback to pick list1, listview1 and adapter1 or their counterparts.
	 */
	private int tab = 0;
	/**
	 * Rows backing adapter1 and adapter2; a refresh replaces the contents, a load-more appends to
	 * them.
	 */
	private List<CheckinLeaveOvertime> list1 = new ArrayList<>();
	private List<CheckinLeaveOvertime> list2 = new ArrayList<>();
	/**
	 * Page of the latest request, starting at 1: onRefresh resets it, onLoadMore raises it, a
	 * successful response overwrites it with curPage, and an empty or failed load-more lowers it
	 * again.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Taken from the last successful response; onLoadMore refuses to go past it, and while it is
	 * still 0 every load-more is refused.
	 */
	private int totalPage = 0;
	/**
	 * Tell the callback whether to replace or append rows and which spinner to stop; each is
	 * cleared once its response or failure has been handled.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	/**
	 * Read once from the launching Intent and sent unchanged with every page request.
	 */
	private String groupId;
	
	/**
	 * Order matters: views are bound before the init methods use them, and the tabs and both
	 * adapters exist before onRefresh sends the first request for tab 0. The receiver registered
	 * here is unregistered in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.leave_overtime_approve_list_layout);
		ButterKnife.bind(this);
		groupId = getIntent().getStringExtra("groupId");
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		registerReceiver();
		initTitle();
		initTab();
		initViews();
		onRefresh();
	}
	private void initTitle() {
		//对标题栏控件的响应事件
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("请假加班审批");
		titleTxt.setTextColor(Color.WHITE);
		// Clicks on the back button reach onClick, which finishes the activity.
		leftButton.setOnClickListener(this);
		
		// The right-hand text is configured with a listener but stays hidden, so it takes no
		// clicks on this screen.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		//右上角保存按钮
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}
	
	/**
	 * Inflates the same indicator layout twice, once per tab, keeping each copy's title, underline
	 * and badge views. The two TabSpecs use linear1 and linear2 as content, the containers holding
	 * the two lists. The first tab starts in the selected style.
	 */
	private void initTab() {
		RelativeLayout layout1 = (RelativeLayout) inflater
				.inflate(com.brabeno.app.R.layout.paper_tab_layout, null);
		layout1.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) layout1.findViewById(com.brabeno.app.R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) layout1
				.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
		leaveCount_text =  (TextView) layout1
				.findViewById(com.brabeno.app.R.id.quanzi_noread_text);
		tabButton1.setText("请假申请");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));

		RelativeLayout layout2 = (RelativeLayout) inflater
				.inflate(com.brabeno.app.R.layout.paper_tab_layout, null);
		layout2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) layout2.findViewById(com.brabeno.app.R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) layout2
				.findViewById(com.brabeno.app.R.id.tv_tab_bottom_text);
		overTimeCout_text =  (TextView) layout2
				.findViewById(com.brabeno.app.R.id.quanzi_noread_text);
		tabButton2.setText("加班申请");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) findViewById(com.brabeno.app.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1)
				.setContent(com.brabeno.app.R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2)
				.setContent(com.brabeno.app.R.id.linear2));

		// The selected indicator gets full white text and the colored underline; the other gets
		// half-transparent text and a transparent underline. tab is set before onRefresh so the
		// new request and its response use the newly shown list.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
				
				//加载数据
				onRefresh();
			}

		});
	}
	/**
	 * Both lists share this activity as their pull listener, so onRefresh and onLoadMore act on
	 * whichever tab the tab field currently selects.
	 */
	private void initViews() {
		listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);
		
		listview2 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(true);
		listview2.setXListViewListener(this);
		adapter2 = new MyAdapter2();
		listview2.setAdapter(adapter2);
		
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			   @Override
			   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    boolean flag = false;
			    // Only the keyboard's search action hides the keyboard and reloads page 1 with the
			    // typed text. Returning true consumes that action; every other action returns
			    // false and is left to the default handling.
			    if (actionId == EditorInfo.IME_ACTION_SEARCH){
			    	InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
			     if (imm.isActive()) {
			    	 imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				 }
			     onRefresh();
			     flag = true;
			    }
			    return flag;
			   }
		});

		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		// Opens the detail screen for the tapped leave item with type 0. The user name falls back
		// to an empty string when the record has no user.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CheckinLeaveOvertime checkInUser = (CheckinLeaveOvertime) parent.getItemAtPosition(position);
						Intent intent = new Intent(LeaveOverTimeApproveListActivity.this,WhoNewSignLeaveOverTimeActivity.class);
						intent.putExtra("userName", checkInUser.getUser() != null ? checkInUser.getUser().getNickName() : "");
						intent.putExtra("readState", checkInUser.getCurrentApproverStatus());
						intent.putExtra("id", checkInUser.getId());
						intent.putExtra("type", 0);
						startActivity(intent);
					}
				});
		// Same as the leave list, but sends type 1 so the detail screen treats the item as
		// overtime.
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CheckinLeaveOvertime checkInUser = (CheckinLeaveOvertime) parent.getItemAtPosition(position);
						Intent intent = new Intent(LeaveOverTimeApproveListActivity.this,WhoNewSignLeaveOverTimeActivity.class);
						intent.putExtra("userName", checkInUser.getUser() != null ? checkInUser.getUser().getNickName() : "");
						intent.putExtra("readState", checkInUser.getCurrentApproverStatus());
						intent.putExtra("id", checkInUser.getId());
						intent.putExtra("type", 1);
						startActivity(intent);
					}
				});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.tv_start_time2:
			pickDate(v.getId(), true);
			break;
		case R.id.tv_end_time2:
			pickDate(v.getId(), true);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Builds one page request from the stored token, groupId, page and tab. Empty date or search
	 * strings are omitted rather than sent blank. showProcess is paired with stopProcess in both
	 * callbacks.
	 */
	private void getLeaveOverTimeList( String start,  String end, int page,  String search){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId",groupId);
		params.addQueryStringParameter("curPage", page + "");
		params.addQueryStringParameter("type", tab+"");
		if (!TextUtils.isEmpty(start)) {
			params.addQueryStringParameter("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			params.addQueryStringParameter("endDate", end);
		}
		if (!TextUtils.isEmpty(search)) {
			params.addQueryStringParameter("search", search);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/sign/leaveOvertime/getNeedActionPage", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 with a body counts as success; anything else shows the
					// server's message and runs the same cleanup as a failure.
					if(obj.getInt("code") == 200 && obj.has("body")){
						JSONObject jsonObject	= obj.getJSONObject("body");
						// getInt throws if a paging key is missing, which sends control to the
						// catch block's cleanup and error toast.
						pageSize = jsonObject.getInt("pageSize");
						totalPage = jsonObject.getInt("totalPage");
						currentPage = jsonObject.getInt("curPage");
						leaveCount = jsonObject.optInt("leaveCount");
						overTimeCout = jsonObject.optInt("overTimeCout");
						if(leaveCount > 0){
							leaveCount_text.setText(leaveCount+"");
							leaveCount_text.setVisibility(View.VISIBLE);
						}else{
							leaveCount_text.setVisibility(View.GONE);
						}
						if(overTimeCout > 0){
							overTimeCout_text.setText(overTimeCout+"");
							overTimeCout_text.setVisibility(View.VISIBLE);
						}else{
							overTimeCout_text.setVisibility(View.GONE);
						}
						// A non-empty page replaces the list on refresh or is appended on
						// load-more; for example, ten rows from page 2 added after page 1's ten
						// rows give twenty.
						List<CheckinLeaveOvertime> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"),CheckinLeaveOvertime.class);
						if(userList != null && userList.size() > 0){
							if(isRefresh){
								if(tab == 0){
									list1.clear();
									list1.addAll(userList);
									listview1.stopRefresh();
									isRefresh = false;
								}else if(tab == 1){
									list2.clear();
									list2.addAll(userList);
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if(isLoadMore){
								if(tab == 0){
									list1.addAll(userList);
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if(tab == 1){
									list2.addAll(userList);
									listview2.stopLoadMore();
									isLoadMore = false;
								}
							}
							if(tab == 0){
								adapter1.notifyDataSetChanged();
							}else if(tab == 1){
								adapter2.notifyDataSetChanged();
							}
						}else{
							// An empty page on refresh empties the list. On load-more it undoes
							// the increment: asking for page 3 and getting nothing puts
							// currentPage back to 2, so the next pull asks for page 3 again.
							if(isRefresh){
								if(tab == 0){
									list1.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}else if(tab == 1){
									list2.clear();
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if(isLoadMore){
								if(tab == 0){
									currentPage --;
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if(tab == 1){
									currentPage --;
									listview2.stopLoadMore();
									isLoadMore = false;
								}
							}
							if(tab == 0){
								adapter1.notifyDataSetChanged();
							}else if(tab == 1){
								adapter2.notifyDataSetChanged();
							}
						}
					}else{
						// Server-side errors get the same handling as an empty page, so spinners
						// stop and the flags clear even when no rows arrive.
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							if(tab == 0){
								list1.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if(tab == 1){
								list2.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
						}
						if(isLoadMore){
							if(tab == 0){
								currentPage --;
								listview1.stopLoadMore();
								isLoadMore = false;
							}else if(tab == 1){
								currentPage --;
								listview2.stopLoadMore();
								isLoadMore = false;
							}
						}
						if(tab == 0){
							adapter1.notifyDataSetChanged();
						}else if(tab == 1){
							adapter2.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or updating the views lands here. The cleanup
					// repeats so the list is not left spinning, and a generic error toast follows.
					if(isRefresh){
						if(tab == 0){
							list1.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}else if(tab == 1){
							list2.clear();
							listview2.stopRefresh();
							isRefresh = false;
						}
					}
					if(isLoadMore){
						if(tab == 0){
							currentPage --;
							listview1.stopLoadMore();
							isLoadMore = false;
						}else if(tab == 1){
							currentPage --;
							listview2.stopLoadMore();
							isLoadMore = false;
						}
					}
					if(tab == 0){
						adapter1.notifyDataSetChanged();
					}else if(tab == 1){
						adapter2.notifyDataSetChanged();
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				// Transport failure: a pending refresh clears its list, a pending load-more rolls
				// its page back, the adapter is notified, and the progress indicator from
				// showProcess is stopped.
				if(isRefresh){
					if(tab == 0){
						list1.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}else if(tab == 1){
						list2.clear();
						listview2.stopRefresh();
						isRefresh = false;
					}
				}
				if(isLoadMore){
					if(tab == 0){
						currentPage --;
						listview1.stopLoadMore();
						isLoadMore = false;
					}else if(tab == 1){
						currentPage --;
						listview2.stopLoadMore();
						isLoadMore = false;
					}
				}
				if(tab == 0){
					adapter1.notifyDataSetChanged();
				}else if(tab == 1){
					adapter2.notifyDataSetChanged();
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	/**
	 * Opens a calendar preset from the tapped view's current text. isShowReset picks the variant
	 * with a reset button, which clears the date and reloads. Each dialog is kept in a field so
	 * its own listener can dismiss it.
	 */
	private void pickDate(int id, boolean isShowReset) {
		final TextView tv = (TextView) findViewById(id);
		if (isShowReset){
		canlendarDialog = new MyCalendarDialog(LeaveOverTimeApproveListActivity.this,
				tv.getText().toString(), new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year,
					String week) {
				Log.i("info"," dialog="+String.valueOf(canlendarDialog));	
				if(canlendarDialog!=null){
					canlendarDialog.dismiss();
				}
				String monStr,dayStr;
				// Month and day are zero-padded to two digits, so month 3, day 7 shows as the year
				// followed by -03-07; onRefresh sends that text as startDate or endDate.
				if(month<10)
					monStr = "0"+month;
				else
					monStr = ""+month;
				if(day<10)
					dayStr = "0"+day;
				else
					dayStr = ""+day;
				tv.setText(year
						+ "-" +monStr  + "-"
						+ dayStr );
				onRefresh();
			}
		}, new MyCalendarDialog.OnResetListener() {
			@Override
			public void onClick(View v) {
				if(canlendarDialog!=null)
					canlendarDialog.dismiss();
				// An empty text means the date filter is dropped from the next request.
				tv.setText("");
				onRefresh();
			}
		});
		canlendarDialog.show();
		}else{
			// Variant without a reset button; picking a day dismisses the dialog, formats the date
			// and reloads in the same way.
			cDialog = new MyCalendarDialog(LeaveOverTimeApproveListActivity.this,
					tv.getText().toString(), new OnChooseListener() {
				@Override
				public void onDaySelecte(int day, int month, int year,
						String week) {
						if(cDialog!=null)
							cDialog.dismiss();
						String monStr,dayStr;
						if(month<10)
							monStr = "0"+month;
						else
							monStr = ""+month;
						if(day<10)
							dayStr = "0"+day;
						else
							dayStr = ""+day;
						tv.setText(year
								+ "-" +monStr  + "-"
								+ dayStr );
						//加载数据
						onRefresh();
				}
			});
			cDialog.show();
		}
	}
	@Override
	public void onRefresh() {
		// Filters are read from the views on every call, so the request always reflects the
		// current dates and search text.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String search = mIvSearch.getText().toString();
		isRefresh = true;
		currentPage = 1;
		// Without network nothing is sent; both spinners are stopped and isRefresh is cleared so
		// the next callback is not misread.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			listview2.stopRefresh();
			isRefresh = false;
		}else{
			getLeaveOverTimeList(start, end, currentPage, search);
		}
	}
	@Override
	public void onLoadMore() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String search = mIvSearch.getText().toString();
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else{
			// Refuses when currentPage has reached totalPage, for example page 3 of 3. Otherwise
			// it requests the next page with isLoadMore set so the rows are appended.
			if(currentPage >= totalPage){
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				listview2.stopLoadMore();
				isLoadMore = false;
			}else{
				isLoadMore = true;
				currentPage ++;
				getLeaveOverTimeList(start, end, currentPage, search);
			}
		}
	}
	
	/**
	 * Renders list1 into the shared item layout, reusing convertView when one is offered; the
	 * child views are looked up again for every row.
	 */
	class MyAdapter1 extends BaseAdapter{

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(com.brabeno.app.R.layout.leave_overtime_item_layout, null);
			}
			CircleImageView photo_iv = (CircleImageView)convertView.findViewById(R.id.photo_iv);
			TextView name_tv = (TextView)convertView.findViewById(R.id.name_tv);
			TextView state_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.state_tv);
			TextView create_time_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.create_time_tv);
			TextView long_time_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.long_time_tv);
			CheckinLeaveOvertime checkinLeaveOvertime = list1.get(position);
			// Loads the user's small portrait with the app's display options. When there is no
			// user or no portrait URL it shows a fixed bundled drawable instead.
			if(checkinLeaveOvertime.getUser() != null && !TextUtils.isEmpty(checkinLeaveOvertime.getUser().getSmallPortrait())){
				ImageLoader.getInstance().displayImage(checkinLeaveOvertime.getUser().getSmallPortrait(), photo_iv,
						App.getImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://2130838301", photo_iv);
			}
			// The record's own nickName wins; otherwise the user's nickName is used, and an empty
			// name when there is no user.
			if(!TextUtils.isEmpty(checkinLeaveOvertime.getNickName())){
				name_tv.setText(checkinLeaveOvertime.getNickName());
			}else{
				if(checkinLeaveOvertime.getUser() != null){
					name_tv.setText(checkinLeaveOvertime.getUser().getNickName());
				}else{
					name_tv.setText("");
				}
			}
			// Status 0, 1 and 2 map to pending, rejected and approved, each with its own color;
			// any other value leaves state_tv as it was.
			switch (checkinLeaveOvertime.getApproveStatus()) {
				case 0:
					state_tv.setText("待审批");
					state_tv.setTextColor(Color.parseColor("#D2691E"));
					break;
				case 1:
					state_tv.setText("未通过");
					state_tv.setTextColor(Color.parseColor("#B22222"));
					break;
				case 2:
					state_tv.setText("已通过");
					state_tv.setTextColor(Color.parseColor("#006400"));
					break;
				default:
					break;
			}
			create_time_tv.setText("发起时间:"+checkinLeaveOvertime.getCreateTime());
			// The duration line joins the start and end strings with a dash under the leave label.
			long_time_tv.setText("请假时长:"+checkinLeaveOvertime.getStartDateStr()+"-"+checkinLeaveOvertime.getEndDateStr());
			return convertView;
		}
		
	}
	
	
	/**
	 * Renders list2 the same way as MyAdapter1, except that the duration line carries the overtime
	 * label.
	 */
	class MyAdapter2 extends BaseAdapter{

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(com.brabeno.app.R.layout.leave_overtime_item_layout, null);
			}
			CircleImageView photo_iv = (CircleImageView)convertView.findViewById(R.id.photo_iv);
			TextView name_tv = (TextView)convertView.findViewById(R.id.name_tv);
			TextView state_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.state_tv);
			TextView create_time_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.create_time_tv);
			TextView long_time_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.long_time_tv);
			CheckinLeaveOvertime checkinLeaveOvertime = list2.get(position);
			if(checkinLeaveOvertime.getUser() != null && !TextUtils.isEmpty(checkinLeaveOvertime.getUser().getSmallPortrait())){
				ImageLoader.getInstance().displayImage(checkinLeaveOvertime.getUser().getSmallPortrait(), photo_iv,
						App.getImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://2130838301", photo_iv);
			}
			if(!TextUtils.isEmpty(checkinLeaveOvertime.getNickName())){
				name_tv.setText(checkinLeaveOvertime.getNickName());
			}else{
				if(checkinLeaveOvertime.getUser() != null){
					name_tv.setText(checkinLeaveOvertime.getUser().getNickName());
				}else{
					name_tv.setText("");
				}
			}
			switch (checkinLeaveOvertime.getApproveStatus()) {
				case 0:
					state_tv.setText("待审批");
					state_tv.setTextColor(Color.parseColor("#D2691E"));
					break;
				case 1:
					state_tv.setText("未通过");
					state_tv.setTextColor(Color.parseColor("#B22222"));
					break;
				case 2:
					state_tv.setText("已通过");
					state_tv.setTextColor(Color.parseColor("#006400"));
					break;
				default:
					break;
			}
			create_time_tv.setText("发起时间:"+checkinLeaveOvertime.getCreateTime());
			long_time_tv.setText("加班时长:"+checkinLeaveOvertime.getStartDateStr()+"-"+checkinLeaveOvertime.getEndDateStr());
			return convertView;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 100 and RESULT_OK reloads the current tab from page 1.
		if(requestCode == 100 && resultCode == RESULT_OK){
			onRefresh();
		}
	}
	/**
	 * Created with the activity. It is registered in onCreate and unregistered in onDestroy, so
	 * those two calls must stay paired.
	 */
	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
	private void registerReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.brabeno.app.update.leaveovertime");
		registerReceiver(receiver, myIntentFilter);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before the base class tears down; without this the receiver would outlive
		// the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	class FileTypeUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the update action reloads, and it reloads whichever tab is currently selected.
			if(intent.getAction().equals("com.brabeno.app.update.leaveovertime")){
				onRefresh();
			}
		}
		
	}
}
