/*
 * Shows per-person attendance statistics for one sign record under four tabs, each choosing the
 * period sent to the server as dataType 0 to 3. onCreate binds the views, builds the title, tabs
 * and lists, then calls onRefresh. onRefresh reads the two optional date fields and calls
 * getStatisticsList, whose callback fills categoryList and stops the indicator on the list view
 * for the current dataType. Tab changes, date picks and pull gestures all end in onRefresh. All
 * four adapters read the same categoryList, and only the adapter that matches dataType is told to
 * redraw.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignStatistics;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyLandCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewSignStatisticsManageActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	@Bind(R.id.listview2)
	XSwipeMenuListView listview2;
	@Bind(R.id.listview3)
	XSwipeMenuListView listview3;
	@Bind(R.id.listview4)
	XSwipeMenuListView listview4;
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;
	private Context mContext;
	/**
	 * Each adapter backs one tab's list, but all of them read categoryList, so they differ only in
	 * which list view they are attached to.
	 */
	MyAdapter adapter1,adapter2,adapter3,adapter4;
	private LayoutInflater inflater;
	private TextView tabButton1, tabButton2, tabButton3, tabButton4;
	private TabHost tabHost;
	private int tab = 0;
	private	MyLandCalendarDialog cDialog;
	/**
	 * Holds the dialog that pickDate opens with the reset option, so its own listeners can dismiss
	 * it; cDialog does the same for the dialog without reset.
	 */
	private	MyLandCalendarDialog canlendarDialog;
    private List<SignStatistics> categoryList = new ArrayList<SignStatistics>();
    /**
     * Reset to 1 by onRefresh and lowered by one when a load-more reply is empty or fails; it is
     * not sent with the request.
     */
    private int currentPage = 1;// 页数，默认是1
    private int pageSize=0,totalPage=0;
	/**
	 * Period selector 0 to 3, in the same order as the four tabs. It also picks which list view
	 * and adapter the response callback touches.
	 */
	private int dataType;
	/**
	 * isRefresh marks that the pending reply should replace categoryList and stop the pull-refresh
	 * indicator. isLoadMore marks that it should append and stop the load-more footer. Each flag
	 * is cleared by whichever callback branch handles it.
	 */
	private boolean isRefresh=false, isLoadMore=false;
	private String signId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_sign_statistics_manage_layout);
		ButterKnife.bind(this);
		dataType = getIntent().getIntExtra("dataType", 0);
		signId = getIntent().getStringExtra("signId");
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		initViews();
		// Loads data at once, without a pull gesture; onRefresh sets isRefresh, so the first reply
		// replaces the list.
		onRefresh();
	}

	/**
	 * Also called on every tab change, so it must stay safe to repeat: it only sets text, colours,
	 * visibility and listeners.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("考勤统计");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		// The subtitle follows dataType; a value outside 0 to 3 leaves the previous text in place.
		switch (dataType) {
			case 0:
				tv_title2.setText("本年");
				break;
			case 1:
				tv_title2.setText("本月");
				break;
			case 2:
				tv_title2.setText("本周");
				break;
			case 3:
				tv_title2.setText("今日");
				break;
		}
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("打印");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}

	/**
	 * Builds four tab headers from one layout, each with a label and a bottom line. The first
	 * starts selected, with opaque white text and a coloured line; the others start with
	 * half-transparent white text and a transparent line.
	 */
	private void initTab() {
		RelativeLayout layout1 = (RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
		layout1.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("本年");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));

		RelativeLayout layout2 = (RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
		layout2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("本月");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		RelativeLayout layout3 = (RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
		layout3.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton3 = (TextView) layout3.findViewById(R.id.tv_tab_1);
		final TextView tabLine3 = (TextView) layout3.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("本周");
		tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));

		RelativeLayout layout4 = (RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
		layout4.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton4 = (TextView) layout4.findViewById(R.id.tv_tab_1);
		final TextView tabLine4 = (TextView) layout4.findViewById(R.id.tv_tab_bottom_text);
		tabButton4.setText("今日");
		tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton4.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// The tags tab1 to tab4 are the ids that onTabChanged compares, so they must stay in step
		// with it.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(layout3).setContent(R.id.linear3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(layout4).setContent(R.id.linear4));
		// On a switch, the handler sets tab and dataType to the new index and restyles all four
		// headers so only the chosen one is highlighted. It then updates the subtitle and reloads.
		// For example, choosing tab3 gives dataType 2, so the request sends type 2 unless both
		// dates are set, and the reply is shown through listview3 and adapter3.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tab = 0;
					dataType = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab2")) {
					tab = 1;
					dataType = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab3")) {
					tab = 2;
					dataType = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab4")) {
					tab = 3;
					dataType = 3;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#ffffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#fada77"));
				}
				// initTitle runs before onRefresh, so the subtitle already names the new period
				// while the request is pending.
				initTitle();
				onRefresh();
			}
		});
	}

	/**
	 * Wires the two date fields to onClick and sets up the four lists the same way:
	 * pull-to-refresh on, load-more off, the activity as listener, and a new adapter over the
	 * shared categoryList.
	 */
	private void initViews() {
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);

		listview1 = (XSwipeMenuListView)findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(false);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter();
		listview1.setAdapter(adapter1);

		listview2 = (XSwipeMenuListView)findViewById(R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(false);
		listview2.setXListViewListener(this);
		adapter2 = new MyAdapter();
		listview2.setAdapter(adapter2);

		listview3 = (XSwipeMenuListView)findViewById(R.id.listview3);
		listview3.setPullRefreshEnable(true);
		listview3.setPullLoadEnable(false);
		listview3.setXListViewListener(this);
		adapter3 = new MyAdapter();
		listview3.setAdapter(adapter3);

		listview4 = (XSwipeMenuListView)findViewById(R.id.listview4);
		listview4.setPullRefreshEnable(true);
		listview4.setPullLoadEnable(false);
		listview4.setXListViewListener(this);
		adapter4 = new MyAdapter();
		listview4.setAdapter(adapter4);
	}

	/**
	 * Passes every click to NormalActivity first, then handles back and the two date fields; both
	 * date fields open the picker with the reset option.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.left_button://返回
				finish();
				break;
			case R.id.tv_start_time2:
				pickDate(v.getId(), true);
				break;
			case R.id.tv_end_time2:
				pickDate(v.getId(), true);
				break;
		}
	}

	/**
	 * 获取考勤统计列表
	 */
	private void getStatisticsList(String start , String end) {
		// The progress indicator is closed again in both onSuccess and onFailure.
		showProcess();
    	RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("signId", signId);
		// A date range is used only when both fields hold text; then type 4 is sent with start and
		// end. If one field is empty, type is dataType and no dates are sent; for example, a start
		// date with a cleared end date sends type 1 on the second tab.
		if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
			params.addQueryStringParameter("start", start);
			params.addQueryStringParameter("end", end);
			params.addQueryStringParameter("type", "4");
		}else {
			params.addQueryStringParameter("type", dataType + "");
		}
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/sign/record/collect", params, new RequestCallBack<String>() {

			// A reply with code 200 and a body field counts as success; any other reply shows the
			// server's message. Every branch stops whichever indicator its flag marks and clears
			// that flag, so the list view is not left spinning.
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code =obj.getInt("code");
					if(code == 200 && obj.has("body")){
						// The body is read as a string and converted into a list of
						// SignStatistics; a null or empty result goes to the else branch.
						List<SignStatistics> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), SignStatistics.class);
						if(userList != null && userList.size() >0){
							// A refresh replaces the list instead of appending, so repeated pulls
							// do not duplicate rows.
							if(isRefresh){
								categoryList.clear();
								//上下拉刷新，只加载当前页的内容

								categoryList.addAll(userList);
								// Only the list view of the current dataType was refreshed, so
								// only its indicator is stopped; the same switch pattern picks the
								// adapter below.
								switch (dataType){
									case 0:
										listview1.stopRefresh();
										break;
									case 1:
										listview2.stopRefresh();
										break;
									case 2:
										listview3.stopRefresh();
										break;
									case 3:
										listview4.stopRefresh();
										break;
								}

								isRefresh=false;

							}
							if(isLoadMore){

								//往下滚动加载时，只需要让adapter增加从后台获取的列表内容
								categoryList.addAll(userList);
								switch (dataType) {
									case 0:
										listview1.stopLoadMore();
										break;
									case 1:
										listview2.stopLoadMore();
										break;
									case 2:
										listview3.stopLoadMore();
										break;
									case 3:
										listview4.stopLoadMore();
										break;
								}
								isLoadMore=false;
							}
							// The adapters share categoryList, so notifying the one for the
							// current tab is enough for the visible list to show the new rows.
							switch (dataType) {
								case 0:
									adapter1.notifyDataSetChanged();
									break;
								case 1:
									adapter2.notifyDataSetChanged();
									break;
								case 2:
									adapter3.notifyDataSetChanged();
									break;
								case 3:
									adapter4.notifyDataSetChanged();
									break;
							}
						}else{
							if(isRefresh){
								switch (dataType) {
									case 0:
										listview1.stopRefresh();
										break;
									case 1:
										listview2.stopRefresh();
										break;
									case 2:
										listview3.stopRefresh();
										break;
									case 3:
										listview4.stopRefresh();
										break;
								}
								isRefresh=false;
								// An empty reply on refresh clears the old rows, so a period with
								// no records shows an empty list rather than the previous period's
								// data.
								categoryList.clear();
								switch (dataType) {
									case 0:
										adapter1.notifyDataSetChanged();
										break;
									case 1:
										adapter2.notifyDataSetChanged();
										break;
									case 2:
										adapter3.notifyDataSetChanged();
										break;
									case 3:
										adapter4.notifyDataSetChanged();
										break;
								}
							}
							if(isLoadMore){
								//如果服务器端的数据已全部请求并拉取到本地一遍，则不再从服务器端拉取，currentPage置为原来的大小
								currentPage-=1;
								switch (dataType) {
									case 0:
										listview1.stopLoadMore();
										break;
									case 1:
										listview2.stopLoadMore();
										break;
									case 2:
										listview3.stopLoadMore();
										break;
									case 3:
										listview4.stopLoadMore();
										break;
								}
								isLoadMore=false;
								ToastUtil.showS(context, "没有数据了");
							}
						}

					}else{
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							switch (dataType) {
								case 0:
									listview1.stopRefresh();
									break;
								case 1:
									listview2.stopRefresh();
									break;
								case 2:
									listview3.stopRefresh();
									break;
								case 3:
									listview4.stopRefresh();
									break;
							}
							isRefresh=false;
						}
						if(isLoadMore){
							//请求失败，currentPage置为原来的大小
							currentPage-=1;
							switch (dataType) {
								case 0:
									listview1.stopLoadMore();
									break;
								case 1:
									listview2.stopLoadMore();
									break;
								case 2:
									listview3.stopLoadMore();
									break;
								case 3:
									listview4.stopLoadMore();
									break;
							}
							isLoadMore=false;
						}
					}
				} catch (Exception e) {
					// Any exception while handling the reply lands here, including a missing code
					// field, because JSONObject.getInt throws when the key is absent.
					if(isRefresh){
						switch (dataType) {
							case 0:
								listview1.stopRefresh();
								break;
							case 1:
								listview2.stopRefresh();
								break;
							case 2:
								listview3.stopRefresh();
								break;
							case 3:
								listview4.stopRefresh();
								break;
						}
						isRefresh=false;
					}
					if(isLoadMore){
						//解析出错，currentPage置为原来的大小
						currentPage-=1;
						switch (dataType) {
							case 0:
								listview1.stopLoadMore();
								break;
							case 1:
								listview2.stopLoadMore();
								break;
							case 2:
								listview3.stopLoadMore();
								break;
							case 3:
								listview4.stopLoadMore();
								break;
						}
						isLoadMore=false;
					}
        			e.printStackTrace();
        			showCustomToast("出现未知错误");
				}
			}

			// On a network or HTTP failure the indicators are stopped before the retry message is
			// shown, and the list keeps its previous contents.
			@Override
			public void onFailure(HttpException e, String s) {
				if(isRefresh){
					switch (dataType) {
						case 0:
							listview1.stopRefresh();
							break;
						case 1:
							listview2.stopRefresh();
							break;
						case 2:
							listview3.stopRefresh();
							break;
						case 3:
							listview4.stopRefresh();
							break;
					}
					isRefresh=false;
				}
				if(isLoadMore){
					//请求失败，currentPage置为原来的大小
					currentPage-=1;
					switch (dataType) {
						case 0:
							listview1.stopLoadMore();
							break;
						case 1:
							listview2.stopLoadMore();
							break;
						case 2:
							listview3.stopLoadMore();
							break;
						case 3:
							listview4.stopLoadMore();
							break;
					}
					isLoadMore=false;
				}
        		stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});

	}

	/**
	 * Serves onCreate, tab changes, date picks and the pull gesture of any of the four lists. It
	 * marks the request as a refresh and passes the current text of both date fields.
	 */
	@Override
	public void onRefresh() {
		isRefresh=true;
		currentPage=1;//刷新，当前页只加载前1页
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		// Without a connection no request is sent; only a message is shown.
		if ( !NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			getStatisticsList(start,end);
		}
	}

	/**
	 * Required by IXListViewListener; pull-load is turned off in initViews, so no gesture calls
	 * this.
	 */
	@Override
	public void onLoadMore() {
		//不分页，上拉加载未启用
	}

	/**
	 * Opens a calendar dialog seeded with the field's current text; picking a day writes it back
	 * as year-MM-DD and reloads. With isShowReset, the dialog also offers a reset that empties the
	 * field and reloads, which returns the query to the tab's period.
	 */
	private void pickDate(final int id,boolean isShowReset){
		// The field is looked up by the clicked view's id, so one method serves both the start and
		// end fields.
		final TextView tv = (TextView)findViewById(id);
		if(isShowReset){
			canlendarDialog = new MyLandCalendarDialog(this,tv.getText().toString(),new OnChooseListener(){

				@Override
				public void onDaySelecte(int day, int month, int year, String week) {
					Log.i("info", " dialog="+canlendarDialog);
					if(canlendarDialog!=null)
					canlendarDialog.dismiss();
					// Month and day are padded to two digits: month 3 and day 7 become 03 and 07,
					// while 12 stays 12.
					String monStr = "", dayStr = "";
					if(month<10){
						monStr = "0"+month;
					}else{
						monStr = ""+month;
					}
					if(day<10){
						dayStr = "0"+day;
					}else{
						dayStr = ""+day;
					}
					tv.setText(year+"-"+monStr+"-"+dayStr);

					onRefresh();
				}

			},new MyLandCalendarDialog.OnResetListener(){

				@Override
				public void onClick(View v) {
					if(canlendarDialog!=null)
					canlendarDialog.dismiss();
					// Clearing one field is enough to fall back to the tab period, because the
					// range needs both fields.
					tv.setText("");
					onRefresh();
				}

			});
			canlendarDialog.show();
		}else{
			cDialog = new MyLandCalendarDialog(this,tv.getText().toString(),new OnChooseListener(){

				@Override
				public void onDaySelecte(int day, int month, int year, String week) {
					if(cDialog!=null)
					cDialog.dismiss();
					String monStr = "", dayStr = "";
					if(month<10){
						monStr = "0"+month;
					}else{
						monStr = ""+month;
					}
					if(day<10){
						dayStr = "0"+day;
					}else{
						dayStr = ""+day;
					}
					tv.setText(year+"-"+monStr+"-"+dayStr);

					onRefresh();
				}
			});
			cDialog.show();
		}
	}
	/**
	 * An inner class, so it reads the activity's categoryList and signId directly; items are
	 * SignStatistics entries by position, and item ids are the positions.
	 */
	class MyAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.sign_user_statistics_item_layout, null);
			}
			// position lies between 0 and size minus one, because getCount reports the current
			// size of categoryList.
			final SignStatistics signStatistics = categoryList.get(position);

			TextView today_count_tv0 = (TextView) convertView.findViewById(R.id.today_count_tv0);
			TextView today_count_tv1 = (TextView) convertView.findViewById(R.id.today_count_tv1);
			TextView today_count_tv2 = (TextView) convertView.findViewById(R.id.today_count_tv2);
			TextView today_count_tv3 = (TextView) convertView.findViewById(R.id.today_count_tv3);
			TextView today_count_tv4 = (TextView) convertView.findViewById(R.id.today_count_tv4);
			TextView today_count_tv5 = (TextView) convertView.findViewById(R.id.today_count_tv5);
			TextView today_count_tv6 = (TextView) convertView.findViewById(R.id.today_count_tv6);
			TextView today_count_tv7 = (TextView) convertView.findViewById(R.id.today_count_tv7);

			today_count_tv0.setText(signStatistics.getName());
			today_count_tv1.setText(signStatistics.getNormalDay() + "");
			// Two columns show pairs joined by a slash: unusual 2 and unusualTotal 5 display as
			// 2/5. The other columns show single values.
			today_count_tv2.setText(signStatistics.getUnusual()+"/"+signStatistics.getUnusualTotal());
			today_count_tv3.setText(signStatistics.getLeave() + "");
			today_count_tv4.setText(signStatistics.getNormal()+"/"+signStatistics.getNormalMin());
			today_count_tv5.setText(signStatistics.getOvertime() + "");
			today_count_tv6.setText(signStatistics.getGoout()+"");
			today_count_tv7.setText(signStatistics.getNormalInTotal() + "");

			// These two cells are underlined to mark them as the ones that respond to taps.
			today_count_tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			today_count_tv4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// Opens NewSignStatisticsByUserActivity with this row's SignStatistics, the signId and
			// dataType 1. The listener is replaced on each getView, so a recycled row always opens
			// its current entry.
			today_count_tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,NewSignStatisticsByUserActivity.class);
					intent.putExtra("signStatistics",signStatistics);
					intent.putExtra("dataType",1);
					intent.putExtra("signId", signId);
					startActivity(intent);
				}
			});
			today_count_tv4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,NewSignStatisticsByUserActivity.class);
					intent.putExtra("signStatistics",signStatistics);
					// Same screen for the other underlined column, but with dataType 3.
					intent.putExtra("dataType",3);
					intent.putExtra("signId", signId);
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

}
