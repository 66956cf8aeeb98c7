/*
 * Shows the signed-in user's own campus tour spots, either as markers on a Baidu map or as a
 * scrolling list, and lets the user start adding a new spot. onCreate registers a refresh
 * broadcast, sets up the title, map and list, centers the map on a default point, then fetches the
 * user's spots. A successful fetch replaces campusTourList, may recenter on the first spot's
 * college, and rebuilds the markers. Markers are built on a background thread and handed to
 * mHandler, which adds them on the main thread and attaches each spot in a Bundle that marker
 * clicks read back to open an info window. Zooming across level 18 rebuilds markers with or
 * without name labels, and the title menu switches between map and list, both of which read the
 * shared campusTourList.
 */
package com.brabeno.app.activity;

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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourCollege;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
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

/**
 * Listens for map status changes, marker and map clicks, view clicks and XListView pull events;
 * the pull callbacks are empty because initViews turns both pull refresh and pull load off.
 */
public class MySchoolGuideActivity extends NormalActivity implements BaiduMap.OnMapStatusChangeListener,View.OnClickListener
,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapClickListener, XListView.IXListViewListener {

	private RelativeLayout mapViewModeLayout;
	private RelativeLayout listViewModeLayout;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private MapStatus ms;
	private Context mContext;
	private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
	private InfoWindow infoWindow;
	/**
	 * True while a spot's info window is on the map; showInfoWindow and the close button keep it
	 * in step, and map clicks read it before hiding the window.
	 */
	private boolean isShow = false;
	private LayoutInflater inflater;
	private int showMode = 0; //切换模式 0：默认是地图模式。1：列表模式
	private Button addScenicButton;
	/**
	 * Default center used until the first successful fetch; getMySchoolGuides compares centerLat
	 * and centerLon against exactly these literals to decide whether to recenter, so the literals
	 * here and in that check must match.
	 */
	private double centerLat = 34.253163;
	private double centerLon = 108.990051;
	/**
	 * Spots currently shown; the marker thread, the list adapter and the info windows all share
	 * it, and each successful fetch replaces its contents.
	 */
	private List<CampusTour> campusTourList = new ArrayList<CampusTour>();
	private XListView xListView;
	private List<CampusTourSchoolCenter> centers = new ArrayList<>();
    TextView title;
	/**
	 * Whether marker icons carry visible name labels; it flips only when the zoom crosses 18, so
	 * markers are rebuilt once per crossing rather than on every zoom change.
	 */
	private boolean isShowName = false;
	/**
	 * Read from the launching Intent; when it is null or empty, list rows also show each spot's
	 * college name.
	 */
	private String collegeId;
	private String collegeName;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so every update broadcast received
	 * while the activity exists triggers a refetch.
	 */
	private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_guide_main_layout);
		mContext = this;
		// A broadcast registered without a handler is delivered on the main thread, so it cannot
		// run before onCreate returns and the views exist.
		registerReceiver();
		inflater = LayoutInflater.from(mContext);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName=getIntent().getStringExtra("collegeName");
		initTitle();
		initViews();
		// The map animates to the default center at zoom 16 before any data arrives;
		// getMySchoolGuides may move it again.
		intiMapView(centerLat,centerLon);
		// An empty id asks the server for the list from the start; both calls in this class pass
		// an empty id, so each fetch replaces the whole list.
		getMySchoolGuides("");
	}
	
	
	private void registerReceiver() {
     IntentFilter filter = new IntentFilter();
     filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
     registerReceiver(receiver, filter);
	}


	private void initTitle() {
		// The left button closes the activity and the right button toggles the mode menu; both
		// route through onClick.
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("我的景点");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}
	
	/**
	 * 填充地图，列表
	 * @param mode
	 */
	private void showModeBySwitch(int mode){
		// Only one of the two layouts is visible at a time; values other than 0 or 1 leave both
		// unchanged.
		switch (mode) {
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

	private void initViews() {
		// The location and school-center buttons from the shared layout are hidden; this screen
		// does not use them.
		findViewById(R.id.my_location_btn).setVisibility(View.GONE);
		findViewById(R.id.school_center_btn).setVisibility(View.GONE);
		mapViewModeLayout = (RelativeLayout)findViewById(R.id.mapview_mode_layout);
		listViewModeLayout = (RelativeLayout)findViewById(R.id.list_mode_layout);
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		// Zoom changes reach onMapStatusChangeFinish, which decides whether marker labels are
		// shown.
		mBaiduMap.setOnMapStatusChangeListener(this);
		
		
		addScenicButton = (Button)findViewById(R.id.add_scenic);
		addScenicButton.setOnClickListener(this);
		
		//列表填充初始化列表
		xListView = (XListView) findViewById(R.id.xlistview);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		// One item per row.
		xListView.setmColumnNumber(1);
		showModeBySwitch(showMode);
		
	}

	private void intiMapView(double lat,double lon) {
		// Zoom 16 is below the label threshold of 18, so isShowName stays false and markers start
		// without names.
		ms = new MapStatus.Builder().target(new LatLng(lat,lon)).zoom(16).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(ms));
	}

	/*
	 * 地图发生变化时调用
	 * @see com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener#onMapStatusChangeStart(com.baidu.mapapi.map.MapStatus)
	 */
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
		
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		
		// Rebuilds only on a crossing: zooming from 17 to 18.5 clears the map and redraws labelled
		// markers, going from 18.5 to 19 does nothing, and going from 19 back to 17 clears the map
		// and redraws the markers without labels.
		if(mapStatus.zoom >= 18){
			if(!isShowName){
				mBaiduMap.clear();
				isShowName = true;
				addOverlaySync(isShowName);
			}
		}else {
			if(isShowName){
				if(mapStatus.zoom < 18){
					mBaiduMap.clear();
					isShowName = false;
					addOverlaySync(isShowName);
				}
			}
		}
	}

  /**
   * Builds marker views off the main thread because createMarkerIcon loads icon bitmaps
   * synchronously through ImageLoader. Each finished MarkerOptions is posted to mHandler with what
   * 100 and a 100 ms delay, so the overlays are added on the main thread.
   */
  private void addOverlaySync(final boolean isShow){
        new Thread(){
            public void run(){
				for(int i = 0;i < campusTourList.size();i++) {
					View infoView = createMarkerIcon(campusTourList.get(i).getTypeIcon(),campusTourList.get(i).getName(), isShow);
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
					LatLng point = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());
					MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor)
							.zIndex(9).draggable(false);
					// The spot travels with its marker in a Bundle under the key campustour;
					// onMarkerClick reads it back with the same key.
					Bundle bundle = new Bundle();
					CampusTour campusTour = campusTourList.get(i);
					bundle.putSerializable("campustour",campusTour);
					Message message = new Message();
					message.what = 100;
					message.setData(bundle);
					message.obj = ooA;
					mHandler.sendMessageDelayed(message,100);
				}

            }
        }.start();

	}
	
	
    /**
     * Created during activity construction on the main thread, so its messages are handled on the
     * UI thread; messages with any other what value are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg){
            if(msg.what == 100){
            	MarkerOptions ooA = (MarkerOptions)msg.obj;
                Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);
                Bundle bundle =  msg.getData();
                mMarker.setExtraInfo(bundle);
            }
        }
    };

	/**
	 * Returns an unattached view that BitmapDescriptorFactory.fromView turns into a marker icon;
	 * the first argument is used as the icon URL and the second as the label text, which is
	 * visible only when isShow is true.
	 */
	private View createMarkerIcon(String address,String typeName,boolean isShow){
		View infoView = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout,null);
		CircleImageView icon_iv = (CircleImageView) infoView.findViewById(R.id.type_iv);
		TextView typeNameTv = (TextView)infoView.findViewById(R.id.type_name_tv);

		// An empty icon URL falls back to a fixed preinstalled icon URL.
		if (!TextUtils.isEmpty(address)){
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(address,App.getImageLoaderDisplayOpition());
			icon_iv.setImageBitmap(bitmap);
		}else {
			String defaultUrl = "http://social.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(defaultUrl,App.getImageLoaderDisplayOpition());
			icon_iv.setImageBitmap(bitmap);
		}
		// A null or empty name gives an empty label.
		if (!TextUtils.isEmpty(typeName)){
			typeNameTv.setText(typeName);
		}else {
			typeNameTv.setText("");
		}
		// GONE rather than INVISIBLE, so a hidden label takes no space in the rendered icon.
		if (isShow){
			typeNameTv.setVisibility(View.VISIBLE);
		}else {
			typeNameTv.setVisibility(View.GONE);
		}
		return infoView;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			  this.finish();
			break;
		case R.id.right_button:
			// Pressing the right button while the menu is open closes it; otherwise a new menu is
			// built for the current mode.
			if(mPopupWindow != null && mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}else{
				showTitleMenu(showMode);
			}
			
			break;
		case R.id.add_scenic:
			isCanPublishSchoolGuide(collegeId);
			break;
		// This id belongs to the menu view inflated in showTitleMenu, which registers this
		// activity as its listener. Each switch to list mode attaches a fresh adapter over
		// campusTourList, while switching back to the map only changes visibility.
		case R.id.switch_list_map:
			if(mPopupWindow != null) mPopupWindow.dismiss();
			if(showMode == 0){
				showMode = 1;
				showModeBySwitch(showMode);
				CampusTourAdapter adapter = new CampusTourAdapter();
				xListView.setAdapter(adapter);
			}else if(showMode == 1){
				showMode = 0;
				showModeBySwitch(showMode);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * A user who is not signed in is sent to the login screen. A signed-in user needs
	 * checkModuleAuthByCid(4) to return enable equal to 1; the add-spot screen then gets the
	 * user's own college id and name plus the current map center, and otherwise the permission
	 * result is shown in a dialog.
	 */
	private void isCanPublishSchoolGuide(String collegeId) {
		if(!checkUserState()){
			startActivity(new Intent(this,LoginActivity.class));
		}else{
			PostAuthResult r = CollegeParamsConfigActivity.checkModuleAuthByCid(4);
			if(r.getEnable() != null && r.getEnable()==1){
				Intent i=new Intent(this,AddSnicePickMapActivity.class);
				i.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
				i.putExtra("centerLat", centerLat);
				i.putExtra("centerLon", centerLon);
				i.putExtra("collegeName",AppConstants.USERINFO.getCollege().getXxmc());
				startActivity(i);
			}else{
				PublishMenuActivity.showAuthResultDialog(this, r);
			}
		}
	}
	
	private void showLoginDialog() {
				ToastUtil.showL(mContext, "请先登录");
				startActivity(new Intent(this,LoginActivity.class));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Reads the spot that mHandler stored; the info window uses the small version of the first
		// image and the first voice clip, and missing URLs become empty strings so showInfoWindow
		// can hide the play button.
		if(marker != null){
			Bundle bundle = marker.getExtraInfo();
			CampusTour campusTour = (CampusTour) bundle.getSerializable("campustour");
			LatLng latLng = marker.getPosition();
			String name = campusTour.getName();

			String imageUrl = "";
			String voiceUrl = "";
			List<ImageContainer> imageContainers = campusTour.getImage();
			if(imageContainers != null && imageContainers.size() > 0){
				imageUrl = imageContainers.get(0).getSmall().getUrl();
				if(imageUrl == null) imageUrl = "";
			}
			Audio[] audio = campusTour.getVoice();
			if(audio !=null && audio.length > 0){
				voiceUrl = audio[0].getUrl();
				if(voiceUrl == null) voiceUrl = "";
			}
			showInfoWindow(latLng,name,imageUrl,voiceUrl,campusTour);
		}
		return false;
	}
	
	
	/**
	 * Holds the current title menu; onClick checks whether it is non-null and showing to decide
	 * between closing it and opening a new one.
	 */
	PopupWindow mPopupWindow;
	  /**
     * 右上角menu视图
     */
	private void showTitleMenu(int showMode) {
		// The menu drops down below the title bar at full width, with a fixed height from
		// dp2px(50).
		View titleView = (View) findViewById(R.id.title_layout);
		View titlePopupView = inflater.inflate(R.layout.my_school_guide_title_menu_layout, null);
		TextView switchModeTv = (TextView) titlePopupView.findViewById(R.id.switch_list_map);
		
		// The label names the mode the tap switches to, so map mode offers the list and list mode
		// offers the map.
		if(showMode == 0){ 
			switchModeTv.setText("切换列表");
		}else if(showMode == 1){
			switchModeTv.setText("切换地图");
		}
		
		TextView adminEnterTv = (TextView) titlePopupView.findViewById(R.id.admin_enter);	
		mPopupWindow = new PopupWindow(titlePopupView);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(dp2px(50));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
			//判断popWindow是否已经显示，然后在显示或隐藏
		if (mPopupWindow.isShowing())
			mPopupWindow.dismiss();
		else 
			mPopupWindow.showAsDropDown(titleView);
		
		
		switchModeTv.setOnClickListener(this);
		adminEnterTv.setOnClickListener(this);
		// The admin entry gets a listener but is always hidden on this screen.
		adminEnterTv.setVisibility(View.GONE);
	}
	
	/**
	 * Inflates a fresh info window view on each call and anchors it at the marker position with a
	 * y offset of -50.
	 */
	private void showInfoWindow(LatLng latLng,String name, String imageUrl,String voiceUrl, CampusTour campusTour) {
		View infoView = inflater.inflate(R.layout.school_guide_info_window_layout, null);
		ImageView closeBtn = (ImageView) infoView.findViewById(R.id.close_btn);
		ImageView sniceImage = (ImageView) infoView.findViewById(R.id.snice_icon);
		TextView snice_name = (TextView) infoView.findViewById(R.id.school_snice_name);
		ImageButton audioPlayBtn = (ImageButton) infoView.findViewById(R.id.play_audio_button);
		snice_name.setText(name);

		ImageLoader.getInstance().displayImage(imageUrl, sniceImage,App.getImageLoaderDisplayOpition());

		// voiceUrl is never null here, because onMarkerClick replaces missing URLs with empty
		// strings.
		if(voiceUrl.equals("")){
			audioPlayBtn.setVisibility(View.GONE);
		}else{
			audioPlayBtn.setVisibility(View.VISIBLE);
		}
		
		audioPlayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap creates a new MusicPlayer for the clip.
				MusicPlayer player = new MusicPlayer();
				player.startPlay(voiceUrl);
			}
		});

		sniceImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intro screen receives only the spot's coordinates.
				Intent intent = new Intent(MySchoolGuideActivity.this,SchoolSniceIntroduceActivity.class);
				intent.putExtra("longitude", campusTour.getLongitude());
				intent.putExtra("latitude",campusTour.getLatitude());
				startActivity(intent);
			}
		});


		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShow){
					mBaiduMap.hideInfoWindow();
					isShow = false;
				}
			}
		});
		// Any open window is hidden before the new one is shown, so at most one info window is on
		// the map, and isShow ends true in both branches.
		if(isShow){
			mBaiduMap.hideInfoWindow();
			isShow = false;
			infoWindow = new InfoWindow(infoView, latLng,-50);
			mBaiduMap.showInfoWindow(infoWindow);
			isShow = true;
		}else{
			infoWindow = new InfoWindow(infoView, latLng, -50);
			mBaiduMap.showInfoWindow(infoWindow);
			isShow = true;
		}
		
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Tapping empty map space or a map POI hides the spot's window when one is showing.
		if(isShow){
			mBaiduMap.hideInfoWindow();
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		if(isShow){
			mBaiduMap.hideInfoWindow();
		}
		return true;
	}
	
	/**
	 * Reads campusTourList on each call, so it reflects the list as it stands whenever rows are
	 * drawn.
	 */
	class CampusTourAdapter extends BaseAdapter{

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
			// Copied into a final local so the row click listener can use it.
			final int index = position;
			// Rows are recycled, so each view is looked up again and refilled for the current
			// position.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.school_snice_cover_img);
			ImageView type_iv = (ImageView)convertView.findViewById(R.id.type_icon);
			TextView type_name_tv = (TextView)convertView.findViewById(R.id.type_name);
			TextView name = (TextView) convertView.findViewById(R.id.school_snice_name);
			TextView publish_timeText = (TextView) convertView.findViewById(R.id.publish_time);
			TextView comment_count_tv = (TextView) convertView.findViewById(R.id.comment_count_tv);
			TextView collegeName = (TextView)convertView.findViewById(R.id.school_snice_college_name);
			String url = "";
			List<ImageContainer> imageContainers = campusTourList.get(position).getImage();
			if(imageContainers != null && imageContainers.size() > 0){
				// The cover URL stays empty when there is no first image or it has no small
				// version.
				if(imageContainers.get(0).getSmall() != null){
					url = imageContainers.get(0).getSmall().getUrl();
				}
			}
			ImageLoader.getInstance().displayImage(url, imageView,App.getImageLoaderDisplayOpition());
			String iconUrl = (campusTourList.get(position).getTypeIcon());
			if (!TextUtils.isEmpty(iconUrl)){
				ImageLoader.getInstance().displayImage(iconUrl,type_iv,App.getImageLoaderDisplayOpition());
			}else {
				iconUrl = "http://social.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
				ImageLoader.getInstance().displayImage(iconUrl,type_iv,App.getImageLoaderDisplayOpition());
			}
			// Missing values fall back to fixed text: 景色 for the type and 未知景区 for the name.
			String typeName = campusTourList.get(position).getTypeName();
			if (!TextUtils.isEmpty(typeName)){
				type_name_tv.setText(typeName);
			}else {
				type_name_tv.setText("景色");
			}
			name.setText(campusTourList.get(position).getName()==null ? "未知景区" : campusTourList.get(position).getName());
			
			String time = campusTourList.get(position).getCreateTime();
			publish_timeText.setText(TimeUtils.getBeforeTimeFromNow(time));
			int commentCount = campusTourList.get(position).getCommentCount();
			// Html.fromHtml renders the count in red followed by fixed text; for 3 comments the
			// markup is <font color='red'>3</font>条评论.
			String countDes = "<font color='red'>" + commentCount + "</font>条评论";
			comment_count_tv.setText(Html.fromHtml(countDes));
			String collegeNameValue = SelectCollegeActivity.getCollegeNameById(mContext,campusTourList.get(position).getCollegeId());
			// The college name is written only for a list not tied to one college, that is, when
			// the launching Intent carried no collegeId.
			if(collegeId == null || "".equals(collegeId)){
				collegeName.setText(collegeNameValue);
				collegeName.setVisibility(View.VISIBLE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MySchoolGuideActivity.this,SchoolSniceIntroduceActivity.class);
					intent.putExtra("longitude", campusTourList.get(index).getLongitude());
					intent.putExtra("latitude",campusTourList.get(index).getLatitude());
					startActivity(intent);
				}
			});
			
			return convertView;
		}
		
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Without a network connection it shows a toast and returns. Otherwise it sends userId and
	 * tokenId from the stored login plus id as query parameters. A reply with code 200 and a
	 * non-empty body list replaces the spots; any other outcome shows a toast and keeps the old
	 * list.
	 */
	private void getMySchoolGuides(String lastId) {
		if (!NetworkState.hasInternet(MySchoolGuideActivity.this)) {
			ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", lastId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/compustours/findMine",	
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if(obj.getInt("code") == 200){
								if(obj.has("body")){
									List<CampusTour> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),CampusTour.class);
									if(list != null && list.size() > 0){
										// Clearing and then adding keeps the same list instance
										// that the adapter and the marker thread hold.
										campusTourList.clear();
										campusTourList.addAll(list);
										//重新定位中心点
										if(centerLon == 108.990051 && centerLat == 34.253163){
											CampusTourCollege college = campusTourList.get(0).getCollege();
											centerLat = college.getXxwd();
											centerLon = college.getXxjd();
											intiMapView(centerLat,centerLon);
										}
										// Old markers are removed before the rebuild, which uses
										// the current label state so the new markers match the
										// zoom.
										mBaiduMap.clear();
										addOverlaySync(isShowName);
									}else {
										ToastUtil.showS(mContext, "没有数据哦，亲");
									}
								}else {
									ToastUtil.showS(mContext, "没有数据哦，亲");
								}
							}else {
								// A code other than 200 shows the server's code and message.
								ToastUtil.showS(mContext, "访问错误：" + obj.getInt("code") +"-" +obj.getString("message"));
							}
						}catch (Exception e){
							stopProcess();
							e.printStackTrace();
							ToastUtil.showS(mContext, "解析数据发生异常");
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "获取导游失败，请重试");
					}
				});
	}
	
	class SchoolGuideUpdateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any UPDATE_GUIDE broadcast reloads the full list.
			if(intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)){
				getMySchoolGuides("");
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		if(receiver != null) unregisterReceiver(receiver);
	}
}
