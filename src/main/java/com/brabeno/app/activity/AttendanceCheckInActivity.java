/*
 * Shows an attendance rule's check-in area on a map and submits check-in, check-out or tracking
 * records for the device's current location. The rule arrives as the serializable "item" extra.
 * onCreate registers this activity as the app's location listener and requests a fix, and fixes
 * arrive in getLocation, which moves the marker. Only when the commit button has armed isSign does
 * getLocation decide the flow: a late check-in or early check-out first asks for a reason, an
 * existing earlier record triggers a confirm-again dialog, and createAttendace then posts the
 * record. A successful post broadcasts an intent, shows a success dialog and refreshes the
 * last-record summary.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the app's location listener so getLocation receives fixes; each action that requests
 * a location first re-registers this activity as the listener.
 */
public class AttendanceCheckInActivity extends NormalActivity implements App.YDTLocationListener{
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Current-position marker; initMap removes it before adding a new one, so only the latest fix
	 * is marked.
	 */
	private Marker marker;
	private TextView mTvCommit;
	/**
	 * Attendance rule taken from the intent; if it is missing, init closes the activity.
	 */
	private Attendance mAttendance;
	/**
	 * First element of the rule's record list, treated as the latest record. Null means no record
	 * yet, which chooses between direct submission and the confirm-again dialog. It is replaced
	 * after a successful post.
	 */
	private AttendanceRecord mLastRecord;

