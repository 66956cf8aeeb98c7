/*
 * Shows one alarm in detail: description, voice clip, a gallery of videos and pictures, the
 * reporter, the address, a map marker and the live distance from the device. From this screen the
 * user can disarm their own alarm, sign up or withdraw as a helper, call or open the reporter,
 * report or delete the alarm, and start turn-by-turn navigation. The alarm arrives as an intent
 * extra or is fetched by id, and then initView, initMap, initLocation and getRescueMan run in that
 * order, because each reads the alarm field. Network callbacks replace the alarm field and rewrite
 * the come-here button text, and that text also serves as the helper state the next click reads.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.AlarmHelper;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 报警详细页面
 */
public class AlarmInfoActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {

	/**
	 * The alarm being shown. It is null until the intent extra or getAlarmDetail supplies it, and
	 * getAlarmById replaces it after a disarm. Every init method and click case reads it.
	 */
	private Alarm alarm;
	private Button findHelpButton;
	private Button comeHereButton;
	private TextView youChouXieText;
	private LinearLayout piclayout;
	private MapView mapView;
	private ImageButton playAudioButton;
	private TextView callSomeOneButton;
	private TextView cleanAlarmText;
	private TextView alarmInfoTitle;
	private TextView addressText;
	private TextView diatanceText;
	private TextView durationTv;
	private TextView uploadTimeText;
	private CircleImageView profileImage;
	private TextView whoAlarmText;
	private TextView alarmdescribeText;
	/**
	 * Taken from the intent only when no alarm object was passed. The shield-mode popup actions
	 * send this id.
	 */
	private String alarmId;
	
	private boolean isMine = false;
	/**
	 * Device position from the latest location callback. It starts at 0.0 and is the start point
	 * for route planning.
	 */
	private double longitude = 0.0;
	private double latitude=0.0;
	private BaiduMap mBaiduMap;
	private Context mContext;

	private ProgressDialog progressDialog;
	private Button tackMeButton;

