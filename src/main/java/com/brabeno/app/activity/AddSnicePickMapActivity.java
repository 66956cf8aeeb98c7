/*
 * Lets the user pick a map point for a new campus-tour spot and name it. The activity centres a
 * Baidu map on coordinates from the launching intent and draws one marker per entry of
 * SchoolGuideActivity's shared campusTourList. It also offers address-suggestion search. Marker
 * building and search input both run on background threads and post messages to mHandler, which
 * touches the map and list on the main thread. A name entered either in the PopupWindow (after the
 * ok button reads the map point under the pin) or in the InfoWindow (after a marker tap and a
 * server lookup) launches AddSchoolSniceActivity with the name, coordinates and college id and
 * name.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 地图拾取导游图
 * 添加精灵点
 */
public class AddSnicePickMapActivity extends NormalActivity implements BaiduMap.OnMapStatusChangeListener ,View.OnClickListener,BaiduMap.OnMarkerClickListener, App.YDTLocationListener {
    private Context mContext;
    private MapView mMapView;
    private  BaiduMap mBaiduMap;
    /**
     * College centre from the intent extras. A zero in either value makes onCreate finish the
     * screen, and the school-centre button animates back to this point.
     */
    private double centerLon = 0;
    private double centerLat = 0;
    private PopupWindow mPopupWindow;
    private LinearLayout pickSniceLayout;
    private Button cancelPickButton;
    private  Button okPickButton;
    private String collegeId = "";
    private String collegeName = "";
    private Button schoolCenterBtn;
    private InfoWindow infoWindow;
    private Button myLocationBtn;
    /**
     * True while the InfoWindow opened by showDialog is on the map. hideDialog only calls
     * hideInfoWindow when it is set; the PopupWindow is tracked separately through mPopupWindow.
     */
    private boolean isShow = false;
    /**
     * Last status built by intiMapView, always at zoom 16.
     */
    private MapStatus ms;
	private LayoutInflater inflater;
    private ImageView location_iv;
	/**
	 * onCreate replaces this empty list with SchoolGuideActivity's static list, so both screens
	 * read the same list object. The marker thread and hasSniceByLocation both iterate it.
	 */
	private List<CampusTour> campusTourList = new ArrayList<CampusTour>();
	/**
	 * Last point chosen from a search suggestion or reported by the location callback.
	 */
	private double myLat = 0;
	private double myLon = 0;
    private boolean isMyLocation = false;
	/**
	 * Registered first thing in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();
    /**
     * Flips only when the zoom crosses 18 in onMapStatusChangeFinish; starts false, so the first
     * marker pass hides the labels.
     */
    private boolean isShowName = false;//精灵点是否显示名称
    private ListView searchList;//搜索地址后
    EditText mIvSearch;

    /**
     * Holds the newest suggestion request. Each callback compares its own instance with this field
     * to tell whether it is still current.
     */
    private SuggestionSearch mSuggestionSearch;
    /**
     * Backing list of SearchResultAdapter and of the item-click handler. Positions in the ListView
     * index straight into it.
     */
    private List<SuggestionResult.SuggestionInfo> result = new ArrayList<>();
    private SearchResultAdapter adapter = new SearchResultAdapter();
    private boolean searListIsScrollTop = false;