	private int currentMinutes, attendanceMin ; //当前时间的分钟，考勤的分钟，  11：40 总分钟制，
	private String address;
	private double latitude;
	private double longitude;
	/**
	 * Deadline text shown after the rule name in dialogs, built in init; the tracking case clears
	 * it to empty.
	 */
	private String signTime;
	/**
	 * Set only by the commit button; getLocation submits only while it is true and clears it
	 * first, so later fixes merely move the marker.
	 */
	private boolean isSign = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_check_in);
		// Registering before requesting the fix makes the first result reach getLocation; isSign
		// is still false here, so that result only updates the map.
		App.setYDTLocationListener(this);
		App.startGetCurrentLocation();
		init();
	}

	private void init() {
		mAttendance = (Attendance) getIntent().getSerializableExtra("item");
		if(mAttendance != null){
			// Takes index 0 as the latest record; a null or empty list leaves mLastRecord null.
			if(mAttendance.getAttendanceRecords() != null && mAttendance.getAttendanceRecords().size() >0){
				mLastRecord = mAttendance.getAttendanceRecords().get(0);
			}
			attendanceMin = mAttendance.getAttendanceMin();
			// Minutes of 24 hours or more mean the next day: 690 gives 11:30, while 1530 gives 25
			// hours, shown as next day 1:30. The DecimalFormat pads the minutes to two digits.
			if(attendanceMin/60 < 24){
				signTime = attendanceMin/60 + ":" + new DecimalFormat("00").format(attendanceMin%60);
			}else{
				signTime = "次日" + (attendanceMin/60)%24 + ":" + new DecimalFormat("00").format(attendanceMin%60);
			}
			// Type 0 is a check-in that must happen before the time; every other type is wrapped
			// as a must-be-after time.
			if(mAttendance.getAttendanceType() == 0){
				signTime = "(早于"+signTime+")";
			}else{
				signTime = "(晚于"+signTime+")";
			}
			setTitle(mAttendance.getName());
			showViews();
		}else{
			// Without a rule nothing can be drawn or submitted, so the screen closes after a
			// toast.
			setTitle("签到");
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	private void showViews() {
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		if(mAttendance.getCoordinates() != null && mAttendance.getCoordinates().size() >0){
			drawPolygon(mAttendance.getCoordinates());
		}
		//business related views
		mTvCommit = (TextView) findViewById(R.id.tv_activity_sign_commit);
		// The activity itself handles the click; see onClick.
		mTvCommit.setOnClickListener(this);
		setDataToView();
	}

	public void drawPolygon(List<Coordinate> coordinates) {   
		// A polygon needs at least three vertices; with fewer nothing is drawn, though
		// check_in_area_btn can still centre on the first vertex.
		if(coordinates != null && coordinates.size() >=3){
			List<LatLng> latLngs = coordinateToLatLng(coordinates);
			OverlayOptions polygonOption = new PolygonOptions()   
			    .points(latLngs)   
			    .stroke(new Stroke(1, Color.parseColor("#805599E5")))   
			    .fillColor(Color.parseColor("#805599E5")); 
			mBaiduMap.addOverlay(polygonOption);
		}
	}   
	
	/**
	 * Converts the coordinates in order; null or empty input yields an empty list, so callers
	 * never receive null.
	 */
	public List<LatLng> coordinateToLatLng(List<Coordinate> coordinates){
		List<LatLng> latLngs = new ArrayList<LatLng>();
		if(coordinates != null && coordinates.size() >0){
			for (Coordinate coordinate : coordinates) {
				latLngs.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
			}
		}
		return latLngs;
	}

	private void setDataToView() {
		// With a previous record the button reads check in again, and the status line compares
		// that record's time with the deadline.
		if(mLastRecord != null){
			mTvCommit.setText("再次签到");
			if(mLastRecord != null){
				String lastAddress = "最新签到地点:"+mLastRecord.getAddress();
				String lastTime = "最新签到时间:"+mLastRecord.getCreateTime();
				// Both values are minute counts. For a check-in deadline of 540, a record at 555
				// gives diffMin 15 and is shown as late; zero or less is normal.
				int minutes = TimeUtils.getMinutes(mLastRecord.getCreateTime(), "yyyy-MM-dd HH:mm");
				int diffMin = minutes - attendanceMin;
				String state = null;
				TextView tv_title_type = (TextView) findViewById(R.id.tv_title_type);
				// Red is the starting colour; only the normal branches switch to the other colour.
				tv_title_type.setTextColor(Color.parseColor("#ff0000"));
				if(mAttendance.getAttendanceType() == 0){ //签到
					if(diffMin > 0){
						state = "迟到 " + TimeUtils.getHourAndMinBaseOnMin(diffMin);
					}else{//正常
						state = "正常";
						tv_title_type.setTextColor(Color.parseColor("#0d6d4e"));
					}
				}else{ // 签退
					// Tracking entries (type 1 with recordType 1) have no deadline, so the status
					// line and its divider are hidden.
					if(mAttendance.getAttendanceType() == 1 && mAttendance.getRecordType() == 1){
						tv_title_type.setVisibility(View.GONE);
						findViewById(R.id.line).setVisibility(View.GONE);
					}else{
						// For check-outs, a negative diffMin means the record was made before the
						// deadline.
						if(diffMin < 0){
							state = "早退 " + TimeUtils.getHourAndMinBaseOnMin(diffMin);
						}else{//正常
							state = "正常";
							tv_title_type.setTextColor(Color.parseColor("#0d6d4e"));
						}
					}
				}
				 
				tv_title_type.setText("时差:"+state);
				setTextMsg(R.id.tv_news, lastTime+"\n"+lastAddress);
			}
		}else{
			mTvCommit.setText("签到");
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Refreshes the position without touching isSign, so a pending submission still fires on
		// the next fix.
		case R.id.right_button:
			App.setYDTLocationListener(this);
			App.startGetCurrentLocation();
			break;
		case R.id.tv_activity_sign_commit:
			// Arms submission; the actual decision waits for the fresh fix in getLocation.
			isSign = true;
			App.setYDTLocationListener(this);
			App.startGetCurrentLocation();
			break;
		case R.id.my_location_btn:
			// Recentres on the user without submitting, and cancels any pending submission.
			isSign = false;
			App.setYDTLocationListener(this);
			App.startGetCurrentLocation();
			break;
		case R.id.check_in_area_btn:
			// Centres on the area's first vertex at zoom 18, not on the polygon's centre.
			if(mAttendance.getCoordinates() != null && mAttendance.getCoordinates().size() >0){
				Coordinate coordinate = mAttendance.getCoordinates().get(0);
				moveToCenter(new LatLng(coordinate.getLatitude(),coordinate.getLongitude()));
			}
			break;
		default:
			break;
		}
	}
	/*
	 * 将地图移动到指定点为中心
	 * 
	 * @param latLng 要作为地图中心的坐标点
	 */
	public void moveToCenter(LatLng latLng) {
		// 将点latlng设为地图中心
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 18);
		mBaiduMap.setMapStatus(mapStatusUpdate);
	}
	
	/**
	 * Asks for a reason when type is 0 (late check-in) or 1 (early check-out). The dialog is 60%
	 * of the display width and cannot be dismissed by tapping outside it.
	 */
	private void showLaterOrEarly(final int type) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sign_dialog, null);
		final Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.6);
		dialogWindow.setAttributes(lp);
		dialog.show();
		
		TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);
		final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		if(type==0){
			request_title2.setText("迟到，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
		}else if(type==1){
			request_title2.setText("早退，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
		}
		
		ok_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String content=request_content.getText().toString().trim();
				// The reason must be non-empty after trimming and getWordCount must be below 300;
				// otherwise the dialog stays open and a toast is shown.
				if(!TextUtils.isEmpty(content)&&getWordCount(content)<300){
					dialog.dismiss();
					//异常，已签到过
					if(mLastRecord != null){
						showCheckinAgainDialog(content);
					}else{
						createAttendace(content);
					}
				}else{
					showCustomToast("原因不能为空,并且字数不能超过150哦");
					return;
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
	 * Compares the latest record with the attempt about to be made, and submits reason only if the
	 * user confirms; reason is empty when no late or early case applied.
	 */
	private void showCheckinAgainDialog(final String reason) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sign_resign_dialog, null);
		final Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();
		
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		TextView tv_lastCheckinTime=(TextView)layout.findViewById(R.id.tv_time1);
		TextView tv_lastCheckinAddress=(TextView)layout.findViewById(R.id.tv_time2);
		TextView tv_lastCheckinDiffMin=(TextView)layout.findViewById(R.id.tv_time3);
		TextView tv_lastCheckinDiffMinTitle=(TextView)layout.findViewById(R.id.tv_time3_title);
		tv_lastCheckinDiffMin.setVisibility(View.GONE);
		tv_lastCheckinDiffMinTitle.setVisibility(View.GONE);
		TextView tv_lastCheckinRank=(TextView)layout.findViewById(R.id.tv_time4_rank);
		TextView tv_currentCheckinTime=(TextView)layout.findViewById(R.id.tv_time21);;
		TextView tv_currentCheckinAddress=(TextView)layout.findViewById(R.id.tv_time22);;
		TextView tv_currentCheckinDiffMin=(TextView)layout.findViewById(R.id.tv_time23);;
		TextView request_title=(TextView)layout.findViewById(R.id.request_title);
		TextView tv_lable=(TextView)layout.findViewById(R.id.tv_lable);
		TextView tv_rank_title=(TextView)layout.findViewById(R.id.tv_rank_title);
		
		View ll_0 = layout.findViewById(R.id.ll_0);
		View ll_1 = layout.findViewById(R.id.ll_1);
		ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
		ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
		
		String state1="";
		// Both values are non-null on the paths from getLocation and showLaterOrEarly that call
		// this; the else branch blanks the text fields.
		if(mAttendance!=null&&mLastRecord!=null){
			tv_lable.setVisibility(View.VISIBLE);
			//时差：
			int diffMin=mLastRecord.getDiffMin();
			String state = "";
			
			if(mAttendance.getAttendanceType()==0){
				layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.ll_shi_cha).setVisibility(View.VISIBLE);
				tv_lable.setText("签到");
				tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
				//当前
				int currentMinutes = TimeUtils.getMinutes(null,"yyyy-MM-dd HH:mm");
				if(currentMinutes > attendanceMin ){
					state1 = "迟到 " + TimeUtils.getHourAndMinBaseOnMin(currentMinutes - attendanceMin);
				}else{
					state1 = "正常";
				}
				
				//上次时差
				if(diffMin > 0){
					state = "迟到 " + TimeUtils.getHourAndMinBaseOnMin(diffMin);
					tv_lastCheckinRank.setTextColor(Color.RED);
					tv_currentCheckinDiffMin.setTextColor(Color.RED);
				}else{
					state = "正常";
				}
			}else{
				// Tracking entries hide both time-difference rows and clear signTime, so the title
				// shows the rule name alone.
				if(mAttendance.getAttendanceType() == 1 && mAttendance.getRecordType() == 1){
					layout.findViewById(R.id.ll_time_dif).setVisibility(View.GONE);
					layout.findViewById(R.id.ll_shi_cha).setVisibility(View.GONE);
					tv_lable.setText("巡踪");
					tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
					signTime = "";
				}else{
					layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
					layout.findViewById(R.id.ll_shi_cha).setVisibility(View.VISIBLE);
					tv_lable.setText("签退");
					tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
					if(diffMin < 0){
						state = "早退 "+TimeUtils.getHourAndMinBaseOnMin(diffMin);
						tv_lastCheckinRank.setTextColor(Color.RED);
						tv_currentCheckinDiffMin.setTextColor(Color.RED);
					}else{
						state = "正常";
					}
					
					int minutes = TimeUtils.getMinutes(null, "yyyy-MM-dd HH:mm");
					if(minutes < attendanceMin){
						state1 = "早退 "+TimeUtils.getHourAndMinBaseOnMin(minutes-attendanceMin);
					}else{
						state1 = "正常";
					}
				}
			}
			
			request_title.setText(mAttendance.getName()+signTime);
			//上次
			tv_lastCheckinTime.setText(mLastRecord.getCreateTime()==null?"":mLastRecord.getCreateTime());
			tv_lastCheckinAddress.setText(mLastRecord.getAddress()==null?"":mLastRecord.getAddress());
			tv_rank_title.setText("时差:");
			tv_lastCheckinRank.setText(state);
			//本次
			tv_currentCheckinTime.setText(""+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			tv_currentCheckinDiffMin.setText(state1);
		}else{
			request_title.setText("");
			tv_lastCheckinTime.setText("");
			tv_lastCheckinAddress.setText("");
			tv_lastCheckinRank.setText("");
			tv_currentCheckinDiffMin.setText("");
		}
		// Shows the latest fix's address string, or blank if there is none.
		tv_currentCheckinAddress.setText(address==null?"":address);
		
		ok_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts only after confirmation; cancel discards the attempt, including any
				// reason.
				dialog.cancel();
				createAttendace(reason);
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
	 * Reuses the confirm-again layout but hides the previous-record block, the extra titles and
	 * the cancel button, so only the new record and one OK button remain; the dialog is 80% of the
	 * display width.
	 */
	private void showCheckinSuccessDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sign_resign_dialog, null);
		final Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();
		
		TextView request_title0 = (TextView) layout.findViewById(R.id.request_title0);
		request_title0.setText("签到成功");
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		TextView tv_time1=(TextView)layout.findViewById(R.id.tv_time1);
		TextView tv_time2=(TextView)layout.findViewById(R.id.tv_time2);
		TextView tv_time3=(TextView)layout.findViewById(R.id.tv_time3);
		TextView tv_time4=(TextView)layout.findViewById(R.id.tv_time4_rank);
		TextView tv_time21=(TextView)layout.findViewById(R.id.tv_time21);;
		TextView tv_time22=(TextView)layout.findViewById(R.id.tv_time22);;
		TextView tv_time23=(TextView)layout.findViewById(R.id.tv_time23);;
		TextView request_title=(TextView)layout.findViewById(R.id.request_title);
		TextView request_title2=(TextView)layout.findViewById(R.id.request_title2);
		TextView tv_lable=(TextView)layout.findViewById(R.id.tv_lable);
		
		View ll_0=layout.findViewById(R.id.ll_0);
		View ll_1=layout.findViewById(R.id.ll_1);
		View request_title3=layout.findViewById(R.id.request_title3);
		ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
		ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
		request_title2.setVisibility(View.GONE);
		request_title3.setVisibility(View.GONE);
		ll_0.setVisibility(View.GONE);
		String state1="";
		// Needs a known address. The offset uses the field currentMinutes, which getLocation set
		// when submission was armed.
		if(mAttendance!=null&&address!=null){
			tv_lable.setVisibility(View.VISIBLE);
			if(mAttendance.getAttendanceType()==0){
				layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
				tv_lable.setText("签到");
				tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
				
				// With deadline 540 and currentMinutes 560, the late branch passes 20 to
				// getHourAndMinBaseOnMin.
				if(currentMinutes > attendanceMin ){
					state1 = "迟到 " + TimeUtils.getHourAndMinBaseOnMin(currentMinutes - attendanceMin);
				}else{
					state1 = "正常";
				}
			}else{
				if(mAttendance.getAttendanceType()==1&& mAttendance.getRecordType() == 1){
					layout.findViewById(R.id.ll_time_dif).setVisibility(View.GONE);
					tv_lable.setText("巡踪");
					tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
					signTime = "";
				}else{
					layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
					tv_lable.setText("签退");
					tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
					// An early check-out passes the positive gap: deadline 1080 and current 1050
					// give 30.
					if(currentMinutes < attendanceMin){
						state1 = "早退" + TimeUtils.getHourAndMinBaseOnMin(attendanceMin - currentMinutes);
					}else{
						state1 = "正常";
					}
				}
				
			}
			request_title.setText(mAttendance.getName()+signTime);
			tv_time21.setText(""+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			tv_time23.setText(state1);
		}else{
			request_title.setText("");
			tv_time1.setText("");
			tv_time2.setText("");
			tv_time4.setText("");
			tv_time23.setText("");
		} 
		tv_time22.setText(address==null?"":address);
		
		ok_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		cancel_bt.setVisibility(View.GONE);
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	/**
	 * 是否是有效考勤
	 */
	private boolean isValid(AttendanceRecord mAttendanceRecord,List<Coordinate> coordinates){
		// Judges "inside the area" with the map SDK's point-in-polygon test; with no area
		// configured, the record always counts as outside.
		if(coordinates!=null&&coordinates.size()>0)
			return SpatialRelationUtil.isPolygonContainsPoint(coordinateToLatLng(coordinates), new LatLng(mAttendanceRecord.getLatitude(), mAttendanceRecord.getLongitude()));
		else
			return false;
	}

	/**
	 * Builds the record from the latest fix and the rule, serialises it as a JSON body, and posts
	 * it with the token as a query parameter. The progress indicator stays up until a response or
	 * failure arrives.
	 */
	private void createAttendace(String reason) {
		RequestParams params = HttpTools.getRequestParams();
		showProcess();
		AttendanceRecord item = new AttendanceRecord();

		if (!TextUtils.isEmpty(reason)) {
			item.setContent(reason);
		}
		// Expects the user token info to be set; it supplies both the user id and the tokenId
		// parameter.
		item.setUserId(AppConstants.TOKENINFO.getUserId());
		item.setAttendanceId(mAttendance.getId());
		// The attendance date is today's device date only, without time of day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date2=sdf.format(new Date());
		item.setAttendanceDate(date2);
		item.setLatitude(latitude);
		item.setLongitude(longitude);
		item.setAddress(address);
		// 1 marks a record inside the area and 2 one outside; the record is posted either way.
		boolean isValid=isValid(item, mAttendance.getCoordinates());//是否是有效考勤
		if(isValid)
			item.setIsValid(1);//是
		else
			item.setIsValid(2);//否
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/social/attendance/record/create", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 counts as success. Any other code that has a message is shown
					// as code : message, and anything else gets the generic failure toast.
					if(obj.optInt("code")==200){
						startNofication();
						showCheckinSuccessDialog();
						// Updates the local latest record so setDataToView switches the button to
						// check in again and shows the new time and address without reloading.
						if(mLastRecord == null)mLastRecord = new AttendanceRecord();
						mLastRecord.setAddress(address);
						mLastRecord.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						setDataToView();
					}else if(obj != null && obj.has("code") && obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					} else{
						showCustomToast("签到失败，稍后请重试");
						
					}
					
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				} 
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}
	
	/**
	 * Broadcasts the action CHECK_IN_ATTENDANCE with no extras, so other screens can react to a
	 * new record.
	 */
	private void startNofication(){
		Intent intent = new Intent("CHECK_IN_ATTENDANCE");
		sendBroadcast(intent);
	}

	@Override
	public void getLocation(BDLocation location) {
		// Only GPS or network fixes are accepted. A null location or any other type shows a
		// failure toast and leaves isSign armed.
		if(location!=null&&(location.getLocType()==BDLocation.TypeGpsLocation||location.getLocType()==BDLocation.TypeNetWorkLocation)){ 
			address = location.getAddrStr();
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.i("有考勤范围的签到页面定位:", address);
			initMap(latitude, longitude, 18);
			if(isSign){
				// Cleared before branching so a second fix cannot start a second submission.
				isSign = false;
				currentMinutes = TimeUtils.getMinutes(null,null);
				if(mAttendance != null){
					// A check-in after the deadline needs a reason: with deadline 540, a current
					// time of 541 opens the late dialog, while 540 itself is on time.
					if(mAttendance.getAttendanceType()==0){
						if(currentMinutes > mAttendance.getAttendanceMin()){
							showLaterOrEarly(0);
						}else{
							if(mLastRecord != null){
								showCheckinAgainDialog("");
							}else{
								createAttendace("");
							}
						}
					}else{
						// Tracking entries skip the deadline check entirely.
						if(mAttendance.getAttendanceType()==1 && mAttendance.getRecordType() == 1){
							if(mLastRecord != null){
								showCheckinAgainDialog("");
							}else{
								createAttendace("");
							}
						}else if(mAttendance.getAttendanceType()==1 ){
							// A check-out before the deadline needs a reason; at or after the
							// deadline it proceeds as normal.
							if(currentMinutes < mAttendance.getAttendanceMin()){
								showLaterOrEarly(1);
							}else{
								if(mLastRecord != null){
									showCheckinAgainDialog("");
								}else{
									createAttendace("");
								}
							}
						}
					}
				}
			}
		}else{
			showCustomToast("定位失败，请重试.");  
		}
			
	}
	
	private void initMap(double latitude, double longitude, int zoomLevel) {
		// A fix can arrive before showViews has found the map, or when no rule was passed and
		// showViews never ran; then nothing is drawn.
		if (mMapView == null) {
			return;
		}
		if (mBaiduMap != null) {
			if(marker != null){
				marker.remove();
			}
		}
		LatLng point = new LatLng(latitude, longitude);// 根据经纬度创建一个坐标对象
		MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(point,zoomLevel);// 设定地图中心点和缩放级别
		mMapView.showZoomControls(false);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);// 该点的标记选项
		mBaiduMap.setMapStatus(msUpdate);
		// Keeps the returned overlay so the next fix can remove it.
		marker = (Marker) mBaiduMap.addOverlay(option);// 在中心添加一个标记
	}

}
