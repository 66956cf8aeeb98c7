/*
 * Shows a user's out-of-office work track on a Baidu map and lets the user start and end it
 * against a server. onCreate reads the intent extras and fetches the record list, and each
 * record-list response rebuilds the map and the open/close button through initView. Starting posts
 * a start request, then refetches records and fetches the sign detail, whose batch id triggers
 * periodic location; each qualifying fix is uploaded by recordLocation. Ending sets toEnd and asks
 * for a fresh fix, which closeLocation sends before stopping the location client. The static
 * runingMap and the "LastLocationTime" preference hold state shared across instances, and the
 * protected methods at the end let subclasses change URLs and parameters.
 */
package com.brabeno.app.activity;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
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
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.OutSideRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutSideWorkActivity extends NormalActivity {

	private MapView mMapView;
	private MapUtil mapUtil;
	private Button myLocationBtn;
	private Button schoolCenterBtn;
	private TextView openCloseTv;
	
	/**
	 * Each inner list is one element of the server's body array, parsed into OutSideRecord
	 * objects; it is replaced only when a non-empty array arrives.
	 */
	private List<List<OutSideRecord>> recordList = new ArrayList<List<OutSideRecord>>();
	/**
	 * Vertices of the allowed area. When null or empty, no polygon is drawn and every upload is
	 * sent with isValid false, i.e. "2"; the last vertex doubles as the map center for the center
	 * button.
	 */
	private List<Coordinate> codes;
	/**
	 * Sent as the checkinId parameter and used as the key into the running map.
	 */
	public String checkinId; 
	/**
	 * Set to 1 after a successful start and to 0 after a successful end; initView sets no button
	 * text for any other value.
	 */
	private int isOpen; //0表示未开启，1表示已开启
	/**
	 * Taken from the "batchId" extra or later from readBatchId; uploads are skipped while it is
	 * empty.
	 */
	protected String bathNo;
	private boolean showBottomButton = true; //显示开启/关闭外出办公按钮
	private String userId;//查看别人时用
	private String userName;
	private static String gpsServiceName = "com.brabeno.app.outside.gps.service";
	/**
	 * Static so it outlives this activity. True means timed location was already started for that
	 * checkinId, so reopening the screen only re-registers the listener instead of starting again.
	 */
	public static Map<String,Boolean> runingMap = new HashMap<String,Boolean>();
	/**
	 * Computed once when the class loads, by multiplying the configured interval by 60, e.g. 5
	 * gives 300 seconds; the int cast drops fractions, so 0.5 gives 30. Later config changes do
	 * not reach it.
	 */
	private static int DEFAULT_WAIT_TIME = (int)(ParamsConfigActivity.attendancetimeinterval * 60);//定位间隔（秒）
	/**
	 * First non-zero record coordinate found by getLastRecordLocation; zero means the map is not
	 * re-centered.
	 */
	private double recordLongitude;
	private double recordlatitude;
	private BDLocationListener myListener = new MyLocationListener();

	/**
	 * While true, the next valid fix ends the trip through closeLocation instead of being uploaded
	 * as a track point.
	 */
	private boolean toEnd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_side_work_layout);
		isOpen = getIntent().getIntExtra("isOpen", 0);
		checkinId = getIntent().getStringExtra("checkinId");
		codes = (List<Coordinate>) getIntent().getSerializableExtra("codes");
		bathNo = getIntent().getStringExtra("batchId");
		showBottomButton = getIntent().getBooleanExtra("showBottom", true);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		initTitle();
		// initView is deferred until this request returns, so the map and buttons do not exist
		// right after onCreate.
		getrecordList();
	}
	
	
	private  void initTitle(){
		ImageButton leftButton=(ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView)findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
		// userName is only passed when viewing another user's track; otherwise the title refers to
		// the current user.
		if (!TextUtils.isEmpty(userName)) {
			title.setText(userName+"的外出办公");
		} else {
			title.setText("我的外出办公");
		}
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("查看流水");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}
	/**
	 * Runs after every record-list fetch, so it may run many times; mapUtil is created once and
	 * reused, and overlays are redrawn from recordList each time.
	 */
	private  void  initView(){
		myLocationBtn = (Button) findViewById(R.id.my_location_btn);
		schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
		openCloseTv = (TextView) findViewById(R.id.open_close_tv);
		if (showBottomButton) {
			openCloseTv.setVisibility(View.VISIBLE);
		} else {  
			openCloseTv.setVisibility(View.GONE);
		}
		
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		 
			// The two MapUtil constructors differ only in the second flag, chosen by whether any
			// records exist when the map is first built.
			if (recordList != null && recordList.size() > 0) {

				if (mapUtil == null) {
					mapUtil = new MapUtil(this, mMapView, 16, false, false, true);
				}
				mapUtil.addOverlayAndClearForOutSideSign(recordList);
				
				// Both coordinates must be non-zero before centering on the track.
				if(recordlatitude != 0 && recordLongitude != 0){
					LatLng center = new LatLng(recordlatitude,recordLongitude);
					mapUtil.moveToCenter(center);
				}
			} else {
				
				if (mapUtil == null)
					mapUtil = new MapUtil(this, mMapView, 16, true, false, true);
			}
		if (isOpen == 0) {
			openCloseTv.setText("开启外出办公");
			openCloseTv.setBackgroundColor(getResources().getColor(R.color.green));
		} else if (isOpen == 1) {
			openCloseTv.setText("关闭外出办公");
			openCloseTv.setBackgroundColor(getResources().getColor(R.color.red));
			// True when there is no entry or the entry is false. The first location start is
			// delayed by one second; otherwise the client is already running and only this
			// activity's listener is attached.
			if ((!getRuningMap().containsKey(checkinId)) || (getRuningMap().containsKey(checkinId) && !getRuningMap().get(checkinId))) {
				//尚未定时定位时，延时开始定位
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						initLocation();
					}
				}, 1000);
			} else {
				App.getInstance().getAppLocationClient().registerLocationListener(myListener);
			}
		}
		openCloseTv.setOnClickListener(this);
		myLocationBtn.setVisibility(View.VISIBLE);
		myLocationBtn.setOnClickListener(this);
		
		// The polygon and center button appear only for a non-empty area.
		if (codes != null && codes.size() > 0) {
			schoolCenterBtn.setVisibility(View.VISIBLE);
			schoolCenterBtn.setOnClickListener(this);
			mapUtil.drawPolygon(codes);
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			this.finish();
			break;
			
		case R.id.my_location_btn:
			App.getInstance().startGetCurrentLocation(context);
			break;
		case R.id.right_text:
			// The list screen opens only after records have loaded; name and id default to the
			// logged-in user.
			if (recordList != null && recordList.size() > 0) {
				Intent intent = new Intent(this, OutSideWorkCheckInListActivity.class);
				intent.putExtra("userName", TextUtils.isEmpty(userName)? AppConstants.USERINFO.getNickName():userName);
				intent.putExtra("userId", TextUtils.isEmpty(userId)? AppConstants.USERINFO.getId():userId);
				intent.putExtra("checkinId", checkinId);
				startActivity(intent);
			} else {
				showCustomToast("暂无流水记录");
			}
			break;
		case R.id.school_center_btn:
			if (codes != null && codes.size() > 0) {
				// The last vertex of the area is used as its center point.
				double lat = codes.get(codes.size() - 1).getLatitude();
				double lon = codes.get(codes.size() - 1).getLongitude();
				LatLng center = new LatLng(lat, lon);
				mapUtil.moveToCenter(center);
			} 
			break;
		case R.id.open_close_tv:
			if (isOpen == 0) {
				new AlertView(
						"外出办公开启",
						"开启后,系统将自动协助记录您的外出轨迹。\n为了提高位置的精准度，请打开手机GPS且勿退出程序",
						null, new String[] { "确认开启", "暂不开启" }, null, this,
						AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o,int position) {
								// Position 0 is the first button, the confirm choice; the other
								// button just closes the dialog.
								switch (position) {
								case 0:
									startOutSideCheckIn();
									break;
								}
							}
						}).show();
			} else if (isOpen == 1){
				new AlertView("关闭自动定位提示", "是否确认关闭外出办公巡综，关闭后，将以当前时间作为您的外出结束时间，有可能会影响您的工时统计。",null, new String[] { "确认关闭", "暂不关闭" }, null, this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o,int position) {
								switch (position) {
								case 0:
									// Set before requesting the fix so the listener routes the
									// next valid fix to closeLocation.
									toEnd = true;
									App.getInstance().startGetCurrentLocation(context);
									break;
								}
							}
						}).show();
			}
			break;
		default:
			break;
		}
	}
	private void initLocation() {
		// Marked as running before starting, so a later initView for the same checkinId only
		// re-registers the listener.
		getRuningMap().put(checkinId, true);
		startGetCurrentLocation(DEFAULT_WAIT_TIME);
	}
	private void saveClickMenuTime(long time){
		// Stores the time of the last accepted upload; the listener compares new fixes against it.
		SharedPreferences sp = App.getInstance().getSharedPreferences("LastLocationTime", Context.MODE_PRIVATE);
		sp.edit().putLong("time", time).commit();
	}
	
	private Long getMenuClickTime() {
		// Returns 0 when nothing was saved, so the first fix always passes the interval check.
		return App.getInstance().getSharedPreferences("LastLocationTime", Context.MODE_PRIVATE).getLong("time", 0);
	}
	/**
	 * 开始定位
	 * 
	 * @param second 定位间隔（秒）
	 */
	public synchronized void startGetCurrentLocation(int second) {
		// The option is applied and the listener registered on every call, but start is only
		// called when the client is not running yet.
		App.getInstance().getAppLocationClient().setLocOption(getLocationOption(second));
		App.getInstance().getAppLocationClient().registerLocationListener(myListener);
		// 开启位置在通知栏显示
		App.getInstance().getAppLocationClient().enableLocInForeground(1, new Notification());
		if (!App.getInstance().getAppLocationClient().isStarted()) {
			App.getInstance().getAppLocationClient().start();
		}
	}
	private static LocationClientOption getLocationOption(int second) {
		LocationClientOption option = new LocationClientOption();
		// 设置高精度定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll coordinates match the LatLng values used for the polygon test and the map.
		option.setCoorType("bd09ll");
		// 设置发起定位请求的间隔时间
		option.setScanSpan(second * 1000);
		// 设置需要地址信息
		option.setIsNeedAddress(true);
		// 设置使用gps
		option.setOpenGps(true);
		option.setPriority(1);
		// 设置需要位置语义化结果，
		// 可以在BDLocation.getLocationDecribe()中得到，
		// 如：“在天安门附近”，可以用作地址信息的补充
		option.setIsNeedLocationDescribe(true);
		// 设置不需要 POI 结果
		option.setIsNeedLocationPoiList(false);
		// 设置在 stop 的时候杀死定位进程
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(true);
		// 不接受模拟GPS位置
		option.setEnableSimulateGps(false);
		option.disableCache(true);
		return option;
	}

	private class MyLocationListener implements BDLocationListener {
		 
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// Only GPS and network fixes are used; other location types, including failures, are
			// ignored.
			if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
				if(toEnd){
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					String address = location.getAddrStr();

					// A zero coordinate asks for another fix and leaves toEnd set, so the end
					// request waits for a usable position.
					if (latitude == 0 || longitude == 0) {
						App.getInstance().startGetCurrentLocation(context);
					} else {
						toEnd = false;
						closeLocation(longitude,latitude,address);
					}
				}else{
					long now = TimeUtils.getCurrentTimeMills();
					long old = getMenuClickTime();
					// With a 300 s interval, fixes arriving less than 295000 ms after the last
					// accepted upload are dropped; the 5 s margin lets a slightly early periodic
					// fix through.
					if((now - old) < ((long)DEFAULT_WAIT_TIME*1000 - 5000)){//时间检验，避免定位模块定位时间不定导致提前上传定位数据
						Log.i("间隔时间", (now - old) + "MS,被丢弃");
						return;
					}
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					String address = location.getAddrStr();
					Log.i("间隔时间", (now - old) + "MS");
					Log.i("latitude", latitude + "");
					Log.i("longitude", longitude + "");
					Log.i("address", address + "");
					if (!TextUtils.isEmpty(checkinId) && !TextUtils.isEmpty(bathNo) && isOpen == 1 && latitude != 0
							&& longitude != 0) {
						// The time is saved only when an upload is sent, so rejected fixes do not
						// reset the interval.
						saveClickMenuTime(now);
						recordLocation(longitude, latitude, address);
					}
				}
			}
		}
	}
	
	private void startOutSideCheckIn(){
		
		// The start position comes from mapUtil's current fix rather than from this activity's
		// listener; codes must be non-null but may be empty.
		if (codes != null && mapUtil != null) {
			// A zero coordinate means no fix is available yet, so nothing is sent.
			if(mapUtil != null && mapUtil.getLatitude() == 0.0 || mapUtil.getLongitude() == 0.0 ){
				showCustomToast("定位失败，请稍后重试");
				return;
			}
			boolean isValid = false;
			if (codes != null && codes.size() > 0) {
				// LatLng takes latitude first; the point is tested against the area polygon
				// converted to LatLng.
				isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(codes), new LatLng(
						mapUtil.getLatitude(), mapUtil.getLongitude()));
			}
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			addSignParams(params);
			params.addQueryStringParameter("longitude", "" + mapUtil.getLongitude());
			params.addQueryStringParameter("latitude", "" + mapUtil.getLatitude());
			// validParam turns true into "1" and false into "2".
			params.addQueryStringParameter("isValid", validParam(isValid));// 1有效，2无效
			params.addQueryStringParameter("address", mapUtil.getAddress());
			params.addQueryStringParameter(contentKey(), "");// 签到内容！！
			params.addQueryStringParameter("phoneImei", App.imei);
			showProcess();//进度条
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, getUrl("http://api.server.example:8080/api/social/checkin/user/goout/start"), params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								// On code 200, isOpen becomes 1 before refetching, so the rebuilt
								// button shows the close state; getSignDetail then supplies the
								// batch id that starts location.
								if (obj.getInt("code") == 200) {
									isOpen = 1;
									getrecordList();
									getSignDetail();
								}else{
									showCustomToast("开启外出办公签到失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								showCustomToast("开启外出办公签到失败");
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							LogForYJP.i(TAG, "onFailure：" + msg+error);
							showCustomToast("开启外出办公签到失败");
						}
					});

		} else {
			showCustomToast("暂无法签到");
		}

	}
	/**
	 * 上传流水坐标
	 */
	private void recordLocation(double longitude,double latitude,String address){
		boolean isValid = false;
		// Validity is judged from this fix's coordinates, not from mapUtil's position.
		if (codes != null && codes.size() > 0) {
			isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(codes), new LatLng(
					latitude, longitude));
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		addSignParams(params);
		params.addQueryStringParameter("batchId", bathNo);
		params.addQueryStringParameter("longitude", "" + longitude);
		params.addQueryStringParameter("latitude", "" + latitude);
		params.addQueryStringParameter("isValid", validParam(isValid));// 1有效，2无效
		params.addQueryStringParameter("address", address);
		params.addQueryStringParameter(contentKey(), "");// 签到内容！！
		params.addQueryStringParameter("phoneImei", App.imei);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getUrl("http://api.server.example:8080/api/social/checkin/user/goout/checkin"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();//进度条
						String result = responseInfo.result;
					    try {    
					      JSONObject  obj = new JSONObject(result);
					      if (obj.getInt("code") ==200) {
					    	  Log.i("外出签到经纬度", "上传成功");
					    	  // Refetching redraws the map with the new point and reruns initView.
					    	  getrecordList();
						}else{
							Log.i("外出签到经纬度", "上传失败");
						}
					    } catch (Exception e) {
										    e.printStackTrace();
										  }
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("外出签到经纬度", "上传失败");
					}
				});
	}
	/**
	 * 关闭定位
	 */
	private void closeLocation(double longitude,double latitude,String address){
		boolean isValid = false;
		if (codes != null && codes.size() > 0) {
			isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(codes), new LatLng(
					latitude, longitude));
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		addSignParams(params);
		params.addQueryStringParameter("batchId", bathNo);
		params.addQueryStringParameter("longitude", "" + longitude);
		params.addQueryStringParameter("latitude", "" + latitude);
		params.addQueryStringParameter("isValid", validParam(isValid));// 1有效，2无效
		params.addQueryStringParameter("address", address);
		params.addQueryStringParameter(contentKey(), "");// 签到内容！！
		params.addQueryStringParameter("phoneImei", App.imei);
		showProcess();//进度条
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getUrl("http://api.server.example:8080/api/social/checkin/user/goout/end"), params,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();//进度条
				String result = responseInfo.result;
				try {    
					JSONObject  obj = new JSONObject(result);
					if (obj.getInt("code") ==200) {
						Log.i("结束外出考勤签到", "成功");
						showCustomToast("关闭外出办公成功");
						// The client is stopped and the listener removed only while the client is
						// running.
						if (App.getInstance().getAppLocationClient()!= null && App.getInstance().getAppLocationClient().isStarted() ) {
							App.getInstance().getAppLocationClient().stop();
							App.getInstance().getAppLocationClient().unRegisterLocationListener(myListener);
						}
						// Clearing the flag lets a later start begin timed location again for this
						// checkinId.
						getRuningMap().put(checkinId, false);
						isOpen = 0;
						getrecordList();
					}else{
						Log.i("结束外出考勤签到", "失败");
						showCustomToast("关闭外出办公失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("关闭外出办公失败");
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				Log.i("结束外出考勤签到", "上传失败");
				showCustomToast("关闭外出办公失败");
			}
		});
	}
	
	//获取签到详情
	private void  getSignDetail(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		addDetailParams(params);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, getUrl("http://api.server.example:8080/api/social/checkin/getById"), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("根据ID获取签到信息" + responseInfo.result);
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.has("code") && obj.getInt("code") == 200) {
						if (obj.has("body")) {
							JSONObject body = obj.getJSONObject("body");
							// Any failure here, whether network error, non-200 code, missing body,
							// parse error, no check-in user or empty batch id, opens a dialog
							// whose button calls this method again.
							if (readBatchId(body)) {
								if (!TextUtils.isEmpty(bathNo)) {
									// Starts timed location only once a batch id is known.
									initLocation();
								} else {
									showgetCheckInDialog();
								}
							} else {
								showgetCheckInDialog();
							}
							
						} else {
							showgetCheckInDialog();
						}
					} else {
						showgetCheckInDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showgetCheckInDialog();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showgetCheckInDialog();
			}
		});
	
	}
	private void showgetCheckInDialog() {
		new AlertView(
				"系统提示",
				"获取签到信息失败，请重试！",
				null, new String[] { "确认" }, null, this,
				AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o,int position) {
						switch (position) {
						case 0:
							getSignDetail();
							break;
						}
					}
				}).show();
	}
	
	/**
	 * 获取所有流水记录
	 */
	private void getrecordList(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Fetches the viewed user's records when userId was given, else the logged-in user's.
		params.addQueryStringParameter("userId", TextUtils.isEmpty(userId)? AppConstants.TOKENINFO.getUserId() : userId);
		addSignParams(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, getUrl("http://api.server.example:8080/api/social/checkin/user/goout/getLocationList"), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("根据ID获取签到信息" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.has("code") && obj.getInt("code") == 200) {
						if (obj.has("body")) {
							JSONArray jsonArray = obj.optJSONArray("body");
							if ( jsonArray != null ) {
								// An empty array keeps the previous records rather than clearing
								// them.
								if (jsonArray.length() > 0) {
									recordList.clear();
								}
								for (int i = 0; i < jsonArray.length(); i++) {
									// Each array element is itself a JSON list of records.
									List<OutSideRecord> outSideRecords = JSONBuilder.getBuilder().jsonToObjects(jsonArray.optString(i), OutSideRecord.class);
									recordList.add(outSideRecords);
								}
							}
							// The view is rebuilt only for a 200 response that has a body; other
							// codes leave the screen as it is.
							getLastRecordLocation();
							initView();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("获取流水记录失败");
					// After a parse error the view is built only if it was never built; network
					// failure always rebuilds it.
					if (openCloseTv == null) {
						initView();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取流水记录失败");
				initView();
			}
		});
	}
	
	/**
	 * 取第一个有效坐标作为地图中心
	 */
	private void getLastRecordLocation(){
		
		// Records are scanned in order and the fields are overwritten each step, so the first
		// record with both coordinates non-zero wins; if none qualifies, the fields keep the last
		// record's values, and initView skips centering when either is zero.
		if(recordList != null && recordList.size() > 0){
			
			for (List<OutSideRecord> outSideRecords: recordList) {
				for (OutSideRecord outSideRecord: outSideRecords) {
						recordLongitude = outSideRecord.getLongitude();
						recordlatitude = outSideRecord.getLatitude();
					if(recordLongitude != 0.0 && recordlatitude != 0.0){
						return;
					}
				}
			}
		}
	}
	
	/**
	 * 以下供新版签到的外出办公覆写：运行记录、请求地址、签到标识、是否有效、内容参数名和批次号
	 */
	protected Map<String,Boolean> getRuningMap() {
		// By default every instance shares the static map, keyed by checkinId.
		return runingMap;
	}
	protected String getUrl(String url) {
		// Returns the address unchanged unless a subclass overrides it.
		return url;
	}
	protected void addSignParams(RequestParams params) {
		// Used by the start, upload, end and list requests, and by the detail request through
		// addDetailParams.
		params.addQueryStringParameter("checkinId", checkinId);
	}
	protected void addDetailParams(RequestParams params) {
		addSignParams(params);
	}
	protected String validParam(boolean isValid) {
		// true gives "1" and false gives "2", matching the isValid parameter values.
		return String.valueOf(isValid ? 1 : 2);
	}
	protected String contentKey() {
		// Name of the empty content parameter sent with each sign request.
		return "content";
	}
	protected boolean readBatchId(JSONObject body) {
		// Sets bathNo as a side effect and returns true whenever a check-in user is present, even
		// if its batch id is empty; getSignDetail checks that separately.
		CheckIn item = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckIn.class);
		if (item !=null && item.getCheckinUser()!= null) {
			CheckInUser checkInUser  = item.getCheckinUser();
			 bathNo  = checkInUser.getBatchId();
			return true;
		}
		return false;
	}
}
