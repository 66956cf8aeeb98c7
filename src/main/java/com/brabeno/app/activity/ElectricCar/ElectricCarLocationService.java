/*
 * Keeps a driver's current position uploaded to the server at a fixed interval for every active
 * task id. On creation it fetches the interval from the server, which sets upTime and restarts the
 * Timer. onStartCommand merges each incoming taskId into the shared AppConstants.taskIds list and
 * rebuilds the comma-joined taskId string; action "1" starts the Timer and the location client,
 * and action "2" cancels the Timer, stops the client and stops the service. The Baidu listener
 * writes longitude and latitude, which update() later reads on the Timer's thread and sends with
 * the joined ids.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarLocationSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ele car driver upload loc service
 */
public class ElectricCarLocationService extends Service {

	/**
	 * Handed to bound clients so they can reach this service instance through getService().
	 */
	private MyBinder myBinder = new MyBinder();
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
	private double longitude;
	private double latitude;
	private String taskId ="";
	/**
	 * Used both as the Timer period and as the location scan span, e.g. the default 5 gives 5000
	 * ms; getConfigData may replace it with the server value.
	 */
	private int upTime = 5;//second
	/**
	 * Recomputed on each start command that carries a taskId.
	 */
	private boolean isHas=false;
	/**
	 * Holds one startId per start command; an entry is removed when a duplicate taskId arrives or
	 * when action "2" stops the service.
	 */
	private List<Integer> tasks = new ArrayList<Integer>();
	/**
	 * Ids already started through action "1" in this service instance, kept apart from
	 * AppConstants.taskIds so a repeated id is not started twice.
	 */
	private List<String> taskIds = new ArrayList<String>();
	/**
	 * Null means no periodic upload is scheduled.
	 */
	private Timer t;//timer
	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Logs.log("onCreate");
		getConfigData();

	}
	private void initLocation() {
		// Reads upTime at call time, so the scan span follows the latest server interval.
		startGetCurrentLocation(upTime);
	}
	/**
	 * get current location
	 */
	public void startGetCurrentLocation(int second) {
		// Created lazily, so a later call reuses the client and only updates its options.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(this);
		}
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.setLocOption(getLocationOption(second));
		// A client that is already running gets a one-off request instead of a second start.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		} else {
			mLocationClient.requestLocation();
		}	
	}
	/**
	 * @return LocationClientOption
	 */
	private static LocationClientOption getLocationOption(int second) {
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 返回的定位结果是百度经纬度，默认值gcj02
		option.setCoorType("bd09ll");
		// 设置发起定位请求的间隔时间
		option.setScanSpan(second*1000);
		option.setIsNeedAddress(true);
		// 打开gps
		option.setOpenGps(true);
		// 定位优先级
		option.setPriority(1);
		option.setLocationNotify(false);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(false);
		// 不需要
		option.setIgnoreKillProcess(false);
		// 不需要
		option.SetIgnoreCacheException(false);
		// 不需要
		option.setEnableSimulateGps(false);
		option.disableCache(true);
		return option;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		tasks.add(startId);
		// Only intents with a taskId extra or action "2" are handled; any other intent, including
		// the null one a sticky restart delivers, only records its startId.
		if(intent!=null&&(intent.getStringExtra("taskId")!=null||"2".equals(intent.getAction()))){
			if(intent.getStringExtra("taskId")!=null){
				String id = intent.getStringExtra("taskId");
				if(AppConstants.taskIds.size()>0){
					isHas = false;
					// Linear scan for the id; isHas ends true when it matches any entry.
					for(int i=0;i<AppConstants.taskIds.size();i++){
						if(id.equals(AppConstants.taskIds.get(i))){
							isHas = true;
						}
					}
					if(isHas){
						if(AppConstants.taskIds.size() == 1){
							taskId = AppConstants.taskIds.get(0);
						}else{
							taskId = "";
							for(String s : AppConstants.taskIds){
								// Builds the comma list, e.g. ["7","9"] gives "7" on the first
								// pass because taskId is still empty, then "7,9".
								taskId = taskId+(TextUtils.isEmpty(taskId)?"":",")+s;
							}
						}
					}else{
						AppConstants.taskIds.add(id);
						taskId = "";
						for(String s : AppConstants.taskIds){
							taskId = taskId+(TextUtils.isEmpty(taskId)?"":",")+s;
						}
					}
				}else{
					AppConstants.taskIds.add(id);
					if(AppConstants.taskIds.size() == 1){
						taskId = AppConstants.taskIds.get(0);
					}else{
						taskId = "";
						for(String s : AppConstants.taskIds){
							taskId = taskId+(TextUtils.isEmpty(taskId)?"":",")+s;
						}
					}
				}
			// Sends at once if a fix is already known, otherwise starts location.
			update();	
			}
			//如果已在位置 将taskId保存到指定集合
			int i = 0;
			// A match leaves i below taskIds.size(), which skips the start/stop block below; an
			// intent with no taskId never matches, so a stop request always reaches that block.
			for(i=0;i<taskIds.size();i++){
				if(taskIds.get(i).equals(intent.getStringExtra("taskId"))){
					Logs.log("    已有服务不在启动 id=" + tasks.get(tasks.size()-1) + "  size=" + tasks.size());
					tasks.remove(tasks.get(tasks.size()-1));
					break;
				}
			}
			if((taskIds.size()==i)&&(intent!=null)){
				String  action = intent.getAction();
				if(action.equals("1")){
					// Gives the same comma list as the loops above.
					taskId = TextUtils.join(",", AppConstants.taskIds);
					taskIds.add(intent.getStringExtra("taskId"));
					// Leaves a Timer running if one exists, for instance one already started by
					// getConfigData.
					if(t==null){
						startTimer();
					}
					if (mLocationClient != null && !mLocationClient.isStarted()) {
						mLocationClient.start();
					}
					Logs.log("启动服务 id=" + startId);
				}else if(action.equals("2")){
					if(t!=null){
						t.cancel();
					}
					// Cleared so a later action "1" schedules a new Timer.
					t = null;
					if(tasks.size()>0){
						Logs.log("      关闭服务 id=" + tasks.get(tasks.size()-1) + "  size=" + tasks.size());
						tasks.remove(tasks.get(tasks.size()-1));
					}
					if (mLocationClient != null && mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
					stopSelf();
				}
			}
		}
		// Asks the system to recreate the service after it is killed; the null intent it then
		// receives is skipped by the check above.
		return START_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (t != null) {
			t.cancel();
			t = null;
		}		
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}
	private void startTimer() {
		// Cancels any earlier Timer so only one schedule runs; the first upload comes after 100
		// ms, then one every upTime seconds.
		if (t != null) {
			t.cancel();
		}
		t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				update();
			}
		}, 100, upTime * 1000);
	}
	/**
	 * update loc
	 */
	private void update() {
		// Nothing is sent until at least one task id is known.
		if (!TextUtils.isEmpty(taskId)) {
			// A longitude of 0 counts as no fix yet, so this tick starts location and sends
			// nothing.
			if (longitude == 0) {
				initLocation();
			} else {
				String mySendNoteUrl="http://api.example:8080/api/app/"+"schoolcar/updateDrivingRecordLocation";
				RequestParams params = HttpTools.getRequestParams();
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("recordId", taskId);
				params.addQueryStringParameter("longitude",longitude+"");
				params.addQueryStringParameter("latitude", latitude+"");
				Log.i("info","\n******************************ele**car***update***loc   ");
				Logs.log(params);
				HttpUtils http = HttpTools.getHttpUtils();
				if(longitude!=0){
					http.send(HttpRequest.HttpMethod.PUT,mySendNoteUrl,params,new RequestCallBack<Object>() {
								@Override
								public void onFailure(HttpException e, String s) {
								}
		
								@Override
								public void onSuccess(ResponseInfo<Object> responseInfo) {
									// The server reply is read and discarded, and failures are
									// ignored, so a lost upload is just replaced by the next tick.
									responseInfo.result.toString();
								}
					});
					}
				}
		}
	}
	public class MyBinder extends Binder {
		public ElectricCarLocationService getService() {
			return ElectricCarLocationService.this;
		}
	}
	/****
	 * 监听实现
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Results with any other type are dropped, so the last accepted position stays in use.
			if (!(location.getLocType() == 61 || location.getLocType() == 161)) {
				return;
			}
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
	}
	/***http*****************************/
	private void getConfigData() {
		HttpUtils http = HttpTools.getHttpUtils();
		// Cached GET replies are reused for only 500 ms, so the setting is fetched fresh.
		http.configCurrentHttpCacheExpiry(500L);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getBatteryCarLocationSetting", params,new RequestCallBack<String>(){
							@Override
							public void onStart() {}
							@Override
							public void onLoading(long total,long current,boolean isUploading) {}
							@Override
							public void onFailure(HttpException error,String msg) {
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.d("info", "get ele car driver loc params " + responseInfo.result);
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									Log.d("info", "code" + String.valueOf(obj.optInt("code")));
									if (obj.optInt("code") == 200) {	
										JSONObject body = obj.getJSONObject("body");
										BatteryCarLocationSetting  mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), BatteryCarLocationSetting.class);
										if(mDetail != null && !TextUtils.isEmpty(mDetail.getTime())){
											// The time field is taken as seconds, e.g. "10" sets
											// upTime to 10 and restarts the Timer with a 10000 ms
											// period.
											int sec = Integer.parseInt(mDetail.getTime());
											upTime = sec;
											startTimer();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}
}
