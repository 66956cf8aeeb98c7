/*
 * Shows the attendance records of one person in a group, one week at a time, fetched from an HTTP
 * endpoint. onResume reads the intent extras once, builds the views and the current week's range,
 * then calls getSendPlans. The last-week and next-week buttons move the shared calendar cursor and
 * the startDate/endDate pair, then fetch again. Each response is filtered down to the records
 * whose user nickname equals the title and written into mList, which the adapter shares.
 */
package com.brabeno.app.activity;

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
import com.brabeno.app.adapter.AttendanceDetailAdapter;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选中人员判断考勤
 */
public class AttendanceDetailActivity extends NormalActivity implements View.OnClickListener{

	private static final String TAG = "AttendanceDetailActivit";
	
	private XSwipeMenuListView listView;

	private String title = "";
	private String groupId;
	private int groupType = 1;
	
	/**
	 * Counts how many weeks the view is behind the current week; zero means the current week, and
	 * the next-week button cannot go past it.
	 */
	private int lastWeekClickCount = 0;

	private String startDate,endDate;
	
	private CalendarUtils calendarUtils2;
	private String date;
	
	private List<AttendanceResponse> mList = new ArrayList<>();

	private AttendanceResponse item;
	private AttendanceDetailAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.attendance_detail_layout);
    }

    /**
     * Lets onResume do the setup once, on the first resume after onCreate, and not on later
     * resumes.
     */
    private boolean isOnCreate = false;
    @Override
    protected void onResume() {
    	super.onResume();
    	if(isOnCreate){
    		isOnCreate = false;
    	    title = getIntent().getStringExtra("title");
    	    groupId = getIntent().getStringExtra("groupId");
    	    // item may be null here: initDate tolerates it, but getSendPlans reads item.getUser()
    	    // when it builds the request.
    	    item = (AttendanceResponse) getIntent().getSerializableExtra("item");
    	    initTitle();
            initViews();
            initDate();
            getSendPlans();
    	}
    }
    
    /**
	 * 初始化日期
	 */
	private void initDate() {
		calendarUtils2 = new CalendarUtils();
  	  if (item != null) {
  		 date = item.getAttendanceDate();
  	  }
  	  if(!TextUtils.isEmpty(date)){
  		calendarUtils2.setCurrentDate(date);
  	  }
  		startDate = calendarUtils2.getFirstDayOfWeek();
        endDate = calendarUtils2.getCurrentDate2();
        
        calendarUtils2.setCurrentDate(startDate);
	}
    
	/**
     * 初始化标题
     */
    private void initTitle(){
	   	ImageButton btnBack = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
   	    TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
   	    btnBack.setVisibility(View.VISIBLE);
   	    titleText.setVisibility(View.VISIBLE);
   	    if(!TextUtils.isEmpty(title)){
   			titleText.setText(title);
   		}else{
   			// Fallback title used when no title extra was passed.
   			titleText.setText("签到详情");
   		}
   	    titleText.setTextColor(getResources().getColor(R.color.white));
   	    titleText.setTextSize(18);
   	    btnBack.setOnClickListener(this);
    }
    
    /**
     * 初始化布局
     */
    private void initViews(){
    	findViewById(R.id.last_week).setOnClickListener(this);
    	findViewById(R.id.next_week).setOnClickListener(this);
    	
    	listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
    	listView.setPullLoadEnable(false);
    	// Pull-to-refresh reloads the same week. Load-more is disabled above, though its callback
    	// would also refetch.
    	listView.setPullRefreshEnable(true);
    	listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            	getSendPlans();
            }

            @Override
            public void onLoadMore() {
            	getSendPlans();
            }
        });
    	// The adapter is built on mList itself, so clearing and refilling mList in the callback
    	// changes what the list shows.
    	mAdapter = new AttendanceDetailAdapter(this, mList);
    	listView.setAdapter(mAdapter);
    }
    
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:// 标题栏左边按钮（返回）
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.last_week:
			// One day before the cursor (which sits on startDate) becomes the new endDate. A week
			// back from there becomes the new startDate, and the cursor stays on it for the next
			// click.
			lastWeekClickCount++;//点击上周的次数
			//获取当前上周的开始、结束日期
			calendarUtils2.preDay();
            //上周结束日期
            endDate = calendarUtils2.getCurrentDate2();
            //上周开始日期
            calendarUtils2.preWeek();
            startDate = calendarUtils2.getCurrentDate2();
            
            getSendPlans();
			break;
		case R.id.next_week:
			// Allowed only while behind the current week. The day after endDate starts the next
			// week, mondayToSunday moves the cursor to that week's end for endDate, and the cursor
			// is then put back on startDate.
			if(lastWeekClickCount!=0){//点击上周后，才能点击下周
				lastWeekClickCount--;
				//获取下一周的开始、结束日期
				calendarUtils2.setCurrentDate(endDate);
	  	  	  	calendarUtils2.nextDay();
	  	  	  	startDate = calendarUtils2.getCurrentDate2();
	  	  	  	calendarUtils2.mondayToSunday();
	  	  		endDate = calendarUtils2.getCurrentDate2();
	  	  		calendarUtils2.setCurrentDate(startDate);

	  	  		getSendPlans();
	  		}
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
	 * 获取我管理的签到
	 */
	private void getSendPlans() {
		// Without a group id no request is sent, and the progress indicator and list refresh are
		// stopped so the UI does not hang.
		if(TextUtils.isEmpty(groupId)){
			LogForYJP.i(TAG, "圈子id为空");
			this.showCustomToast("参数传递错误");
			stopProcess();
            stopListViewLoadMore();
            return;
		}
		// At zero clicks the range is rebuilt by initDate, so a refresh always returns to item's
		// week. Otherwise the label shows the chosen range.
		if(lastWeekClickCount == 0){//显示为 本周签到记录
			setTextMsg(R.id.quike_change, "本周签到记录");
			//重置为本周的开始、结束日期
			initDate();
		}else{
			setTextMsg(R.id.quike_change, startDate + " -\n   "+endDate);
		}

    	RequestParams params = HttpTools.getRequestParams();
    	params.addQueryStringParameter("userId",item.getUser().getId());
    	params.addQueryStringParameter("groupId",groupId);
    	// groupType is always 1, since nothing in this class changes it.
    	params.addQueryStringParameter("groupType",groupType+"");
    	params.addQueryStringParameter("startDate",startDate);
    	params.addQueryStringParameter("endDate",endDate);
    	
    	showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
        		"http://api.example:8080/api/social/attendance/record/getByCreatorId",
                params, new RequestCallBack<Object>() {
        	
            public void onSuccess(ResponseInfo<Object> responseInfo) {
            	LogForYJP.i(TAG, "获取我管理的签到-->onSuccess:"+responseInfo.result);
            	stopProcess();
                
                try {
                	String result = responseInfo.result.toString();
                    JSONObject jo = new JSONObject(result);
                    // Only code 200 counts as success. Any other code shows the code and message
                    // as a toast. A 200 without a body leaves the list as it was and shows
                    // nothing.
                    if(jo != null && jo.has("code") && jo.optInt("code") == 200){
                		if(jo.has("body")){
                			JSONArray ja = jo.getJSONArray("body");
                			List<AttendanceResponse> hlist = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), AttendanceResponse.class);
                			
                			// The old rows are dropped before filtering, so a week with no
                			// matching records shows an empty list.
                			mList.clear();
                			if(hlist!= null && hlist.size()!=0){

                    			for (AttendanceResponse ar : hlist) {
        							if(ar!=null && ar.getUser()!=null && !TextUtils.isEmpty(ar.getUser().getNickName())){
        								// Keeps only the selected person's records by comparing
        								// nicknames with the title. An empty title therefore
        								// matches nothing, because empty nicknames are skipped
        								// first.
        								if(ar.getUser().getNickName().equals(title)){
        									mList.add(ar);
        								}
        							}
        						}
                    			
                    			mAdapter.setList(mList);
                			}else{
                				// The empty-data toast appears only when the server returned no
                				// records, not when the filter removed them all.
                				AttendanceDetailActivity.this.showCustomToast("暂无数据");
                				mAdapter.setList(mList);
                			}
                			
                		}
                	}else{
                		AttendanceDetailActivity.this.showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
                	}
                    stopListViewLoadMore();
				} catch (JSONException e) {
					// On a parse error the progress indicator is already stopped, so only the
					// list's refresh state needs ending.
					stopListViewLoadMore();
					e.printStackTrace();
				}
            }
            
            // On failure both the progress indicator and the list's refresh state are stopped.
            public void onFailure(HttpException error, String msg) {
            	stopProcess();
            	stopListViewLoadMore();
            	AttendanceDetailActivity.this.showCustomToast("获取数据失败");
            	LogForYJP.i(TAG, "获取我管理的签到-->onFailure:"+error+"  "+msg);
            }
        });
    }
	
	/**
	 * Ends both the pull-refresh and the load-more animations, since either gesture may have
	 * started the request.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
        listView.stopRefresh();
	}
	
}
