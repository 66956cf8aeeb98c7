/*
 * Lists the diary reports of one group for a single day, with day arrows, a calendar picker,
 * pull-to-refresh and load-more paging, swipe-to-delete and a popup menu for writing a new diary.
 * The group id, group type and starting date come from the launching intent and are read once, on
 * the first onResume after onCreate. Every list load goes through getDiaryReceive, which sends a
 * GET with the calendar's current day as both start and end date and fills data1, the list shared
 * by the adapter, the delete menu and the detail screen. The isNewDay2 flag decides whether a
 * response replaces data1 or is appended to it. Results from child screens trigger a reload
 * through onActivityResult.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DiaryListAdapter;
import com.brabeno.app.adapter.PaperAdapter;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.NoticeResponse;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我接收的工作日记的列表页
 */
public class WorkDiaryReceivedListActivity extends NormalActivity implements View.OnClickListener {
	
	public static final int CHECK_DATE2 = 202;  	//查看课程表2
	public static final int RECEIVE_DETAIL = 203;//查看接收日记详情
	public static final int ADD_DIARY = 204;//添加日记的请求码
	public static final int ADD_DIARY_BACK = 205;//添加日记的返回值
	public static final int RECEIVE_DETAIL_BACK = 206;//结果返回值
	public static final int CHECK_DATE1 = 207;  		//查看课程表1
	/**
	 * Request code for the second calendar picker; like CHECK_DATE1, its result is matched only
	 * when resultCode is 102.
	 */
	private static final int CHECK_DATE = 201;		 //查看课程表返回信息
	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;
	private CalendarUtils calendarUtils2;
	private TextView tv_today_time2;
	private ImageView iv_arrow_left2;
	private ImageView iv_arrow_right2;
	private XSwipeMenuListView listView2;
	private ImageView add_notice;
	/**
	 * True while the next response should replace data1 instead of extending it; set by getData2
	 * and onRefresh, cleared by the first successful reply with a body. While true, no lastId is
	 * sent, so the server starts from the first page.
	 */
	private boolean isNewDay2;
	private List<NoticeResponse> data;
	/**
	 * Backing list of the adapter; it is mutated in place so adapter1 keeps the same reference,
	 * and the whole list is passed to the detail screen.
	 */
	private ArrayList<DiaryReceive> data1;
	private DiaryListAdapter adapter1;
	private ImageButton right_button;
	
    
    
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
    private ListView menulist;
    private PopupWindow pop;
    private static final String TAG = "PopupWindowActivity";
    private int state; //0代表关闭，1代表打开
    private View layout;
    private String groupId;//分组id
    private String date; //传过来需要显示的时间
    private int groupType;
    private boolean isFirsLoad = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks that views are not yet set up, so onResume performs the one-time initialisation.
		isOnCreate = true;
		setContentView(R.layout.work_diary_received_layout);
	}
	private boolean isOnCreate = false;
	@Override
	protected void onResume() {
		super.onResume();
		// Guards the setup so returning from a child screen does not rebuild views or refetch;
		// reloads after child screens happen in onActivityResult instead.
		if(isOnCreate){
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			date = getIntent().getStringExtra("date");
			groupType = getIntent().getIntExtra("groupType", 0);
			initTitle();
			initViews();
			// Without a group id the request would be meaningless, so the first load is skipped
			// and the list stays empty.
			if(!TextUtils.isEmpty(groupId))
			{
				// Clears any progress indicator before getData2 shows its own.
				stopProcess();
				getData2();
			}
		}
	}	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我考核的日记");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
		right_button.setBackgroundResource(R.drawable.diary_all);
	}

	private void initViews() {
		calendarUtils2 = new CalendarUtils();
		// The intent's date moves the calendar; otherwise CalendarUtils keeps its default day.
		if(!TextUtils.isEmpty(date))
			calendarUtils2.setCurrentDate(date);
		iv_arrow_left2 = (ImageView) findViewById(R.id.iv_arrow_left2);
		iv_arrow_right2 = (ImageView) findViewById(R.id.iv_arrow_right2);
		iv_arrow_left2.setOnClickListener(this);
		iv_arrow_right2.setOnClickListener(this);
		tv_today_time2 = (TextView) findViewById(R.id.tv_today_time2);
		tv_today_time2.setText(calendarUtils2.getCurrentTime());
		
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView2.setPullLoadEnable(true);
		listView2.setPullRefreshEnable(true);
		data1 = new ArrayList<DiaryReceive>();
		adapter1 = new DiaryListAdapter(this, data1);
		listView2.setAdapter(adapter1);
		listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				showProcess();
				// Pull-to-refresh reloads the same day from the start, so the flag makes the reply
				// replace the list.
				isNewDay2 = true;
				getDiaryReceive(calendarUtils2.getCurrentDate2(), calendarUtils2.getCurrentDate2());
			}
			@Override
			public void onLoadMore() {
				showProcess();
				// Load-more leaves isNewDay2 as it is; once it is false, getDiaryReceive adds the
				// last item's id as lastId to fetch the next page.
				getDiaryReceive(calendarUtils2.getCurrentDate2(), calendarUtils2.getCurrentDate2());
			}
		});
		SwipeMenuCreator creator2 = new SwipeMenuCreator() {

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
		listView2.setMenuCreator(creator2);
		//菜单项的点击监听代码
		listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position from the swipe menu indexes data1 directly, matching the adapter
				// built on the same list.
				DiaryReceive item = data1.get(position); 
				switch (index) {
				case 0:
					// Passes type 0, so the report-delete endpoint is used with the diary id as
					// reportId, and the row is removed locally only after a 200 reply.
					deleteReceiveById(item.getDiaryId(), 0,position,item.getDiaryType());
					break;

				default:
					break;
				}
				
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WorkDiaryReceivedListActivity.this, WorkDiaryMyReceivedActivity.class);
				Bundle bundle = new Bundle();
				// The full list and the tapped index are sent so the detail screen can show or
				// page through all the loaded entries.
				bundle.putSerializable("data1", data1);
				bundle.putSerializable("index", position);
				bundle.putSerializable("groupType", groupType);
				intent.putExtras(bundle);
				// When the detail screen returns RECEIVE_DETAIL_BACK, onActivityResult reloads the
				// current day.
				startActivityForResult(intent, RECEIVE_DETAIL);
			}
		});
		
		// 设置键盘点击监听
		findViewById(R.id.iv_keyboard2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button://返回
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text://发布通知
			startActivity(new Intent(WorkDiaryReceivedListActivity.this, WorkMySendNoticesActivity.class)
							.putExtra("groupId", groupId)
							.putExtra("groupType", groupType));
			break;
		case R.id.right_button://日记
			showPopWindow();
			break;
		case R.id.iv_arrow_left2://点击了课程表2左箭头
			// calendarUtils2 is null until initViews runs, so taps before setup are ignored.
			if(calendarUtils2 != null){
				calendarUtils2.preDay();
				getData2();
			}
			break;
		case R.id.iv_arrow_right2://点击了课程表2右箭头
			if(calendarUtils2 != null){
				calendarUtils2.nextDay();
				getData2();
			}
			break;
		case R.id.iv_keyboard2://点击了课程表2键盘--->日历选择
			Intent intent = new Intent(this, WorkCalendarActivity.class);
			// The picker's reply is handled in onActivityResult only when it returns resultCode
			// 102.
			startActivityForResult(intent, CHECK_DATE1);
			break;
		case R.id.add_notice:
			 //添加通知
			startActivityForResult(new Intent(this, WorkNoticeAddActivity.class)
										.putExtra("groupId", groupId)
										.putExtra("groupType", groupType), ADD);
			break;
		case R.id.iv_keyboard://点击了课程表键盘--->日历选择
			Intent intent2 = new Intent(this, WorkCalendarActivity.class);
			startActivityForResult(intent2, CHECK_DATE);
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * resultCode : 
		 * 102 点击课程表日历返回
		 */
		if(requestCode == CHECK_DATE1 && resultCode == 102){//课程表2返回返回日期
			if(data != null && data.hasExtra("date")){
				String date = data.getStringExtra("date");
				// The "date" extra must be present, but the value applied to the calendar is the
				// "date2" extra, which overwrites the first read.
				date = data.getStringExtra("date2");
				if(calendarUtils2 != null){
					calendarUtils2.setCurrentDate(date);
					getData2();
				}
			}
		}
		// Returning from the detail screen with RECEIVE_DETAIL_BACK refetches the day, so
		// server-side changes made there show up.
		if(requestCode == RECEIVE_DETAIL && resultCode == RECEIVE_DETAIL_BACK){//我接收的日记的详情返回结果
			getData2();
		}
		if (requestCode == ADD_DIARY && resultCode == ADD_DIARY_BACK) {//我接收的日记添加日记的返回结果
			stopProcess();
			getData2();
		}
	}

	/**
	 * Single entry point for reloading the current day: updates the header date, forces replace
	 * mode and shows progress before the request.
	 */
	private void getData2() {
		if (tv_today_time2 != null) {
			tv_today_time2.setText(calendarUtils2.getCurrentTime());
		}
		// Set before the request so the reply clears the old day's rows; otherwise entries from
		// the previous day would stay above the new ones.
		isNewDay2 = true;
        showProcess();
		getDiaryReceive(calendarUtils2.getCurrentDate2(), calendarUtils2.getCurrentDate2());
	}
	
	
	private void deleteReceiveById(String id, int type,final int position,int diaryType) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		String url ;
		// Type 0 targets the report endpoint with group parameters; any other type targets the
		// diary endpoint with the diary type.
		if (type == 0) {
			url = "http://api.example:8080/api/social/diaries/deleteReport";	
			params.addQueryStringParameter("reportId", id);
			params.addQueryStringParameter("groupType", groupType+"");
			params.addQueryStringParameter("groupId", groupId);
		}else {
			url = "http://api.example:8080/api/social/diaries/deleteDiary";
			params.addQueryStringParameter("diaryId", id);
			params.addQueryStringParameter("diaryType", diaryType+"");
		}
        
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Log.d("info", "dogetMySendNotes**************************"+result);
					JSONObject jo = new JSONObject(result);
					// The server may wrap its status in an exceptionInfo object, so the code and
					// message are read from that inner object when it is present.
					if(jo.has("exceptionInfo")){
						jo = jo.getJSONObject("exceptionInfo");
					}
					// Only a code of 200 counts as success; any other reply, including one with no
					// code, shows a toast with the code (0 if missing) and the message.
					if(jo.has("code") && jo.optInt("code") == 200){
						// The local row is removed only for report deletes; with any other type
						// the list stays as it was until the next reload.
						if (type == 0) {
							data1.remove(position);
							adapter1.notifyDataSetChanged();
						}
						
					}else {
						showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}
	
	private void stopListViewLoadMore(PaperAdapter.TYPE type) {
		if(type != PaperAdapter.TYPE.RECEIVE){
			listView2.stopLoadMore();
			listView2.stopRefresh();
		}
	}
	
	
	
	/**
	 *  获取我接收的工作日记列表
	 * <li>参数 ： 1.startDate 2.endDate 3.lastId : 最后一条数据的id
	 */
	public void getDiaryReceive(String startTime,String endTime) {
		// Sends the group and day filters plus credentials; the callback then decides between
		// replace and append from isNewDay2.
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://api.example:8080/api/social/diaries/getReports";
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("groupId", groupId);
		// Empty dates are left out of the query rather than sent as empty parameters.
		if(!TextUtils.isEmpty(startTime))
			params.addQueryStringParameter("startDate", startTime);
		if(!TextUtils.isEmpty(endTime))
			params.addQueryStringParameter("endDate", endTime);
		// Paging cursor: with 20 rows loaded and isNewDay2 false, lastId is the id of the 20th
		// row, so the server returns entries after it.
		if(!isNewDay2 && data1.size() > 0){
			params.addQueryStringParameter("lastId", data1.get(data1.size()-1).getId());
		}
    	Log.i("xpf", "doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
    	
    	
    	Log.i("xpf", "doAddNotice************************** groupId: startTime  "+startTime);
    	Log.i("xpf", "doAddNotice************************** groupId:   endTime "+endTime);

		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Log.d("info", "我接收的工作日记dogetMySendNotes**************************"+result);
					JSONObject jo = new JSONObject(result);
					if(jo.has("exceptionInfo")){
						jo = jo.getJSONObject("exceptionInfo");
					}
					// A body array is required; a 200 reply without body falls through to the
					// error toast like any other failure.
					if(jo.has("code") && jo.optInt("code") == 200 && jo.has("body")){
						JSONArray jsonArray = jo.getJSONArray("body");
						List<DiaryReceive> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), DiaryReceive.class);
						// An empty page in replace mode means the day has no entries, so the list
						// is cleared; in append mode it only means paging reached the end.
						if(data == null || data.size() == 0){
							if(isNewDay2){
								isNewDay2 = false;
								data1.clear();
								adapter1.notifyDataSetChanged();
								showCustomToast("这天没有收到工作日记哦.");
							}else{
								showCustomToast("没有更多数据了");
							}
						}else{
							// The first non-empty reply for a new day drops the old rows, then the
							// page is appended; later load-more pages are only appended.
							if(isNewDay2){
								isNewDay2 = false;
								data1.clear();
							}
							data1.addAll(data);
							adapter1.notifyDataSetChanged();
						}
					}else {
						showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
					}
					// Every path ends the progress dialog and both list animations, so the pull
					// headers never stay stuck.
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
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView2.stopLoadMore();
				listView2.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	private void showPopWindow() {
        // state alone is not enough: an outside touch dismisses the popup but leaves state at 1,
        // so isShowing is checked too and a fresh popup is built.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            // The menu holds a single entry, "写工作日记", so only position 0 can be tapped.
            list.clear();
            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName","写工作日记");
            list.add(map1);
            layout = getLayoutInflater().inflate(R.layout.work_popwindow_layout, null, true);
            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter listAdapter = new SimpleAdapter(this, list, R.layout.work_popwindow_list_item,
            		new String[] {"menuItemName"},new int[] { R.id.menuitem});
            menulist.setAdapter(listAdapter);
            // A new popup and inflated layout are built on each open; nothing from an earlier
            // popup is reused.
            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so the popup can react to outside touches and be
            // dismissed.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); 
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(right_button);
            state = 1;
            // An outside touch closes the popup and consumes the event; other touches pass through
            // to the menu.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    	pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 opens the diary editor and passes on the group and the intent's
					// title.
					switch (position) {
					case 0:
						pop.dismiss();
						Intent i = new Intent(WorkDiaryReceivedListActivity.this,WorkDiaryAddActivity.class);
						i.putExtra("groupId", groupId);
						i.putExtra("groupType", groupType);
						i.putExtra("title", getIntent().getStringExtra("title"));
						// The editor's ADD_DIARY_BACK result makes onActivityResult reload the day
						// so the new diary shows up.
						startActivityForResult(i, ADD_DIARY);
						break;
					case 1:
						startActivity(new Intent(WorkDiaryReceivedListActivity.this, WorkDiaryMyReceivedActivity.class)
														.putExtra("groupType", groupType));
						pop.dismiss();
						break;
					case 2:
						startActivity(new Intent(WorkDiaryReceivedListActivity.this, WorkSetActivity.class)
														.putExtra("groupType", groupType));
						pop.dismiss();
						break;
					default:
						break;
					}
					
				}
            });
        }
    }
}
