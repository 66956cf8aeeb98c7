/*
 * Shows one check-in task and lets the user check in, re-check in, ask for leave or overtime, or
 * start outside-work tracking. Each resume reads the task id from the intent and fetches the task
 * from the server. Only after that request succeeds does showViews build the views, the map
 * polygon, the time-window countdown and the status labels, and then load the ranking list.
 * Checking in runs sign(), which tests the map position against the polygon and the time against
 * the standard time, may ask for a remark, and then commitSign submits it. mHandler ticks once a
 * second to keep canSign and the countdown current until onStop removes its messages.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignRankingListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are filled only after the detail request succeeds, so click handlers rely on item,
 * mapUtil and the views already existing.
 */
public class SignActivity extends NormalActivity {
	private static String TAG = SignActivity.class.getSimpleName();
	private TextView title, tv_title2,standard_time_tv,tv_news;
	private TextView mTvCommit, mTvOut;
	private ImageButton right_Button;
	private ListView mListView;
	/**
	 * The adapter is built over this same list, so clearing or refilling it and then calling
	 * notifyDataSetChanged is how the ranking view is refreshed.
	 */
	private List<CheckInUser> mDatas;
	private SignRankingListAdapter mAdapter;
    private MapView mMapView;

	// 当前位置的经伟度及详细地址
	private double nowlong, nowlat;
	private String nowAddress;
	private MapUtil mapUtil;
	// 是否刚执行过onCreate
	private boolean isOncreate = false;
	// 当前时间是否能签到，如果不能，则不给签
	private boolean canSign = true;
	// 当前时间在一天中的秒数
	private long nowMinites;
	// 当前时间（毫秒）
	private long todayTime;
	// 离签到截止的剩余时间文本
	private String lastTimeToEnd = "";
	// 签到结束、开始时间在一天中的秒数
	private long endMinites, startminites;
	// 签到id
	private String checkinId;
	// 签到明细
	private CheckIn item;
	
	private TextView tv_sign_leave, tv_sign_overtime;
	
