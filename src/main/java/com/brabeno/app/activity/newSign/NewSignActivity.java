/*
 * Runs one attendance check-in or check-out screen for the sign group passed in the launching
 * intent. Each resume fetches the user's latest record for today. When that request returns, the
 * views are built, the leave, overtime and out-of-office labels are filled, the allowed area is
 * drawn on the map, and the day's ranking list is loaded. Tapping the commit button checks the
 * current position against the area polygon and the current time against the group's window, then
 * either posts a new record or first asks for a remark. A handler ticks once a second to refresh a
 * countdown and the canSign flag that the commit button reads.
 */
package com.brabeno.app.activity.newSign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.NewSignVo;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class NewSignActivity extends NormalActivity {
	/**
	 * Tag passed to LogForYJP in the request callbacks.
	 */
	private static String TAG = NewSignActivity.class.getSimpleName();
	private ImageButton right_Button;
	private TextView tv_title2;
	private TextView title;
	/**
	 * 数据
	 */
	private ListView mListView;
	/**
	 * Backing list of the ranking adapter. It is cleared and refilled in place so the adapter
	 * keeps the same reference, and getMyInListRank reads the user's position from it.
	 */
	private List<SignRecord> mDatas;
	private NewSignRankingListAdapter mAdapter;
	private TextView mTvCommit,mTvOut;
	private MapView mMapView;
	private MapUtil mapUtil;
	private Sign sign;
	private SignRecord signRecord;
	private SignGroup signGroup;
	/**
	 * Read from the intent; every request maps it to type "1" when it is 0 and to "2" otherwise.
	 */
	private int signGroupType = 0;// 0:签到，1：签退
	/**
	 * Written by initView and by every handler tick; the commit button calls sign() directly only
	 * while this is true.
	 */
	private boolean canSign = true;
	private TextView standard_time_tv;
	private TextView tv_news;// 显示最新签到的地址和时间
	private TextView tv_sign_leave;//请假
	private TextView tv_sign_overtime;//加班
	private String lastTimeToEnd = "";// 离签退结束的剩余时间
	/**
	 * Start and end of the active window in seconds since midnight, taken from the group's minute
	 * values times 60; for example a sign-in end of 540 gives 32400.
	 */
	private long endDate = 0;
	private long startDate = 0;
	private long nowMinites;// 当天已过的秒数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_sign);
		// Both extras are treated as present: getSignRecord and initView call methods on signGroup
		// without a null check.
		sign = (Sign) getIntent().getSerializableExtra("sign");
		signGroup = (SignGroup) getIntent().getSerializableExtra("signGroup");
		signGroupType = getIntent().getIntExtra("signGroupType", 0);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so coming back from the leave, overtime or out-of-office screens
		// re-fetches the record and rebuilds the labels.
		initTitle();
		getSignRecord();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the pending countdown tick so it stops while the screen is hidden; the next
		// successful record fetch runs initView, which restarts it if still needed.
		mHandler.removeMessages(0);
	}

	/**
	 * Reached only from the finally block in getSignRecord. initView must run before initData
	 * because initData writes into the views it looks up. A new MapUtil at zoom level 16 is
	 * created on every refresh.
	 */
	private void showViews() {
		initView();
		initData();
		// 获取地图
		mapUtil = new MapUtil(this, mMapView, 16);
		if (sign.getCoordinates() != null && sign.getCoordinates().size() > 0) {
			mapUtil.drawPolygon(sign.getCoordinates());
		}
	}

	private void getSignRecord() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date", TimeUtils.getDateString());
		params.addQueryStringParameter("signId", signGroup.getSignId());
		params.addQueryStringParameter("signGroupId", signGroup.getId());
		// Server type code: 1 for check-in, 2 for check-out, the same mapping used by the other
		// requests.
		params.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/sign/record/singleByUser", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("根据ID获取签到记录" + responseInfo.result);
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// The field is replaced only on code 200 with a body; otherwise it keeps its
					// previous value, which is null on the first load.
					if (obj.has("code") && obj.getInt("code") == 200) {
						if (obj.has("body")) {
							JSONObject body = obj.getJSONObject("body");
							signRecord = JSONBuilder.getBuilder().jsonToObject(body.toString(), SignRecord.class);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Views are built even when parsing throws, so the screen still shows with
					// whatever record was held before.
					showViews();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On a network failure showViews is not called, so the buttons get no listeners
				// until a later resume succeeds.
				stopProcess();
			}
		});
	}
	
	private void initData() {
		if (signRecord != null) {// 最新签到记录
			// An open out-of-office batch means end is 0 and batchId is non-empty.
			if (signRecord != null && signRecord.getEnd() == 0 && !TextUtils.isEmpty(signRecord.getBatchId())) {
					mTvOut.setText("外出办公\n已开启");
				// The condition is true unless runingMap holds true for this signId. So the
				// out-of-office screen opens automatically whenever tracking is not already marked
				// as running.
				if (!NewOutSideWorkActivity.runingMap.containsKey(signGroup.getSignId())
						|| (NewOutSideWorkActivity.runingMap.containsKey(signGroup.getSignId()) 
					    && !NewOutSideWorkActivity.runingMap.get(signGroup.getSignId())) ) {
					Intent intent = new Intent(NewSignActivity.this, NewOutSideWorkActivity.class);
					intent.putExtra("checkinId", signGroup.getSignId());
					intent.putExtra("signGroupId", signGroup.getId());
					intent.putExtra("signGroupType", signGroupType);
					intent.putExtra("isOpen", 1);
					intent.putExtra("codes", (Serializable) sign.getCoordinates());
					if (signRecord != null) {
						intent.putExtra("batchId", signRecord.getBatchId());
					}
					startActivity(intent);
				}
			} else if (signRecord != null && signRecord.getEnd() == 1) {
				mTvOut.setText("外出办公\n未开启");
			} else {
				// Reached when the record has no open batch and end is not 1, which means the user
				// already signed once today.
				mTvCommit.setText("再次签到");
			}
			
			//请假显示
			if(signRecord != null && signRecord.getLeaveOvertime() != null && signRecord.getLeaveOvertime().getType() == 0 ){
				//如果不是没有请假
				CheckinLeaveOvertime checkinLeaveOvertime = signRecord.getLeaveOvertime();
				// Status 1 resets the label. With status 0, approveStatus 0, 2 and 1 map to
				// pending, approved and rejected. Any other combination leaves the label as it
				// was.
				if(checkinLeaveOvertime.getStatus() == 1){//如果取消了请假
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
			if(signRecord != null && signRecord.getLeaveOvertime() != null && signRecord.getLeaveOvertime().getType() == 1 ){
				//如果不是没有加班
				CheckinLeaveOvertime checkinLeaveOvertime = signRecord.getLeaveOvertime();
				if(checkinLeaveOvertime.getStatus() == 1){//如果取消了加班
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
			// For check-in, a positive interval is shown with a "+" and marked late, and zero or
			// less is marked early. For example, 5 gives "+5分钟(迟到)" and -3 gives "-3分钟(提前)".
			if (signGroupType == 0) {
				int intervalMin = signRecord.getIntervalMin();
				if (intervalMin > 0) {
					String info = "最新签到时间:"+signRecord.getSignTime()+"<br>最新签到地址:"+ signRecord.getAddress()+"<br>时差:<font color='red'>+"+intervalMin+"分钟(迟到)</font>";
					tv_news.setText(Html.fromHtml(info));
				} else {
					String info = "最新签到时间:"+signRecord.getSignTime()+"<br>最新签到地址:"+ signRecord.getAddress()+"<br>时差:<font color='red'>"+intervalMin+"分钟(提前)</font>";
					tv_news.setText(Html.fromHtml(info));
				}
			} else {
				int intervalMin = signRecord.getIntervalMin();
				// For check-out the sign flips: a negative interval is marked as leaving early,
				// and zero or more gets a "+" and is marked as leaving late.
				if (intervalMin < 0) {
					String info = "最新签到时间:"+signRecord.getSignTime()+"<br>\n最新签到地址:"+ signRecord.getAddress()+"<br>时差:<font color='red'>"+intervalMin+"分钟(早退)</font>";
					tv_news.setText(Html.fromHtml(info));
				} else {
					String info = "最新签到时间:"+signRecord.getSignTime()+"<br>\n最新签到地址:"+ signRecord.getAddress()+"<br>时差:<font color='red'>+"+intervalMin+"分钟(晚走)</font>";
					tv_news.setText(Html.fromHtml(info));
				}
			}
		}
		// The ranking is requested even when no record came back; the progress indicator is
		// stopped by that request's callbacks.
		showProcess();
		getSignRankingList();
	}

	/**
	 * 初始化顶部 添加监听
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		// Falls back to a fixed title when no group was passed.
		if (signGroup != null) {
			title.setText(signGroup.getName());
		} else {
			title.setText("签到");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
		TextView title2 = (TextView) findViewById(R.id.tv_title2);
		title2.setVisibility(View.VISIBLE);
		title2.setTextColor(Color.WHITE);
		if (signGroupType == 0) {
			title2.setText("上班签到");
		} else {
			title2.setText("下班签退");
		}
		leftButton.setOnClickListener(this);

		right_Button = (ImageButton) findViewById(R.id.right_button);
		// The button is hidden but still gets the click listener, which routes to a location
		// refresh.
		right_Button.setVisibility(View.GONE);
		right_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh_location_icon));
		right_Button.setOnClickListener(this);
	}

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
		// Each refresh creates a fresh list and adapter, so any earlier ranking data is dropped
		// until getSignRankingList refills it.
		mDatas = new ArrayList<SignRecord>();
		mAdapter = new NewSignRankingListAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);

		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		mMapView.showZoomControls(false);

		tv_title2 = (TextView) findViewById(R.id.tv_title_type);
		standard_time_tv = (TextView)findViewById(R.id.standard_time);
				
				tv_news = (TextView)findViewById(R.id.tv_news);
		
		String standeTime = "";
		// Check-in shows the sign-in deadline as the reference time ("早于"), and check-out shows
		// the sign-out start ("晚于").
		if (signGroupType == 0) {//签到
			standeTime = TimeUtils.getHourMin(signGroup.getSigninEnd());//分钟数转时分
			standeTime = "早于"+standeTime;
			endDate = signGroup.getSigninEnd() * 60;
			startDate = signGroup.getSigninStart() * 60;
		} else {//签退
			standeTime = TimeUtils.getHourMin(signGroup.getSignoutStart());//分钟数转时分
			standeTime = "晚于"+standeTime;
			startDate = signGroup.getSignoutStart() * 60;
			endDate = signGroup.getSignoutEnd() * 60;
		}
		standard_time_tv.setText("考勤时间点:"+standeTime);
		tv_news.setText("最新签到时间:\n最新签到地址:\n时差:");
		//定时器
		Calendar calendar = Calendar.getInstance();
		int nowHuor = calendar.get(calendar.HOUR_OF_DAY);
		int nowtMinite = calendar.get(calendar.MINUTE);
		int nowSencond = calendar.get(calendar.SECOND);
		// Despite its name, this holds seconds since midnight; for example 08:30:15 gives 30615.
		nowMinites = nowtMinite*60+nowHuor*60*60+nowSencond;
		if (signGroupType == 0) {
			// Check-in is blocked only before the window opens and stays allowed after signinEnd,
			// since lateness is handled later in sign(). For example, start 28800 and now 27000
			// leave 1800 s, shown as "0小时30分0秒".
			if (nowMinites < startDate) {
				canSign = false;
				tv_title2.setText("距离签到开始还有: " + (startDate - nowMinites) / 60 / 60 + "小时"+ (startDate - nowMinites) / 60 % 60 + "分"+ (startDate - nowMinites) % 60 + "秒");
				// Starts the one-second tick chain; each tick reschedules itself only while the
				// countdown still applies.
				mHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				tv_title2.setText("请及时签到");
				canSign = true;
			}
		} else {
			// Check-out is allowed at any time before signoutEnd, including before signoutStart;
			// the early case is caught later in sign().
			if (nowMinites < endDate) {
				canSign = true;
				tv_title2.setText("距离签到结束还有: " + (endDate - nowMinites) / 60 / 60 + "小时"+ (endDate - nowMinites) / 60 % 60 + "分"+ (endDate - nowMinites) % 60 + "秒");
				mHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				tv_title2.setText("签到已结束");
				canSign = false;
			}
		}
	}

	/**
	 * 签到 签退 点击按钮监听
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.my_location_btn:
			App.getInstance().startGetCurrentLocation(context);
			break;

		case R.id.check_in_area_btn:
			// Centers the map on the first vertex of the allowed polygon rather than its middle.
			if (sign != null) {
				if (sign.getCoordinates() != null && sign.getCoordinates().size() > 0) {
					Coordinate coordinate = sign.getCoordinates().get(0);
					mapUtil.moveToCenter(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
				} else {
					showCustomToast("无签到范围");
				}
			} else {
				showCustomToast("未获取到数据或者数据已被删除");
			}
			break;
		case R.id.right_button:
			App.getInstance().startGetCurrentLocation(context);
			break;
		case R.id.tv_sign_leave://请假
			// The group id passed here comes from sign, not from signGroup.
			startActivity(new Intent(this, NewSignLeaveActivity.class).putExtra("signId", signGroup.getSignId())
					.putExtra("signGroupId", sign.getGroupId()));
			
			break;
		case R.id.tv_sign_overtime://加班
			startActivity(new Intent(this, NewSignOverTimeWorkActivity.class).putExtra("signId", signGroup.getSignId())
					.putExtra("signGroupId", sign.getGroupId()));

			break;
		case R.id.tv_activity_sign_commit:
			// If the group already reports a sign-in or sign-out for this type, the previous
			// record is shown first, and confirming there calls sign() without checking canSign.
			if (signGroupType == 0 && signGroup.isSignedin()) {
				showManagerDialog(signRecord);
			} else if (signGroupType == 1 && signGroup.isSignedout()) {
				showManagerDialog(signRecord);
			} else {
				if (canSign) {
					sign();
				} else {
					showCustomToast("暂时不能签到");
				}

			}
			break;
		case R.id.tv_activity_sign_out:
			// With no batch yet, the user confirms first; position 0 is the "确认开启" button.
			if (signRecord == null || TextUtils.isEmpty(signRecord.getBatchId()) ) {
				AlertView actionView = new AlertView("外出办公开启", "开启后,系统将自动协助记录您的外出轨迹。"+"\n"+
						"为了提高位置的精准度，请打开手机WIFI(无需连接)", null, new String[] { "确认开启", "暂不开启" }, null,
						NewSignActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								switch (position) {
								case 0:
									startOutSideCheckIn();
									break;
								default:

									break;
								}
							}

						});
				actionView.show();
			} else {
				// An open batch opens the tracking screen with isOpen 1. Otherwise the batch
				// exists but is no longer open, so the same screen opens with isOpen 0 and the old
				// batchId.
				if (signRecord != null && !TextUtils.isEmpty(signRecord.getBatchId()) && signRecord.getEnd()==0) {
							Intent intent = new Intent(NewSignActivity.this, NewOutSideWorkActivity.class);
							intent.putExtra("checkinId", signGroup.getSignId());
							intent.putExtra("signGroupId", signGroup.getId());
							intent.putExtra("signGroupType", signGroupType);
							intent.putExtra("isOpen", 1);
							intent.putExtra("codes", (Serializable) sign.getCoordinates());
							if (signRecord != null) {
								intent.putExtra("batchId", signRecord.getBatchId());
							}
							startActivity(intent);
				}else{
					Intent intent = new Intent(NewSignActivity.this, NewOutSideWorkActivity.class);
					intent.putExtra("checkinId", signGroup.getSignId());
					intent.putExtra("signGroupId", signGroup.getId());
					intent.putExtra("signGroupType", signGroupType);
					intent.putExtra("isOpen", 0);
					intent.putExtra("codes", (Serializable) sign.getCoordinates());
					if (signRecord != null) {
						intent.putExtra("batchId", signRecord.getBatchId());
					}
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	private void startOutSideCheckIn() {
		// Needs the sign data and a map helper; a latitude of exactly 0 is treated as no location
		// fix yet.
		if (sign == null || mapUtil == null) {
			showCustomToast("暂无法签到");
		} else if (mapUtil != null && mapUtil.getLatitude() == 0 || mapUtil.getLatitude() == 0) {
			showCustomToast("定位失败，请稍后重试");
		} else {
			boolean isValid = false;
			// With no polygon configured, isValid stays false and is sent as such.
			if (sign.getCoordinates() != null && sign.getCoordinates().size() > 0) {
				isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(sign.getCoordinates()),
						new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
			}
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("signId", signGroup.getSignId());
			params.addQueryStringParameter("signGroupId", signGroup.getId());
			params.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
			params.addQueryStringParameter("longitude", "" + mapUtil.getLongitude());
			params.addQueryStringParameter("latitude", "" + mapUtil.getLatitude());
			params.addQueryStringParameter("isValid", "" + isValid);
			params.addQueryStringParameter("address", mapUtil.getAddress());
			params.addQueryStringParameter("remark", "");
			params.addQueryStringParameter("phoneImei", App.imei);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/sign/goout/start", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								int code = obj.getInt("code");
								if (code == 200) {
									// On success the record is fetched again. This rebuilds the
									// views, so initData can open the tracking screen once the
									// record shows an open batch.
									getSignRecord();
								} else {
									showCustomToast("开启外出办公签到失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								showCustomToast("开启外出办公签到失败");
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							LogForYJP.i(TAG, "onFailure：" + s + e);
							showCustomToast("开启外出办公签到失败");
						}
					});
		}
	}

	/**
	 * 获取签到排名列表
	 */
	private void getSignRankingList() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date", TimeUtils.getDateString());
		params.addQueryStringParameter("signId", signGroup.getSignId());
		params.addQueryStringParameter("signGroupId", signGroup.getId());
		params.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/sign/record/single", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i("获取签到排行:onSuccess", responseInfo.result);
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// The body is parsed into NewSignVo, and its list replaces the ranking
							// contents in server order. A non-200 code leaves the current list
							// untouched.
							if (obj.getInt("code") == 200) {
								NewSignVo signVo = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"),
										NewSignVo.class);
								List<SignRecord> checkInUsers = signVo.getList();
								mDatas.clear();
								mDatas.addAll(checkInUsers);
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							// Parse errors, including a missing list, are only printed; the
							// ranking stays empty.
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
	 * 显示签到异常的确认窗口
	 * 
	 * @param isValid
	 *            是否在签到范围内
	 * @param type
	 *            0:迟到签到；1：早退签退；其他：不在签到范围内
	 */
	private void showManagerDialog(boolean isValid, int type) {
		View layout = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The dialog is sized to 60% of the screen width.
		p.width = (int) (d.getWidth() * 0.6);
		dialogWindow.setAttributes(p);
		dialog.show();

		TextView view = (TextView) layout.findViewById(R.id.request_title);
		TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);// 标题2
		final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		// Type -1, used for being outside the area, keeps the layout's default title and hint.
		if (type == 0) {
			request_title2.setText("迟到，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
		} else if (type == 1) {
			request_title2.setText("早退，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
		}
		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The remark is trimmed and may be empty; the record is committed whatever was
				// typed.
				String content = request_content.getText().toString().trim();
				commitSign(isValid, content);
				dialog.dismiss();
			}
		});
		cancel_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	private void sign() {
		// Unlike startOutSideCheckIn, this path also requires the coordinate list to be non-null.
		if (sign == null || sign.getCoordinates() == null || mapUtil == null) {
			showCustomToast("暂无法签到");
		} else if (mapUtil != null && mapUtil.getLatitude() == 0 || mapUtil.getLatitude() == 0) {
			showCustomToast("定位失败，请稍后重试");
		} else {
			boolean isValid = false;
			List<Coordinate> coordinates = sign.getCoordinates();
			if (coordinates != null && coordinates.size() > 0) {
				isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(sign.getCoordinates()),
						new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
			}
			// Being outside the area takes precedence, so the late or early checks only run for
			// positions inside the polygon.
			if (!isValid) {
				// 不在签到范围内
				showManagerDialog(isValid, -1);
			} else if (signGroupType == 0) {// 签到
					// isTimeInValid returns true when on time, so the negated result selects the
					// late dialog (type 0) for check-in and the early dialog (type 1) for
					// check-out.
					if (!isTimeInValid(signGroup.getSigninEnd())) {
						showManagerDialog(isValid, 0);
					} else {
						commitSign(isValid, "");
					}
			} else {// 签退
					if (!isTimeInValid(signGroup.getSignoutStart())) {
						showManagerDialog(isValid, 1);
					} else {
						commitSign(isValid, "");
					}
			}
		}
	}

	/**
	 * The parameter shadows the signGroup field and holds a minute-of-day threshold. The result is
	 * true when the current hour and minute are at or before it for check-in, or at or after it
	 * for check-out. Seconds are dropped before TimeUtils.getMinutes is applied.
	 */
	private boolean isTimeInValid(int signGroup) {
		boolean isTimeInValid = false;
		Calendar calendar = Calendar.getInstance();
		if (signGroupType == 0) {
			// For example, with a threshold of 540, a time that getMinutes turns into 545 makes
			// this true, so the method returns false and the caller treats it as late.
			isTimeInValid = TimeUtils.getMinutes(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)) > signGroup;
		} else {
			isTimeInValid = TimeUtils.getMinutes(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)) < signGroup;
		}
		return !isTimeInValid;
	}

	/**
	 * 提交签到信息
	 * 
	 * @param isValid
	 * @param msg
	 */
	private void commitSign(boolean isValid, String msg) {
		// The ranking is cleared before posting so a stale position isn't shown; it is reloaded
		// through getSignRecord after a successful insert.
		if (mDatas != null && mAdapter != null) {
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// This local record shadows the field; the field only changes when the follow-up fetch
		// returns.
		SignRecord signRecord = new SignRecord();
		signRecord.setUserId(AppConstants.TOKENINFO.getUserId());
		signRecord.setAddress(mapUtil.getAddress());
		signRecord.setImei(App.imei);
		signRecord.setLatitude(mapUtil.getLatitude());
		signRecord.setLongitude(mapUtil.getLongitude());
		signRecord.setRemark(msg == null ? "" : msg);
		signRecord.setSignGroupId(signGroup.getId());
		signRecord.setSignId(signGroup.getSignId());
		signRecord.setType(signGroupType == 0 ? 1 : 2);
		signRecord.setValid(isValid);
		// The record travels as a JSON body, while tokenId is still sent as a query parameter.
		try {
			String json = JSONBuilder.getBuilder().toJson(signRecord);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/sign/record/insert", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						showCustomToast("签到成功");
						// mTvCommit is only set once the views have been built, so this guard
						// decides whether the record is re-fetched.
						if (mTvCommit != null) {
							mTvCommit.setText("再次签到");
							getSignRecord();
						}
					} else {
						// On a non-200 code the server's message text is shown as the toast.
						showCustomToast(obj.getString("message"));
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
				LogForYJP.i(TAG, "onFailure：" + s + e);
			}
		});
	}

	/**
	 * 显示已经签到的内容，确认后再次签到
	 * 
	 * @param signRecord
	 */
	private void showManagerDialog(final SignRecord signRecord) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sign_resign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		EditText text = (EditText) layout.findViewById(R.id.request_content);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8倍
		dialogWindow.setAttributes(p);
		dialog.show();
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);

		TextView tv_time1 = (TextView) layout.findViewById(R.id.tv_time1);// 签到时间
		TextView tv_time2 = (TextView) layout.findViewById(R.id.tv_time2);// 签到地址
		TextView tv_time3 = (TextView) layout.findViewById(R.id.tv_time3);// 时差
		TextView tv_time4 = (TextView) layout.findViewById(R.id.tv_time4_rank);// 排名
		TextView tv_time21 = (TextView) layout.findViewById(R.id.tv_time21);// 系统时间
		TextView tv_time22 = (TextView) layout.findViewById(R.id.tv_time22);// 当前地址
		TextView tv_time23 = (TextView) layout.findViewById(R.id.tv_time23);// 距离算考勤时间点
		TextView request_title = (TextView) layout.findViewById(R.id.request_title);// 离截止剩余时间
		TextView view = (TextView) layout.findViewById(R.id.request_title2);// 标题2
		LinearLayout ll_time_dif = (LinearLayout) layout.findViewById(R.id.ll_time_dif);// 时间差距

		// With a record, the previous sign time, address, offset and rank are filled in; without
		// one, those fields are blanked and the offset row is hidden.
		if (signRecord != null) {
			request_title.setText("离签到截止还剩:" + lastTimeToEnd);
			tv_time1.setText(signRecord.getSignTime() == null ? "" : signRecord.getSignTime());// 签到时间
			tv_time2.setText(signRecord.getAddress() == null ? "" : signRecord.getAddress());// 签到地址
			// The rank comes from the ranking currently held, so a user missing from it shows
			// "第0名".
			tv_time4.setText("第" + getMyInListRank() + "名");
			String tiem = signRecord.getIntervalMin() + "分钟";
			// Offsets over an hour are split into hours and minutes. For example, 75 gives
			// "1小时15分钟" and -135 gives "-2小时15分钟", because integer division keeps the sign and abs
			// is applied only to the remainder. Exactly 60 stays "60分钟".
			if (Math.abs(signRecord.getIntervalMin()) > 60) {
				tiem = signRecord.getIntervalMin() / 60 + "小时" + Math.abs(signRecord.getIntervalMin() % 60) + "分钟";
			}
			tv_time3.setText(tiem);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			tv_time21.setText("" + sdf.format(new Date()));
			if (signGroupType == 0) {
				Calendar calendar = Calendar.getInstance();
				// Builds today's date at the sign-in deadline hour and minute, keeping the current
				// seconds; check-out uses signoutEnd instead. The last argument to
				// TimeUtils.getTime selects between the two cases.
				calendar.set(Calendar.HOUR_OF_DAY, signGroup.getSigninEnd() / 60);
				calendar.set(Calendar.MINUTE, signGroup.getSigninEnd() % 60);
				tv_time23.setText(TimeUtils.getTime(sdf.format(new Date()), TimeUtils.getTimeStringByMillSeconds(calendar.getTimeInMillis()), 0));
			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, signGroup.getSignoutEnd() / 60);
				calendar.set(Calendar.MINUTE, signGroup.getSignoutEnd() % 60);
				tv_time23.setText(TimeUtils.getTime(sdf.format(new Date()), TimeUtils.getTimeStringByMillSeconds(calendar.getTimeInMillis()), 1));
			}
			ll_time_dif.setVisibility(View.VISIBLE);
		} else {
			request_title.setText("");
			tv_time1.setText("");// 签到时间
			tv_time2.setText("");// 签到地址
			tv_time4.setText("");// 排名
			tv_time21.setText("");// 系统时间
			ll_time_dif.setVisibility(View.GONE);
		}
		if (mapUtil != null && mapUtil.getAddress() != null) {
			tv_time22.setText(mapUtil.getAddress());// 当前地址
		} else {
			tv_time22.setText("等待定位成功...");// 当前地址
		}
		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Confirming runs the full sign() path again, so the location and time checks
				// still apply.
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

	/**
	 * 获取自己在签到排行表中的排名
	 * 
	 * @return 排名，不在列表中时为0
	 */
	private int getMyInListRank() {
		int rank = 0;
		for (int i = 0; i < mDatas.size(); i++) {
			SignRecord signRecord = mDatas.get(i);
			// Matches against the user id from AppConstants.USERINFO, and the first match wins.
			// For example, a match at index 2 returns rank 3.
			if (signRecord.getUserId().equals(AppConstants.USERINFO.getId())) {
				rank = i + 1;
				break;
			}
		}
		return rank;
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled on
	 * the UI thread and can update views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 更新数据
				Calendar calendar = Calendar.getInstance();
				int nowHuor = calendar.get(calendar.HOUR_OF_DAY);
				int nowtMinite = calendar.get(calendar.MINUTE);
				int nowSencond = calendar.get(calendar.SECOND);
				// The same seconds-since-midnight computation as in initView, repeated on every
				// tick.
				nowMinites = nowtMinite * 60 + nowHuor * 60 * 60+nowSencond;
				if (signGroupType == 0) {// 签到
					if (nowMinites < startDate) {// 签到还没有开始
						canSign = false;
						tv_title2.setText("距离签到开始还有: " + (startDate - nowMinites) / 60 / 60 + "小时"
								+ (startDate - nowMinites) / 60 % 60 + "分" + (startDate - nowMinites) % 60 + "秒");
						// The chain continues only while the window has not opened; once it opens,
						// the label and flag are set and no further tick is queued.
						mHandler.sendEmptyMessageDelayed(0, 1000);
					} else {// 已经开始签到
						tv_title2.setText("请及时签到");
						canSign = true;
					}
				} else {// 签退
					// For example, with an endDate of 64800 (18:00), a tick at 64799 shows
					// "0小时0分1秒". The next tick sets "签到已结束", clears canSign and stops
					// rescheduling.
					if (nowMinites < endDate) {
						canSign = true;
						tv_title2.setText("距离签到结束还有: " + (endDate - nowMinites) / 60 / 60 + "小时"
								+ (endDate - nowMinites) / 60 % 60 + "分" + (endDate - nowMinites) % 60 + "秒");
						mHandler.sendEmptyMessageDelayed(0, 1000);
					} else {
						tv_title2.setText("签到已结束");
						canSign = false;
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
