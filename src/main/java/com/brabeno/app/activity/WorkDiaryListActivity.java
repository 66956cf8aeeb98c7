/*
 * Shows a group's diaries in two tabbed lists that can be pulled to refresh: the user's sent
 * diaries on the first tab and dates of received diaries on the second. Both lists are fetched
 * over HTTP with the stored user and token ids. onResume runs the one-time setup after onCreate
 * and reads the group id, group type and starting tab from the intent, then loads both lists. Each
 * tab has its own CalendarUtils day, an optional start/end date bar and an isNewDay flag that
 * decides whether the next good response replaces its list or adds to it. Swiping a sent diary
 * deletes it on the server, and clicks open view, edit or per-date screens whose results reload
 * the lists.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DiaryReceiveListAdapter;
import com.brabeno.app.adapter.DiarySendListAdapter;
import com.brabeno.app.model.DiaryReceiveDate;
import com.brabeno.app.model.DiarySend;
import com.brabeno.app.model.PageDiaryCheckResultVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkDiaryListActivity extends NormalActivity implements View.OnClickListener {
	
	private TextView tabButton1;
	private TextView tabButton2;
	private TextView tv_today_time;
	private TextView tv_today_time2;
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	private TextView tv_start_time2;
	private TextView tv_end_time2;
	private ImageView iv_arrow_left;
	private ImageView iv_arrow_left2;
	private ImageView iv_arrow_right2;
	private ImageView iv_arrow_right;
	private LinearLayout ll_time1;
	private LinearLayout ll_time2;
	private ImageView send_btn;
	private TextView tv_ok1;
	private TextView tv_ok2;
	private ImageButton right_button;
	
	/**
	 * Set in onCreate and cleared by the first onResume, so setup and the first load run once per
	 * instance rather than on every return to this screen.
	 */
	private boolean isOnCreate = false;
    private TabHost tv;
    /**
     * When the intent gives no group id or an empty one, onResume builds the views but loads
     * neither list.
     */
    private String groupId;
	private int groupType;
	/**
	 * calendarUtils holds the day shown on the first tab and calendarUtils2 the day on the second;
	 * the arrow buttons and the calendar screen result move them.
	 */
	private CalendarUtils calendarUtils;
	private CalendarUtils calendarUtils2;
	private MyCalendarDialog dialog;
	private HashSet<String> diaryDays = new HashSet<String>();
	/**
	 * Whether each tab's date range bar is showing; both start false to match the bars being
	 * hidden in initViews.
	 */
	private boolean isShowTime,isShowTime2;
	/**
	 * 0 for the first tab and 1 for the second, kept in step by the tab change listener; the right
	 * button uses it to pick which date bar to toggle.
	 */
	private int currentIndex = 0;
	/**
	 * While true, the next good response clears its list before adding rows, and the handler then
	 * sets it false so later loads append. For the sent list it also stops lastId from being sent.
	 */
	private boolean isNewDay,isNewDay2;
	/**
	 * listView1 shows data2 through adapter2 (sent diaries) and listView2 shows data1 through
	 * adapter1 (received dates), so the numbers on lists and data do not match.
	 */
	private XSwipeMenuListView listView1, listView2;
	private int index = 0;
	/**
	 * Page number sent only with the received-list request; getData2 and both refresh handlers
	 * reset it to 1, and the load-more handler of either list adds one.
	 */
	private int pageNum=1;
	
	private ArrayList<DiarySend> data2;
	private DiarySendListAdapter adapter2;
	
	private ArrayList<DiaryReceiveDate> data1;
	private DiaryReceiveListAdapter adapter1;
	
	/**
	 * Request and result codes matched in onActivityResult: ADD_DIARY with ADD_DIARY_BACK reloads
	 * both lists, RECEIVE_DETAIL with RECEIVE_DETAIL_BACK reloads the received list, and
	 * CHECK_DATE and CHECK_DATE1 bring back a picked day for the first and second tab.
	 */
	public static final int ADD_DIARY = 204;
	public static final int ADD_DIARY_BACK = 205;
	public static final int RECEIVE_DETAIL_BACK = 206;
	public static final int RECEIVE_DETAIL = 203;
	public static final int CHECK_DATE1 = 207;
	private static final int CHECK_DATE = 201;
	public static final int CHECK_DATE2 = 202;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the layout is set here; views are looked up later, in the first onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_diary_list_layout);
		isOnCreate = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			groupType = getIntent().getIntExtra("groupType", 0);
			index = getIntent().getIntExtra("index", 0);
			Logs.log("grouid="+groupId+" gtype="+groupType);
			// initTitle and initViews must run before any load, since the loads use the calendars,
			// date fields and lists that initViews creates.
			initTitle();
			initViews();
			if(!TextUtils.isEmpty(groupId)){
				getData();
				stopProcess();
				getData2();
			}
		}
	}

	/**
	 * Resets the sent tab: updates the day label, marks the next response as a replacement, shows
	 * progress and requests. pageNum is left as it is because the sent request does not use it.
	 */
	private void getData() {
		if(tv_today_time!=null){
			tv_today_time.setText(calendarUtils.getCurrentTime());
		}
		isNewDay = true;
		showProcess();
		getDiarySendInRange();
	}

	/** Asks for the sent diaries of the chosen range, or of all days up to today when no end date is chosen. */
	private void getDiarySendInRange() {
		// Both fields start as three spaces in initViews, so after trim they are empty until a
		// date is picked and the else branch runs.
		String startDate = tv_start_time1.getText().toString().trim();
		String enDate = tv_end_time1.getText().toString().trim();
		// With an end date but no start date, the empty start is passed on and getDiarySend omits
		// startDate.
		if(!TextUtils.isEmpty(enDate)){
			getDiarySend(startDate,enDate);
		}else {
			// With no end date picked, the day on calendarUtils becomes the end bound, so the
			// arrow buttons move the bound.
			getDiarySend("",calendarUtils.getCurrentDate2());
		}
	}
	
	private void getData2() {
		if(tv_today_time2!=null){
			tv_today_time2.setText(calendarUtils2.getCurrentTime());
		}
		// The received list is always reloaded from page one here, before isNewDay2 marks the
		// reply as a replacement.
		pageNum = 1;
		isNewDay2 = true;
		showProcess();
		getDiaryReceiveInRange();
	}

	/** Asks for the received diaries of the chosen range, or of all days up to today when no end date is chosen. */
	private void getDiaryReceiveInRange() {
		String startDate = tv_start_time2.getText().toString().trim();
		String enDate = tv_end_time2.getText().toString().trim();
		String enDate2 = calendarUtils2.getCurrentDate2();
		// The same rule as the sent tab: a picked end date uses the picked range, otherwise the
		// request ends at the day on calendarUtils2 with no start.
		if(!TextUtils.isEmpty(enDate)){
			getDiaryReceive(startDate,enDate);
		}else {
			getDiaryReceive("",enDate2);
		}
	}

	/**
	 * Index 0 from the intent selects the first title text and any other value the second; a
	 * missing title extra shows as empty text.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		right_button = (ImageButton) findViewById(R.id.right_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		right_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if(index == 0 ){
			title.setText("日记");
		}else {
			title.setText("日记考核");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		TextView title_lefttext = (TextView)findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		// The left text is hidden but still gets the click listener, which finishes the screen
		// like the left button.
		title_lefttext.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		title_lefttext.setOnClickListener(this);
		right_button.setOnClickListener(this);
		right_button.setBackgroundResource(R.drawable.school_scene_menu);
		String titleStr = getIntent().getStringExtra("title");
		TextView tv_title2 = (TextView)findViewById(R.id.tv_title2);
		if(titleStr == null) titleStr = "";
		tv_title2.setText(titleStr);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds both tabs, the date bars, the two lists with their adapters, and all click, refresh
	 * and swipe handlers. It also creates the two calendars, which the loads and arrow buttons
	 * read.
	 */
	private void initViews() {
		calendarUtils = new CalendarUtils();
		calendarUtils2 = new CalendarUtils();
		RelativeLayout relativeLayout1 = (RelativeLayout) LayoutInflater.from(WorkDiaryListActivity.this)
				.inflate(R.layout.paper_tab_layout, null);// 取得contentView
		tabButton1 = (TextView) relativeLayout1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) relativeLayout1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("我的日记");

		RelativeLayout relativeLayout2 = (RelativeLayout) LayoutInflater
				.from(WorkDiaryListActivity.this).inflate(R.layout.paper_tab_layout,
						null);// 取得contentView
		tabButton2 = (TextView) relativeLayout2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) relativeLayout2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("我考核的日记");
		// The second tab starts dimmed with a clear underline; later styling is done only by the
		// tab change listener.
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		tv_today_time = (TextView)findViewById(R.id.tv_today_time);
		tv_today_time2 = (TextView)findViewById(R.id.tv_today_time2);
		tv_today_time.setText(calendarUtils.getCurrentTime());
		tv_today_time2.setText(calendarUtils2.getCurrentTime());
		tv_start_time1 = (TextView)findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView)findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// Three spaces keep the fields tappable while counting as empty once trimmed, which means
		// no range bound.
		tv_start_time1.setText("   ");
		tv_end_time1.setText("   ");
		tv_start_time2 = (TextView)findViewById(R.id.tv_start_time2);
		tv_start_time2.setOnClickListener(this);
		tv_end_time2 = (TextView)findViewById(R.id.tv_end_time2);
		tv_end_time2.setOnClickListener(this);
		tv_start_time2.setText("   ");
		tv_end_time2.setText("   ");
		
		
		tv_ok1 = (TextView)findViewById(R.id.tv_ok1);
		tv_ok2 = (TextView)findViewById(R.id.tv_ok2);
		tv_ok1.setOnClickListener(this);
		tv_ok2.setOnClickListener(this);
		
		ll_time1 = (LinearLayout)findViewById(R.id.ll_time1);
		ll_time2 = (LinearLayout)findViewById(R.id.ll_time2);
		ll_time1.setVisibility(View.GONE);
		ll_time2.setVisibility(View.GONE);
		
		iv_arrow_left = (ImageView)findViewById(R.id.iv_arrow_left);
		iv_arrow_right = (ImageView)findViewById(R.id.iv_arrow_right);
		iv_arrow_left2 = (ImageView)findViewById(R.id.iv_arrow_left2);
		iv_arrow_right2 = (ImageView)findViewById(R.id.iv_arrow_right2);
		iv_arrow_left.setOnClickListener(this);
		iv_arrow_right.setOnClickListener(this);
		iv_arrow_left2.setOnClickListener(this);
		iv_arrow_right2.setOnClickListener(this);
		
		send_btn = (ImageView)findViewById(R.id.send_btn);
		send_btn.setOnClickListener(this);

		final TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator(relativeLayout1)// 绑定自定义样式
				.setContent(R.id.linear1));// 设置TAB的内容

		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator(relativeLayout2)// 绑定自定义样式
				.setContent(R.id.linear2));

		// Registered before setCurrentTab so that starting on the second tab runs it and sets
		// currentIndex and the colours.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					currentIndex=0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					currentIndex=1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
			}
		});
		tabHost.setCurrentTab(index);

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		// Only the sent list offers load more; both lists can be pulled to refresh.
		listView1.setPullLoadEnable(true);
		listView2.setPullLoadEnable(false);
		listView1.setPullRefreshEnable(true);
		listView2.setPullRefreshEnable(true);
		data1 = new ArrayList<DiaryReceiveDate>();
		data2 = new ArrayList<DiarySend>();
		adapter1 = new DiaryReceiveListAdapter(this,data1);
		adapter1.setGroupId(groupId);
		adapter1.setCollegeName(getIntent().getStringExtra("title"));
		adapter2 = new DiarySendListAdapter(this,data2);
		// Adapters are crossed on purpose with the list names: the first list gets the sent
		// adapter.
		listView1.setAdapter(adapter2);
		listView2.setAdapter(adapter1);
		
		listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				showProcess();
				// Sets pageNum though the sent request ignores it; isNewDay makes the reply
				// replace the list and drops lastId.
				pageNum = 1;
				isNewDay = true;
				getDiarySendInRange();
			}

			@Override
			public void onLoadMore() {
				showProcess();
				// The sent request pages by lastId, the id of the last row in data2, because
				// isNewDay is false after the first reply; pageNum is not sent.
				pageNum++;
				getDiarySendInRange();
			}
		});
		
		
		listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				showProcess();
				pageNum = 1;
				isNewDay2 = true;
				getDiaryReceiveInRange();
			}

			@Override
			public void onLoadMore() {
				showProcess();
				pageNum++;
				// Load more on the received list asks for the single day shown on calendarUtils2
				// as both start and end, with the raised pageNum, not the range fields.
				getDiaryReceive(calendarUtils2.getCurrentDate2(),calendarUtils2.getCurrentDate2());
			}
		});
		
		// step 2. create the menu
				SwipeMenuCreator creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						SwipeMenuItem deleteItem = new SwipeMenuItem(
								getApplicationContext());
						deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
								63, 37)));
						// Width of the delete item, 90 dp turned into pixels.
						deleteItem.setWidth(dp2px(90));
						deleteItem.setTitle("删除");
						deleteItem.setTitleSize(18);
						deleteItem.setTitleColor(Color.WHITE);
						menu.addMenuItem(deleteItem);
					}
				};
				// set creator
				listView1.setMenuCreator(creator);

				// step 2. listener item click event
				listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Position indexes data2, the list behind listView1; type 1 in the call
						// below picks the diary deletion request.
						DiarySend item = data2.get(position);
						switch (index) {
						case 0:
							deleteReceiveById(item.getId(),1,position,item.getDiaryType());
							break;
						}
					}
				});
			// Builds a creator object that is not assigned to any list.
			new SwipeMenuCreator() {	
				@Override
				public void create(SwipeMenu menu) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(249,63, 37)));
					deleteItem.setWidth(dp2px(90));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			};
		
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DiarySend item = (DiarySend)parent.getItemAtPosition(position);
				// A diary that has a grade opens read-only; one without a grade opens in the add
				// screen for editing, and a result of ADD_DIARY_BACK reloads both lists.
				if(item.getGrade()!=null){
					Intent intent = new Intent(WorkDiaryListActivity.this,WorkDiaryMySendActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);;
					startActivity(intent);
				}else {
					Intent i = new Intent(WorkDiaryListActivity.this,WorkDiaryAddActivity.class);
					i.putExtra("groupId", groupId);
					i.putExtra("groupType", groupType);
					i.putExtra("item", item);
					i.putExtra("title", getIntent().getStringExtra("title"));
					startActivityForResult(i,ADD_DIARY);
				}
			}
		});
		
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the received diaries of the tapped date for this group.
				DiaryReceiveDate item = (DiaryReceiveDate)parent.getItemAtPosition(position);
				Intent intent = new Intent(WorkDiaryListActivity.this,WorkDiaryReceivedListActivity.class)
				.putExtra("groupId", groupId).putExtra("date", item.getDate())
				.putExtra("groupType", groupType);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.iv_keyboard).setOnClickListener(this);
		findViewById(R.id.iv_keyboard2).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			this.finish();
			break;
		case R.id.right_button:
			// toggle the date range bar of the current tab
			if (currentIndex == 0) {
				if(isShowTime){
					ll_time1.setVisibility(View.GONE);
				}else{
					ll_time1.setVisibility(View.VISIBLE);
				}
				// The flag flips after the visibility change, so each tap alternates between
				// showing and hiding the bar.
				isShowTime = !isShowTime;
			} else if (currentIndex == 1) {
				if(isShowTime2){
					ll_time2.setVisibility(View.GONE);
				}else{
					ll_time2.setVisibility(View.VISIBLE);
				}
				isShowTime2 = !isShowTime2;
			}
			break;
		case R.id.send_btn:
			Intent i = new Intent(WorkDiaryListActivity.this,WorkDiaryAddActivity.class);
			i.putExtra("groupId", groupId);
			i.putExtra("groupType", groupType);
			i.putExtra("title", getIntent().getStringExtra("title"));
			// A new diary is written in the add screen; ADD_DIARY_BACK on return reloads both
			// lists.
			startActivityForResult(i,ADD_DIARY);
			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.tv_ok1:
			// The list is emptied and the adapter notified first so old rows vanish at once;
			// getData then loads the picked range as a replacement.
			data2.clear();
			adapter2.notifyDataSetChanged();
			getData();
			break;
		case R.id.tv_ok2:
			data1.clear();
			adapter1.notifyDataSetChanged();
			getData2();
			break;
		case R.id.tv_start_time1:
		case R.id.tv_end_time1:
		case R.id.tv_start_time2:
		case R.id.tv_end_time2:
			// All four range fields share one picker, which writes into the tapped field.
			pickDate(v.getId());
			break;
		case R.id.iv_arrow_left:
			if(calendarUtils != null){
				// Steps the day back and reloads; with no end date picked, that day is the
				// request's end bound.
				calendarUtils.preDay();
				getData();
			}
			break;
		case R.id.iv_arrow_right:
			if(calendarUtils != null){
				calendarUtils.nextDay();
				getData();
			}
			break;

		case R.id.iv_arrow_left2:
			if(calendarUtils2 != null){
				calendarUtils2.preDay();
				getData2();
			}
			break;
		case R.id.iv_arrow_right2:
			if(calendarUtils2 != null){
				calendarUtils2.nextDay();
				getData2();
			}
			break;
			
		case R.id.iv_keyboard2:
			// The calendar screen's pick comes back in onActivityResult under CHECK_DATE1 for the
			// second tab; CHECK_DATE below serves the first tab.
			Intent intent2 = new Intent(this,WorkCalendarActivity.class);
			startActivityForResult(intent2, CHECK_DATE1);
			break;
		case R.id.iv_keyboard:
			Intent intent1 = new Intent(this,WorkCalendarActivity.class);
			startActivityForResult(intent1, CHECK_DATE);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a date dialog and writes the picked day into the field with the given id as
	 * year-MM-dd. Month and day are zero-padded, for example month 3 and day 5 give "-03-05", so
	 * date strings compare in date order in the range checks. The dialog is kept in a field so the
	 * listener can dismiss it.
	 */
	private void pickDate(final int id) {
		final TextView tv = (TextView)findViewById(id);
		dialog = new MyCalendarDialog(this, "选择日期",
				new OnChooseListener() {
					@Override
					public void onDaySelecte(int day, int month, int year,
							String week) {
						Log.i("xpf", " dialog="+dialog);
						if(dialog!=null){
							dialog.dismiss();
						}
						String m = "";
						String d = "";
						if(month < 10){
							m = "0"+month;
						}else{
							m = ""+month;
						}
						
						if(day<10){
							d = "0"+day;
						}else{
							d = ""+day;
						}
						
						tv.setText(year+"-"+m+"-"+d);
					}
				});
		dialog.show();
	}
	
	/**
	 * Sends a DELETE request: type 0 takes the report path with group parameters, any other type
	 * the diary path with the diary type. On code 200 it removes the row at position from the list
	 * that matches the type, otherwise it shows the server code and message.
	 */
	private void deleteReceiveById(String id,final int type,final int position,int diaryType) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "";
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if(type==0){
			mySendNoteUrl = "http://social.example:8080/api/social/diaries/deleteReport";
			params.addQueryStringParameter("reportId", id);
			params.addQueryStringParameter("groupType", "0");
			params.addQueryStringParameter("groupId", groupId);
		}else {
			mySendNoteUrl = "http://social.example:8080/api/social/diaries/deleteDiary";
			params.addQueryStringParameter("diaryId", id);
			params.addQueryStringParameter("diaryType",diaryType+"");
		}
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Log.d("info","dogetMySendNotes**************************"+ result);// 获取服务器数据
							JSONObject object = new JSONObject(result);
							// The server may wrap its status in exceptionInfo; the code and
							// message are then read from that inner object.
							if (object.has("exceptionInfo")) {
								object = object.getJSONObject("exceptionInfo");
							}
							if (object.has("code")&& 200 == object.optInt("code")) {
								
								if(type==0){
									// position must still point at the same row when the reply
									// comes, since rows after it shift up on removal.
									data1.remove(position);
									adapter1.notifyDataSetChanged();
								}else{
									data2.remove(position);
									adapter2.notifyDataSetChanged();
								}
							}else{
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
					}
				});
		
	}
	
	
	/**
	 * Loads one page of received diary dates for the group and range, replacing or adding to data1
	 * depending on isNewDay2. Every path that reaches the server reply stops progress and the
	 * list's refresh and load-more states, except a null page.
	 */
	public void getDiaryReceive(String startTime,String endTime) {
		// Plain string comparison works as a date check because the picker writes zero-padded
		// year-MM-dd; for example "…-03-05" sorts before "…-03-12". The check applies only when
		// both dates are given.
		if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && startTime.compareTo(endTime)>0){
			showCustomToast("开始日期不能大于结束日期");
			stopProcess();
			listView2.stopLoadMore();
			listView2.stopRefresh();
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://social.example:8080/api/social/diaries/getPageDailyReportsByDate";
		
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", ""+groupType);
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("pageNum", ""+pageNum);
		if(!TextUtils.isEmpty(startTime)){
			params.addQueryStringParameter("startDate", startTime);
		}else{
			// With no start date, an offSet of -20 is sent in place of startDate.
			params.addQueryStringParameter("offSet", "-20");
		}
		if(!TextUtils.isEmpty(endTime)){
			// the end date is sent as the following day
			long endLong = TimeUtils.getMillSecondsByYMDStringDate(endTime)+24*3600*1000;
			params.addQueryStringParameter("endDate", TimeUtils.getTimeStringYMDByMillSeconds(endLong));
		}
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Log.i("xpf", "根据用户id和输入的日期区间获取最近有汇报数据列表**************************"
									+ result);// 获取服务器数据
							JSONObject object = new JSONObject(result);
							if (object.has("exceptionInfo")) {
								object = object.getJSONObject("exceptionInfo");
							}
							if (object.has("code")&& 200 == object.optInt("code") && object.has("body")) {
								// The received body is an object parsed as a page, unlike the sent
								// list, whose body is an array.
								PageDiaryCheckResultVo pageVo = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), PageDiaryCheckResultVo.class);
								if(pageVo==null){
									return;
								}
								List<DiaryReceiveDate> data = pageVo.getList();
								// An empty reply on a replacing load clears the list and says
								// there were no diaries; on a load more it only says there is no
								// more data.
								if(data == null || data.size()==0){
									if(isNewDay2){
										isNewDay2 = false;
										data1.clear();
										adapter1.notifyDataSetChanged();
										showCustomToast("这天没有收到工作日记哦.");
									}else{
										showCustomToast("没有更多数据了");
									}
								}else{
									if(isNewDay2){
										isNewDay2 = false;
										data1.clear();
									}
									data1.addAll(data);
									adapter1.notifyDataSetChanged();
								}
							}else{
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
							stopProcess();
							listView2.stopLoadMore();
							listView2.stopRefresh();
						} catch (JSONException e) {
							stopProcess();
							listView2.stopLoadMore();
							listView2.stopRefresh();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						listView2.stopLoadMore();
						listView2.stopRefresh();
						showCustomToast("获取数据失败");
					}
				});
	}
	
	/**
	 * Loads the sent diaries of the group for the range into data2. Paging uses lastId rather than
	 * pageNum, and the same date order check runs before any request.
	 */
	public void getDiarySend(String startTime,String endTime) {
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://social.example:8080/api/social/diaries/getDiaries";
		if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && startTime.compareTo(endTime)>0){
			showCustomToast("开始日期不能大于结束日期");
			stopProcess();
			listView1.stopLoadMore();
			listView1.stopRefresh();
			return;
		}
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", ""+groupType);
		params.addQueryStringParameter("groupId", groupId);
		if(!TextUtils.isEmpty(startTime)){
			params.addQueryStringParameter("startDate", startTime);
		}
		if(!TextUtils.isEmpty(endTime)){
			params.addQueryStringParameter("endDate", endTime);
		}
		// Only a load more sends lastId, the id of the current last row, so the server can
		// continue after it; a replacing load or an empty list sends none.
		if(!isNewDay && data2.size()>0){
			params.addQueryStringParameter("lastId", data2.get(data2.size()-1).getId());
		}
		
		Logs.log(params);
		
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("我发送的工作日记SendNotes**************************"
									+ result);// 获取服务器数据
							JSONObject object = new JSONObject(result);
							if (object.has("exceptionInfo")) {
								object = object.getJSONObject("exceptionInfo");
							}
							if (object.has("code")&& 200 == object.optInt("code") && object.has("body")) {
								// getJSONArray throws JSONException if body is not an array, which
								// lands in the catch and stops the progress and list states.
								JSONArray body = object.getJSONArray("body");
								List<DiarySend> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(),DiarySend.class);
								if(data == null || data.size()==0){
									if(isNewDay){
										isNewDay = false;
										data2.clear();
										adapter2.notifyDataSetChanged();
										showCustomToast("这天没有发送工作日记哦.");
									}else{
										showCustomToast("没有更多数据了");
									}
								}else{
									if(isNewDay){
										isNewDay = false;
										data2.clear();
									}
									data2.addAll(data);
									adapter2.notifyDataSetChanged();
								}
							}else{
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
							stopProcess();
							listView1.stopLoadMore();
							listView1.stopRefresh();
						} catch (JSONException e) {
							stopProcess();
							listView1.stopLoadMore();
							listView1.stopRefresh();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						listView1.stopLoadMore();
						listView1.stopRefresh();
						showCustomToast("获取数据失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 102 is the result code the calendar screen returns with a pick; the day set on the
		// calendar is read from the date2 extra.
		if(requestCode == CHECK_DATE && resultCode == 102 && data !=null && data.hasExtra("date")){
			String date2 = data.getStringExtra("date2");
			if(calendarUtils!=null){
				calendarUtils.setCurrentDate(date2);
				getData();
			}
		}
		
		if(requestCode == CHECK_DATE1 && resultCode == 102 && data !=null && data.hasExtra("date")){
			String date2 = data.getStringExtra("date2");
			if(calendarUtils2!=null){
				calendarUtils2.setCurrentDate(date2);
				getData2();
			}
		}
		
		// Returning from a received detail with RECEIVE_DETAIL_BACK reloads only the received
		// list.
		if(requestCode == RECEIVE_DETAIL  &&  resultCode == RECEIVE_DETAIL_BACK ){
			getData2();
		}
		
		// After adding or editing a diary, both lists are reloaded in the same order as the first
		// load in onResume.
		if(requestCode == ADD_DIARY  &&  resultCode == ADD_DIARY_BACK ){
			getData();
			stopProcess();
			getData2();
		}
	}

}