	/**
	 * Read from the intent on every resume and passed back when the detail is reloaded after
	 * outside work starts.
	 */
	private int isRepeat = 0;
    /**
     * Epoch milliseconds of the task end time, set in initView only when the end string is longer
     * than 16 characters; otherwise it keeps its previous value, starting at 0.
     */
    private long endDate = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; all loading happens in onResume, so the task is fetched
		// again each time the user returns from the leave, overtime or outside-work screens.
		setContentView(R.layout.activity_sign);
		isOncreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isOncreate = false;
		// The intent's item is a first value used only for the title until the server response
		// replaces it.
		checkinId = getIntent().getStringExtra("checkinId");
        item = (CheckIn) getIntent().getSerializableExtra("item");
        isRepeat = getIntent().getIntExtra("isRepeat", 0);
        initTitle();
        // Views, map and countdown are created only from the success callback of this request.
        getSignDetail(isRepeat);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dropping message 0 ends the self-rescheduling countdown while the screen is hidden; the
		// next resume starts it again through initView if the time is inside the window.
		mHandler.removeMessages(0);
	}
	
	/**
	 * Runs on the main thread from the detail callback. initView must run before initData because
	 * initData writes to views that initView looks up, and mapUtil is created only after initView
	 * has found mMapView.
	 */
	private void showViews(){
		if(item!=null){
			title.setText(item.getName());
		}else{
			title.setText("签到");
		}
		initView();
		initData();
		// Each reload builds a new MapUtil over the same map view, so any position held by the
		// previous one is dropped.
		mapUtil = new MapUtil(SignActivity.this, mMapView, 16);
		// The polygon is drawn only for a non-empty coordinate list; the same list later decides
		// whether a position counts as inside the area.
		if(item.getCoordinates()!=null && item.getCoordinates().size()>0){
			mapUtil.drawPolygon(item.getCoordinates());
		}
	}
	
	/**
	 * Fetches the task by checkinId and userId. A code of 200 with a body replaces item and
	 * rebuilds the screen. Any other code shows the code and message in a toast. A parse exception
	 * is only printed, so the spinner is gone but the views stay as they were.
	 */
	private void getSignDetail(final int isRepeat){
		// With no id, no request is sent and the views are never set up.
		if(TextUtils.isEmpty(checkinId)){
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		// 根据id 获取签到信息
		showProcess();
		String url = "http://checkin.example:8080/api/social/checkin/getById";
		http.send(HttpRequest.HttpMethod.GET, url,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("根据ID获取签到信息"
										+ responseInfo.result);
						stopProcess();
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							// has("code") sends a response with no code to the else branch, where
							// optInt and optString give defaults instead of throwing.
							if (obj.has("code")
									&& obj.getInt("code") == 200) {
								if (obj.has("body")) {
									JSONObject body = obj
											.getJSONObject("body");
									// Deserializes the body into CheckIn, replacing whatever the
									// intent supplied.
									item = JSONBuilder.getBuilder()
											.jsonToObject(
													body.toString(),
													CheckIn.class);
									Logs.log("item"+item.getName());
									showViews();
								}
							} else {
								showCustomToast(obj.optInt("code") + " " +obj.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						LogForYJP.i("获取签到排名数据:onFailure", e + s);
					}
				});
	
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Chooses the labels from the user's state, and always ends by loading the ranking list.
		if(item!=null){
			// Any value other than 1 counts as not yet checked in, and the server is told the user
			// has read the task.
			if (item.getIsUserCheckedin()!=1) {
				sendReadInfor();
			} else {
				CheckInUser checkInUser = item.getCheckinUser();
				// Outside work counts as open when type is 1, end is 0 and a batch id exists. Then
				// OutSideWorkActivity is launched automatically, but only when runingMap has no
				// entry for this id or maps it to false, so a running tracker is not opened twice.
				if(checkInUser != null && checkInUser.getType() == 1 && checkInUser.getEnd() == 0 && !TextUtils.isEmpty(checkInUser.getBatchId())){
					mTvOut.setText("外出办公\n已开启");
					if(!OutSideWorkActivity.runingMap.containsKey(checkinId) || (OutSideWorkActivity.runingMap.containsKey(checkinId) && !OutSideWorkActivity.runingMap.get(checkinId))){
						Intent intent = new Intent(this,OutSideWorkActivity.class);
						intent.putExtra("checkinId", checkinId);
						intent.putExtra("isOpen", 1);
						intent.putExtra("codes", (Serializable)item.getCoordinates());
						if(item.getCheckinUser() != null){
							intent.putExtra("batchId", item.getCheckinUser().getBatchId());
						}
						startActivity(intent);
					}
				}else if(checkInUser != null && checkInUser.getType() == 1 && checkInUser.getEnd() == 1){
					mTvOut.setText("外出办公\n未开启");
				}else{
					// Only in this branch is the commit button relabelled "再次签到"; the outside-work
					// branches leave its text as the layout sets it.
					mTvCommit.setText("再次签到");
				}
				//请假
				if(checkInUser!=null && checkInUser.getLeaveOvertime() != null && checkInUser.getLeaveOvertime().getType() == 0){
					CheckinLeaveOvertime checkinLeaveOvertime = checkInUser.getLeaveOvertime();
					if(checkinLeaveOvertime.getStatus() == 1){
						tv_sign_leave.setText("请假");
					}else if(checkinLeaveOvertime.getStatus() == 0){
						if(checkinLeaveOvertime.getApproveStatus() == 0){
							tv_sign_leave.setText("已请假(待审批)");
						}else if(checkinLeaveOvertime.getApproveStatus() == 2){
							tv_sign_leave.setText("已请假(已通过)");
						}else if(checkinLeaveOvertime.getApproveStatus() == 1){
							tv_sign_leave.setText("已请假(未通过)");
						}
					}
				}else{
					tv_sign_leave.setText("请假");
				}
				//加班
				if(checkInUser!=null && checkInUser.getLeaveOvertime() != null && checkInUser.getLeaveOvertime().getType() == 1){
					CheckinLeaveOvertime checkinLeaveOvertime = checkInUser.getLeaveOvertime();
					if(checkinLeaveOvertime.getStatus() == 1){
						tv_sign_overtime.setText("加班");
					}else if(checkinLeaveOvertime.getStatus() == 0){
						if(checkinLeaveOvertime.getApproveStatus() == 0){
							tv_sign_overtime.setText("已加班(待审批)");
						}else if(checkinLeaveOvertime.getApproveStatus() == 2){
							tv_sign_overtime.setText("已加班(已通过)");
						}else if(checkinLeaveOvertime.getApproveStatus() == 1){
							tv_sign_overtime.setText("已加班(未通过)");
						}
					}
				}else{
					tv_sign_overtime.setText("加班");
				}
			}
		}
		// The spinner is shown again here, and the ranking callbacks dismiss it.
		showProcess();
		getSignRankingList();
	}

	private void initTitle() {
		// The back button and title ids come from other generated R classes, so these views must
		// exist in the inflated layout.
		ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

		leftButton.setVisibility(View.VISIBLE);

		title.setVisibility(View.VISIBLE);
		if(item!=null){
			title.setText(item.getName());
		}else{
			title.setText("签到");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		
		right_Button = (ImageButton) findViewById(R.id.right_button);
		// The right button is hidden but still wired to the location case in onClick.
		right_Button.setVisibility(View.GONE);
		right_Button.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.refresh_location_icon));
		right_Button.setOnClickListener(this);

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mTvCommit = (TextView) findViewById(R.id.tv_activity_sign_commit);
		mTvCommit.setOnClickListener(this);
		mTvOut = (TextView) findViewById(R.id.tv_activity_sign_out);
		mTvOut.setOnClickListener(this);
		tv_sign_leave = (TextView) findViewById(R.id.tv_sign_leave);
		tv_sign_leave.setOnClickListener(this);
		tv_sign_overtime = (TextView) findViewById(R.id.tv_sign_overtime);
		tv_sign_overtime.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.lv_activity_sign_ranking);
		// A fresh list and adapter on each call discard the ranking from any earlier reload.
		mDatas = new ArrayList<CheckInUser>();
		mAdapter = new SignRankingListAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
		
		
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
        mMapView.showZoomControls(false);
		
		tv_title2 = (TextView) findViewById(R.id.tv_title_type);
		standard_time_tv = (TextView) findViewById(R.id.standard_time);
		tv_news = (TextView) findViewById(R.id.tv_news);
		String standeTime = item.getStandardTime();
		// Type 0 means check in before the standard time, shown as "早于"; any other type means
		// after it, shown as "晚于".
		if(item.getType() == 0){
			standeTime = "早于"+standeTime;
		}else{
			standeTime = "晚于"+standeTime;
		}
		standard_time_tv.setText("考勤时间点:"+standeTime);
		tv_news.setText("最新签到时间:\n最新签到地址:\n时差:");
		Date today = new Date();
		// Captured once as the baseline for this pass; the handler overwrites it on every tick.
		todayTime = today.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The length test skips end strings too short to hold a time after the date, which
			// avoids a parse error in the common empty or date-only case.
			if(item!=null && item.getEndTime()!=null && item.getEndTime().length()>16){
				endDate = sdf.parse(item.getEndTime()).getTime();
				String endDate2 =  sdf.format(today);
				Logs.log( endDate + "  == " + endDate2);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Non-repeated tasks have no time window, so canSign is set true. Repeated tasks with full
		// start and end strings get a daily window compared by time of day only; the date part is
		// ignored.
		if(item!=null && item.getIsRepeated() != 1){
			tv_title2.setText("这是一个即时签到,请尽快确认签到!");
			canSign = true;
		}else if(item!=null && item.getIsRepeated() == 1){
            // A repeated task lacking a full start or end time shows the instant message and
            // leaves canSign unchanged.
            if(item==null || item.getEndTime() == null || item.getEndTime().length()<=16 ||
            		item.getStartTime() == null || item.getStartTime().length()<=16){
            	tv_title2.setText("这是一个即时签到,请尽快确认签到!");
            }else{
            	try {
            		Date endDay = sdf.parse(item.getEndTime());
            		Date startDay = sdf.parse(item.getStartTime());
            		Calendar calendar = Calendar.getInstance();
    				calendar.setTime(endDay);
    				int endHuor = calendar.get(Calendar.HOUR_OF_DAY);
    				int endMinite = calendar.get(Calendar.MINUTE);
    				int endSencond = calendar.get(Calendar.SECOND);
    				// Seconds since midnight. For example, 18:30:15 gives 18*3600 + 30*60 + 15 =
    				// 66615.
    				endMinites = endMinite*60+endHuor*60*60+endSencond;

    				calendar.setTime(startDay);
    				int startHuor = calendar.get(Calendar.HOUR_OF_DAY);
    				int startMinite = calendar.get(Calendar.MINUTE);
    				int startSencond = calendar.get(Calendar.SECOND);
    				startminites = startMinite*60+startHuor*60*60+startSencond/60;
    				
    				calendar.setTime(today);
    				int nowHuor = calendar.get(Calendar.HOUR_OF_DAY);
    				int nowtMinite = calendar.get(Calendar.MINUTE);
    				int nowSencond = calendar.get(Calendar.SECOND);
    				nowMinites = nowtMinite*60+nowHuor*60*60+nowSencond;

    				// Splits the remaining seconds into h/m/s. For example, with end 66615 and now
    				// 60000 the difference is 6615, giving 1小时50分15秒. It is computed only here, so
    				// the re-sign dialog shows the value from the last reload, not the live
    				// countdown.
    				lastTimeToEnd = (endMinites-nowMinites)/60/60+"小时"+(endMinites-nowMinites)/60%60+"分"+
    				(endMinites-nowMinites)%60+"秒";
    				Logs.log("还有"+(endMinites-nowMinites)/60/60+"小时"+(endMinites-nowMinites)/60%60+"分"+
    				(endMinites-nowMinites)%60+"秒");

    				Logs.log("nowMinites="+nowMinites+" startminites="+startminites);
    				// Both bounds are exclusive: being exactly at the start or end second counts
    				// as outside. When the time starts outside the window no tick is scheduled, so
    				// canSign stays false until the next reload even if the window opens.
    				if(nowMinites<=startminites || nowMinites>=endMinites){
    					// substring(11, 16) takes HH:mm from a yyyy-MM-dd HH:mm:ss string; the
    					// enclosing length check keeps the index range valid.
    					tv_title2.setText("不在签到时间:" + item.getStartTime().substring(11, 16) + "-" + item.getEndTime().substring(11, 16));
    					canSign = false;
    				}else{
    					tv_title2.setText("离签到截止还剩: " +(endMinites-nowMinites)/60/60+"小时"+(endMinites-nowMinites)/60%60+"分"+
        				(endMinites-nowMinites)%60+"秒");
    					canSign = true;
    					// The first tick is one second later, and each tick schedules the next.
    					mHandler.sendEmptyMessageDelayed(0, 1000);
    				}
		
				} catch (ParseException e) {
					e.printStackTrace();
				}
            }
 
		}else{
			// Reached only when item is null.
			tv_title2.setText("这是一个即时签到,请尽快确认签到!");
		}
	}
	
	/**
	 * Created during construction on the main thread, so messages are handled on the UI thread and
	 * may touch views. Each tick recomputes the time of day against the bounds from the last
	 * initView, updates canSign and the text, and then always reschedules itself. Only
	 * removeMessages(0) in onStop stops it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				Date today = new Date();
				todayTime = today.getTime();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(today);
				int nowHuor = calendar.get(Calendar.HOUR_OF_DAY);
				int nowtMinite = calendar.get(Calendar.MINUTE);
				int nowSencond = calendar.get(Calendar.SECOND);
				nowMinites = nowtMinite*60+nowHuor*60*60+nowSencond;
				if (nowMinites <= startminites
						|| nowMinites >= endMinites) {
					// Uses the same HH:mm slices as initView, which started ticking only after
					// checking that both strings are long enough.
					tv_title2.setText("不在签到时间:" + item.getStartTime().substring(11, 16) + "-"
							+ item.getEndTime().substring(11, 16));
					canSign = false;
				} else {
    				tv_title2.setText("离签到截止还剩: " +(endMinites-nowMinites)/60/60+"小时"+(endMinites-nowMinites)/60%60+"分"+
    				(endMinites-nowMinites)%60+"秒");
					canSign = true;
				}

				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}

	};

	private void addClick() {
		if (mMapView != null) {
			final GeoCoder mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(listener);
			mMapView.getMap().setOnMapClickListener(
                    new BaiduMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                            showProcess();
                        }

                        @Override
                        public boolean onMapPoiClick(MapPoi mapPoi) {
                            return false;
                        }
                    });
		}
	}

	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result != null
					&& result.error != SearchResult.ERRORNO.NO_ERROR) {
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			stopProcess();
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				CustomDialog(context, "提示，", "查询失败", 0);
				return;
			}
			mapUtil.setLatitude(result.getLocation().latitude);
			mapUtil.setLongitude(result.getLocation().longitude);
			mapUtil.setAddress(result.getAddress());
			List<LatLng> arr = new ArrayList<LatLng>();
			arr.add(result.getLocation());
			mapUtil.addOverlay(arr);
		}
	};

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The superclass handles the click first, then this switch adds screen-specific actions.
		super.onClick(v);
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.my_location_btn:
			// The location button and the title bar's right button send the same App-level
			// location request.
			App.getInstance().startGetCurrentLocation(context);
			break;
		case R.id.check_in_area_btn:// 签到区域
			// The view centers on the first vertex of the polygon, not on its middle.
			if(item!=null){
				if(item.getCoordinates() !=null && item.getCoordinates().size()>0){
					Coordinate coordinate = item.getCoordinates().get(0);
					mapUtil.moveToCenter(new LatLng(coordinate.getLatitude(),coordinate.getLongitude()));
				}else{
					showCustomToast("无签到范围");
				}
			}else{
				showCustomToast("未获取到数据或者数据已被删除");
			}
					
			break;
		case R.id.right_button:// 定位
			App.getInstance().startGetCurrentLocation(context);
			break;

		// The braces give each case its own scope so local variable names do not clash. An
		// existing type-0 record opens the user's leave view. Otherwise the leave form opens with
		// isValid set to whether mapUtil's position lies inside the polygon.
		case R.id.tv_sign_leave:{//请假
			CheckInUser checkInUser = item.getCheckinUser();
			if(checkInUser != null && checkInUser.getLeaveOvertime() !=null  && checkInUser.getLeaveOvertime().getType() == 0){//已经请假
				startActivity(new Intent(this ,MySignLeaveActivity.class).putExtra("checkinId", checkinId));
			}else{//未请假
				startActivity(new Intent(this ,SignLeaveActivity.class).putExtra("checkinId", checkinId)
						.putExtra("isValid", SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng
								(item.getCoordinates()), new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()))));
			}
			break;
		}
		// The same as the leave case, but for type-1 overtime records and their screens.
		case R.id.tv_sign_overtime:{//加班
			CheckInUser checkInUser2 = item.getCheckinUser();
			if(checkInUser2 != null && checkInUser2.getLeaveOvertime() !=null  && checkInUser2.getLeaveOvertime().getType() == 1){//已经加班
				startActivity(new Intent(this ,MySignOverTimeWorkActivity.class).putExtra("checkinId", checkinId));
			}else{//未加班
				startActivity(new Intent(this ,SignOverTimeWorkActivity.class).putExtra("checkinId", checkinId)
						.putExtra("isValid", SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng
								(item.getCoordinates()), new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()))));
			}
			break;
		}
		case R.id.tv_activity_sign_commit://签到/再次签到
			// When the user has already checked in, this fetches their own record and shows the
			// re-sign dialog, whose confirm button leads to sign(). Otherwise canSign, kept
			// current by the handler, gates a first check-in.
			if (item.getIsUserCheckedin()==1) {
				getSignDetail();
			} else {// 执行签到
				if (canSign) {
					sign();
				}else{
					showCustomToast("不在签到时间内");
				}
			}
			break;
		case R.id.tv_activity_sign_out:{//外出办公
			CheckInUser checkInUser2 = item.getCheckinUser();
			// With no batch id, a confirm dialog is shown first, and only choosing button index 0
			// starts outside work. An open session (type 1, end 0) reopens tracking with isOpen 1.
			// Every other state, including a null user record, opens the screen with isOpen 0.
			if(checkInUser2 != null && TextUtils.isEmpty(checkInUser2.getBatchId())){
				AlertView alertView = new AlertView("外出办公开启", "开启后,系统将自动协助记录您的外出轨迹。"+
	    				"\n为了提高位置的精准度，请打开手机WIFI(无需连接)", null, new String[]{
	    					    "确认开启",
	    					    "暂不开启"
	    					}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
	    					    public void onItemClick(Object o,int position){
		    						 switch (position) {
		    							case 0://确认开启
		    								startOutSideCheckIn();
		    								break;
		    						}
	    					    }
	    					});
	    					alertView.show();
			}else if(checkInUser2 != null && !TextUtils.isEmpty(checkInUser2.getBatchId()) && checkInUser2.getType() == 1 && checkInUser2.getEnd() == 0){
				Intent intent = new Intent(this,OutSideWorkActivity.class);
				intent.putExtra("checkinId", checkinId);
				intent.putExtra("isOpen", 1);
				intent.putExtra("codes", (Serializable)item.getCoordinates());
				if(item.getCheckinUser() != null){
					intent.putExtra("batchId", item.getCheckinUser().getBatchId());
				}
				startActivity(intent);
			}else{
				Intent intent = new Intent(this,OutSideWorkActivity.class);
				intent.putExtra("checkinId", checkinId);
				intent.putExtra("isOpen", 0);
				intent.putExtra("codes", (Serializable)item.getCoordinates());
				if(item.getCheckinUser() != null){
					intent.putExtra("batchId", item.getCheckinUser().getBatchId());
				}
				startActivity(intent);
			}
			
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 开启外出
	 */
	private void startOutSideCheckIn(){
		if(item ==null || mapUtil==null){
			showCustomToast("暂无法签到");
		}else if(mapUtil!=null && mapUtil.getLatitude() == 0 || mapUtil.getLatitude() == 0){
			showCustomToast("定位失败，请稍后重试");
		}else{
			boolean isValid = false;
			// A null or empty polygon leaves isValid false, which is sent as 2.
			if(item.getCoordinates()!=null && item.getCoordinates().size()>0){
				isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng
						(item.getCoordinates()), new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
			}
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("checkinId", checkinId);
			params.addQueryStringParameter("longitude", ""
					+ mapUtil.getLongitude());
			params.addQueryStringParameter("latitude", ""
					+ mapUtil.getLatitude());
			// The server encodes inside the area as 1 and outside as 2.
			params.addQueryStringParameter("isValid", String.valueOf(isValid ? 1
					: 2));
			params.addQueryStringParameter("address",
					mapUtil.getAddress());
			params.addQueryStringParameter("content", "");
			params.addQueryStringParameter("phoneImei", App.imei);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"http://checkin.example:8080/api/social/checkin/user/goout/start",
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							LogForYJP.i(TAG, "onSuccess："
									+ responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								if (obj.getInt("code") == 200) {
									// The reload rebuilds the views so the outside-work label and
									// auto-launch reflect the new session.
									getSignDetail(isRepeat);
								}else{
									showCustomToast("开启外出办公签到失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								showCustomToast("开启外出办公签到失败");
							}
						}

						@Override
						public void onFailure(HttpException e,
								String s) {
							stopProcess();
							LogForYJP.i(TAG, "onFailure："
									+ s + e);
							showCustomToast("开启外出办公签到失败");
						}
					});
		}
	}

	/**
	 * 发送已读信息
	 */
	private void sendReadInfor() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT,
				"http://checkin.example:8080/api/social/checkin/user/updateRead",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						LogForYJP.i(TAG, "onSuccess："
								+ responseInfo.result);

					}

					@Override
					public void onFailure(HttpException e,
							String s) {
						stopProcess();
						LogForYJP.i(TAG, "onFailure："
								+ s + e);
					}
				});
	}

	/**
	 * 获取签到排名列表
	 */
	private void getSignRankingList() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		// lastId is added only when the list holds a positive multiple of 20 rows, taken from the
		// first row. For example, 20 or 40 rows send it, while 0 or 15 do not.
		if(mDatas != null && mDatas.size() % 20==0 && mDatas.size()>0){
			params.addQueryStringParameter("lastId",mDatas.get(0).getCheckinId());
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		// 获取已签到数据
		http.send(HttpRequest.HttpMethod.GET,
				"http://checkin.example:8080/api/social/checkin/user/getReadCheckin",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i("获取已签到数据:onSuccess",
								responseInfo.result);
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								JSONArray array = obj.getJSONArray("body");
								List<CheckInUser> checkInUsers = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												CheckInUser.class);
								LogForYJP.i("checkInUsers.size()",
										checkInUsers.size() + "");
								// 排行列表数据
								mDatas.clear();
								mDatas.addAll(checkInUsers);
								mAdapter.notifyDataSetChanged();
								// Scans for the current user's row. If the user appears more than
								// once the last match wins; if the user is absent, tv_news keeps
								// the placeholder set in initView.
								for (int i = 0; i < checkInUsers.size(); i++) {
									if (checkInUsers.get(i).getUserId()
											.equals(AppConstants.TOKENINFO
													.getUserId())) {
										// For type 0 a positive interval is shown as late with a
										// "+" prefix, otherwise as early. For other types a
										// negative interval is early leave, otherwise staying late
										// with "+". For example, type 0 with 5 gives "+5分钟(迟到)".
										// Html.fromHtml renders the red font tag and the <br>
										// breaks.
										if(item.getType() == 0 ){
											int intervalMin = checkInUsers.get(i).getIntervalMin();//早于
	    									if(intervalMin > 0){
	    										String info = "最新签到时间:"+checkInUsers.get(i).getCheckinTime()+"<br>"
	    												+"最新签到地址:"+checkInUsers.get(i).getAddress()+"<br>"
	    												+"时差:"+"<font color='red'>" +"+"
	    				    							+checkInUsers.get(i).getIntervalMin()+"分钟(迟到)</font>";
	    										tv_news.setText(Html.fromHtml(info));
	    									}else{
	    										String info = "最新签到时间:"+checkInUsers.get(i).getCheckinTime()+"<br>"
	    												+"最新签到地址:"+checkInUsers.get(i).getAddress()+"<br>"
	    												+"时差:"+"<font color='red'>" 
	    				    							+checkInUsers.get(i).getIntervalMin()+"分钟(提前)</font>";
	    										tv_news.setText(Html.fromHtml(info));
	    									}
										}else{
											int intervalMin = checkInUsers.get(i).getIntervalMin();//晚于
	    									if(intervalMin < 0){
	    										String info = "最新签到时间:"+checkInUsers.get(i).getCheckinTime()+"<br>\n"
	    												+"最新签到地址:"+checkInUsers.get(i).getAddress()+"<br>"
	    												+"时差:"+"<font color='red'>" 
	    				    							+checkInUsers.get(i).getIntervalMin()+"分钟(早退)</font>";
	    										tv_news.setText(Html.fromHtml(info));
	    									}else{
	    										String info = "最新签到时间:"+checkInUsers.get(i).getCheckinTime()+"<br>\n"
	    												+"最新签到地址:"+checkInUsers.get(i).getAddress()+"<br>"
	    												+"时差:"+"<font color='red'>+" 
	    				    							+checkInUsers.get(i).getIntervalMin()+"分钟(晚走)</font>";
	    										tv_news.setText(Html.fromHtml(info));
	    									}
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e,
							String s) {
						stopProcess();
						LogForYJP.i("获取签到排名数据:onFailure",
								e + s);
					}
				});
	}

	/**
	 * 签到异常时填写备注的对话框
	 * @param type 
	 * 0 迟到,1 早退
	 */
	private void showManagerDialog(boolean isValid, int type) {
		View layout = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		// 获取对话框当前的参数值
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// For example, a 1080-pixel-wide display gives a 648-pixel dialog.
		p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		dialogWindow.setAttributes(p);

		dialog.show();
		TextView view = (TextView) layout.findViewById(R.id.request_title);
		TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);
		EditText request_content = (EditText) layout.findViewById(R.id.request_content);
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		
		if(type == 0){
			request_title2.setText("迟到，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
			
		}else if(type == 1){
			request_title2.setText("早退，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
		}
		
		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = request_content.getText().toString().trim();
				if(!TextUtils.isEmpty(content)){
					commitSign(isValid, content);
					dialog.dismiss();
				}else{
					showCustomToast("原因不能为空哦^^");
				}
			}

		});

		cancel_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 手动进行签到
	 */
	private void sign() {
	
		// A null coordinate list blocks check-in. An empty list passes this guard but makes
		// isValid false, which leads to the remark dialog.
		if(item == null || item.getCoordinates()==null || mapUtil==null){
			showCustomToast("暂无法签到");
		}else if(mapUtil!=null && mapUtil.getLatitude() == 0 || mapUtil.getLatitude() == 0){
			showCustomToast("定位失败，请稍后重试");
		}else{
			boolean isValid = false;
			List<Coordinate> coordinates = item.getCoordinates();
			if(coordinates!=null && coordinates.size()>0){
				isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng
						(item.getCoordinates()), new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
			}
			if(!isValid){
				showManagerDialog(isValid, -1);
			}else if(isTimeInValid(item.getType(), item.getStandardTime(), item.getEndTime())){//isValid=true
				showManagerDialog(isValid, item.getType());
			}else{
				commitSign(isValid, "");
			}
		}
	}
	
	/**
	 * Compares full timestamps, including the date, against the given standard time. Both strings
	 * must parse, and null or unparsable input returns false. Type 0 allows one minute of grace:
	 * with 09:00:00, a time of 09:00:59 passes and 09:01:00 is flagged. Type 1 flags any time
	 * before the standard time. Other types are never flagged.
	 */
	private boolean isTimeInValid(int type, String startTime, String endTime){
		boolean invalid = false;
		Date today = new Date();
		long todayTime = today.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(startTime==null || endTime==null){
			return invalid;
		}
		try {
			long startDate = sdf.parse(startTime).getTime();
			long endDate = sdf.parse(endTime).getTime();
			
			Logs.log(" 1=" + startTime + "  2=" + endTime);
			Logs.log( " start=" +startDate);
			Logs.log( " nowss=" + todayTime);
			Logs.log( " endss=" + endDate);
			
			if(type == 0 && todayTime>=startDate+60*1000){//早于，留一分钟余量
				invalid = true;
			}else if(type == 1 && todayTime<startDate){//晚于
				invalid = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return invalid;
	}

	/**
	 * Clears the ranking first so no stale rows show while the request runs. On code 200,
	 * isUserCheckedin is set to 1 locally, so the next commit tap takes the re-sign path without a
	 * reload, and then the ranking is reloaded. Other codes show the server message.
	 */
	private void commitSign(boolean isValid, String msg) {
		if (mDatas != null && mAdapter !=null) {
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		params.addQueryStringParameter("longitude", ""
				+ mapUtil.getLongitude());
		params.addQueryStringParameter("latitude", ""
				+ mapUtil.getLatitude());
		params.addQueryStringParameter("isValid", String.valueOf(isValid ? 1
				: 2));
		params.addQueryStringParameter("address",
				mapUtil.getAddress());
		params.addQueryStringParameter("content", msg);
		params.addQueryStringParameter("phoneImei", App.imei);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.PUT,
				"http://checkin.example:8080/api/social/checkin/user/updateCheckin",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						LogForYJP.i(TAG, "onSuccess："
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								showCustomToast("签到成功");
								item.setIsUserCheckedin(1);
								if(mTvCommit !=null){
									// The ranking reload is tied to mTvCommit existing, that is,
									// to initView having run.
									mTvCommit.setText("再次签到");
									// 获取排名结果
									getSignRankingList();
								}
							}else{
								showCustomToast(obj.getString("message"));
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e,
							String s) {
						stopProcess();
						LogForYJP.i(TAG, "onFailure："
								+ s + e);
					}
				});
	}
	
	/**
	 * Unlike the one-argument overload, this fetches the user's own check-in record, not the task,
	 * and opens the re-sign dialog instead of rebuilding the screen. A 200 response without a body
	 * shows nothing.
	 */
	private void getSignDetail(){
		if(TextUtils.isEmpty(checkinId)){
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		// 根据id 获取用户的签到信息
		showProcess();
		String url = "http://checkin.example:8080/api/social/checkin/user/getById";
		http.send(HttpRequest.HttpMethod.GET, url,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("根据筛选条件获取所有签到信息"
										+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							if (obj.has("code")
									&& obj.getInt("code") == 200) {
								if (obj.has("body")) {
									JSONObject body = obj
											.getJSONObject("body");
									CheckInUser checkInUser = JSONBuilder.getBuilder()
											.jsonToObject(
													body.toString(),
													CheckInUser.class);
									// 判断显示对话框
									showManagerDialog(checkInUser);
								}
							} else {
								showCustomToast(obj.optInt("code") + " " +obj.optString("message"));
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						LogForYJP.i("获取签到排名数据:onFailure", e + s);
					}
				});
	
	}
	
	/**
	 * Compares the previous check-in (time, address, rank, interval) with the current time and
	 * location before re-signing, at 80% of the screen width. A null record blanks those fields
	 * and hides the time-difference row.
	 */
	private void showManagerDialog(CheckInUser checkInUser) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sign_resign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		@SuppressWarnings("unused")
		EditText text = (EditText) layout.findViewById(R.id.request_content);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		// 获取对话框当前的参数值
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(p);
		dialog.show();
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);

		TextView tv_time1 = (TextView) layout.findViewById(R.id.tv_time1);
		TextView tv_time2 = (TextView) layout.findViewById(R.id.tv_time2);
		TextView tv_time3 = (TextView) layout.findViewById(R.id.tv_time3);
		TextView tv_time4 = (TextView) layout.findViewById(R.id.tv_time4_rank);
		TextView tv_time21 = (TextView) layout.findViewById(R.id.tv_time21);
		TextView tv_time22 = (TextView) layout.findViewById(R.id.tv_time22);
		TextView tv_time23 = (TextView) layout.findViewById(R.id.tv_time23);
		TextView request_title = (TextView) layout
				.findViewById(R.id.request_title);
		TextView view = (TextView) layout.findViewById(R.id.request_title2);
		LinearLayout ll_time_dif = (LinearLayout) layout.findViewById(R.id.ll_time_dif);
		
		if (checkInUser != null) {
			request_title.setText("离签到截止还剩:" + lastTimeToEnd);
			tv_time1.setText(checkInUser.getCheckinTime() == null? "" : checkInUser.getCheckinTime());
			tv_time2.setText(checkInUser.getAddress() == null? "" : checkInUser.getAddress());
			tv_time4.setText("第"+checkInUser.getRank() + "名");
			String tiem = checkInUser.getIntervalMin() + "分钟";
			// Intervals over 60 minutes in either direction are split into hours and minutes, with
			// the minutes shown unsigned. For example, 135 gives 2小时15分钟 and -135 gives -2小时15分钟.
			// Exactly 60 stays as 60分钟.
			if(Math.abs(checkInUser.getIntervalMin()) > 60){
				tiem = checkInUser.getIntervalMin() / 60 + "小时" + Math.abs(checkInUser.getIntervalMin() % 60)+"分钟";
			}
			
			tv_time3.setText(tiem);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			tv_time21.setText(""+sdf.format(new Date()));
			// The difference between now and the task's standard time is formatted by TimeUtils
			// using the task type.
			tv_time23.setText(TimeUtils.getTime(sdf.format(new Date()), item.getStandardTime(), item.getType()));
			ll_time_dif.setVisibility(View.VISIBLE);
		} else {
			request_title.setText("");
			tv_time1.setText("");
			tv_time2.setText("");
			tv_time4.setText("");
			tv_time21.setText("");
			ll_time_dif.setVisibility(View.GONE);
		}
		
		// The current address comes from mapUtil; until one exists, a waiting message is shown.
		if(mapUtil != null && mapUtil.getAddress() != null){
			tv_time22.setText(mapUtil.getAddress());
		}else{
			tv_time22.setText("等待定位成功...");
		}

		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before sign() so a remark dialog opened by sign() does not
				// stack on top of it. Confirming reruns every area and time check.
				dialog.cancel();
				sign();
			}

		});

		cancel_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

}
