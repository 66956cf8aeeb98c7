/*
 * Shows campus tour points for one chosen college, or for all colleges when no college id is
 * given, either as map markers or as a paged pull-to-refresh list. Every reload goes through
 * getAllCoords for the map or getShoolGuideListByCollegeId for the list. Both read the same filter
 * state: collegeId, typeId, the search box text and, for the list, order and rule. Map results are
 * stored in the static campusTourList and drawn by a Runnable that hands one marker per message to
 * mHandler, while list pages pile up in the static campusTours2 that CampusTourAdapter reads. The
 * location callback, the update broadcast, the type chips and the college picker result all lead
 * back into these two loaders, and showMode chooses which one runs.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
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
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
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

/**
 * The activity registers itself as the map status, marker, map click, list refresh and location
 * listener, so most of its work starts in callbacks rather than in direct calls from onCreate.
 */
public class SchoolGuideActivity extends NormalActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener,
    BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, XListView.IXListViewListener, App.YDTLocationListener {
    private Context mContext;

    private RelativeLayout mapViewModeLayout;// 地图视图模式
    private RelativeLayout listViewModeLayout;// 列表视图模式
    private Button addScenicButton;// 添加情境点按钮
    private Button myLocationBtn;// 定位当前位置
    private Button schoolCenterBtn;// 定位学校中心点

    /**
     * order is the sort field sent with list requests. rule flips between 0 and 1 when the same
     * sort option is tapped again, and goes back to 0 when a different option is picked.
     */
    private int order = 0;//排序类型: 0 默认; 1 点赞; 2 热门
    private int rule = 0;// 排序规则

    private LayoutInflater inflater;

    // 地图
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * True while an info window is open on the map. showInfoWindow and its close button keep it up
     * to date, and map or POI clicks check it before hiding the window.
     */
    private boolean isShow = false;

    // 情境点列表显示
    private XListView xListView;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * The page last asked for. A successful response overwrites it with the server's curPage, and
     * a failed or empty-bodied load-more lowers it again so the next attempt asks for the same
     * page.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Set from the last list response and 0 before any response. With no response yet, onLoadMore
     * sees currentPage 1 >= 0 and reports the last page without sending a request.
     */
    private int totalPage = 0;
    /**
     * Whether marker labels are drawn. onMapStatusChangeFinish switches it at zoom 17, and the
     * marker runnable reads it when it runs.
     */
    private boolean isShowName = false;

    /**
     * The last map status built by intiMapView when it recentres the map.
     */
    private MapStatus ms;

    /**
     * The type filter. Null or empty sends no typeId parameter; the synthetic "全部" chip sets it to
     * an empty string, which turns the filter off.
     */
    private String typeId;

    private ArrayList<LatLng> latLngs = new ArrayList<>();

    // 全局变量
    public static List<CampusTour> campusTourList = new ArrayList<>();

    /**
     * Backs the list view. It is cleared only on a refresh that returns data or on a refresh that
     * returns an empty list, and load-more pages are appended to it.
     */
    public static List<CampusTour> campusTours2 = new ArrayList<>();

    /**
     * Stays 0 until the first location fix, so list requests sent before then carry longitude and
     * latitude 0.
     */
    private double myLat = 0;// 当前位置
    private double myLon = 0;
    private String myCity;

    //当前要显示的地图模式： 0 地图模式 1. 列表模式
    private int showMode = 1;
    /**
     * Fallback centre. Cached or picked coordinates replace it only when their string is non-empty
     * and parses to a non-zero value.
     */
    private double centerLat = 34.253163;// 默认学校中心点
    private double centerLon = 108.990051;

    // 广播接收更新情境点
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();

    /**
     * Null or empty means all-colleges mode. The title then reads "全部大学", no collegeId parameter
     * is sent, and the campus switch and school centre button are hidden.
     */
    private String collegeId;//情境点所在学校ID
    private String collegeName;//情境点所在学校名字
    TextView title;

    /**
     * Campuses of the college on screen, filled by getCenterCoordByCollegeId and offered by the
     * switch-campus menu item. It stays empty until that request succeeds.
     */
    private List<CollegeCampuses> centers = new ArrayList<>();

    /**
     * Campuses of the logged-in user's college, filled at start and after a login broadcast. The
     * manual-position publish option uses them.
     */
    private List<CollegeCampuses> myCollegeCenters = new ArrayList<>();

    /**
     * Broadcast action that makes the receiver reload the current mode.
     */
    public static String UPDATE_GUIDE = "update.school.guide";

    // 类型筛选
    private LinearLayout choose_type_layout;
    /**
     * After a successful load, index 0 holds a synthetic "全部" entry. Each chip's view tag equals
     * its index in this list.
     */
    public List<CampusTourType> campusTourTypeList = new ArrayList<>();

    // 信息窗口
    private InfoWindow infoWindow;

    /**
     * The receiver is registered and the views are found before any request starts, because
     * request callbacks use xListView, adapter and choose_type_layout. getCollegeMapType runs last
     * because it adds chips into the layout that initViews looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_guide_main_layout);
        mContext = this;
        registerReceiver();
        inflater = LayoutInflater.from(mContext);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        initTitle();
        initViews();
        // Logged-in users get their own college's campuses loaded in advance, so the "set position
        // manually" publish option can offer them without waiting.
        if(checkUserState()) {
            //获取登录用户所在学校的校区
            getLoginUserCollegeCenterCoordByCollegeId();
        }
        // With a college chosen, location updates start and the centre is taken from the cached
        // college coordinates before any map work.
        if (collegeId!=null&&!"".equals(collegeId)) {
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
            //获取校园中心点缓存信息
            if (!"".equals(AppConstants.indexCollegeWD)) {
                double lat = Double.parseDouble(AppConstants.indexCollegeWD);
                if (0 != lat)
                    centerLat = lat;
            }
            if (!"".equals(AppConstants.indexCollegeJD)) {
                double longtitude = Double.parseDouble(AppConstants.indexCollegeJD);
                if (0 != longtitude)
                    centerLon = longtitude;
            }

            // showMode is 1 on a fresh start, so only the list branch runs. The map branch would
            // centre the map, load all markers and request the campus list.
            if (showMode == 0) {
                intiMapView(centerLat, centerLon);
                getAllCoords();
                getCenterCoordByCollegeId();
            } else if (showMode == 1) {
                isRefresh = true;
                currentPage = 1;
                getShoolGuideListByCollegeId(currentPage);
            }
        } else {
            // Without a college nothing is loaded here; getLocation loads data for all colleges
            // once a fix arrives.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }
        // Type chips are requested in both cases, with whatever collegeId holds.
        getCollegeMapType();
    }

    /**
     * Also runs after a college is picked. Every setter here replaces the earlier text, drawable
     * or listener, so repeated calls do not pile up handlers.
     */
    private void initTitle() {
        // The title bar's left button closes the activity, and the right buttons open the menu
        // popup and toggle the search box; all three are handled in onClick.
        ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        title = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        if (collegeId!=null&&!"".equals(collegeId)) {
            title.setText(collegeName);
        } else {
            title.setText("全部大学");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        Drawable arrow = getResources().getDrawable(R.drawable.college_down_white);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow's bounds
        // are set to its own minimum size first.
        arrow.setBounds(0,0,arrow.getMinimumWidth(), arrow.getMinimumHeight());
        title.setCompoundDrawables(null,null,arrow,null);

        // dp2px turns 5dp into pixels, so the gap between the title text and the arrow looks the
        // same at every screen density.
        title.setCompoundDrawablePadding(dp2px(5));
        title.setOnClickListener(this);
        ImageButton rightButton = (ImageButton)findViewById(R.id.right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        ImageButton right_button_left = (ImageButton)findViewById(R.id.right_button_left);
        right_button_left.setVisibility(View.VISIBLE);
        right_button_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.location_search_image));
        right_button_left.setOnClickListener(this);
    }

    /**
     * 根据切换按钮切换模式
     *
     * @param mode 0 地图模式，1 列表模式
     */
    private void showModeBySwitch(int mode) {
        // Only changes visibility and loads nothing, so callers follow it with the matching fetch.
        // A mode other than 0 or 1 leaves every view as it was.
        switch (mode) {
            case 0:
                mapViewModeLayout.setVisibility(View.VISIBLE);
                listViewModeLayout.setVisibility(View.GONE);
                myLocationBtn.setVisibility(View.VISIBLE);
                schoolCenterBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                mapViewModeLayout.setVisibility(View.GONE);
                listViewModeLayout.setVisibility(View.VISIBLE);
                myLocationBtn.setVisibility(View.GONE);
                schoolCenterBtn.setVisibility(View.GONE);
                break;
        }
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
     * Markers are redrawn only when the zoom crosses 17. For example, zooming from 16 to 17.5
     * clears the map and redraws with labels, 17.5 to 18 does nothing because isShowName is
     * already true, and 18 to 16.5 redraws without labels.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        //当前放大倍数
        if (mapStatus.zoom >= 17) {
            //当地图放大到某个级别时，显示名字
            if (!isShowName) {
                // The map is cleared before redrawing, because each redraw adds a full new set of
                // markers and the old ones would otherwise stay under them.
                mBaiduMap.clear();
                isShowName = true;
                //重新画出覆盖物
                addOverlaySync(isShowName);
            }
        } else {
            //当地图缩小到某个级别时，隐藏名字
            if (isShowName && mapStatus.zoom < 17) {
                mBaiduMap.clear();
                isShowName = false;
                //重新画出覆盖物
                addOverlaySync(isShowName);
            }
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // 视图
        mapViewModeLayout = (RelativeLayout) findViewById(R.id.mapview_mode_layout);
        // Runs at creation and again after a college is picked, so it builds a new adapter and
        // sets the listeners again each time. The new adapter still reads the static campusTours2,
        // so rows already loaded appear in it.
        listViewModeLayout = (RelativeLayout) findViewById(R.id.list_mode_layout);

        // 地图
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);

        // 发布情境点按钮
        addScenicButton = (Button) findViewById(R.id.add_scenic);
        addScenicButton.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.xlistview);
        // Both pull directions are on, and their callbacks are this activity's onRefresh and
        // onLoadMore.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setmColumnNumber(1);
        adapter = new CampusTourAdapter();
        xListView.setAdapter(adapter);

        myLocationBtn = (Button) findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
        myLocationBtn.setOnClickListener(this);
        schoolCenterBtn.setOnClickListener(this);

        // The initial mode's visibility is applied first, and the no-college check below may then
        // hide the centre button even in map mode.
        showModeBySwitch(showMode);
        // With no college chosen, centerLat and centerLon are only the default, so the button that
        // jumps to them is hidden.
        if(collegeId == null || "".equals(collegeId)) {
            schoolCenterBtn.setVisibility(View.GONE);
        }
        choose_type_layout = (LinearLayout)findViewById(R.id.choose_type_layout);
        mIvSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
        // Only the keyboard's search action is handled. Returning false for any other action
        // leaves it to the default handling, and the loaders read the search text straight from
        // the box.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the reload, so the list or map is not covered
                    // while results arrive.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    if (showMode == 0) {
                        getAllCoords();
                    } else if (showMode == 1) {
                        isRefresh = true;
                        currentPage = 1;
                        getShoolGuideListByCollegeId(currentPage);
                    }

                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 以指定的坐标为中心点，初始化地图
     *
     * @param centerLat 中心点纬度
     * @param centerLon 中心点经度
     */
    private void intiMapView(double centerLat, double centerLon) {
        // 确定地图中心点
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(15).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * Posts the marker runnable to mHandler. The runnable reads the isShowName field when it runs,
     * so callers set isShowName before calling.
     */
    private void addOverlaySync(boolean isShow) {
        mHandler.post(runnable);
    }

    /**
     * Adds a plain icon marker with no extra-info bundle. onMarkerClick relies on that missing
     * bundle to ignore taps on it, and its zIndex of 9 matches the tour markers.
     */
    private void addMyOverlay(double myLat, double myLon) {
        // 定位我的位置图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_marka_guide);
        LatLng point = new LatLng(myLat, myLon);
        MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmap)
            .zIndex(9).draggable(false);
        Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
    }

    /**
     * Reads campusTourList when it runs, not when it is posted. Each tour's marker options and the
     * tour itself, in a Bundle under the key "campustour", travel together in one message whose
     * what is 100.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < campusTourList.size(); i++) {
                // The marker image is a view built from the tour's type icon URL and resume text,
                // with the label shown only when isShowName is true.
                View infoView = createMarkerIcon(campusTourList.get(i).getTypeIcon(), campusTourList.get(i).getResume(), isShowName);
                BitmapDescriptor bitmapDescriptor =
                    BitmapDescriptorFactory.fromView(infoView);
                LatLng point = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());

                MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor)
                    .zIndex(9).draggable(false);

                Bundle bundle = new Bundle();
                CampusTour campusTour = campusTourList.get(i);
                bundle.putSerializable("campustour", campusTour);

                // Each marker goes through the handler because the handler adds the overlay and
                // only then can the bundle be attached as the marker's extra info.
                Message message = new Message();
                message.what = 100;
                message.setData(bundle);
                message.obj = ooA;
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, and
     * only messages with what 100 are acted on. The extra-info bundle set here is what marks a
     * marker as a tour point for onMarkerClick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                MarkerOptions ooA = (MarkerOptions) msg.obj;
                Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);

                mMarker.setExtraInfo(msg.getData());
            }
        }
    };

    /**
     * 自定义显示在地图上的覆盖物
     *
     * @return 覆盖物视图
     */
    private View createMarkerIcon(String address, String typeName, boolean isShow) {
        // A fresh marker view is inflated on each call. The type icon is loaded asynchronously,
        // and only the completion callback writes the bitmap into icon_iv; start, failure and
        // cancel leave the view as inflated.
        View infoView = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
        final CircleImageView icon_iv = (CircleImageView) infoView.findViewById(R.id.type_iv);
        TextView typeNameTv = (TextView)infoView.findViewById(R.id.type_name_tv);

        String iconUrl = "";
        // An empty icon address falls back to a preinstalled default type icon, whose path is
        // appended to the media base string.
        if(TextUtils.isEmpty(address)) {
            iconUrl = "http://social.campus.example:8088/media".replace(":8080", "");
            iconUrl = iconUrl + "/preinstalled/campusmaptype/01.png";
        } else {
            iconUrl = address;
        }


        ImageLoader.getInstance().loadImage(iconUrl, App.getImageLoaderDisplayOpition(),
            new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    icon_iv.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        // A null or empty type name gives an empty label rather than keeping the layout's
        // placeholder text.
        if(!TextUtils.isEmpty(typeName)) {
            typeNameTv.setText(typeName);
        } else {
            typeNameTv.setText("");
        }

        // The label is shown only when the caller asks for it, so markers below zoom 17 show just
        // the icon.
        if(isShow) {
            typeNameTv.setVisibility(View.VISIBLE);
        } else {
            typeNameTv.setVisibility(View.GONE);
        }

        return infoView;
    }

    /////////////////////////////////////////按钮事件
    @Override
    public void onClick(View v) {
        // One handler serves the title buttons, the map buttons, the add button and every popup
        // menu item, chosen by view id. The popup items get this listener in showTitleMenu.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.my_location_btn:
                // Before the first location fix myLat and myLon are 0, so this recentres the map
                // on 0,0.
                intiMapView(myLat, myLon);
                break;
            case R.id.right_button:
                // The right button toggles the menu. Setting the field to null after dismissing
                // lets the next tap build a fresh popup through showTitleMenu.
                if(mPopupWindow != null &&mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu(showMode);
                }
                break;
            case io.rong.imkit.R.id.titleTxt:
                // The request code here must match the branch in onActivityResult that reads the
                // picked college and reloads everything.
                Intent intent = new Intent(this, SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM", 600);
                startActivityForResult(intent, 11594);
                break;
            case R.id.right_button_left:
                // A tap on a visible search box closes it. The text is cleared and the data
                // reloaded without the search term.
                if (mIvSearch.getVisibility() == View.VISIBLE) {// 点击之后，隐藏
                    mIvSearch.setVisibility(View.GONE);
                    mIvSearch.setText("");
                    if (showMode == 0) {
                        getAllCoords();
                    } else if (showMode == 1) {
                        isRefresh = true;
                        currentPage = 1;
                        getShoolGuideListByCollegeId(currentPage);
                    }
                } else {
                    mIvSearch.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.school_center_btn:
                intiMapView(centerLat, centerLon);
                break;
            case R.id.add_scenic:
                // Publishing needs a logged-in user. The permission check afterwards uses the
                // user's own college, not the one on screen.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    isCanPublishSchoolGuide(AppConstants.USERINFO.getCollegeId());
                }
                break;
            case R.id.switch_list_map:
                // The popup is closed first because the mode switch changes which menu items make
                // sense.
                if(mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Switching to the list starts again from page 1. Switching to the map only loads
                // the markers and keeps the current map centre.
                if (showMode == 0) {// 列表模式
                    showMode = 1;
                    showModeBySwitch(showMode);
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                } else if (showMode == 1) {
                    showMode = 0;
                    showModeBySwitch(showMode);
                    getAllCoords();
                }
                break;
            case R.id.admin_enter:// 管理
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Only users with the campus-tour delete permission reach the centre setting
                    // screen; everyone else gets a toast.
                    if (judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE)) {
                        if(mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        Intent intent2 = new Intent(this, SetCenterCoordActivity.class);
                        intent2.putExtra("collegeId", collegeId);
                        intent2.putExtra("collegeName", collegeName);
                        startActivity(intent2);
                    } else {
                        showCustomToast("仅管理员可用");
                    }
                }
                break;
            case R.id.switch_school_area://切换校区
                if(mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // centers is filled only after getCenterCoordByCollegeId succeeds, so until then
                // the menu item shows a toast instead of a dialog.
                if(centers.size() > 0) {
                    showChooseCenterCoordDialog(centers);
                } else {
                    ToastUtil.showS(mContext, "无可切换坐标");
                }
                break;
            case R.id.my_school_guide://我的导游
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if(mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    Intent i = new Intent(this, MySchoolGuideActivity.class);
                    i.putExtra("collegeId", collegeId);
                    i.putExtra("collegeName", collegeName);
                    startActivity(i);
                }
                break;
            case R.id
                    .sort_default_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Tapping the active sort again flips its direction, while picking another sort
                // resets the direction. For example, order 0 with rule 0 becomes rule 1, and then
                // tapping "like" gives order 1 with rule 0.
                if (order == 0) {
                    if (rule == 0) {
                        rule = 1;
                    } else {
                        rule = 0;
                    }
                } else {
                    order = 0;
                    rule = 0;
                }
                if (showMode == 0) {
                    getAllCoords();
                } else if (showMode == 1) {
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                }
                break;
            case R.id
                    .sort_like_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Same toggle as the default sort but for order 1: a second tap on "like" flips
                // rule, and a first tap sets order 1 with rule 0.
                if (order == 1) {
                    if (rule == 0) {
                        rule = 1;
                    } else {
                        rule = 0;
                    }
                } else {
                    order = 1;
                    rule = 0;
                }
                if (showMode == 0) {
                    getAllCoords();
                } else if (showMode == 1) {
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                }
                break;
            case R.id.sort_hot_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Same toggle for order 2, the hot sort.
                if (order == 2) {
                    if (rule == 0) {
                        rule = 1;
                    } else {
                        rule = 0;
                    }
                } else {
                    order = 2;
                    rule = 0;
                }
                if (showMode == 0) {
                    getAllCoords();
                } else if (showMode == 1) {
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 学校情境点发布前判断是否有权限
     *
     * @param collegeId
     */
    private void isCanPublishSchoolGuide(String collegeId) {
        // The login check is repeated here, so this method can be called on its own and still
        // sends logged-out users to the login screen.
        if (!checkUserState()) {
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivity(intent2);
        } else {
            PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(4);
            // The menu opens only when enable is exactly 1. A null or any other value shows the
            // auth result dialog instead.
            if(postAuthResult.getEnable() != null && postAuthResult.getEnable()==1 ) {
                showMenuDialog();
            } else {
                PublishMenuActivity.showAuthResultDialog(this, postAuthResult);
            }
        }
    }

    //上下文操作
    private void showMenuDialog() {
        // The sheet has a cancel button and two choices. Choice 0 passes the current location,
        // with isMyLoc set to true and the name "全部大学", and those coordinates are 0 if no fix has
        // arrived yet.
        new AlertView("选择操作", null, "取消", null, new String[]{"直接使用我的位置", "手动设置景点位置"}, this,
            AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:// 直接使用我的位置
                        Intent intent = new Intent(SchoolGuideActivity.this, AddSnicePickMapActivity.class);
                        intent.putExtra("centerLat", myLat);
                        intent.putExtra("centerLon", myLon);
                        intent.putExtra("city", myCity);
                        intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                        intent.putExtra("collegeName", "全部大学");
                        intent.putExtra("isMyLoc", true);
                        startActivity(intent);
                        break;
                    case 1:// 手动设置位置
                        // The manual choice prefers a campus list. Without one, it opens the
                        // picker at the user's college coordinates.
                        if(myCollegeCenters.size() > 0) {
                            showChooseCampusDialog(myCollegeCenters);
                        } else {
                            Intent intent2 = new Intent(SchoolGuideActivity.this, AddSnicePickMapActivity.class);
                            intent2.putExtra("centerLat", AppConstants.USERINFO.getCollege().getXxwd());
                            intent2.putExtra("centerLon", AppConstants.USERINFO.getCollege().getXxjd());
                            intent2.putExtra("city", myCity);
                            intent2.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                            intent2.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                            startActivity(intent2);
                        }
                        break;
                }

            }
        }).show();
    }

    //地图上覆盖物点击事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without extra info are consumed here and return true; the my-location marker is
        // one of them. Tour markers trigger a lookup by the marker's exact position and return
        // false.
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return true;
            }
            getFirstSchoolGuideByCoord(marker.getPosition().latitude, marker.getPosition().longitude);

        }
        return false;
    }

    PopupWindow mPopupWindow;
    EditText mIvSearch;
    /**
     * Builds a new popup view each time it is called. The showMode parameter shadows the field
     * with the same value passed in from onClick.
     */
    private void showTitleMenu(int showMode) {

        View titleView = findViewById(R.id.title_layout);
        View titlePopupView = inflater.inflate(R.layout.school_guide_title_menu_layout, null);
        TextView switchSchoolAeraText = (TextView) titlePopupView.findViewById(R.id.switch_school_area);
        TextView modeText = (TextView) titlePopupView.findViewById(R.id.switch_list_map);
        TextView sort_default_tv = (TextView) titlePopupView.findViewById(R.id.sort_default_tv);
        TextView sort_like_tv = (TextView) titlePopupView.findViewById(R.id.sort_like_tv);
        TextView sort_hot_tv = (TextView) titlePopupView.findViewById(R.id.sort_hot_tv);
        // Sorting applies only to the paged list, so the sort items are hidden in map mode.
        if (showMode == 0) {// 地图模式
            modeText.setText("切换列表");
            sort_default_tv.setVisibility(View.GONE);
            sort_like_tv.setVisibility(View.GONE);
            sort_hot_tv.setVisibility(View.GONE);
        } else if (showMode == 1) {
            modeText.setText("切换地图");
            sort_default_tv.setVisibility(View.VISIBLE);
            sort_like_tv.setVisibility(View.VISIBLE);
            sort_hot_tv.setVisibility(View.VISIBLE);
        }
        TextView myPublishSchoolGuideText = (TextView) titlePopupView.findViewById(R.id.my_school_guide);
        TextView adminEnterText = (TextView) titlePopupView.findViewById(R.id.admin_enter);
        mPopupWindow = new PopupWindow(titlePopupView);
        //设置popup的宽度和高度
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // In all-colleges map mode the menu shows fewer items, so its height is fixed at 100dp.
        // Every other case wraps its content.
        if (TextUtils.isEmpty(collegeId) && showMode == 0) {
            mPopupWindow.setHeight(dp2px(100));
        } else {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置popup可触摸
        mPopupWindow.setTouchable(true);
        //外部不可触摸
        mPopupWindow.setOutsideTouchable(false);
        //设置popup的透明背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //显示popup
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }

        switchSchoolAeraText.setOnClickListener(this);
        modeText.setOnClickListener(this);
        myPublishSchoolGuideText.setOnClickListener(this);
        adminEnterText.setOnClickListener(this);
        sort_default_tv.setOnClickListener(this);
        sort_like_tv.setOnClickListener(this);
        sort_hot_tv.setOnClickListener(this);

        // Switching campus needs a chosen college, so the item is hidden in all-colleges mode.
        if(collegeId == null || "".equals(collegeId)) {
            switchSchoolAeraText.setVisibility(View.GONE);
        }

        // The admin entry is hidden in every case, even though its click handler is registered
        // above.
        adminEnterText.setVisibility(View.GONE);
    }

    //点击地图上覆盖物显示信息窗口
    private void showInfoWindow(LatLng latLng, String name, String imageUrl, final String voiceUrl, final CampusTour campusTour) {
        // Builds a new info-window view each time, with the image, the name, a play button, a
        // close button and a tap that opens the detail screen.
        View infoView = inflater.inflate(R.layout.school_guide_info_window_layout, null);
        ImageView closeBtn = (ImageView) infoView.findViewById(R.id.close_btn);
        ImageView sniceImage = (ImageView) infoView.findViewById(R.id.snice_icon);
        TextView snice_name = (TextView) infoView.findViewById(R.id.school_snice_name);
        ImageButton audioPlayBtn = (ImageButton) infoView.findViewById(R.id.play_audio_button);
        snice_name.setText(name);


        // An empty image URL shows a local placeholder instead of starting a load.
        if(TextUtils.isEmpty(imageUrl)) {
            sniceImage.setImageResource(R.drawable.add_daoyou_image_bg);
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, sniceImage, App.getImageLoaderDisplayOpition());
        }

        // voiceUrl must not be null. getFirstSchoolGuideByCoord turns a missing or null audio URL
        // into an empty string before calling, and an empty string hides the play button.
        if (voiceUrl.equals("")) {
            audioPlayBtn.setVisibility(View.GONE);
        } else {
            audioPlayBtn.setVisibility(View.VISIBLE);
        }

        audioPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new MusicPlayer and starts the tour's audio from its URL.
                MusicPlayer player = new MusicPlayer();
                player.startPlay(voiceUrl);
            }
        });

        sniceImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //传递经纬度，由详情页获取数据
                Intent intent = new Intent(SchoolGuideActivity.this, SchoolSniceIntroduceActivity.class);
                // Only the coordinates are passed; the detail screen loads the tour itself from
                // them.
                intent.putExtra("longitude", campusTour.getLongitude());
                intent.putExtra("latitude", campusTour.getLatitude());
                startActivity(intent);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });
        // An open window is hidden before the new one is shown. Both branches end with the new
        // window shown at a y offset of -50 and isShow set to true.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(infoView, latLng,
                -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        } else {
            infoWindow = new InfoWindow(infoView, latLng,
                -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clicking empty map closes an open info window.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // A POI tap closes an open info window, and the method returns true.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads page 1, and isRefresh tells the response handler to
        // replace the rows instead of appending.
        isRefresh = true;
        currentPage = 1;
        getShoolGuideListByCollegeId(currentPage);
    }

    @Override
    public void onLoadMore() {
        // Stops at the last page known from the server. For example, with currentPage 3 and
        // totalPage 3 only the toast appears; with currentPage 2 the page is raised to 3 and
        // requested.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            xListView.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            currentPage++;
            getShoolGuideListByCollegeId(currentPage);
        }
    }

    /**
     * 获取学校的位置中心点坐标
     */
    private void getCenterCoordByCollegeId() {
        // Loads the campuses of the college on screen. A cache expiry of 0 makes each call go to
        // the server.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/college/getCampusesByCollegeId",
            params,
            new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 200) {
                            if (object.has("body")) {
                                // On success the list replaces centers and the campus picker opens
                                // right away. A response with no body shows a toast and loads the
                                // markers around the default centre.
                                centers = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
                                if (centers != null && centers.size() > 0) {
                                    showChooseCenterCoordDialog(centers);
                                }
                            } else {
                                ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                                getAllCoords();
                            }

                        } else {
                            ToastUtil.showS(mContext, "访问出现错误：" + object.getInt("code"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showS(mContext, "访问异常：" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showS(mContext, "查询该校中心坐标失败，请返回重试");
                }
            });
    }

    /**
     * 获取登陆用户所在学校的中心点
     */
    private void getLoginUserCollegeCenterCoordByCollegeId() {
        // Loads the logged-in user's own campuses quietly. Errors, bad JSON and failures are
        // ignored, so myCollegeCenters keeps whatever it held before.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/college/getCampusesByCollegeId",
            params,
            new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 200) {
                            if (object.has("body")) {
                                myCollegeCenters = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
    }

    /**
     * 显示切换学校位置的对话框
     */
    private void showChooseCenterCoordDialog(final List<CollegeCampuses> campusTourSchoolCenters) {
        // At most five campuses are listed. For example, seven campuses give names for indexes 0
        // to 4, and the others cannot be chosen here.
        int size = campusTourSchoolCenters.size() > 5 ? 5 : campusTourSchoolCenters.size();
        String[] campusName = new String[size];
        for (int i = 0; i < size; i++) {
            campusName[i] = campusTourSchoolCenters.get(i).getXqmc();
        }

        new AlertView("请选择操作", null, "取消", null, campusName, this,
            AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position -1 comes from the cancel button, which only closes the sheet.
                if (position == -1) {
                    ((AlertView)o).dismiss();
                } else {
                    CollegeCampuses schoolCenter = campusTourSchoolCenters.get(position);
                    // The chosen campus becomes the stored centre, so the school-centre button
                    // returns to it later.
                    centerLon = schoolCenter.getXqjd();
                    centerLat = schoolCenter.getXqwd();
                    intiMapView(centerLat, centerLon);
                }
            }
        }).show();
    }

    /**
     * 显示用户手动设置地理位置，选择学校校区的对话框
     *
     * @param campusTourSchoolCenters
     */
    private void showChooseCampusDialog(final List<CollegeCampuses> campusTourSchoolCenters) {
        // The dialog cannot be cancelled and its cancel button is hidden, so choosing a campus is
        // the only way to close it.
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.dropdown_list_view, null);
        ((TextView) layout.findViewById(R.id.dropdown_title)).setText("请选择校区");
        TextView cancelbtn = (TextView) layout.findViewById(R.id.cancel_btn);
        cancelbtn.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
            AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();

        String[] campusNames = new String[campusTourSchoolCenters.size()];
        for (int i = 0; i < campusTourSchoolCenters.size(); i++) {
            campusNames[i] = campusTourSchoolCenters.get(i).getXqmc();
        }
        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        listv.setAdapter(new ArrayAdapter<String>(mContext,
            R.layout.dropdown_list_item, campusNames));
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                CollegeCampuses schoolCenter = campusTourSchoolCenters.get(pos);
                double centerLon = schoolCenter.getXqjd();
                double centerLat = schoolCenter.getXqwd();
                // A campus at 0,0 is treated as having no centre. It shows a toast, does not open
                // the picker, and the dialog closes either way.
                if(centerLon == 0 && centerLat == 0) {
                    ToastUtil.showS(mContext , "该校区无中心点坐标，请联系管理员");
                } else {
                    //直接设置学校的中心点位置
                    Intent intent = new Intent(SchoolGuideActivity.this, AddSnicePickMapActivity.class);
                    intent.putExtra("centerLat", centerLat);
                    intent.putExtra("centerLon", centerLon);
                    intent.putExtra("city", myCity);
                    intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                    intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    CampusTourAdapter adapter;

    /**
     * Rows come from the static campusTours2, and the row index doubles as the item id.
     */
    class CampusTourAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return campusTours2.size();
        }

        @Override
        public Object getItem(int position) {
            return campusTours2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The click listeners below capture this position, so each one opens the tour for the
            // row that was bound last.
            final int index = position;
            // Recycled rows are reused, so every field below is set again on each bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.school_snice_cover_img);
            ImageView type_iv = (ImageView)convertView.findViewById(R.id.type_icon);
            TextView type_name_tv = (TextView)convertView.findViewById(R.id.type_name);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView name = (TextView) convertView.findViewById(R.id.school_snice_name);
            TextView publish_timeText = (TextView) convertView.findViewById(R.id.publish_time);
            TextView comment_count_tv = (TextView)convertView.findViewById(R.id.comment_count_tv);
            TextView collegeName = (TextView) convertView.findViewById(R.id.school_snice_college_name);
            TextView like_count_tv = (TextView)convertView.findViewById(R.id.like_count_tv);
            TextView address_tv = (TextView)convertView.findViewById(R.id.adress_tv);

            //获取封面图
            String url = "";
            // The cover comes from the small version of the first image. With no images, or no
            // small version, an empty URL is passed to the loader.
            List<ImageContainer> imageContainers = campusTours2.get(position).getImage();
            if (imageContainers != null && imageContainers.size() > 0
                && imageContainers.get(0).getSmall() != null) {
                url = imageContainers.get(0).getSmall().getUrl();
            }
            ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
            //显示类型icon
            String iconUrl = campusTours2.get(position).getTypeIcon();
            if(!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
            } else {
                iconUrl = "http://social.campus.example:8088/media";
                iconUrl = iconUrl.replace(":8080", "");
                iconUrl = iconUrl + "/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
            }
            //显示类型名字
            String typeName = campusTours2.get(position).getTypeName();
            if(!TextUtils.isEmpty(typeName)) {
                type_name_tv.setText(typeName);
            } else {
                // A missing type name shows "景色".
                type_name_tv.setText("景色");
            }
            //排序
            sort_tv.setText("No:" + (position + 1));

            //点赞数
            like_count_tv.setText(campusTours2.get(position).getLikeCount()+"");

            //名字
            name.setText(campusTours2.get(position).getName() == null ? "未知景区" : campusTours2.get(position).getName());

            //发表时间
            String time = campusTours2.get(position).getCreateTime();
            publish_timeText.setText(TimeUtils.getBeforeTimeFromNow(time));

            //评论数量
            int commentCount = campusTours2.get(position).getCommentCount();
            // The comment count is wrapped in a red font tag, so only the number shows in red
            // after Html.fromHtml.
            String countDes = "<font color='red'>" + commentCount + "</font>条评论";
            comment_count_tv.setText(Html.fromHtml(countDes));

            //位置
            getAddress(new LatLng(campusTours2.get(position).getLatitude() ,campusTours2.get(position).getLongitude()) ,address_tv);

            //显示所属学校
            String collegeNameValue = SelectCollegeActivity.getCollegeNameById(mContext, campusTours2.get(position).getCollegeId());
            // The college name is filled and shown only in all-colleges mode, where rows can come
            // from different colleges.
            if(collegeId == null || "".equals(collegeId)) {
                collegeName.setText(collegeNameValue);
                collegeName.setVisibility(View.VISIBLE);
            }

            // Tapping the address opens the location screen with the tour's name and coordinates.
            address_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent addressIntent = new Intent(context, ShowAddressActivity.class);
                    double longi = campusTours2.get(index).getLongitude();
                    double lati = campusTours2.get(index).getLatitude();
                    addressIntent.putExtra("title", "查看位置");
                    addressIntent.putExtra("name", campusTours2.get(index).getName());
                    addressIntent.putExtra("longitude", longi);
                    addressIntent.putExtra("latitude", lati);
                    startActivity(addressIntent);
                }
            });

            // Tapping the row opens the tour detail screen with the tour's coordinates, the same
            // way the info-window image does.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolGuideActivity.this, SchoolSniceIntroduceActivity.class);
                    intent.putExtra("longitude", campusTours2.get(index).getLongitude());
                    intent.putExtra("latitude", campusTours2.get(index).getLatitude());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }


    /**
     * 查询该校所有情境点分类
     */
    private void getCollegeMapType(){
        // Loads the type chips together with a count for each type. Cache expiry 0 makes each call
        // go to the server.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("function", "1");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
            "http://social.campus.example:8080/api/social/compustours/type/getAllAndCount", params,
            new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 200) {
                            if (object.has("body")) {

                                // The parsed list replaces campusTourTypeList, so the synthetic
                                // entry added below exists only once per load.
                                campusTourTypeList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTourType.class);
                                if (campusTourTypeList != null && campusTourTypeList.size() > 0) {
                                    //设置全部按钮
                                    int count = 0;
                                    // The "全部" count is the sum of every type's count. For
                                    // example, counts 3, 4 and 0 give 7.
                                    for (int j = 0; j < campusTourTypeList.size(); j++){
                                        count += campusTourTypeList.get(j).getCount();
                                    }
                                    CampusTourType ct = new CampusTourType();
                                    ct.setId("");
                                    ct.setName("全部");
                                    ct.setCount(count);
                                    // The synthetic entry goes first with an empty id, so picking
                                    // it clears the type filter.
                                    campusTourTypeList.add(0, ct);

                                    for (int i = 0; i < campusTourTypeList.size(); i++) {
                                        final CampusTourType campusTourType = campusTourTypeList.get(i);
                                        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.school_guide_type_item_layout, null);
                                        TextView typeNameTv = (TextView)itemView.findViewById(R.id.type_name_tv);
                                        TextView typeCountTv = (TextView)itemView.findViewById(R.id.type_count_text);
                                        typeNameTv.setText(campusTourType.getName());
                                        typeNameTv.setTextSize(11);
                                        typeCountTv.setText(campusTourType.getCount()+"");
                                        // A count of 0 hides the count badge.
                                        if(campusTourType.getCount() > 0) {
                                            typeCountTv.setVisibility(View.VISIBLE);
                                        } else {
                                            typeCountTv.setVisibility(View.GONE);
                                        }
                                        // The first chip, "全部", starts highlighted because no type
                                        // filter is active after loading.
                                        if(i == 0) {
                                            typeNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
                                        }
                                        // The tag matches the child index only while
                                        // choose_type_layout is empty before this loop, which is
                                        // why onActivityResult removes all chips before reloading.
                                        itemView.setTag(i);
                                        choose_type_layout.addView(itemView);
                                        itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The clicked chip is highlighted and every other
                                                // child in the layout is greyed, found by comparing
                                                // child indexes with the tag.
                                                int indx = (Integer) itemView.getTag();
                                                for (int j = 0; j < choose_type_layout.getChildCount(); j++){
                                                    View view = choose_type_layout.getChildAt(j);
                                                    if(j == indx) {
                                                        view.findViewById(R.id.type_name_tv).setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
                                                    } else {
                                                        view.findViewById(R.id.type_name_tv).setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_gray_transparent));
                                                    }
                                                }
                                                // The chip's id becomes the filter and the current
                                                // mode reloads. The list starts again from page 1.
                                                typeId = campusTourType.getId();
                                                if (showMode == 0) {
                                                    getAllCoords();
                                                } else if (showMode == 1) {
                                                    isRefresh = true;
                                                    currentPage = 1;
                                                    getShoolGuideListByCollegeId(currentPage);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                            }

                        } else {
                            ToastUtil.showS(mContext, "访问出现错误：" + object.getInt("code"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showS(mContext, "访问异常：" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showS(mContext, "查询该校中心坐标失败，请返回重试");
                }
            });
    }

    /**
     * 根据学校ID获取一页的学校导游
     */
    private void getShoolGuideListByCollegeId(int curPage) {
        // Without a network nothing is sent, so the header or footer is stopped and a pending
        // load-more page is rolled back.
        if (!NetworkState.hasInternet(this)) {
            if(isRefresh) {
                isRefresh = false;
                xListView.stopRefresh();
            }
            if(isLoadMore) {
                currentPage--;
                isLoadMore = false;
                xListView.stopLoadMore();
            }
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
        } else {
            // collegeId is left out in all-colleges mode, and typeId and search are left out when
            // empty. The location, order and rule are sent on every request.
            RequestParams params = HttpTools.getRequestParams();
            if(collegeId != null && !"".equals(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            params.addQueryStringParameter("curPage", curPage + "");
            params.addQueryStringParameter("longitude", myLon + "");
            params.addQueryStringParameter("latitude", myLat + "");
            if(!TextUtils.isEmpty(typeId)) {
                params.addQueryStringParameter("typeId", typeId);
            }
            String search = mIvSearch.getText().toString();
            if(!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search", search);
            }
            params.addQueryStringParameter("order", order + "");
            params.addQueryStringParameter("rule", rule + "");
            Log.i("ByCollegeIdByPage", params.toString());
            HttpUtils http = HttpTools.getHttpUtils();
            // The progress dialog appears only for a refresh, and every refresh branch below stops
            // it.
            if(isRefresh) {
                showProcess();
            }
            http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/social/compustours/findByCollegeIdByPage", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONObject jsonObject = obj.getJSONObject("body");
                                    pageSize = jsonObject.getInt("pageSize");
                                    totalPage = jsonObject.getInt("totalPage");
                                    // The server's page number replaces the local one, so paging
                                    // follows what was actually returned.
                                    currentPage = jsonObject.getInt("curPage");

                                    List<CampusTour> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), CampusTour.class);
                                    if (list!=null&&list.size()>0) {
                                        // A refresh clears the old rows just before the new page
                                        // is appended. An empty refresh result never gets here and
                                        // keeps the old rows until the branch below.
                                        if(isRefresh) {
                                            campusTours2.clear();
                                            isRefresh = false;
                                            xListView.stopRefresh();
                                            stopProcess();

                                        }

                                        if(isLoadMore) {
                                            isLoadMore = false;
                                            xListView.stopLoadMore();
                                        }
                                        campusTours2.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty refresh result clears the list, so a filter
                                        // with no matches shows an empty list rather than stale
                                        // rows.
                                        if(isRefresh) {
                                            isRefresh = false;
                                            xListView.stopRefresh();
                                            campusTours2.clear();
                                            adapter.notifyDataSetChanged();
                                            stopProcess();
                                        }
                                        // An empty load-more page keeps the server's curPage, so
                                        // this case does not lower currentPage, unlike the error
                                        // branches.
                                        if(isLoadMore) {
                                            isLoadMore = false;
                                            xListView.stopLoadMore();
                                            ToastUtil.showS(mContext, "没有数据哦，亲");
                                        }

                                    }
                                } else {
                                    if(isRefresh) {
                                        isRefresh = false;
                                        xListView.stopRefresh();
                                        stopProcess();
                                    }
                                    // A missing body on load-more lowers the page, so the next
                                    // pull asks for the same page again.
                                    if(isLoadMore) {
                                        currentPage--;
                                        isLoadMore = false;
                                        xListView.stopLoadMore();
                                    }
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
                                if(isRefresh) {
                                    isRefresh = false;
                                    xListView.stopRefresh();
                                    stopProcess();
                                }
                                if(isLoadMore) {
                                    currentPage--;
                                    isLoadMore = false;
                                    xListView.stopLoadMore();
                                }
                                ToastUtil.showS(mContext, "访问错误：" + obj.getInt("code") + "-" + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error undoes whichever operation was running, in the same
                            // way as a failed request.
                            if(isRefresh) {
                                isRefresh = false;
                                xListView.stopRefresh();
                                stopProcess();
                            }
                            if(isLoadMore) {
                                currentPage--;
                                isLoadMore = false;
                                xListView.stopLoadMore();
                            }
                            ToastUtil.showS(mContext, "解析数据发生异常");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if(isRefresh) {
                            isRefresh = false;
                            xListView.stopRefresh();
                            stopProcess();
                        }
                        if(isLoadMore) {
                            currentPage--;
                            isLoadMore = false;
                            xListView.stopLoadMore();
                        }
                        ToastUtil.showS(mContext, "获取导游失败，请重试");
                    }
                });
        }
    }

    /**
     * 获取学校所有情境点坐标
     */
    private void getAllCoords(){
        // Map markers are loaded without paging, location, order or rule; only the college, type
        // and search filters are sent.
        if (!NetworkState.hasInternet(SchoolGuideActivity.this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            if(collegeId != null && !"".equals(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            if(!TextUtils.isEmpty(typeId)) {
                params.addQueryStringParameter("typeId", typeId);
            }
            String search = mIvSearch.getText().toString();
            if(!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search", search);
            }
            Log.i("getAllCoords", params.toString());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/social/compustours/getAllCoordinate", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    List<CampusTour> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), CampusTour.class);
                                    if (list!=null&&list.size()>0) {
                                        // The static list and the markers are replaced only when
                                        // data comes back. An empty result shows a toast and
                                        // leaves the previous markers on the map.
                                        campusTourList = list;
                                        // The map is cleared first, which also removes the
                                        // my-location marker and any open info window.
                                        mBaiduMap.clear();
                                        addOverlaySync(isShowName);
                                    } else {
                                        ToastUtil.showS(mContext, "没有数据哦，亲");
                                    }
                                } else {
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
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

    /**
     * 根据坐标获取第一个情境点，用于显示信息窗口
     */
    private void getFirstSchoolGuideByCoord(final double latitude, final double longitude) {
        // Looks up a tour by the exact coordinates of the tapped marker. The progress dialog is
        // stopped in both success and failure.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("longitude", longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/social/compustours/getFirstByCoordinate", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    CampusTour campusTour = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), CampusTour.class);
                                    if (campusTour != null) {
                                        String name = campusTour.getName();
                                        String imageUrl = "";
                                        String voiceUrl = "";
                                        List<ImageContainer> imageContainers = campusTour.getImage();
                                        // A missing image list, image or small version leaves
                                        // imageUrl empty, and a null URL becomes empty, so
                                        // showInfoWindow shows its placeholder.
                                        if (imageContainers != null && imageContainers.size() > 0) {
                                            ImageContainer imageContainer = imageContainers.get(0);
                                            if (imageContainer != null && imageContainer.getSmall() != null) {
                                                imageUrl = imageContainer.getSmall().getUrl();
                                                if (imageUrl == null) {
                                                    imageUrl = "";
                                                }
                                            }
                                        }

                                        // Only the first audio entry is used, and a missing or
                                        // null URL becomes empty, which hides the play button.
                                        Audio[] audio = campusTour.getVoice();
                                        if (audio != null && audio.length > 0) {
                                            if (audio[0] != null) {
                                                voiceUrl = audio[0].getUrl();
                                                if (voiceUrl == null) {
                                                    voiceUrl = "";
                                                }
                                            }
                                        }

                                        showInfoWindow(new LatLng(latitude, longitude), name, imageUrl, voiceUrl, campusTour);
                                    } else {
                                        ToastUtil.showS(mContext, "没有数据哦，亲");
                                    }
                                } else {
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
                                ToastUtil.showS(mContext, "访问错误：" + obj.getInt("code") + "-" + obj.getString("message"));
                            }
                        } catch (Exception e) {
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
    }

    /**
     * 获取用户位置成功后调用，重新刷新地图中心坐标以及我的位置覆盖物
     */
    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored. With a college chosen, only the position and my-location
        // marker are updated. Without a college, the map also recentres on the user and loads all
        // markers.
        if (location != null) {
            if (showMode == 0) {
                if (collegeId != null&&!"".equals(collegeId)) {
                    myLat = location.getLatitude();
                    myLon = location.getLongitude();
                    myCity = location.getCity();
                    addMyOverlay(myLat, myLon);
                } else {
                    myLat = location.getLatitude();
                    myLon = location.getLongitude();
                    myCity = location.getCity();
                    intiMapView(myLat, myLon);
                    addMyOverlay(myLat, myLon);
                    getAllCoords();
                }
            } else if (showMode == 1) {
                if (collegeId != null && !"".equals(collegeId)) {
                    myLat = location.getLatitude();
                    myLon = location.getLongitude();
                    myCity = location.getCity();
                    addMyOverlay(myLat, myLon);
                } else {
                    myLat = location.getLatitude();
                    myLon = location.getLongitude();
                    myCity = location.getCity();
                    intiMapView(myLat, myLon);
                    addMyOverlay(myLat, myLon);
                    getAllCoords();
                }
                // In list mode the list is reloaded from page 1 after the position is saved,
                // because list requests send myLat and myLon.
                isRefresh = true;
                currentPage = 1;
                getShoolGuideListByCollegeId(currentPage);
            }
        }
    }

    /**
     * Creates a new GeoCoder for each lookup. The result comes back later through the listener,
     * which writes into the given text view.
     */
    private void getAddress(LatLng point, final TextView addressTv) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                // The parts are joined with no separators. For example, a province, city, district
                // and street become one unbroken string.
                String address = addressComponent.province
                    + addressComponent.city
                    + addressComponent.district
                    + addressComponent.street;
                addressTv.setText(address);
            }
        });
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(point);
        geoCoder.reverseGeoCode(op);
    }


    ////////////广播
    private void registerReceiver() {
        // One receiver handles both the guide-update action and the login-success action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_GUIDE);
        filter.addAction("login_in_success_action");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that registerReceiver added in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class SchoolGuideUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An update reloads the current mode. In map mode the map is cleared first, and both
            // collegeId branches call getAllCoords.
            if (intent.getAction().equals(UPDATE_GUIDE)) {
                Log.i("更新校园导游广播", "更新校园导游广播");
                //清空覆盖物，重新加载
                if (showMode == 0) {
                    mBaiduMap.clear();
                    if (collegeId != null&&!"".equals(collegeId)) {
                        getAllCoords();
                    } else {
                        getAllCoords();
                    }
                } else if (showMode == 1) {
                    currentPage = 1;
                    isRefresh = true;
                    getShoolGuideListByCollegeId(currentPage);
                }
            } else if(intent.getAction().equals("login_in_success_action")) {
                // After a login, the new user's campuses are loaded for the manual-position
                // publish option.
                getLoginUserCollegeCenterCoordByCollegeId();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen type id becomes the filter and the current mode reloads. The icon and name
        // extras are read but not stored.
        if (requestCode == 1051 && resultCode == RESULT_OK) {
            data.getStringExtra("ManageTypeIcon");
            typeId = data.getStringExtra("ManageTypeId");
            data.getStringExtra("ManageTypeName");

            if (showMode == 0) {
                getAllCoords();
            } else if (showMode == 1) {
                isRefresh = true;
                currentPage = 1;
                getShoolGuideListByCollegeId(currentPage);
            }

        } else if(requestCode == 11594 && resultCode == RESULT_OK) {
            // Takes the picked college's id, name and coordinates from the result extras.
            collegeId = data.getExtras().get("KEY_COLLEGECODE").toString();
            collegeName = data.getExtras().get("KEY_COLLEGENAME").toString();
            String collegeWD = data.getExtras().get("KEY_LATITUDE").toString();
            String collegeJD = data.getExtras().get("KEY_LONGITUDE").toString();
            // The title and views are rebuilt for the new college.
            initTitle();
            initViews();
            // Old chips are removed and the type filter reset before the new college's types load,
            // so chip tags start again from index 0.
            choose_type_layout.removeAllViews();
            typeId = null;
            getCollegeMapType();
            if (collegeId!=null&&!"".equals(collegeId)) {
                App.getInstance().setYDTLocationListener(this);
                App.getInstance().startGetCurrentLocation(this);
                //获取所选学校的中心点
                if (!"".equals(collegeWD)) {
                    double lat = Double.parseDouble(collegeWD);
                    if (0 != lat)
                        centerLat = lat;
                }
                if (!"".equals(collegeJD)) {
                    double longtitude = Double.parseDouble(collegeJD);
                    if (0 != longtitude)
                        centerLon = longtitude;
                }
                // The map is centred and its markers and campuses load whatever the mode. In list
                // mode the list reloads when the location callback arrives.
                intiMapView(centerLat, centerLon);
                getAllCoords();
                getCenterCoordByCollegeId();
            } else {
                // Picking all colleges clears the college id. Data for all colleges then loads
                // from getLocation once a fix arrives.
                App.getInstance().setYDTLocationListener(this);
                App.getInstance().startGetCurrentLocation(this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
