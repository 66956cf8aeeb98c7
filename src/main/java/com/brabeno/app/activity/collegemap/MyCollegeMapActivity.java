/*
 * Shows the signed-in user's own campus tour spots, either as markers on a map or as a list, and
 * lets the user open a spot's details, play its audio or add a new spot. onCreate fetches the
 * tours over HTTP. On success the result replaces campusTourList, the map may be recentred on the
 * first tour's college, and addOverlaySync rebuilds the markers on a worker thread that posts each
 * one to mHandler. A generation counter shared by addOverlaySync, mHandler and onDestroy discards
 * markers from superseded batches. Zooming across level 18 redraws the markers with or without
 * names, and an UPDATE_GUIDE broadcast triggers a reload.
 */
package com.brabeno.app.activity.collegemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.AddSnicePickMapActivity;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolSniceIntroduceActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourCollege;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollegeMapActivity extends NormalActivity implements BaiduMap.OnMapStatusChangeListener, View.OnClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener ,XListView.IXListViewListener
{

	private RelativeLayout listViewModeLayout;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Context mContext;
	PopupWindow mPopupWindow;
	private RelativeLayout mapViewModeLayout;
	private LayoutInflater inflater;
	TextView title;
	private Button addScenicButton;
	private InfoWindow infoWindow;

	private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
	private MapStatus ms;
	/**
	 * Tells whether an info window is open over a marker; showInfoWindow sets it and the window's
	 * close button clears it.
	 */
	private boolean isShow = false;
	/**
	 * 0 means the map layout is visible and 1 the list layout; showModeBySwitch and the title menu
	 * label both depend on this value.
	 */
	private int showMode = 0;
	/**
	 * Default map centre. getMySchoolGuides compares both fields against these exact values to
	 * decide whether the centre still has to be taken from loaded data.
	 */
	private double centerLat = 34.253163;
	private double centerLon = 108.990051;
	/**
	 * Backs both the markers and the list adapter, and is replaced in full on each successful
	 * load.
	 */
	private List<CampusTour> campusTourList = new ArrayList<CampusTour>();
	private List<CampusTourSchoolCenter> centers = new ArrayList<CampusTourSchoolCenter>();
	private XListView xListView;
	private String collegeId ;
	private String collegeName;
	/**
	 * Tells whether marker icons currently show the name label; it flips only when the zoom
	 * crosses 18, so markers are not rebuilt on every pan.
	 */
	private boolean isShowName = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();
	private CampusTourAdapter campusTourAdapter;
	/**
	 * Incremented for each marker batch and on destroy; mHandler adds a marker only when its
	 * message carries the current value.
	 */
	private int overlayGeneration = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_guide_main_layout);
		mContext = this;
		// Registered before the first load, so an update broadcast that arrives later always
		// triggers a reload.
		registerReceiver();
		inflater = LayoutInflater.from(mContext);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		initTitle();
		initViews();
		// Starts at the default centre at zoom 16; the first successful load may move it.
		intiMapView(centerLat, centerLon);
		// An empty id is sent, so the request is not narrowed by a previous id.
		getMySchoolGuides("");
		
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
		registerReceiver(receiver, filter);
	}

	private void initTitle() 
	{
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("我的地图");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);

		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	private void showModeBySwitch(int mode) 
	{
		// A mode other than 0 or 1 leaves both layouts as they are.
		switch (mode) 
		{
		case 0:
			mapViewModeLayout.setVisibility(View.VISIBLE);
			listViewModeLayout.setVisibility(View.GONE);
			break;
		case 1:
			mapViewModeLayout.setVisibility(View.GONE);
			listViewModeLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	private void initViews() 
	{
		findViewById(R.id.my_location_btn).setVisibility(View.GONE);
		findViewById(R.id.school_center_btn).setVisibility(View.GONE);
		mapViewModeLayout = (RelativeLayout) findViewById(R.id.mapview_mode_layout);
		listViewModeLayout = (RelativeLayout) findViewById(R.id.list_mode_layout);
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
		addScenicButton = (Button) findViewById(R.id.add_scenic);
		addScenicButton.setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xlistview);
		// Paging and pull-to-refresh are off, which is why onRefresh and onLoadMore can stay
		// empty.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setmColumnNumber(1);
		// Applies the initial mode 0, so the screen opens on the map.
		showModeBySwitch(showMode);
	}

	@SuppressWarnings("deprecation")
	private void intiMapView(double centerLat, double centerLon) 
	{
		// Builds an absolute status with a target and zoom 16, so the camera moves the same way
		// whatever the previous zoom was.
		ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(16).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) 
	{

	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int i) 
	{

	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) 
	{
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) 
	{
		// Example: zooming from 17 to 18.5 sets isShowName and redraws markers with names; moving
		// on to 19 changes nothing because the flag is already set; going back to 17.5 clears it
		// and redraws without names.
		if (mapStatus.zoom >= 18)
		{
			if (!isShowName) 
			{
			// Old overlays are cleared before the new batch so labelled and unlabelled markers
			// never mix.
			mBaiduMap.clear();
			isShowName = true;
			addOverlaySync(isShowName);
			} 
		} else 
		{
			if (isShowName && mapStatus.zoom < 18) 
			{
				mBaiduMap.clear();
				isShowName = false;
				addOverlaySync(isShowName);
			}
		}
	}
	
	private void addOverlaySync(final boolean isShow)
	{
		// A copy, so the worker thread walks a list that a later reload cannot change under it.
		final List<CampusTour> tours = new ArrayList<CampusTour>(campusTourList);
		// The new value makes every message still queued from earlier batches stale for mHandler.
		final int generation = ++overlayGeneration;
		// Runs off the UI thread because createMarkerIcon loads each icon with a blocking image
		// load.
		new Thread()
		{
			@Override
			public void run()
			{
				for (int i = 0; i < tours.size(); i++) 
				{
					View infoView = createMarkerIcon(tours.get(i).getTypeIcon(),tours.get(i).getName(),isShow);
					// The view becomes a bitmap descriptor here, so the handler only has to add
					// the finished options.
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
					LatLng point = new LatLng(tours.get(i).getLatitude(), tours.get(i).getLongitude());
					MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(9).draggable(false);
					Bundle bundle = new Bundle();
					CampusTour campusTour = tours.get(i);
					// Travels with the marker as extra info so onMarkerClick can read the tour
					// back.
					bundle.putSerializable("campustour", campusTour);
					Message message = new Message();
					message.what = 100;
					message.arg1 = generation;
					message.setData(bundle);
					message.obj = ooA;
					// Each message is delayed 100 ms from when it is sent, and markers reach the
					// map in list order.
					mHandler.sendMessageDelayed(message, 100);
				}
			}
		}.start();
	}
	
	/**
	 * Built while the activity is constructed, so messages are handled on that thread, where the
	 * map overlays are added.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			// A message whose batch number differs from overlayGeneration belongs to a cleared or
			// destroyed map and is dropped.
			if(msg.what==100 && msg.arg1 == overlayGeneration)
			{
				MarkerOptions ooA = (MarkerOptions) msg.obj;
				Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);
				// The bundle holding the tour under "campustour" is what onMarkerClick reads
				// later.
				mMarker.setExtraInfo(msg.getData());
			}
		}
	};

	/**
	 * 生成驻点图标,按需显示类型名称
	 */
	private View createMarkerIcon(String address, String typeName, boolean isShow) 
	{
		View infoView = LayoutInflater.from(mContext).inflate(R.layout.daoyou_marker_view_layout, null);
		CircleImageView icon_iv = (CircleImageView) infoView.findViewById(R.id.type_iv);
		TextView typeNameTv = (TextView) infoView.findViewById(R.id.type_name_tv);
		// address is used as the icon image URL. loadImageSync blocks until the bitmap is loaded,
		// which is why callers run this off the UI thread.
		if (!TextUtils.isEmpty(address)) 
		{
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(address, App.getImageLoaderDisplayOpition());
			icon_iv.setImageBitmap(bitmap);
		}
		else 
		{
			// A tour without a type icon gets a fixed preinstalled icon instead.
			String defaultIconUrl= "http://social.campus.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(defaultIconUrl, App.getImageLoaderDisplayOpition());
			icon_iv.setImageBitmap(bitmap);
		}
		if (!TextUtils.isEmpty(typeName)) 
		{
			typeNameTv.setText(typeName);
		} else 
		{
			typeNameTv.setText("");
		}
		// isShow here is the parameter, not the field of the same name; it decides only whether
		// the label is visible.
		if (isShow) 
		{
			typeNameTv.setVisibility(View.VISIBLE);
		} else {
			typeNameTv.setVisibility(View.GONE);
		}
		return infoView;
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			// The title button toggles the menu: an open menu is dismissed and dropped, otherwise
			// a fresh one is built.
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			} else {
				showTitleMenu(showMode);
			}
			break;
		case R.id.add_scenic:
			// 增加景点
			isCanPublishSchoolGuide(collegeId);
			break;
		case R.id.switch_list_map:
			// Dismisses the menu but keeps the reference; the next title-button click finds it not
			// showing and builds a new one.
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			if (showMode == 0) {
				showMode = 1;
				showModeBySwitch(showMode);
				// A new adapter is set each time the list is shown and kept in campusTourAdapter
				// so later loads can notify it.
				CampusTourAdapter adapter = new CampusTourAdapter();
				campusTourAdapter = adapter;
				xListView.setAdapter(adapter);
			} else if (showMode == 1) {
				showMode = 0;
				showModeBySwitch(showMode);
			}
			break;
		default:
			break;
		}
	}

	private void isCanPublishSchoolGuide(String collegeId) 
	{
		// A user who is not signed in is sent to the login screen before any permission is
		// checked.
		if (!checkUserState()) 
			{
				startActivity(new Intent(this, LoginActivity.class));
			} 
		else if (CollegeParamsConfigActivity
				.checkCollegePermission(2)
				|| judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS)  
				|| AppConstants.USERINFO.getAuthStatus() == 3)
		{
            // Passing any one of the three checks is enough. The new screen gets the signed-in
            // user's college id and name and the current map centre.
            Intent intent = new Intent(this,AddSnicePickMapActivity.class);
            intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
            intent.putExtra("centerLat", centerLat);
            intent.putExtra("centerLon", centerLon);
            intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
            startActivity(intent);
		}else
		{
			// Reached when the user is signed in but passes none of the checks.
			showCustomToast("非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
		}
	}

	private void showLoginDialog() {
		ToastUtil.showL(mContext, "请先登录");
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	public boolean onMarkerClick(Marker marker) 
	{
		if (marker != null)
		{
			// Every marker added by mHandler carries this bundle, so the cast holds for markers
			// from this screen.
			CampusTour campusTour = (CampusTour) marker.getExtraInfo().getSerializable("campustour");
			LatLng latLng = marker.getPosition();
			String name = campusTour.getName();
			String imageUrl = "";
			String voiceUrl = "";
			List<ImageContainer> imageContainers = campusTour.getImage();
			// The image URL comes from the first image's small version; any missing step leaves it
			// as "".
			if (imageContainers != null && imageContainers.size() > 0 && imageContainers.get(0).getSmall() != null)
			{
				imageUrl = imageContainers.get(0).getSmall().getUrl();
				if (imageUrl == null)
				{
					imageUrl = "";
				}
			}

			// Same rule for audio: the first clip's URL, or "", which makes showInfoWindow hide
			// the play button.
			Audio[] audio = campusTour.getVoice();
			if (audio != null && audio.length > 0)
			{
				voiceUrl = audio[0].getUrl();
				if (voiceUrl == null)
				{
					voiceUrl = "";
				}
			}
			showInfoWindow(latLng, name, imageUrl, voiceUrl,campusTour);
		}
		return false;
	}

	private void showTitleMenu(int showMode) 
	{
		View titleView = findViewById(R.id.title_layout);
		// A new popup view and window are built on each call. The label names the other mode, e.g.
		// "切换列表" while the map is shown.
		View titlePopupView = inflater.inflate(R.layout.my_school_guide_title_menu_layout, null);
		TextView modeText = (TextView) titlePopupView.findViewById(R.id.switch_list_map);
		if (showMode == 0) 
		{
			modeText.setText("切换列表");
		} else if (showMode == 1)
		{
			modeText.setText("切换地图");
		}
		TextView adminEnterText = (TextView) titlePopupView.findViewById(R.id.admin_enter);
		// Full width and dp2px(50) tall; it is touchable but not closed by touches outside it.
		mPopupWindow = new PopupWindow(titlePopupView);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(dp2px(50));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}
		modeText.setOnClickListener(this);
		adminEnterText.setOnClickListener(this);
		// The admin entry gets a listener but stays hidden.
		adminEnterText.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	private void showInfoWindow(LatLng latLng, String name, String imageUrl, final String voiceUrl,final CampusTour campusTour) 
	{
		View infoView = inflater.inflate(R.layout.school_guide_info_window_layout, null);
		ImageView closeBtn = (ImageView) infoView.findViewById(R.id.close_btn);
		ImageView sniceImage = (ImageView) infoView.findViewById(R.id.snice_icon);
		TextView snice_name = (TextView) infoView.findViewById(R.id.school_snice_name);
		ImageButton audioPlayBtn = (ImageButton) infoView.findViewById(R.id.play_audio_button);
		snice_name.setText(name);
		ImageLoader.getInstance().displayImage(imageUrl, sniceImage, App.getImageLoaderDisplayOpition());
		// voiceUrl is never null here because onMarkerClick puts "" in its place.
		if (voiceUrl.equals("")) 
			{
				audioPlayBtn.setVisibility(View.GONE);
			} 
		else 
			{
				audioPlayBtn.setVisibility(View.VISIBLE);
			}
		audioPlayBtn.setOnClickListener
		(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// A new player is created on each tap of the button.
					MusicPlayer player = new MusicPlayer();
					player.startPlay(voiceUrl);
				}
			}
		);
		sniceImage.setOnClickListener
		(
			new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The detail screen receives only the tour's coordinates.
					Intent intent = new Intent(MyCollegeMapActivity.this, SchoolSniceIntroduceActivity.class);
					intent.putExtra("longitude", campusTour.getLongitude());
					intent.putExtra("latitude", campusTour.getLatitude());
					startActivity(intent);
				}
			}
		);
		closeBtn.setOnClickListener
		(
			new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if (isShow) 
					{
						mBaiduMap.hideInfoWindow();
						isShow = false;
					}
				}
			}
		);
		// Both branches end with the new window shown and isShow true; an open window is hidden
		// first so only one is ever visible.
		if (isShow) 
		{
			mBaiduMap.hideInfoWindow();
			isShow = false;
			infoWindow = new InfoWindow(infoView, latLng, -50);
			mBaiduMap.showInfoWindow(infoWindow);
			isShow = true;
		} else 
		{
			infoWindow = new InfoWindow(infoView, latLng, -50);
			mBaiduMap.showInfoWindow(infoWindow);
			isShow = true;
		}

	}

	@Override
	public void onMapClick(LatLng latLng) 
	{
		// Tapping empty map space hides an open info window.
		if (isShow)
		{
			mBaiduMap.hideInfoWindow();
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) 
	{
		if (isShow)
		{
			mBaiduMap.hideInfoWindow();
		}
		return true;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Reads campusTourList directly, so rows show whatever the last load stored once
	 * notifyDataSetChanged runs.
	 */
	class CampusTourAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return campusTourList.size();
		}

		@Override
		public Object getItem(int position) {
			return campusTourList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int index = position;
			// Recycled rows are reused, and each field is set again below for the new position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.school_snice_cover_img);
			ImageView type_iv = (ImageView) convertView.findViewById(R.id.type_icon);
			TextView type_name_tv = (TextView) convertView.findViewById(R.id.type_name);
			TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
			sort_tv.setVisibility(View.GONE);
			TextView name = (TextView) convertView.findViewById(R.id.school_snice_name);
			TextView publish_timeText = (TextView) convertView.findViewById(R.id.publish_time);
			TextView comment_count_tv = (TextView) convertView.findViewById(R.id.comment_count_tv);
			TextView collegeName = (TextView) convertView.findViewById(R.id.school_snice_college_name);
			String url = "";
			List<ImageContainer> imageContainers = campusTourList.get(position).getImage();
			// The cover falls back to "" when the tour has no small image.
			if (imageContainers != null && imageContainers.size() > 0 && imageContainers.get(0).getSmall() != null) 
			{
				url = imageContainers.get(0).getSmall().getUrl();
			}
			ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
			String iconUrl = campusTourList.get(position).getTypeIcon();
			if (!TextUtils.isEmpty(iconUrl)) 
			{
				ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
			} else {
				iconUrl = ("http://social.campus.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png");
				ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
			}

			String typeName = campusTourList.get(position).getTypeName();
			if (!TextUtils.isEmpty(typeName)) 
			{
				type_name_tv.setText(typeName);
			} 
			else 
			{
				type_name_tv.setText("景色");
			}

			// A missing type name shows "景色" and a missing name shows "未知景区".
			name.setText(campusTourList.get(position).getName() == null ? "未知景区" : campusTourList.get(position).getName());
			String time = campusTourList.get(position).getCreateTime();
			publish_timeText.setText(TimeUtils.getBeforeTimeFromNow(time));
			int commentCount = campusTourList.get(position).getCommentCount();
			// The count is wrapped in red font markup and rendered with Html.fromHtml, e.g. 3
			// becomes a red "3" followed by "条评论".
			String countDes = "<font color='red'>" + commentCount + "</font>" + "条评论";
			comment_count_tv.setText(Html.fromHtml(countDes));
			String collegeNameValue = SelectCollegeActivity.getCollegeNameById(mContext, campusTourList.get(position).getCollegeId());
			// The college name row is filled only when this screen was opened without a collegeId.
			if (collegeId == null || "".equals(collegeId)) 
			{
				collegeName.setText(collegeNameValue);
				collegeName.setVisibility(View.VISIBLE);
			}
			// index is the position captured at bind time, so a click opens the tour at that row.
			convertView.setOnClickListener(new View.OnClickListener() 
			{
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent(MyCollegeMapActivity.this, SchoolSniceIntroduceActivity.class);
						intent.putExtra("longitude", campusTourList.get(index).getLongitude());
						intent.putExtra("latitude", campusTourList.get(index).getLatitude());
						startActivity(intent);
					}
			});
			return convertView;
		}

	}

	private void getMySchoolGuides(String lastId) 
	{
		// Without a network only a toast appears; the current list and markers stay as they are.
		if (!NetworkState.hasInternet(this)) 
			{
				ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
			} 
		else 
			{
				showProcess();
				RequestParams params = HttpTools.getRequestParams();
				// The user and session come from the global AppConstants, and lastId is sent as
				// "id".
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("id", lastId);
				HttpUtils http = HttpTools.getHttpUtils();
				http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/compustours/findMine", params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) 
							{
								stopProcess();
								String result = responseInfo.result;
								try 
								{
									JSONObject obj = new JSONObject(result);
									// Only code 200 with a non-empty body list replaces the data;
									// an empty list or a missing body keeps the old tours and
									// shows a no-data toast.
									if (obj.getInt("code") == 200) 
									{
										if (obj.has("body")) {
											List<CampusTour> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),
													CampusTour.class);
											if (list != null && list.size() > 0) 
											{
												// Replacing the contents in place keeps the
												// adapter's list reference valid.
												campusTourList.clear();
												campusTourList.addAll(list);
												if (campusTourAdapter != null) 
												{
													campusTourAdapter.notifyDataSetChanged();
												}
												// A centre still at the defaults means no tour has
												// been loaded yet, so the map moves to the first
												// tour's college coordinates; later loads leave the
												// camera where the user put it.
												if (centerLon == 108.990051 && centerLat == 34.253163) 
												{
													CampusTourCollege college = campusTourList.get(0).getCollege();
													centerLat = college.getXxwd();
													centerLon = college.getXxjd();
													intiMapView(centerLat, centerLon);
												}
												// Old markers are cleared and a new batch is started
												// with the current label setting.
												mBaiduMap.clear();
												addOverlaySync(isShowName);
												}
												else 
												{
												ToastUtil.showS(mContext, "没有数据哦，亲");
												}
											} 
											else 
												{
													ToastUtil.showS(mContext, "没有数据哦，亲");
												}
										} 
									else 
										{
											// Any other code shows the server's code and message.
											ToastUtil.showS(mContext, "访问错误：" + obj.getInt("code") + "-" + obj.getString("message"));
										}
										} catch (Exception e) 
										{
											// Any parse or field error ends here, such as a
											// missing key or a null college on the first tour.
											stopProcess();
											e.printStackTrace();
											ToastUtil.showS(mContext, "解析数据发生异常");
									}
								}

							@Override
							public void onFailure(HttpException error, String msg) {
								stopProcess();
								ToastUtil.showS(mContext, "获取导游失败，请重试");
							}
						});
			}
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// The map view gets the activity's resume and pause calls.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Matches the registration made in onCreate.
			unregisterReceiver(receiver);
		}
		// Raising the generation makes mHandler ignore any markers still queued once the map is
		// destroyed.
		overlayGeneration++;
		mMapView.onDestroy();
	}

	class SchoolGuideUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each UPDATE_GUIDE broadcast reloads the tours and rebuilds the markers.
			if (intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
				getMySchoolGuides("");
			}
		}

	}
}