    /**
     * Replaced in onCreate by the "city" extra. The value passed to every suggestion request is
     * read from this field when mHandler runs.
     */
    private String city = "西安";//默认城市
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_snice_pick_address_layout);
        mContext = this;
		// Registering before the rest of setup means an UPDATE_GUIDE broadcast closes this picker
		// at any point of its life.
		registerReceiver();
		inflater = LayoutInflater.from(mContext);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        centerLat = getIntent().getDoubleExtra("centerLat", 0);
        centerLon = getIntent().getDoubleExtra("centerLon", 0);
        city = getIntent().getStringExtra("city");
        isMyLocation = getIntent().getBooleanExtra("isMyLoc",false);
		// Shared by reference, not copied, so changes made through
		// SchoolGuideActivity.campusTourList show up here.
		campusTourList = SchoolGuideActivity.campusTourList;
		// A zero latitude or longitude counts as a missing centre. The user is told, and finish()
		// is called.
		if(centerLat==0||centerLon==0){
			ToastUtil.showS(mContext, "地图中心位置错误，操作结束");
			finish();
		}
        initTitle();
        initViews();
        intiMapView(centerLat, centerLon);
        // The first pass runs with isShowName false, which fits the starting zoom of 16 that
        // intiMapView sets.
        addOverlaySync(isShowName);

        // Only when launched with isMyLoc true does this activity register as the location
        // listener. getLocation then re-centres on the fix.
        if(isMyLocation){//定位到当前
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(AddSnicePickMapActivity.this);   //获取定位
        }
    }

    /**
     * Shows the back button and the college name as a white 22-size title. The back button routes
     * through onClick, which finishes the activity.
     */
    private void initTitle(){
        ImageButton back = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(collegeName);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(22);
    }

    /**
     * Wires the map, the pick buttons, the search box and the suggestion list to this activity's
     * listeners. It must run before intiMapView and addOverlaySync, which use mBaiduMap.
     */
    private void initViews(){
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mMapView.showZoomControls(false);//隐藏地图上的缩放控件
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);

        pickSniceLayout = (LinearLayout) findViewById(R.id.pick_snice_bottom_layout);
        cancelPickButton = (Button) findViewById(R.id.cancel_snice_pick);
        okPickButton = (Button) findViewById(R.id.ok_snice_pick);
        cancelPickButton.setOnClickListener(this);
        okPickButton.setOnClickListener(this);

        myLocationBtn = (Button) findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
        myLocationBtn.setOnClickListener(this);
        schoolCenterBtn.setOnClickListener(this);
        location_iv = (ImageView) findViewById(R.id.location_iv);

        // With no college id, the school-centre button is removed. The centre coordinates are
        // still used for the first view.
        if(collegeId == null || "".equals(collegeId)){
            schoolCenterBtn.setVisibility(View.GONE);
        }
        //搜索输入框
        mIvSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
        // Each edit starts its own thread, which sleeps 200 ms and then posts the current text as
        // message 200 to mHandler. Earlier threads are not cancelled, so quick typing yields
        // several requests. Only the newest one's reply is shown, because of the check in
        // getSuggestionResultFromBaidu.
        mIvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                new Thread() {
                    public void run() {
                        try {
                            sleep(200);
                            Message message = new Message();
                            // The Editable is read after the sleep, so the message carries the
                            // text as it is then. Typing "a" then "b" within 200 ms can give two
                            // messages both holding "ab".
                            message.obj = s.toString();
                            message.what  = 200;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
        //搜索列表
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps one-to-one onto result, the same list the adapter draws from.
                SuggestionResult.SuggestionInfo suggest = result.get(position);
                LatLng latLng = suggest.pt;
                // Some suggestions carry no point; those only raise a toast and leave the map
                // where it is.
                if(latLng != null){
                    // Clearing the box fires afterTextChanged too. About 200 ms later an
                    // empty-text message clears result and hides the list.
                    mIvSearch.setText("");
                    InputMethodManager imm = (InputMethodManager) mIvSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                        mIvSearch.getApplicationWindowToken(), 0);
                    }
                    // Stores the suggestion's point and animates there at zoom 16. Creating a spot
                    // still needs the ok button, which reads the map centre, not these fields.
                    myLon = latLng.longitude;
                    myLat = latLng.latitude;
                    intiMapView(myLat, myLon);
                }else {
                    showCustomToast("该地址无效，请重新选择");
                }

            }
        });
    }

    /**
     * 获取获取搜索推荐得关键字
     * @param keyWord 搜索关键字
     * @param city 城市
     */
    private void getSuggestionResultFromBaidu(String keyWord,String city) {
        // result is cleared here and the adapter is told at once, so the list shows no rows until
        // the callback fills it.
        result.clear();
        adapter.notifyDataSetChanged();
        // A new SuggestionSearch is created on every call, and each callback destroys its own
        // instance. Replies from a request that a newer one has replaced are dropped.
        final SuggestionSearch search = SuggestionSearch.newInstance();
        mSuggestionSearch = search;
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // This callback's request is no longer the newest one.
                if (search != mSuggestionSearch) {
                    search.destroy();
                    return;
                }
                // On no result, the toast is shown and the list stays empty from the clear above;
                // its visibility is left as it was.
                if (res == null || res.getAllSuggestions() == null) {
                    ToastUtil.showL(mContext,"未找到结果");
                }else{
                    // Appends every suggestion in returned order. This branch is the only place
                    // the list is made visible.
                    for(SuggestionResult.SuggestionInfo info:res.getAllSuggestions()){
                        result.add(info);
                    }
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                }
                // Each request frees its own search object once its reply is handled.
                search.destroy();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        SuggestionSearchOption option = new SuggestionSearchOption().keyword(keyWord).city(city);
        mSuggestionSearch.requestSuggestion(option);
    }
    /**
     * 初始化地图
     */
    private void intiMapView(double centerLat, double centerLon) {
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon))
                .zoom(16).build();
        // Re-fetches the map and re-attaches both listeners only if the map reference was never
        // set.
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMapStatusChangeListener(this);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

	}

    /**
     * 地图达到显示状态后
     * @param mapStatus
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Redraws only when the zoom crosses 18, not on every pan. Going from 17.5 to 18.2 clears
        // the map, sets isShowName true and rebuilds labelled markers; going from 18.2 to 19 does
        // nothing.
        if(mapStatus.zoom>=18){
            if(!isShowName){
                // clear() drops every overlay, so all markers are rebuilt from campusTourList by
                // the async pass.
                mBaiduMap.clear();
                isShowName = true;
				addOverlaySync(isShowName);
			}
        }else{
            if(isShowName&&mapStatus.zoom<18){
                mBaiduMap.clear();
                isShowName = false;
				addOverlaySync(isShowName);
			}
        }

    }
    /**
     * 添加所有精灵点
     */
	private void addOverlaySync(final boolean isShow) {
		//需要消息循环
		new Thread(){
			public void run() {
				for (int i = 0; i < campusTourList.size(); i++) {
					// The tour's resume text, not its name, becomes the marker label.
					View infoView = createMarkerIcon(campusTourList.get(i).getTypeIcon(),campusTourList.get(i).getResume(),isShow);//----创建Marker
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);//----create marker
					LatLng point = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());
					MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor)
							.zIndex(9).draggable(false);
					Bundle bundle = new Bundle();
					CampusTour campusTour = campusTourList.get(i);
					bundle.putSerializable("campustour", campusTour);
					Message message = new Message();
					message.what = 100;
					message.setData(bundle);
					message.obj = ooA;
					// Each message is delayed 100 ms from its own send time, so markers appear in
					// list order as the thread produces them.
					mHandler.sendMessageDelayed(message,100);
				}
			}
		}.start();

	}

    /**
     * 创建marker的view,typeIcon图标,清单的图标
     */
	private View createMarkerIcon(String typeIcon,String campusTourTypeName, boolean isShow) {
		View v = null;//----创建Marker
		v = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
		CircleImageView iv = (CircleImageView) v.findViewById(R.id.type_iv);
        TextView type_name_tv = (TextView) v.findViewById(R.id.type_name_tv);
		Bitmap bitmap = null;
		if (typeIcon != null&&!TextUtils.isEmpty(typeIcon)) {
			 bitmap = ImageLoader.getInstance().loadImageSync(
					typeIcon, App.getImageLoaderDisplayOpition());
			iv.setImageBitmap(bitmap);

		}else{
			String fileurl = "http://social.example:8088/media".replace(":8080","") + "/preinstalled/campusmaptype/01.png";
			bitmap = ImageLoader.getInstance().loadImageSync(
					fileurl, App.getImageLoaderDisplayOpition());
			iv.setImageBitmap(bitmap);
		}
        // A null or empty label becomes "" so the view never keeps text from the inflated layout.
        if (campusTourTypeName != null&&!TextUtils.isEmpty(campusTourTypeName)) {
               type_name_tv.setText(campusTourTypeName);
        }else{
               type_name_tv.setText("");
        }
        if(isShow){
            type_name_tv.setVisibility(View.VISIBLE);
        }else{
            // GONE also removes the label's space, so the marker bitmap built by fromView holds
            // just the icon.
            type_name_tv.setVisibility(View.GONE);
        }
		return v;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.my_location_btn://定位
                App.getInstance().startGetCurrentLocation(AddSnicePickMapActivity.this);
                break;
            case R.id.cancel_snice_pick:
               hideDialog();
                break;
            case R.id.ok_snice_pick:
                // The sample point is half of dm.widthPixels across and half of dm.heightPixels
                // less dp2px(20) down. With 1080 by 1920 and dp2px(20) returning 60, it is (540,
                // 900).
                int[] location = {dm.widthPixels / 2, dm.heightPixels / 2 - dp2px(20)};
                Point point = new Point(location[0], location[1]);
                // 根据屏幕上点坐标获取地理坐标
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);

                // Gives the name of a tour at exactly these coordinates, or "" when none matches.
                String name = hasSniceByLocation(latLng.latitude, latLng.longitude);
                showPopWindow(name, latLng.latitude, latLng.longitude);
                break;
            case R.id.school_center_btn://学校中心
               intiMapView(centerLat, centerLon);
                break;

        }
    }

    /**
     * 判断在某一坐标上,是否有精灵点
     *
     * @param latitude
     * @param longitude
     * @return
     */
    private String hasSniceByLocation(double latitude, double longitude) {
        for (CampusTour campusTour : campusTourList) {
            double latA = campusTour.getLatitude();
            double longA = campusTour.getLongitude();
            if (latA == latitude && longA == longitude) {
                return campusTour.getName();
            }
        }
        return "";
    }
    /**
     * 新建精灵点弹出输入框,PopWindow,不跟地图移动
     * @param name
     */
    private void showPopWindow(String name,final double latitude,final double longitude) {
        hideDialog();
        View infoView = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) infoView.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
        // A non-empty name means a tour already sits at this exact point, and the prompt invites a
        // better name.
        if (!name.equals("")) {
            dialogTitle.setText("已有童鞋给我起名：" + name + "\n 小主您可以给我起一个更准确的名字哦^_^");
        } else {
            dialogTitle.setText("小主您可以给我起一个名字哦^^_^");
        }
        // Dismisses a prompt left open from an earlier tap and gives scrolling back before the new
        // window replaces it.
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }
        mPopupWindow = new PopupWindow(infoView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // The freshly created window is not yet showing, so the else branch runs. It drops the
        // popup below location_iv, offset by half the view's x and y plus a further 100 and 130
        // pixels, and locks map scrolling.
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }else {
            mPopupWindow.showAsDropDown(location_iv,-(int)location_iv.getX()/2-100,-(int)location_iv.getY()/2-130);
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString();
                // An empty name keeps the popup open with a toast. A non-empty name launches the
                // editor with the captured coordinates and then unlocks scrolling.
                if (name != null && !name.equals("")) {
                    Intent intent = new Intent(AddSnicePickMapActivity.this, AddSchoolSniceActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("collegeName", collegeName);
                    startActivity(intent);
                    if(mPopupWindow != null && mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                        mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                    }
                } else {
                    ToastUtil.showS(mContext, "请先起个名字吧，亲");
                }
            }
        });
    }
    /**
     * 新建精灵 pin
     *
     * @param name
     */
    private void showDialog(String name, final Marker marker) {
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        View infoView = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) infoView.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
        if (!name.equals("")) {
            dialogTitle.setText("已有童鞋给我起名：" + name + "\n 小主您可以给我起一个更准确的名字哦^_^");
        } else {
            dialogTitle.setText("小主您可以给我起一个名字哦^^_^");
        }
        //InfoWindow消息窗口，在地图兴趣点上的View
        intiMapView(marker.getPosition().latitude, marker.getPosition().longitude);
        infoWindow = new InfoWindow(infoView, marker.getPosition(), -50
        );
        //显示InfoWindow
        mBaiduMap.showInfoWindow(infoWindow);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               hideDialog();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString();
                // Coordinates come from the marker at the moment ok is tapped, not from a value
                // captured earlier.
                LatLng latLng = marker.getPosition();
                if (name != null && !name.equals("")) {
                    Intent intent = new Intent(AddSnicePickMapActivity.this, AddSchoolSniceActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("collegeName", collegeName);
                    startActivity(intent);
                    hideDialog();
                } else {
                    ToastUtil.showS(mContext, "请先起个名字吧，亲");
                }
            }
        });
        // Set last so hideDialog, called by either button or the cancel pick button, knows the
        // InfoWindow is up.
        isShow = true;
    }

    /**
     * Removes only the InfoWindow; an open PopupWindow is left alone.
     */
    private void hideDialog() {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        isShow = false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(marker != null){
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
                return false;
            } else {
                getFirstSchoolGuideByCoord(marker.getPosition().latitude, marker.getPosition().longitude, marker);

            }
        }
        return false;
    }
    /**
     * 获取坐标上的导游图
     */
    private void getFirstSchoolGuideByCoord( double latitude,  double longitude, final Marker marker) {
        if (!NetworkState.hasInternet(AddSnicePickMapActivity.this)){
            ToastUtil.showS(mContext,"无可用网络，请打开数据连接再试");
        }else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("longitude", longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/social/compustours/getFirstByCoordinate",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            try {
                                JSONObject obj = new JSONObject(result);
                                // getInt throws if "code" is absent, which lands in the catch
                                // below.
                                if (obj.getInt("code") == 200) {
                                    if (obj.has("body")) {
                                        CampusTour campusTour = (CampusTour) JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), CampusTour.class);
                                        if (campusTour != null) {
                                            String name = campusTour.getName();
                                            List<ImageContainer> images = campusTour.getImage();
                                            if (images != null && images.size() > 0) {
                                                ImageContainer ic = images.get(0);
                                                if (ic != null) {
                                                    if (ic.getSmall() != null) {
                                                        String logo = ic.getSmall().getUrl();
                                                        if (logo != null) {
                                                        }
                                                    }
                                                }
                                            }
                                            Audio[] audio = campusTour.getVoice();
                                            if (audio != null && audio.length > 0) {
                                                Audio a = audio[0];
                                                if (a != null) {
                                                    String playId = a.getUrl();
                                                    if (playId != null) {

                                                    }
                                                }
                                            }
                                            if(campusTour != null){
                                                String campusTourName = campusTour.getName();
                                                showDialog(campusTourName,marker);
                                            }
                                        } else {
                                            ToastUtil.showS(mContext, "没有数据哦，亲");
                                        }
                                    } else {
                                        ToastUtil.showS(mContext, "没有数据哦，亲");
                                    }
                                } else {
                                    // Shows the server's code and message joined by a dash.
                                    ToastUtil.showS(mContext, "访问错误：" + obj.getInt("code") + "-" + obj.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showS(mContext, "解析数据发生异常");
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showS(mContext, "获取导游失败，请重试");
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Pairs with the registration in onCreate; the map view is torn down after.
		unregisterReceiver(receiver);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the map view, which the map SDK needs to keep drawing.
        mMapView.onResume();
    }

    /**
     * 注册广播接收器
     */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);// 更新校园导游
		registerReceiver(receiver, filter);
	}
    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
    }

    /**
     * 定位回调方法
     *
     * @param location
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            myLat = location.getLatitude();
            myLon = location.getLongitude();
            intiMapView(myLat, myLon);
        }
    }


    /**
     * Draws rows straight from result, so the adapter must be notified after every change to that
     * list. Recycled row views are reused and only their text is replaced.
     */
    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
            }
            TextView cityText = (TextView) convertView.findViewById(R.id.city_text);
            TextView addText = (TextView) convertView.findViewById(R.id.address_text);
            addText.setText(result.get(position).key);
            // City and district are joined with no separator.
            cityText.setText(result.get(position).city + result.get(position).district);
            return convertView;
        }
    }
    /**
     * 更新校园导游广播接收器
     *
     */
    class SchoolGuideUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)){
				Log.i("更新校园导游广播", "更新校园导游广播");
				finish();
			}
		}
	}
    /**
     * Built when the activity is constructed, so it is bound to the main looper and handleMessage
     * runs on the UI thread. Message 100 adds a marker; message 200 carries search text.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 100){
                MarkerOptions markerOptions = (MarkerOptions) msg.obj;
                Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
                // Attaching the tour Bundle is what makes onMarkerClick treat this marker as a
                // tour marker.
                mMarker.setExtraInfo(msg.getData());
            }else if(msg.what == 200){
                String search = (String) msg.obj;
                // Empty text clears any earlier suggestions and hides the list instead of
                // querying.
                if(TextUtils.isEmpty(search)){
                    result.clear();
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.GONE);
                }else{
                    getSuggestionResultFromBaidu(search,city);
                }
            }
        }
    };
}
