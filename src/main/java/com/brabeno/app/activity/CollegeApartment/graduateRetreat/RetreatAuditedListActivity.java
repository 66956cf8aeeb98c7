/*
 * Shows audited dormitory move-out applications in two tabs, passed and failed, each with its own
 * paged list that supports pull-to-refresh and load-more. onCreate reads optional area, premises
 * and floor filters from the Intent, builds the tabs and lists, then loads page 1 of the passed
 * tab. Tab switches, pull-to-refresh and load-more all go through getData, which sends a GET with
 * the active tab's type and page. On success it updates both tab counts, the title and the
 * matching list. The tab field and the curPage/totalPage arrays, indexed 0 for passed and 1 for
 * failed, carry state between these calls, and tapping a row opens the admin log screen for that
 * record.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍管理-----退宿审核----已审核列表
 */
public class RetreatAuditedListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.back)
	Button back;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.linear1)
	LinearLayout linear1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.linear2)
	LinearLayout linear2;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabhost;
	
	private TextView tabButton1;
	private TextView tabButton2 ;
	
	private MyAdapter adapter1;
	private MyAdapter adapter2;
	
	/**
	 * Both counts are taken from every successful response, so they refresh even when only the
	 * other tab's page was requested.
	 */
	private int passedcnt = 0;       //已通过人数
	private int unpassedcnt = 0;     //未通过人数
	
	/**
	 * Index of the active tab, 0 for passed and 1 for failed; it picks which curPage/totalPage
	 * slot and which list onRefresh and onLoadMore act on.
	 */
	private int tab = 0;
	/**
	 * Each array has one slot per tab, indexed like tab; initViews sets every slot to 1 before the
	 * first request.
	 */
	private int curPage[]  = new int[2]; //当前页
	private int totalPage[]  = new int[2]; //总页数
	/**
	 * These lists are handed to the adapters by reference, so getData fills them in place and only
	 * calls notifyDataSetChanged.
	 */
	private List<RetreatRecord> mPassedList = new ArrayList<RetreatRecord>();   //已通过列表
	private List<RetreatRecord> mUnPassedList = new ArrayList<RetreatRecord>();   //未通过列表
	
	/**
	 * Filters come from the launching Intent; getStringExtra gives null for a missing extra, and
	 * getData then sends an empty value instead.
	 */
	private String areaId = "";
	private String premisesId = "";
	private String floorId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retreat_audited_list);
		areaId = getIntent().getStringExtra("areaId");
		premisesId = getIntent().getStringExtra("premisesId");
		floorId = getIntent().getStringExtra("floorId");
		initViews();
		// tab is still 0 here, so the first load is page 1 of the passed list.
		getData(tab);
	}

	private void initViews() {
		ButterKnife.bind(this);
		
		// Pages are 1-based; totalPage starts at 1 so onLoadMore will not advance until a response
		// supplies the real total.
		for(int i=0;i< curPage.length;i++){
			curPage[i] =1;
			totalPage[i] =1;
		}

		// Both indicators inflate the same layout; the second starts dimmed with a transparent
		// underline because the first tab is the one shown initially.
		RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("已通过("+passedcnt+")");

		RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("未通过("+unpassedcnt+")");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		final TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2)
				.setContent(R.id.linear2));

		// Switching tabs restyles both indicators and always reloads page 1 of the chosen tab, so
		// pages loaded earlier on that tab are dropped, since getData clears the list when its
		// page is 1.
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
				curPage[tab] = 1;
				getData(tab);
			}
		});
		
		//初始化 listview
		listView1 = (XSwipeMenuListView) this.findViewById(R.id.listView1);
		listView2 = (XSwipeMenuListView) this.findViewById(R.id.listView2);
		// Both lists share this activity as their listener; the callbacks use tab to decide which
		// page counter to change.
		listView1.setPullLoadEnable(true);
		listView2.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView2.setPullRefreshEnable(true);
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		adapter1 = new MyAdapter(mPassedList);
		listView1.setAdapter(adapter1);
		adapter2 = new MyAdapter(mUnPassedList);
		listView2.setAdapter(adapter2);
		
		// Both lists open the same detail screen, passing the tapped record's retreatId.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				RetreatRecord item = (RetreatRecord) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, GraduateRetreatApplyLogForAdminActivity.class);
				intent.putExtra("retreatId", item.getRetreatId());
				startActivity(intent);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RetreatRecord item = (RetreatRecord) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, GraduateRetreatApplyLogForAdminActivity.class);
				intent.putExtra("retreatId", item.getRetreatId());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 获取申请列表数据
	 * type 1 已通过列表 2未通过列表
	 * curpage 当前页
	 */
	private void getData(final int tab) {
		// Without a connection no request is sent and only a toast is shown.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			
			// Type 1 asks for passed records and type 2 for failed ones, with that tab's page;
			// e.g. after two load-mores on the failed tab the request carries type=2 and
			// curPage=3.
			if(tab == 0){
				params.addQueryStringParameter("type", "1");  //已通过列表
				params.addQueryStringParameter("curPage", curPage[0]+""); 
			}else if(tab == 1){
				params.addQueryStringParameter("type", "2");
				params.addQueryStringParameter("curPage", curPage[1]+""); 
			}
			
			// The three filter parameters are always sent, as an empty string when the value is
			// null or empty.
			if(!TextUtils.isEmpty(areaId)){
				params.addQueryStringParameter("areaId", areaId);
			}else{
				params.addQueryStringParameter("areaId", "");
			}
			if(!TextUtils.isEmpty(premisesId)){
				params.addQueryStringParameter("premisesId", premisesId);
			}else{
				params.addQueryStringParameter("premisesId", "");
			}
			if(!TextUtils.isEmpty(floorId)){
				params.addQueryStringParameter("floorId", floorId);
			}else{
				params.addQueryStringParameter("floorId", "");
			}
			
			http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/app/retreatRoom/apply/page", params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					JSONObject obj;
					try {
						obj = new JSONObject(result);
						// Only code 200 counts as success; any other code is shown as a toast
						// together with the server's message.
						if (obj.optInt("code") == 200) {
							stopProcess();
							JSONObject body = obj.getJSONObject("body");
							
							// optInt gives 0 for an absent key, so a missing count shows as (0).
							passedcnt = body.optInt("auditPass"); 
							tabButton1.setText("已通过("+passedcnt+")");
							unpassedcnt = body.optInt("auditFail"); 
							tabButton2.setText("未通过("+unpassedcnt+")");
							
							if(tab == 0){
								// totalPage is stored per tab so onLoadMore can stop at that tab's
								// last page.
								totalPage[0] = body.optInt("totalPage");
								int totalCnt = body.optInt("totalCount");
								tvTitle.setText("已办理人员("+totalCnt+")");
								JSONArray jsonlist =  body.getJSONArray("list");
								List<RetreatRecord>  list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), RetreatRecord.class);
								// A page-1 response replaces the list and later pages append to
								// it; a null or empty parsed list adds nothing.
								if(curPage[0] == 1){
									mPassedList.clear();
								}
								if(list != null && list.size() > 0){
									mPassedList.addAll(list);
								}
								adapter1.notifyDataSetChanged();
							}else if(tab == 1){
								totalPage[1] = body.optInt("totalPage");
								int totalCnt = body.optInt("totalCount");
								tvTitle.setText("已办理人员("+totalCnt+")");
								JSONArray jsonlist =  body.getJSONArray("list");
								List<RetreatRecord>  wlist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), RetreatRecord.class);
								if(curPage[1] == 1){
									mUnPassedList.clear();
								}
								if(wlist != null && wlist.size() > 0){
									mUnPassedList.addAll(wlist);
								}
								adapter2.notifyDataSetChanged();
							}
						} else {
							stopProcess();
							showCustomToast(obj.optInt("code") + " "
									+ obj.optString("message"));
						}
					} catch (JSONException e) {
						// A malformed body only hides the progress indicator and logs the
						// exception; the lists keep their previous rows.
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException e, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh resets only the active tab to page 1 and stamps that tab's list with the
		// current time.
		if (NetworkState.hasInternet(this)) {
			if (tab == 0) {
				curPage[0] = 1;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if (tab == 1) {
				curPage[1] = 1;
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tab);
		} else {
			showCustomToast("当前无可用网络");
		}
		// Both lists' indicators are stopped as soon as the request is started, without waiting
		// for the response.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Example: with totalPage 3 and curPage 2, one load-more requests page 3; a further
			// one shows the no-more-data toast.
			if (curPage[tab] < totalPage[tab]) {
				curPage[tab] ++;
				getData(tab);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}
	
	/**
	 * Adapter over a list owned by the activity; it reads that list directly, so its rows follow
	 * the changes getData makes once notified.
	 */
	class MyAdapter extends BaseAdapter {
		private List<RetreatRecord> recordList;
		
		public MyAdapter(List< RetreatRecord> recordList) {
			this.recordList = recordList;
		}

		@Override
		public int getCount() {
			return recordList.size();
		}

		@Override
		public Object getItem(int position) {
			return recordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is passed in; its five text views are
			// then looked up and filled from the record at this position.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.retreat_room_record_list_item, null);
			}
			holder.mNo = (TextView) convertView.findViewById(R.id.no);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mCardNo = (TextView) convertView.findViewById(R.id.card_no);
			holder.mRoomNumAndBed = (TextView) convertView.findViewById(R.id.room_num_and_bed);

			RetreatRecord item = recordList.get(position);
			if (item != null) {
				// The shown number is the 1-based position among the loaded rows, e.g. the
				// eleventh loaded row shows 11.
				holder.mNo.setText((position+1)+"");
				holder.mTime.setText(getNotNullString(item.getCreateTime()));
				holder.mName.setText(getNotNullString(item.getName()));
				holder.mCardNo.setText(getNotNullString(item.getCardNo()));
				// Room and bed are shown joined by a slash, as room/bed.
				holder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum() + "/" + item.getBedNum()));
				// Sex 0 puts the male icon to the right of the name and 1 the female icon; any
				// other value leaves the name's drawables untouched.
				if(item.getSex() == 0){
					holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexmale), null);
				}else if(item.getSex() == 1){
					holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexfemale), null);
				}
			}
			return convertView;
		}
	}
	
	
	/**
	 * Holds one row's text views during a single getView call.
	 */
	class ViewHolder {
		TextView mNo;               //序号
		TextView mTime;             //记录时间
		TextView mName;             //姓名
		TextView mCardNo;           //学号
		TextView mRoomNumAndBed;    //房间号/床位
	}
}