	private TextView tvShield;
	/**
	 * Whether the user holds PUBLISH_ALARM_DELETE. It lets users other than the reporter see the
	 * delete entry in the popup.
	 */
	private boolean isDeleteValidate;
	/**
	 * A new instance is built on each menu tap. The report, share and delete cases in onClick
	 * dismiss it.
	 */
	private PopupWindow mPopupWindow;
	@Bind(R.id.iv_menu)
    ImageView ivMenu;
	/**
	 * Value of the "admin" extra, null when the extra is absent. When it equals "shield" it turns
	 * on the shield label, adds userId to the detail request and enables the extra popup actions.
	 */
	private String fromAdmin = "";
	
	
	/**
	 * Binds views, reads the extras, then takes one of two paths. With an alarm extra the screen
	 * is built at once. Without one, only the fetch by id starts here, and the same setup runs
	 * later in its response callback. The delete permission is checked on both paths.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_info);
		ButterKnife.bind(this);
		mContext = this;
		
		isMine = getIntent().getBooleanExtra("ismine", false);
		alarm = (Alarm) getIntent().getSerializableExtra("alarm");
		fromAdmin = getIntent().getStringExtra("admin");
		
		initTitle();
		if(alarm==null){
			alarmId = getIntent().getStringExtra("id");
			//再次请求详情
			getAlarmDetail("http://app-server.example:8080/api/social/alarm/getById", alarmId);
		}else{
			initView();
		
			initMap(alarm.getLatitude(),alarm.getLongitude());
			initLocation();
			getRescueMan("http://app-server.example:8080/api/social/alarm/alarmHelper/get");
		}
		
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_ALARM_DELETE);
	}
	
	private void initTitle(){
		setTitle("危险详情");
	}

	/**
	 * Fills every view from the alarm field, so alarm must be non-null. It runs again after a
	 * refresh, so it rebuilds the gallery rather than appending to it.
	 */
	private void initView() {
		tvShield = (TextView) findViewById(R.id.tv_shield);
		if(fromAdmin!=null && fromAdmin.equals("shield")){
			tvShield.setVisibility(View.VISIBLE);
		}
		
		youChouXieText = (TextView) findViewById(R.id.youchouxie_text);
		findHelpButton = (Button)findViewById(R.id.find_helper_btn);
		findHelpButton.setOnClickListener(this);
		comeHereButton = (Button) findViewById(R.id.come_here_btn);
		comeHereButton.setOnClickListener(this);
		
		tackMeButton = (Button) findViewById(R.id.alarminfo_txt_takeme);
		tackMeButton.setOnClickListener(this);

		cleanAlarmText = (TextView) findViewById(R.id.clear_alarm_text);
		// Status 1 shows the disarmed label and makes the clear text unclickable. Otherwise only
		// the alarm's reporter gets a clickable clear action, and everyone else has it hidden;
		// INVISIBLE keeps its layout space.
		if (alarm.getStatus() == 1) {
			// 已经解除
			cleanAlarmText.setText("已解除");
			cleanAlarmText.setTextColor(getResources().getColor(R.color.red));
			cleanAlarmText.setClickable(false);
			comeHereButton.setText("已解除");
		} else if (alarm.getUserId().equals(AppConstants.USERINFO.getId())) {
			cleanAlarmText.setClickable(true);
			cleanAlarmText.setOnClickListener(this);
		} else {
			cleanAlarmText.setVisibility(View.INVISIBLE);
		}

		alarmInfoTitle = (TextView) findViewById(R.id.act_alarm_info_title);
		
		int alarmType = alarm.getType();
		transValue(1,alarmInfoTitle,alarmType+"");
		playAudioButton = (ImageButton) findViewById(R.id.play_audio_button);
		durationTv = (TextView) findViewById(R.id.duration_tv);
		// Only the first voice clip is used. A non-negative length, for example 12, is shown as
		// 12' and also stored as the view's tag.
		if (alarm.getVoice() != null && alarm.getVoice().length > 0) {
			playAudioButton.setVisibility(View.VISIBLE);
			playAudioButton.setOnClickListener(this);
			int duration = alarm.getVoice()[0].getSeconds();
			if (duration >= 0) {
				durationTv.setText(duration + "\'");
				durationTv.setTag(duration + "\'");
			}
		} else {
			playAudioButton.setVisibility(View.GONE);
		}

		 uploadTimeText = (TextView) findViewById(R.id.act_alarm_info_time);
		uploadTimeText.setText("上报于："+ TimeUtils.getBeforeTimeFromNow(alarm.getCreateTime()));
		 alarmdescribeText = (TextView) findViewById(R.id.act_alarm_info_describe);
		alarmdescribeText.setText(alarm.getDescription());
		piclayout=(LinearLayout) findViewById(R.id.piclayout);
		// Gallery entries hold every video first and then every image. Each entry's index becomes
		// its view's id below, and the click listener uses that id to look the entry back up.
		final List<ImageContainer> images = new ArrayList<ImageContainer>();
		
		if(alarm.getVideo() != null && alarm.getVideo().length > 0){
			for(int i=0;i<alarm.getVideo().length;i++){
				// Each video becomes a container. Its small part is the thumbnail, typed with the
				// video's type so that both the layout check and the click handler treat it as a
				// video. Its large part holds the playable URL.
				ImageDetail small = new ImageDetail();
				small.setUrl((alarm.getVideo()[i].getSmall().getUrl()));
				small.setType(alarm.getVideo()[i].getVideo().getType());
				small.setWidth(alarm.getVideo()[i].getSmall().getWidth());
				small.setHeight(alarm.getVideo()[i].getSmall().getHeight());
				small.setCreateTime(alarm.getVideo()[i].getSmall().getCreateTime());
				small.setDescription(alarm.getVideo()[i].getSmall().getDescription());
				ImageDetail large = new ImageDetail();
				large.setUrl((alarm.getVideo()[i].getVideo().getUrl()));
				large.setType(alarm.getVideo()[i].getVideo().getType());
				ImageContainer image = new ImageContainer();
				image.setSmall(small);
				image.setLarge(large);
				images.add(image);
			}
		}
		
		if(alarm.getImage() != null){
			ImageContainer[] image = alarm.getImage();
			for(int i=0;i<image.length;i++){
				images.add(image[i]);
			}
		}
		// Removes views left by an earlier run of initView, so a refresh does not show the gallery
		// twice.
		piclayout.removeAllViews();
		// 循环遍历添加图照
		if(images != null && images.size()>0 ){
			int num = images.size();
			for (int i = 0; i < num; i++) {
				// Layout decisions use the thumbnail entry. The large entry is read only for GIFs
				// and on clicks.
				final ImageDetail imgd = images.get(i).getSmall();
				LinearLayout insideLayout = new LinearLayout(context);
				insideLayout.setOrientation(LinearLayout.VERTICAL);
				insideLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				// Horizontal padding uses dp2px, while the vertical 15 is passed to setPadding
				// unconverted, as raw pixels.
				insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
				insideLayout.setGravity(Gravity.CENTER_VERTICAL);

				final RelativeLayout relativeLayout = new RelativeLayout(context);
				relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				GifImageView imageview = null;
				// Type 1 is laid out as a video: a square image one screen width wide, with a play
				// icon a quarter of that width centred on top of it.
				if (imgd.getType() == 1) {
					// 视频URI
					imageview = new GifImageView(context);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							dm.widthPixels, dm.widthPixels);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);

					imageview.setLayoutParams(params);
					imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
					ImageLoader.getInstance().displayImage(imgd.getUrl(),
							imageview, App.getImageLoaderDisplayOpition());

					// The list index is used as the view id so the shared click listener can find
					// this entry again.
					imageview.setId(i);

					relativeLayout.addView(imageview);

					GifImageView videoOverlay = new GifImageView(context);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
							dm.widthPixels / 4, dm.widthPixels / 4);
					params2.addRule(RelativeLayout.CENTER_IN_PARENT);
					videoOverlay.setLayoutParams(params2);
					videoOverlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
					videoOverlay.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.icon_video_paly));

					videoOverlay.setId(i);
					relativeLayout.addView(videoOverlay);
				} else {
					imageview = new GifImageView(context);
					// A missing width or height falls back to the screen's pixel width or height.
					// Both strings go through Integer.parseInt, so they must hold decimal
					// integers.
					int wid = Integer.parseInt(imgd.getWidth() == null ? ""
							+ dm.widthPixels : imgd.getWidth());
					int hei = Integer.parseInt(imgd.getHeight() == null ? ""
							+ dm.heightPixels : imgd.getHeight());
					// The height keeps the picture's aspect ratio across the screen width minus
					// both side paddings, using integer maths. For example, with a 1080 px screen,
					// dp2px(10) returning 30 and an 800x600 picture: (1080 - 60) * 600 / 800 = 765
					// px.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2)
									* hei / wid);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					imageview.setLayoutParams(params);
					imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
					
					String url = imgd.getUrl();

					// For a thumbnail whose URL ends in gif, the large URL is loaded into the
					// inline view in its place.
					if (url.endsWith("gif")) {
						ImageLoader.getInstance().displayImage(images.get(i).getLarge().getUrl(), imageview,
								App.getImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage(url, imageview,
								App.getImageLoaderDisplayOpition());
					}

					imageview.setId(i);
					relativeLayout.addView(imageview);
				}
				
				imageview.setOnClickListener(new View.OnClickListener() {
									
					@Override
					public void onClick(View v) {
						// The container is found by view id. Type 1 opens the video player with
						// the large URL. Any other type opens the large URL in the GIF viewer when
						// it ends in gif, and in the photo viewer otherwise.
						ImageContainer container = images.get(v.getId());
						if (container.getSmall().getType() == 1) {
							Intent intent = new Intent(AlarmInfoActivity.this,PlayVideoActivty.class);
							intent.putExtra("videoUrl", container.getLarge().getUrl());
							startActivity(intent);
						} else {
							String url = container.getLarge().getUrl();
							Intent intent;
							if(url.endsWith("gif")){
								intent = new Intent(mContext, GifPhotoActivity.class);
							}else{
								intent = new Intent(mContext, PhotoActivity.class);
							}
							intent.putExtra("photo", Uri.parse(url));
							startActivity(intent);
						}
					}
				});

				// 图片说明文字
				TextView description = new TextView(context);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.setMargins(0, 20, 0, 0);
				description.setLayoutParams(llp);
				description.setGravity(Gravity.CENTER_HORIZONTAL);
				// The caption falls back to a fixed label when the thumbnail has no description.
				description.setText(imgd.getDescription() == null ? "资料图"
						: imgd.getDescription());
				description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				description.setTextColor(Color.parseColor("#999999"));

				insideLayout.addView(relativeLayout);
				insideLayout.addView(description);

				piclayout.addView(insideLayout);
			}
		}
		
		addressText = (TextView) findViewById(R.id.address_text); 
		addressText.setText(alarm.getAddress());
		diatanceText =  (TextView) findViewById(R.id.distance_text); 
		// Placeholder until getLocation replaces it with the computed distance.
		diatanceText.setText("正在定位");
		mapView=(MapView) findViewById(R.id.mv_mapview);
		profileImage=(CircleImageView) findViewById(R.id.profile_image);
		// The portrait is loaded only when the alarm has one; the click listener is attached
		// either way.
		if(alarm.getSmallPortrait()!=null){
			ImageLoader.getInstance().displayImage(alarm.getSmallPortrait(),profileImage, App.getImageLoaderDisplayOpition());
		}
		profileImage.setOnClickListener(this);
		whoAlarmText=(TextView) findViewById(R.id.alarm_who_text);
		
		if (isMine) {
			whoAlarmText.setText(alarm.getNickName());
		} else {
			whoAlarmText.setText(alarm.getNickName());
	
		}
		whoAlarmText.setOnClickListener(this);
		callSomeOneButton = (TextView) findViewById(R.id.alarminfo_txt_callher);
		callSomeOneButton.setOnClickListener(this);
		
		// The progress dialog is created here, so disAlarm, insertAlarmHelper and
		// cancelAlarmHelper work only after initView has run.
		progressDialog = new ProgressDialog(mContext);
	}
	
	
	/**
	 * Centres the map on the alarm point at zoom 15 and adds a marker there; the latitude argument
	 * comes first. getAlarmById does not call this again, so a refresh keeps the existing map and
	 * marker.
	 */
	private void initMap(double lat,double log) {
		 LatLng point = new LatLng(lat, log);
		 MapStatusUpdate mapStatus =  MapStatusUpdateFactory.newLatLngZoom(point, 15f);
		 mBaiduMap = mapView.getMap();
		 mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		 mBaiduMap.setMapStatus(mapStatus);
		 
		 BitmapDescriptor bitmap = BitmapDescriptorFactory
		            .fromResource(R.drawable.icon_marka);
		    //构建MarkerOption，用于在地图上添加Marker
		    OverlayOptions option = new MarkerOptions()
		        .position(point)
		        .icon(bitmap);
		    //在地图上添加Marker，并显示
		    mBaiduMap.addOverlay(option);
	}

	/**
	 * One dispatcher, keyed by view id, for the screen's views, the popup entries and the
	 * confirm-dialog buttons.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear_alarm_text:
			// A null or empty user id counts as logged out: the user gets a toast and is sent to
			// login.
			if(AppConstants.USERINFO.getId() == null || AppConstants.USERINFO.getId().equals("")){
				ToastUtil.showL(mContext, "请先登录");
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			disAlarm("http://app-server.example:8080/api/social/alarm/disarm", alarm.getId());
			break;
		case R.id.play_audio_button:
			// Three cases, decided by comparing this URL with the shared player's address. The
			// same clip playing is paused. The same clip paused resumes. Anything else starts
			// playback from scratch, after a confirmation when not on Wi-Fi.
			final String url = alarm.getVoice()[0].getUrl();
			if(PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(url)){
				PlayerTool.getInatance().pause();
			}else if(PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(url)){
				PlayerTool.getInatance().setProgressText(durationTv);
				PlayerTool.getInatance().continuePlay();
			}else{
				if(isWifi()){
					PlayerTool.getInatance().setProgressText(durationTv);
					PlayerTool.getInatance().Play(url);
				}else{
					new AlertView("提示", "当前为移动网络，确认播放？" , "取消",
							new String[] { "确定" }, null, this,
							AlertView.Style.Alert, new OnItemClickListener() {
								
								@Override
								public void onItemClick(Object o, int position) {
									// Position 0 is the single 确定 entry and starts playback. Any
									// other position does nothing.
									switch (position) {
									case 0:
										PlayerTool.getInatance().setProgressText(durationTv);
										PlayerTool.getInatance().Play(url);
										break;
									default:
										break;
									}
								}
							}).show();
				}
			}
			break;
		case R.id.alarminfo_txt_takeme:
			// The button is disabled before the checks. The login branch, the navigation failure
			// callbacks and the handler's guide launch are what enable it again.
			tackMeButton.setEnabled(false);
			if(!UIUtil.isFastDoubleClick()){
				if(checkUserState()){
					showProcess(false);
					tackMeToHere();
				}else{
					startActivity(new Intent(this, LoginActivity.class));
					tackMeButton.setEnabled(true);
				}
			}
			break;
		case R.id.profile_image:
		case R.id.alarm_who_text:
			if(!checkUserState()){
				startActivity(new Intent(context,LoginActivity.class));
				return ;
			}
			// Wraps the reporter as a Friend, the form the profile screen reads from the "friend"
			// extra.
			User user = alarm.getUser();
			Friend friend = new Friend();
			friend.setFriend(user);
			Intent intent1 = new Intent(this, UserInfoActivity.class);
			intent1.putExtra("friend", friend);
			startActivity(intent1);
			break;
		case R.id.alarminfo_txt_callher:
			// ACTION_CALL dials at once, which on Android requires the CALL_PHONE permission. A
			// null or blank number stops here with a toast.
			String number = alarm.getUser().getPhone();
			
			if (number == null || number.trim().length() == 0) {
				ToastUtil.showS(mContext, "电话号码有误");
				return;
			} else {
				Intent intent3 = new Intent(Intent.ACTION_CALL);
				intent3.setData(Uri.parse("tel:" + number));
				startActivity(intent3);
			}
			break;
		case R.id.find_helper_btn:
			if(!checkUserState()){
				startActivity(new Intent(this, LoginActivity.class));
				return ;
			}
			// The rescuer list gets the alarm's coordinates and id so it can search around that
			// point.
			Intent intent3 = new Intent(this,RescueManListActivity.class);
			intent3.putExtra("latitude", alarm.getLatitude());
			intent3.putExtra("longitude", alarm.getLongitude());
			intent3.putExtra("alarmId", alarm.getId());
			
			startActivity(intent3);
			break;
		case R.id.come_here_btn:
			if(AppConstants.USERINFO.getId() == null || AppConstants.USERINFO.getId().equals("")){
				ToastUtil.showL(mContext, "请先登录");
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// Only users whose auth status equals 3 can act. After that, the button text decides
			// the action, so the text set by getRescueMan is the state this branch reads.
			boolean authentication =AppConstants.USERINFO.getAuthStatus()==3;
			if(authentication){
				// Stops if the alarm is disarmed, either in the loaded data or according to the
				// button text. Reporters cannot sign up for their own alarm.
				if(alarm.getStatus() == 1 || comeHereButton.getText().toString().equals("已解除")){
				    ToastUtil.showS(mContext, "此险情已被解除");
					return;
				}else if(alarm.getUser().getId().equals(AppConstants.USERINFO.getId())){
					ToastUtil.showS(mContext, "您不能前往自己发布的警情地");
					return;
				}else if(comeHereButton.getText().toString().trim().equals("我来了")){
					new AlertDialog.Builder(mContext)
					.setTitle("提示")
					.setIcon(R.drawable.ic_launcher)
					.setMessage("请确保您能即刻前往遇险地点，如不能前往，请勿嘻戏噢~否则您有可能" +
							"被追究相关责任哦~")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton("继续", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							insertAlarmHelper("http://app-server.example:8080/api/social/alarm/alarmHelper/create");
						}
					})
					.show();
				}else if(comeHereButton.getText().toString().trim().equals("我不来了")){
					new AlertDialog.Builder(mContext)
					.setTitle("提示")
					.setIcon(R.drawable.ic_launcher)
					.setMessage("请确认是否取消前往报急地点，系统将追踪您的请求记录，请勿嬉戏，否则您很有可能被追究责任噢")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton("继续", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							cancelAlarmHelper("http://app-server.example:8080/api/social/alarm/alarmHelper/cancel");
						}
					})
					.show();
					
				}
			}else{
				ToastUtil.showS(mContext, "抱歉，您还不是认证用户，所以无法操作噢~");
			}
			break;
		case R.id.iv_menu:
			showPopupWindow();
			break;
		case R.id.btn_no:
			// Confirm-dialog buttons: btn_no only closes the dialog, and btn_yes runs doDelete
			// before closing it.
			dialog.dismiss();
			break;
		case R.id.btn_yes:
			doDelete();
			dialog.dismiss();
			break;
		case R.id.news_top_share_btn:
			mPopupWindow.dismiss();
			break;
		case R.id.news_top_report_btn:
			// The report screen receives the alarm id with fixed reporttype and module values.
			// Logged-out users go to login instead. The popup closes in both cases.
			if(checkUserState()){
				Intent intentreport = new Intent(context,ComplainActivity.class);
			    intentreport.putExtra("reporttype", 2);
			    intentreport.putExtra("reportid", alarm.getId());
			    intentreport.putExtra("module", 22);
				startActivity(intentreport);
			}else{
				startActivity(new Intent(context,LoginActivity.class));
			}
			mPopupWindow.dismiss();
			break;
		case R.id.news_top_delete_btn:
			// Opens the inherited confirm dialog and sends its ok and cancel buttons back to this
			// switch.
			CustomDialog(context, "提示", "是否执行删除？", 0);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			mPopupWindow.dismiss();
			break;
			
		default:
			break;
		}
	}

	

	/**
	 * Builds a new popup on each call, so the isShowing check finds it hidden and it is shown
	 * under ivMenu. The reporter gets delete without report. Other users get report, plus delete
	 * if they hold the delete permission. Shield mode adds cancel-shield, hides report and gives
	 * delete its own handler.
	 */
	private void showPopupWindow() {
		View titlePopupView = LayoutInflater.from(this).inflate(
                R.layout.school_news_detail_title_popwindow, null);
		TextView shareButton = (TextView)titlePopupView.findViewById(R.id.news_top_share_btn);
		TextView reportButton = (TextView)titlePopupView.findViewById(R.id.news_top_report_btn);
		TextView modifyButton = (TextView)titlePopupView.findViewById(R.id.news_modify_btn);
		TextView deleteButton = (TextView)titlePopupView.findViewById(R.id.news_top_delete_btn);
		TextView cacelShieldButton = (TextView)titlePopupView.findViewById(R.id.news_top_cancel_shield_btn);
		
		modifyButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);

		deleteButton.setVisibility(View.GONE);
		
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Being focusable, together with a non-null
		// background, lets a touch outside dismiss the popup.
		mPopupWindow = new PopupWindow(titlePopupView,-1, -2,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 设置PopupWindow的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		// 显示或隐藏 PopupWindow
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(ivMenu);
		}
		reportButton.setOnClickListener(this);
		// Set before the shield block, which replaces this listener when shield mode is on.
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		if(alarm!=null && alarm.getUserId().equals(AppConstants.USERINFO.getId())){
			deleteButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.GONE);
			
		}else{
			reportButton.setVisibility(View.VISIBLE);
			if(isDeleteValidate){
				deleteButton.setVisibility(View.VISIBLE);
			}else{
				deleteButton.setVisibility(View.GONE);
			}
		}
		if(fromAdmin!=null && fromAdmin.equals("shield")){
			cacelShieldButton.setVisibility(View.VISIBLE);
			cacelShieldButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Returns a boolean right away: success closes the screen, failure
							// stays on it with a toast.
							boolean res = ComplainMgrActivity.doCancelShieldContent(22, alarmId, null);
							if(res){
								showCustomToast("撤销屏蔽成功");
								finish();
							}else{
								showCustomToast("撤销屏蔽失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
			reportButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			// In shield mode, delete goes through the admin removal call instead of doDelete.
			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否删除此帖？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							boolean res = ComplainMgrActivity.doDeleteShieldContent(22, alarmId, null);
							if(res){
								showCustomToast("删除成功");
								finish();
							}else{
								showCustomToast("删除失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
		}
	}



	/**
	 * Sends DELETE with the token, the alarm id and the user id as query parameters. A JSON code
	 * of 200 broadcasts the two alarm-list update actions and closes the screen. Any other code is
	 * shown together with its message, and a transport failure shows a retry toast.
	 */
	private void doDelete() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("Id", alarm.getId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.DELETE, "http://app-server.example:8080/api/social/alarm/delete", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.optInt("code") == 200) {
						showCustomToast("删除成功");
						Intent intent = new Intent();
						intent.setAction("com.ydt.broadcast.update.alarms");
						sendBroadcast(intent);
						Intent intent1 = new Intent();
						intent1.setAction("com.ydt.broadcast.update.my.alarms");
						sendBroadcast(intent1);
						finish();
					} else {
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	
	
	

	/**
	 * The listener is registered before the fix is requested, so the result reaches getLocation.
	 */
	private void initLocation() {
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}

	/**
	 * Stores the fix for route planning and shows the straight-line distance to the alarm. Above
	 * 1000 m it is shown in kilometres, otherwise in metres, both to two decimals. For example,
	 * 2345.678 m becomes 2.35公里 and 850.5 m becomes 850.50米. A null fix leaves the placeholder
	 * text in place.
	 */
	@Override
	public void getLocation(BDLocation location) {
		
		if (location != null) {
			
			longitude = location.getLongitude();
			latitude=location.getLatitude();
			DecimalFormat df = new DecimalFormat("#####0.00");
			
			// Reads the alarm's coordinates, which holds because initLocation is only called once
			// alarm is set.
			double distance=DistanceUtil.getDistance(new LatLng(latitude,longitude), new LatLng(alarm.getLatitude(),alarm.getLongitude()));
			if(distance>1000){
				distance/=1000;
				diatanceText.setText(df.format(distance)+"公里");
			}else{
				diatanceText.setText(df.format(distance)+"米");
			}
		}
	}
	
	
	/**
	 * Sends a PUT to disarm the alarm with postId, sending "0" in place of a null token or user
	 * id. On code 200 it reloads the alarm through getAlarmById, which redraws the screen with the
	 * new status, and sends the same two update broadcasts as a delete. Other codes and transport
	 * failures switch the clear text to a failure label and make it clickable again.
	 */
	private void disAlarm(String requestUrl,String alarmId){

		if(!NetworkState.hasInternet(this)){
			ToastUtil.showS(mContext,"当前无可用网络");
			return;
		}
		progressDialog.setMessage("正在解除");
		progressDialog.show();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() == null?"0":AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId() == null?"0":AppConstants.USERINFO.getId());
		params.addQueryStringParameter("postId", alarmId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, requestUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				progressDialog.dismiss();
				String result = responseInfo.result.toString();
				try{
					JSONObject object = new JSONObject(result);
					if(object.optInt("code")==200){
						ToastUtil.showS(mContext,"解除成功");
					 	getAlarmById("http://app-server.example:8080/api/social/alarm/getById");
						Intent intent = new Intent();
						intent.setAction("com.ydt.broadcast.update.alarms");
						mContext.sendBroadcast(intent);
						Intent intent1 = new Intent();
						intent1.setAction("com.ydt.broadcast.update.my.alarms");
						mContext.sendBroadcast(intent1);
						Log.i("广播消息发送", "广播消息发送");
					}else{
						ToastUtil.showS(mContext,"解除失败");
						cleanAlarmText.setText("解除失败");
						cleanAlarmText.setClickable(true);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				progressDialog.dismiss();
				ToastUtil.showL(mContext,"解除失败");
				cleanAlarmText.setText("解除失败");
				cleanAlarmText.setClickable(true);
			}
		});
	}
	
	/**
	 * Posts an AlarmHelper JSON body, holding the alarm id and the current user id, with the token
	 * as a query parameter. On success, getRescueMan reads the helper list again, and that is what
	 * changes the come-here button text.
	 */
	private void insertAlarmHelper(String requestUrl){
		if(!NetworkState.hasInternet(this)){
			ToastUtil.showS(mContext,"当前无可用网络");
			return;
		}
		progressDialog.setMessage("提交数据");
		progressDialog.show();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId());
		AlarmHelper helper = new AlarmHelper();
		helper.setAlarmId(alarm.getId());
		helper.setUserId(AppConstants.USERINFO.getId());
		try {
			String json = JSONBuilder.getBuilder().toJson(helper);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			 params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				progressDialog.dismiss();
				String result = responseInfo.result.toString();
				try{
					JSONObject object = new JSONObject(result);
					if(object.optInt("code")==200){
						getRescueMan("http://app-server.example:8080/api/social/alarm/alarmHelper/get");
						ToastUtil.showS(mContext,"数据提交成功");
					}else{
						ToastUtil.showL(mContext,object.optString("message"));
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				progressDialog.dismiss();
				ToastUtil.showL(mContext,"数据提交失败");
			}
		});
	}
	
	/**
	 * Follows the same flow as insertAlarmHelper, but sends a PUT with the token, user id and
	 * alarm id as query parameters. On success it also refreshes the button through getRescueMan.
	 */
	private void cancelAlarmHelper(String requestUrl){
		if(!NetworkState.hasInternet(this)){
			ToastUtil.showS(mContext,"当前无可用网络");
			return;
		}
		progressDialog.setMessage("提交数据");
		progressDialog.show();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId() == null?"0":AppConstants.USERINFO.getId());
		params.addQueryStringParameter("alarmId", alarm.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, requestUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				progressDialog.dismiss();
				String result = responseInfo.result.toString();
				try{
					JSONObject object = new JSONObject(result);
					if(object.optInt("code")==200){
						getRescueMan("http://app-server.example:8080/api/social/alarm/alarmHelper/get");
						ToastUtil.showS(mContext,"数据提交成功");
					}else{
						ToastUtil.showL(mContext,object.optString("message"));
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				progressDialog.dismiss();
				ToastUtil.showL(mContext,"数据提交失败");
			}
		});
	}

	
	/**
	 * Reads the helper list and sets the come-here text. The first helper matching the current
	 * user decides it by helper status: 0 gives '我不来了', 2 gives '我来了', 1 gives '已解除', and the loop
	 * stops. Each non-matching helper seen before that sets the text from the alarm's status
	 * instead. So with no match the text follows the alarm, and an empty list leaves it unchanged.
	 */
	private void getRescueMan(String requestUrl){
		if(!NetworkState.hasInternet(this)){
			ToastUtil.showS(mContext,"当前无可用网络");
			return;
		}
		RequestParams params = HttpTools.getRequestParams(); 
		params.addQueryStringParameter("alarmId", alarm.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try{
					JSONObject object = new JSONObject(result);
					if(object.optInt("code")==200){
						if(object.has("body")){
							List<AlarmHelper> helpers = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), AlarmHelper.class);
							//若是一个都 没有
							if(helpers.size()<=0){
								return;
							}
							//若是有，那就需要看是不是itself，
							for(AlarmHelper helper : helpers){
								if(helper.getUserId().equals(AppConstants.USERINFO.getId())){
									//若是有，需要看是未救援状态还是救援中
									if(helper.getStatus() == 0){
										comeHereButton.setText("我不来了");
									}else if(helper.getStatus() == 2){
										comeHereButton.setText("我来了");
									}else if(helper.getStatus() == 1){
										comeHereButton.setText("已解除");
									}									
									return;
								}else{
									if(alarm.getStatus() ==1){
										comeHereButton.setText("已解除");
									}else{
										comeHereButton.setText("我来了");
									}

								}
							}
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				ToastUtil.showL(mContext,"查找失败");
			}
		});
	}
	
	
	// 页面刷新
	private void getAlarmById(String requestUrl) {
		// Refresh after a disarm. It reloads the alarm by its current id, then runs initView and
		// initLocation again, but not initMap or getRescueMan. A non-200 code, a missing body or a
		// parse error all show the same update-failed toast.
		if (!NetworkState.hasInternet(this)) {
			ToastUtil.showS(mContext, "当前无可用网络");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("postId", alarm.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, requestUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								if (object.has("body")) {
									alarm = JSONBuilder.getBuilder().jsonToObject(
											object.getString("body"), Alarm.class);
									initView();
									initLocation();
								} else {
									ToastUtil.showS(mContext,"页面更新失败");
								}
							} else {
								ToastUtil.showS(mContext,"页面更新失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showS(mContext,"页面更新失败");
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showL(mContext, "页面更新失败");
					}
				});
	}
	
	// 页面刷新
	private void getAlarmDetail(String requestUrl,String alarmId) {
		// Initial load when only an id arrived. In shield mode the user id is added to the query.
		// On success it runs the full setup that onCreate runs directly when an alarm extra is
		// present: initView, initMap, initLocation, then getRescueMan.
		if (!NetworkState.hasInternet(this)) {
			ToastUtil.showS(mContext, "当前无可用网络");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("postId", alarmId);
		
		if(fromAdmin!=null && fromAdmin.equals("shield")){
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, requestUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							if (object.optInt("code") == 200) {
								if (object.has("body")) {
									alarm = JSONBuilder.getBuilder().jsonToObject(
											object.getString("body"), Alarm.class);
									initView();
									initMap(alarm.getLatitude(), alarm.getLongitude());
									initLocation();
									getRescueMan("http://app-server.example:8080/api/social/alarm/alarmHelper/get");
								} else {
									ToastUtil.showS(mContext,"页面更新失败");
								}
							} else {
								ToastUtil.showS(mContext,"页面更新失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showS(mContext,"页面更新失败");
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showL(mContext, "页面更新失败");
					}
				});
	}
	

	// 导航到报警地点

	private String authinfo=null;
	/**
	 * Navigation starts only when initDirs succeeds, because initDirs sets mSDCardPath, which
	 * initNavi passes to the engine.
	 */
	private void tackMeToHere() {
		if (initDirs()) {
			initNavi();
		}
	}

	/**
	 * Initialises the navigation engine. A failed key check or failed init shows a toast, enables
	 * the take-me button again and hides progress. On initSuccess a confirmation dialog appears
	 * whose negative slot carries the 确定 label and starts route planning, while the positive slot
	 * only closes the dialog.
	 */
	private void initNavi(){
		BaiduNaviManager.getInstance().init(this, mSDCardPath, "BNSDKDemo", new BaiduNaviManager.NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				if (0 == status) {
					authinfo = "key校验成功!";
				} else {
					authinfo = "key校验失败, " + msg;
					ToastUtil.showS(mContext, authinfo);
					tackMeButton.setEnabled(true);
					stopProcess();
				}
			}

			public void initSuccess() {
				stopProcess();
				Dialog alertDialog = new AlertDialog.Builder(mContext)
						.setTitle("提示信息").setMessage("确定要前往目的地")
						.setIcon(R.drawable.ic_launcher)
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								// Route planning runs only when the engine reports itself
								// initialised.
								if (BaiduNaviManager.isNaviInited()) {
									routeplanToNavi();
								}
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								dialog.dismiss();
							}
						}).create();
				alertDialog.show();
			}

			public void initStart() {
			}

			public void initFailed() {
				ToastUtil.showS(mContext, "导航引擎初始化失败");
				tackMeButton.setEnabled(true);
				stopProcess();
			}
		}, null);
	}

	private String mSDCardPath;
	/**
	 * Returns the external storage root when storage is mounted, otherwise null.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
			return Environment.getExternalStorageDirectory().toString();
		return null;
	}
	private final String APP_FOLDER_NAME="BNSDKDemo";
	/**
	 * Creates the APP_FOLDER_NAME folder under external storage if it does not exist. Returns
	 * false when storage is not mounted or when creating the folder throws.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				tackMeButton.setEnabled(true);
				stopProcess();
				return false;
			}
		}
		return true;
	}


	public static double pi = 3.14159265358979324;  
	/**
	 * Converts a BD-09 point to GCJ-02, the coordinate type handed to route planning. The method
	 * takes longitude first, but the LatLng it returns is built latitude first, and callers read
	 * its .longitude and .latitude back by name.
	 */
	public static LatLng bd09_To_Gcj02(double longitude, double latitude) {
		double x = longitude - 0.0065, y = latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new LatLng(gg_lat,gg_lon);
	}

	/**
	 * Created with the activity on the main thread, so messages sent from the planner thread are
	 * handled on the UI thread. Message 5555 carries the start node: the handler hides progress,
	 * enables the button again and opens the guide screen with the node stored under
	 * ROUTE_PLAN_NODE.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5555:
				stopProcess();
				tackMeButton.setEnabled(true); 
				Intent intent = new Intent(AlarmInfoActivity.this, BNDemoGuideActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(ROUTE_PLAN_NODE,(BNRoutePlanNode) msg.obj);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Plans a route from the last device fix to the alarm, with both points converted to GCJ-02.
	 * Before any fix arrives, the start is 0.0, 0.0 converted. The node list must hold the start
	 * first and the end second. The listener keeps the start node for the guide screen.
	 */
	private void routeplanToNavi() {
		showProcess(false);
		LatLng startLatLng = bd09_To_Gcj02(longitude,latitude);
		LatLng endLatLng = bd09_To_Gcj02(alarm.getLongitude(),alarm.getLatitude());
		
		 BNRoutePlanNode sNode = new BNRoutePlanNode(startLatLng.longitude,startLatLng.latitude, null, null, BNRoutePlanNode.CoordinateType.GCJ02);
		 BNRoutePlanNode eNode = new BNRoutePlanNode(endLatLng.longitude,endLatLng.latitude, null, null, BNRoutePlanNode.CoordinateType.GCJ02);
		
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
		}
	}

	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	/**
	 * Route-plan callbacks. On jump, a short-lived thread posts the start node to handler with a
	 * 5000 ms delay. On failure, a toast is shown, the button is enabled again and progress is
	 * hidden.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			new Thread(){
				@Override
				public void run() {
					Message message = new Message();
					message.what = 5555;
					message.obj = mBNRoutePlanNode;
					handler.sendMessageDelayed(message,5000);//交给handler处理
				}
			}.start();
		}

		@Override
		public void onRoutePlanFailed() {
			ToastUtil.showS(mContext, "路线规划失败");
			tackMeButton.setEnabled(true);
			stopProcess();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
