/*
 * Runs the battery-car home screen. A three-item top menu switches between a map of nearby cars
 * (with an alternate list view) and a paged list of the user's ride records, and it also opens a
 * code scanner. Once the map finishes loading, location updates start, and each accepted fix asks
 * the server again for cars near the user. The results, together with stations fetched once, are
 * redrawn as markers through a main-thread Handler that adds whatever marker options it is sent.
 * Tapping a car marker fills an info panel and records the car in showingCar. onCreate also caches
 * car configuration rows in the local database and fetches the user's permissions, which decide
 * whether the manager button shows.
 */
package com.brabeno.app.activity.ElectricCar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeBus.model.CarConfig;
import com.brabeno.app.activity.CollegeBus.model.CarConfigVo;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.activity.ElectricCar.model.BatteryTakeRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 电瓶车首页
 */
public class ElectricCarIndexActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
    public static final int CONFIGTYPE_DRIVER_MODEL = 1;
    public static final int CONFIGTYPE_CAR_CATEGORY = 2;
    public static final int CONFIGTYPE_CAR_STATUS = 3;
    public static final int CONFIGTYPE_CAR_INSURANCE_TYPE = 4;
    public static final int CONFIGTYPE_PETROL_TYPE = 5;
    /**
     * Location interval in seconds, passed to startGetCurrentLocation. getLocationOption
     * multiplies it by 1000, so 5 becomes a 5000 ms scan span.
     */
    private static int DEFAULT_WAIT_TIME = 5;
    /**
     * Request code for the admin screen. onActivityResult reacts only when a result comes back
     * with this code together with RESULT_OK.
     */
    private final int REQUEST_OPEN_ADMIN = 9999;
    //地图相关
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    /**
     * A single listener instance, so the same object that startGetCurrentLocation registers can
     * later be unregistered in onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();//定位监听
    private MapUtil mapUtil;
    //地图上存放自己的Marker
    private Marker pickMarker;
    /**
     * Holds the status built by intiMapView for the first fix only. addOverlay builds its own
     * local status and leaves this field alone.
     */
    private MapStatus ms;
    private String city = "";
    // 当前点纬度
    double latitude;
    // 当前点经度
    double longitude;
    /**
     * getUserPermission makes this visible when at least one management permission is found, and
     * hides it when none is.
     */
    @Bind(R.id.mgr_btn)
    TextView mgrBtn;
    /**
     * The label text of this button is the only map/list toggle state. onViewClicked reads it to
     * decide which view to show.
     */
    @Bind(R.id.btn_switch_list)
    TextView switchBtn;
    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;
    @Bind(R.id.top_menu_list)
    WrapScrollViewGridView topMenuListView;
    /**
     * Index of the underlined top-menu item. Only 0 and 2 are ever stored, because the scan item
     * opens another screen instead of switching tabs.
     */
    private int curTab = 0;
    private List<GeneralMenuModule> topMenuList = new ArrayList<>();
    private AppAdapter topMenuAdapter;
    @Bind(R.id.carlistView)
    XSwipeMenuListView carListView;
    /**
     * Reads carRecordList directly, so it has to be notified after that list changes.
     */
    private RunningCarListAdapter carAdapter;

    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Cars from the latest location query. It is cleared and refilled on every successful response
     * and read by both the map overlay code and carAdapter.
     */
    private List<BatteryCarRecord> carRecordList = new ArrayList<>();
    /**
     * Ride records gathered across pages. It is cleared only when page 1 loads, and later pages
     * are appended.
     */
    private List<BatteryTakeRecord> myTakeRecordList = new ArrayList<>();
    /**
     * Page last requested. totalPage comes from the server and caps onLoadMore: with totalPage 3,
     * pages go 1, 2, 3, and then the no-more-data toast shows.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private MyTakeRecListAdapter takeAdapter;

    //点击后显示的车辆信息框
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.car_plate)
    TextView carPlate;
    @Bind(R.id.car_distance)
    TextView carDistance;
    @Bind(R.id.car_wait_time)
    TextView carWaitTime;
    @Bind(R.id.car_detail)
    Button carDetail;
    @Bind(R.id.car_info_layout)
    LinearLayout carInfoLayout;
    /**
     * Car whose marker was tapped last. The detail button does nothing while this is null, and a
     * tap on empty map resets it.
     */
    private BatteryCarRecord showingCar = null;
    /**
     * Makes only the first accepted fix recenter the map at zoom 18.
     */
    private boolean isFirstComeIn = true;
    /**
     * Makes the map fit all cars only once, on the first response that actually contains cars.
     */
    private boolean isFirstShowAllCar = true;
    /**
     * Stations from getStationsData. Every full redraw in addOverlayByEleCars adds them again,
     * because that redraw clears the whole map first.
     */
    private List<Station> stationList = new ArrayList<>();
    /*****
     * 权限控制 begin
     *****/
    //班车档案
    private boolean carFilePermissition = false;
    //司机档案
    private boolean driverFilePermissition = false;
    //站点管理
    private boolean stationMgrPermissition = false;
    //班次管理
    private boolean routeMgrPermissition = false;
    //缴费管理
    private boolean payMgrPermissition = false;
    //收入管理
    private boolean incomeMgrPermissition = false;
    //出车管理
    private boolean outwardPermissition = false;
    //定位点参数配置
    private boolean locParamsConfigPermissition = false;
    //我的出车
    private boolean readyGoPermissition = false;
    //我的收入
    private boolean incomeFlowPermissition = false;
    //我的驾照
    private boolean myLicensePermissition = false;

    /****
     * 权限控制 end
     *****/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_index);
        // getData must fill topMenuList before initViews builds the menu adapter over it. The
        // network calls after that run in the background and update the views when they answer.
        getData();
        initViews();
        getCarConfigs(context);
        getUserPermission();
        // Loads the first page of ride records even though the map tab shows first, so the list is
        // already filled when its tab is chosen.
        getTakeRecData();
    }

    private void initViews() {
        // Binding has to come first, because every line below uses the bound views.
        ButterKnife.bind(this);
        topMenuAdapter = new AppAdapter(topMenuList);
        topMenuListView.setAdapter(topMenuAdapter);
        mMapView.showZoomControls(false);
        // The three map listeners registered below are this activity itself. onMapLoaded is what
        // starts location updates and the station fetch.
        mBaiduMap = mMapView.getMap();
        /**
         * 注册地图加载完成回调
         */
        mBaiduMap.setOnMapLoadedCallback(this);
        /**
         * 注册地图(底图)点击事件
         */
        mBaiduMap.setOnMapClickListener(this);
        /**
         * 设置标注的点击事件监听
         */
        mBaiduMap.setOnMarkerClickListener(this);

        carAdapter = new RunningCarListAdapter(context);
        // The car list has neither pull-to-refresh nor load-more. Its contents change only when a
        // location update brings a new car list.
        carListView.setPullRefreshEnable(false);
        carListView.setPullLoadNotShow();
        carListView.setAdapter(carAdapter);
        // A tapped row opens the detail screen with the car in the extra named car, the same key
        // the car-detail button uses.
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BatteryCarRecord car = (BatteryCarRecord) adapterView.getItemAtPosition(position);
                Intent detailIntent = new Intent(context, RunningElectricCarDetailActivity.class);
                detailIntent.putExtra("car", car);
                startActivity(detailIntent);
            }
        });

        takeAdapter = new MyTakeRecListAdapter(context);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh resets to page 1 so that getTakeRecData replaces the records instead of
        // appending to them.
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(ElectricCarIndexActivity.this)) {
                    pageNum = 1;
                    listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    getTakeRecData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                // Stops the refresh header whether or not a request was sent. The request itself
                // finishes asynchronously, with getTakeRecData's progress indicator covering it.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (NetworkState.hasInternet(ElectricCarIndexActivity.this)) {
                    // Increments only while pages remain. With pageNum 2 and totalPage 3, page 3
                    // is fetched and appended. At 3 of 3 the toast shows and nothing is requested.
                    if (pageNum < totalPage){
                        pageNum++;
                        getTakeRecData();
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                listView.stopLoadMore();
            }
        });
        listView.setAdapter(takeAdapter);
    }

    /**
     * Builds the fixed three-item top menu. The click switch keys on each item's position value,
     * not on its index in topMenuList.
     */
    private void getData() {
        GeneralMenuModule myMenu1 = new GeneralMenuModule();
        myMenu1.setName("附近电瓶车");
        myMenu1.setIcon(R.drawable.ele_car_nearby_car);
        myMenu1.setPosition(0);

        GeneralMenuModule myMenu2 = new GeneralMenuModule();
        myMenu2.setName("扫码缴费");
        myMenu2.setIcon(R.drawable.ele_car_scan);
        myMenu2.setPosition(1);

        GeneralMenuModule myMenu3 = new GeneralMenuModule();
        myMenu3.setName("乘车记录");
        myMenu3.setIcon(R.drawable.ele_car_take_rec);
        myMenu3.setPosition(2);

        topMenuList.add(myMenu1);
        topMenuList.add(myMenu2);
        topMenuList.add(myMenu3);
    }

    /**
     * Adapter for the top menu grid. Besides drawing icons and names, it installs each item's
     * click action and underlines the item whose position matches curTab.
     */
    class AppAdapter extends BaseAdapter {
        private List<GeneralMenuModule> appList;

        public AppAdapter(List<GeneralMenuModule> appList) {
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewParent) {
            if (convertView == null) {
                // Inflated without a parent, and a recycled view is reused as is, so the child
                // lookups below always run again.
                convertView = LayoutInflater.from(context).inflate(R.layout.college_bus_main_menu_item_layout, null);
            }
            final ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
            final TextView app_name = (TextView) convertView.findViewById(R.id.app_name);
            final TextView feedBackCount = (TextView) convertView.findViewById(R.id.feedback_count);
            final TextView tabBottom = (TextView) convertView.findViewById(R.id.tabBottom);
            feedBackCount.setTag(position);
            final GeneralMenuModule moduleSet = appList.get(position);
            app_icon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            app_name.setText(moduleSet.getName());
            // A fresh listener is attached on every getView call. It captures this position's
            // module, so a recycled view always acts for the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (moduleSet.getPosition()){
                        case 0: //附近电瓶车
                            curTab = 0;
                            // Redraws the grid so the underline moves to the new curTab.
                            notifyDataSetChanged();
                            mapLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            break;
                        case 1: //扫码缴费
                            // Checks camera permission. Without it a dialog is shown and the
                            // scanner stays closed. The coordinates passed on come from the last
                            // accepted fix and are still 0.0 before any fix arrives.
                            boolean isLocationPermission = App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.CAMERA);
                            if (!isLocationPermission) {
                                showCarameDialog(context);
                            } else {
                                startActivity(new Intent(context, CaptureActivity.class).putExtra("from", "electricCar").putExtra("lat", latitude).putExtra("lon", longitude));
                            }
                            break;
                        case 2: //乘车记录
                            curTab = 2;
                            notifyDataSetChanged();
                            mapLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Choosing the records tab always reloads from page 1, which drops any
                            // later pages loaded before.
                            pageNum = 1;
                            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                            getTakeRecData();
                            break;
                    }
                }
            });
            // The underline is recalculated on every bind, so after notifyDataSetChanged only the
            // current tab keeps it.
            if (curTab == position) {
                tabBottom.setVisibility(View.VISIBLE);
            } else {
                tabBottom.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * One handler for the back, manager, switch and detail views, told apart by id. The ViewBinder
     * routes their clicks here.
     */
    @OnClick({R.id.back, R.id.mgr_btn,R.id.btn_switch_list,R.id.car_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mgr_btn:
                // Opened for a result so that onActivityResult can switch back to the map tab when
                // the admin screen finishes with RESULT_OK.
                startActivityForResult(new Intent(context,ElectricCarAdminMgrActivity.class),REQUEST_OPEN_ADMIN);
                break;
            case R.id.btn_switch_list:
                // The current label is the state. While it reads the list label, the map is
                // hidden, the car list is shown and the label becomes the map text. Any other
                // label does the reverse.
                if ("切换列表".equals(switchBtn.getText().toString())){
                    mMapView.setVisibility(View.GONE);
                    carListView.setVisibility(View.VISIBLE);
                    switchBtn.setText("切换地图");
                } else {
                    mMapView.setVisibility(View.VISIBLE);
                    carListView.setVisibility(View.GONE);
                    switchBtn.setText("切换列表");
                }
                break;
            case R.id.car_detail:
                // Null when no marker has been tapped yet, or after a tap on empty map.
                if (showingCar != null) {
                    Intent detailIntent = new Intent(context, RunningElectricCarDetailActivity.class);
                    detailIntent.putExtra("car", showingCar);
                    startActivity(detailIntent);
                }
                break;
        }
    }

    /**
     * Static and needs only a context, so it does not depend on this activity's state. It fetches
     * car configuration groups and replaces the stored CarConfig rows. An empty or failed response
     * leaves the old rows, and failures are ignored without any message.
     */
    public static void getCarConfigs(final Context context) {
        RequestParams params = HttpTools.getRequestParams();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolcar/getCarConfig", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray configVos = jsonObject.getJSONArray("body");
                        List<CarConfigVo> configVosList = JSONBuilder.getBuilder().jsonToObjects(configVos.toString(), CarConfigVo.class);
                        if (configVosList != null && configVosList.size() > 0) {
                            DbHelper db = DbHelper.getInstance(context);
                            // The table is dropped only after a non-empty list arrives, so it ends
                            // up holding just this response's configs. Each group's array is then
                            // saved in turn into the same table.
                            db.drop(CarConfig.class);
                            for (CarConfigVo vo : configVosList) {
                                CarConfig[] configs = vo.getConfigs();
                                List<CarConfig> conflist = Arrays.asList(configs);
                                db.saveAll(conflist);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches JSON and database errors alike. Rows saved before the failure stay
                    // in the table.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 根据经纬度显示生成地图
     */
    private void intiMapView(final double lat, final double lng) {

        // Used only for the first accepted fix, with a fixed zoom of 18. Later recentering in
        // addOverlay keeps whatever zoom the user has set.
        ms = new MapStatus.Builder().
                target(new LatLng(lat, lng)).
                zoom(18).
                build();
        // 地图状态改变(动画效果进行更新地图)
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * 添加覆盖物
     */
    private void addOverlay(double lat, double lng) {
        // 定义Maker坐标点
        LatLng latLng = new LatLng(lat, lng);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.red_location);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)//设置marker的位置
                .icon(bitmap)//图标
                .zIndex(9)//设置marker所在层级
                .draggable(false);//设置手势拖拽 ;
        //将marker添加到地图上
        pickMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));
        // Marks the user's own marker. The bundle has no item key, so onMarkerClick ignores taps
        // on this marker.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(bundle);

        // Recenters on the user at the current zoom. This runs on every full redraw, because
        // addOverlayByEleCars calls addOverlay from its posted runnable.
        MapStatus ms = new MapStatus.Builder()
                .target(new LatLng(lat, lng))
                .zoom(mBaiduMap.getMapStatus().zoom).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers carrying an item extra, meaning car markers, fill the panel. Station
        // markers carry sta and the user's own marker carries isMine, so taps on them change
        // nothing.
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null && bundle.getSerializable("item") != null) {
                BatteryCarRecord item = (BatteryCarRecord) bundle.getSerializable("item");
                if (item != null) {
                    showingCar = item;
                    String url = "";
                    // The URL chain is wrapped in try, so a failure at any step leaves url empty
                    // and the default picture is shown instead.
                    try {
                        if (item.getImage() != null && item.getImage().size() > 0) {
                            url = item.getImage().get(0).getSmall().getUrl();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader.getInstance().displayImage(url, busPic, App.getImageLoaderDisplayOpition());
                    } else {
                        busPic.setImageResource(R.drawable.default_pic);
                    }
                    carPlate.setText(item.getCarNum());
                    // Distance is rounded half-up to one decimal place, so a distance of 123.46
                    // shows as 123.5.
                    carDistance.setText("距离您:" + new BigDecimal(item.getDistance()).setScale(1, RoundingMode.HALF_UP) + "米");
                    carWaitTime.setText("预计" + item.getMinutes() + "分钟到达");
                    carInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Returns false for every marker, whether or not the panel was filled.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the panel and clears the selection, which turns the detail
        // button into a no-op.
        showingCar = null;
        carInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    /**
     * 定位SDK监听函数
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Accepts only GPS and network fixes. Any other result type is dropped without
            // touching the stored coordinates.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                city = location.getCity();
                // MapUtil is created once, on the first accepted fix, and kept after that.
                if (mapUtil == null) {
                    mapUtil = new MapUtil(context, mMapView, 18, true);
                }
                if (isFirstComeIn) {
                    isFirstComeIn = false;
                    intiMapView(latitude, longitude);
                }
                // Every accepted fix starts a fresh car query, so the cars refresh at the interval
                // set in getLocationOption for as long as the client runs.
                updateLocation();
            }
        }
    }

    /**
     * 根据当前位置获取电瓶车位置
     */
    private void updateLocation() {
        // Asks for the day's battery-car records around the stored coordinates. When there is no
        // network, only a toast is shown and the current markers stay.
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("date", TimeUtils.getDateString());
            params.addQueryStringParameter("longitude", "" + longitude);
            params.addQueryStringParameter("latitude", "" + latitude);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.campus.example:8080/api/app/schoolBatteryCar/getBatteryCarRecordsByDate",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray bodyArray = object.getJSONArray("body");
                                    List<BatteryCarRecord> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), BatteryCarRecord.class);
                                    stopProcess();
                                    // The list is cleared before the empty check. An empty
                                    // response therefore empties the list view but skips the map
                                    // redraw, so earlier markers stay on the map.
                                    carRecordList.clear();
                                    if (list != null && list.size() > 0) {
                                        carRecordList.addAll(list);
                                        List<LatLng> points = new ArrayList<>();
                                        for (BatteryCarRecord car : carRecordList) {
                                            points.add(new LatLng(car.getLatitude(), car.getLongitude()));
                                        }
                                        // Fits the camera to the bounds of every car once, sized
                                        // by the map view's pixel width and height. The map has
                                        // already loaded by this point, because location starts
                                        // only in onMapLoaded.
                                        if (isFirstShowAllCar) {
                                            isFirstShowAllCar = false;
                                            if (points.size() > 0) {
                                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                                for (LatLng p : points) {
                                                    builder = builder.include(p);
                                                }
                                                LatLngBounds latlngBounds = builder.build();
                                                MapStatusUpdate update = MapStatusUpdateFactory
                                                        .newLatLngBounds(latlngBounds, mMapView.getWidth(),
                                                                mMapView.getHeight());
                                                mMapView.getMap().animateMapStatus(update);
                                            }

                                        }
                                        // Full redraw: this clears the map, then adds car markers,
                                        // the user's own marker and the station markers.
                                        addOverlayByEleCars(carRecordList);
                                    }
                                    carAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 自定义覆盖物(获取车)
     */
    public void addOverlayByEleCars(final List<BatteryCarRecord> carList) {
        // clear removes every overlay, including stations and the user's own marker, which is why
        // this method adds both again.
        mBaiduMap.clear();
        // The runnable builds each car's marker options and sends them as a message, and
        // handleMessage does the actual addOverlay. The bundle attached there is how onMarkerClick
        // later finds the car.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < carList.size(); i++) {
                    BatteryCarRecord car = carList.get(i);
                    View infoView = createEleCarInfoWindow(car);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
                    //定义Maker坐标点
                    LatLng point = new LatLng(car.getLatitude(), car.getLongitude());
                    //构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(point)
                            .icon(bitmapDescriptor)
                            .zIndex(9)
                            .draggable(false);//设置手势拖拽;
                    //在地图上添加Marker，并显示
                    Bundle bundle = new Bundle();
                    // pos is the index in carList, and the car itself is stored under item.
                    // onMarkerClick reads only item.
                    bundle.putInt("pos", i);
                    bundle.putSerializable("item", car);
                    Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = markerOptions;
                    handler.sendMessage(msg);
                }
                // The user's own marker is added directly inside the runnable, so it goes on the
                // map before the car markers whose messages are still queued.
                addOverlay(latitude, longitude);// 我的位置
            }
        });
        // Posted as a second runnable, which runs before any marker message is handled. Car
        // markers are then added first, followed by station markers.
        addOverlayByEleCarStations(stationList); //站点
    }

    /**
     * Inflates a standalone view showing the plate. BitmapDescriptorFactory.fromView turns it into
     * the marker icon, so the view is never attached to the window.
     */
    private View createEleCarInfoWindow(BatteryCarRecord carRecord) {
        View infoView = LayoutInflater.from(context).inflate(R.layout.ele_car_info_layout, null);
        TextView carNum = (TextView) infoView.findViewById(R.id.tv_car_num);
        String name = carRecord.getCarNum();
        carNum.setText(name);
        return infoView;
    }

    /**
     * 开启定位服务
     */
    private void initLocation() {
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * Location starts only after the map has loaded, so the first fix can animate the camera. The
     * progress indicator shown here is closed by whichever car or station callback calls
     * stopProcess first.
     */
    @Override
    public void onMapLoaded() {
        showProcess();
        initLocation();
        getStationsData();
    }

    /**
     * Fetches all battery-car stations for the college with no network check. A non-empty result
     * triggers a full redraw using whatever cars are in carRecordList at that moment.
     */
    private void getStationsData() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.campus.example:8080/api/app/schoolcar/getAllBatteryCarStations",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONArray bodyArray = object.getJSONArray("body");
                                List<Station> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), Station.class);
                                stopProcess();
                                stationList.clear();
                                // An empty station list clears stationList but skips the redraw,
                                // so station markers already drawn stay until the next car redraw.
                                if (list != null && list.size() > 0) {
                                    stationList.addAll(list);
                                    addOverlayByEleCars(carRecordList);
                                }
                            } else {
                                stopProcess();
                                showCustomToast("获取站点" + object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取站点数据失败,稍后请重试");
                    }
                });
    }

    /**
     * 将站点连成线
     */
    protected void drawRoute(List<LatLng> points) {
        // Adds one polyline through the points in list order on top of the existing overlays,
        // without clearing any of them.
        OverlayOptions options = new PolylineOptions().color(0x805599E5).width(10).points(points);
        mBaiduMap.addOverlay(options); //覆盖物添加到地图中
    }

    /**
     * 自定义覆盖物(获取站点)
     */
    public void addOverlayByEleCarStations(final List<Station> staList) {
        // Does not clear the map, so the caller controls what is removed first. Each station is
        // stored under sta in its marker's bundle.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < staList.size(); i++) {
                    Station station = staList.get(i);
                    View infoView = createStationInfoWindow(station);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
                    //定义Maker坐标点
                    LatLng point = new LatLng(station.getLatitude(), station.getLongitude());
                    //构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(point)
                            .icon(bitmapDescriptor)
                            .zIndex(9)
                            .draggable(false);//设置手势拖拽;
                    //在地图上添加Marker，并显示
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    bundle.putSerializable("sta", station);
                    Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = markerOptions;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Same approach as the car icon: a detached view showing the station name, later turned into a
     * marker bitmap.
     */
    private View createStationInfoWindow(Station station) {
        View infoView = LayoutInflater.from(context).inflate(R.layout.ele_car_station_map_info_layout1, null);
        TextView stationName = (TextView) infoView.findViewById(R.id.tv_station_name);
        String name = station.getStation();
        stationName.setText(name);
        return infoView;
    }

    /**
     * Created as a field on the main thread, so messages are handled there. Only messages whose
     * obj is MarkerOptions add a marker. The empty code-1000 messages from getUserPermission carry
     * no obj and change nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions markerOptions = (MarkerOptions) msg.obj;
                Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
                // Attaches the message's bundle to the new marker. onMarkerClick reads the item
                // key from this bundle.
                mMarker.setExtraInfo(msg.getData());
            }
        }
    };

    /**
     * 开始定位
     */
    public void startGetCurrentLocation(int second) {
        // The client is created once and reused. The option is applied again on every call, from
        // both onMapLoaded and onResume.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
        }
        // 注册定位监听
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.setLocOption(getLocationOption(second));
        //开始定位
        if (!mLocationClient.isStarted()) {
            // A stopped client is started. A running one is asked for an immediate fix instead.
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    /**
     * 获取定位的参数的实体
     *
     * @param second 定位间隔秒数
     * @return 定位的参数实体
     */
    private static LocationClientOption getLocationOption(int second) {
        // Builds a high-accuracy option that returns bd09ll coordinates, the type the map's LatLng
        // markers are placed with, and includes address and location description.
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(second * 1000);
        //需要返回地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps
        option.setOpenGps(true);
        option.setPriority(1);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false);
        //需要返回位置语义化描述
        option.setIsNeedLocationDescribe(true);
        //不需要返回周边POI列表
        option.setIsNeedLocationPoiList(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);
        return option;
    }

    /**
     * 获取乘车记录
     */
    private void getTakeRecData() {
        // Requests page pageNum of the user's ride records. The body holds totalPage and a list,
        // and a progress indicator covers the request.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage", ""+pageNum);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.campus.example:8080/api/app/schoolBatteryCar/getBatteryTakeRecordByUserId",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    // Updated from every response. optInt gives 0 when the key is
                                    // missing, and with pageNum 1 that makes onLoadMore stop
                                    // asking for more pages.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray recordArray = body.getJSONArray("list");
                                    List<BatteryTakeRecord> list = JSONBuilder.getBuilder().jsonToObjects(recordArray.toString(), BatteryTakeRecord.class);
                                    stopProcess();
                                    // Page 1 replaces the records, and later pages are appended to
                                    // them.
                                    if (pageNum == 1){
                                        myTakeRecordList.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        myTakeRecordList.addAll(list);
                                    }
                                    takeAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * List view of the same cars the map shows. It reads carRecordList directly, so the count
     * always follows the last car response.
     */
    class RunningCarListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public RunningCarListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return carRecordList.size();
        }

        @Override
        public Object getItem(int position) {
            return carRecordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewParent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, viewParent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.model = (TextView) convertView.findViewById(R.id.bus_model);
                holder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                holder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);
                holder.remindLay = (LinearLayout) convertView.findViewById(R.id.remind_lay);
                // The reminder row is hidden once, when a row view is first inflated. Recycled
                // views keep that state.
                holder.remindLay.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BatteryCarRecord car = carRecordList.get(position);
            String url = "";
            try {
                if (car.getImage() != null && car.getImage().size() > 0) {
                    url = car.getImage().get(0).getSmall().getUrl();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }
            holder.plate.setText(car.getCarNum());
            holder.model.setText("类  别: " + car.getCarCategory());
            holder.tank.setText("颜  色: " + car.getColor());
            // An empty or null driver name shows as an empty value after the label.
            holder.driver.setText("驾驶员: " + (!TextUtils.isEmpty(car.getDriverName()) ? car.getDriverName() : ""));
            // The brand line is always left blank.
            holder.brand.setText("");
            holder.seatCnt.setText("座  位: " + car.getSeatNum());
            return convertView;
        }

        class ViewHolder {
            public ImageView portrait;
            public TextView plate;
            public TextView model;
            public TextView tank;
            public TextView driver;
            public TextView brand;
            public TextView seatCnt;
            public LinearLayout remindLay;
        }
    }

    /**
     * Ride-record rows. It reads myTakeRecordList directly, so appended pages appear after
     * notifyDataSetChanged.
     */
    class MyTakeRecListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public MyTakeRecListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return myTakeRecordList.size();
        }

        @Override
        public Object getItem(int position) {
            return myTakeRecordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_ele_car_take_list_item, parent, false);
                holder.driver = (TextView) convertView.findViewById(R.id.item_driver);
                holder.carnum = (TextView) convertView.findViewById(R.id.item_carnum);
                holder.payFee = (TextView) convertView.findViewById(R.id.item_pay_fee);
                holder.time = (TextView) convertView.findViewById(R.id.item_time);
                holder.location = (TextView) convertView.findViewById(R.id.item_location);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BatteryTakeRecord rec = myTakeRecordList.get(position);
            holder.driver.setText(rec.getDriverName());
            holder.carnum.setText(rec.getCarNum());
            holder.payFee.setText("支付" + rec.getFee() + "元");
            holder.time.setText(rec.getPayTime());
            // An empty or null location falls back to a fixed unknown-place text.
            if (!TextUtils.isEmpty(rec.getLocation())){
                holder.location.setText(rec.getLocation());
            } else {
                holder.location.setText("地点未知");
            }
            return convertView;
        }

        class ViewHolder {
            public TextView driver;
            public TextView carnum;
            public TextView payFee;
            public TextView time;
            public TextView location;
        }
    }

    /**
     * Loads the user's resource permissions and sets the flags that decide whether the manager
     * button shows. The flags are only ever set to true, never reset, in this class.
     */
    private void getUserPermission() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/common/role/getUserPermission", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray resourceVos = jsonObject.getJSONArray("body");
                        List<Resource> resourceVosList = JSONBuilder.getBuilder().jsonToObjects(resourceVos.toString(), Resource.class);
                        if (resourceVosList != null && resourceVosList.size() > 0) {
                            for (Resource resource : resourceVosList) {
                                // The checks are separate ifs rather than an else chain, so every
                                // resource is compared against all ten ids.
                                if (resource.getId().equals(ResourceId.TOUR_BUS_ARCHIVES_OPERATE.getId())) {
                                    carFilePermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_BUS_DRIVER_ARCHIVES_OPERATE.getId())) {
                                    driverFilePermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_BUS_WAY_OPERATE.getId())) {
                                    stationMgrPermissition = true;
                                    // One resource id grants both the station and route flags.
                                    routeMgrPermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_BUS_PAY_OPERATE.getId())) {
                                    payMgrPermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_BUS_INCOME_OPERATE.getId())) {
                                    incomeMgrPermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_BUS_TRAVEL_OPERATE.getId())) {
                                    outwardPermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_BUS_EVALUATE_OPERATE.getId())) {
                                    locParamsConfigPermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_DRIVER_RUN_OPERATE.getId())) {
                                    readyGoPermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_DRIVER_INCOME_OPERATE.getId())) {
                                    incomeFlowPermissition = true;
                                } if (resource.getId().equals(ResourceId.TOUR_DRIVER_LICENSE_OPERATE.getId())) {
                                    myLicensePermissition = true;
                                }
                            }
                            // Any single flag is enough to show the manager button. When the body
                            // list is empty, the button keeps whatever visibility it already has.
                            if (carFilePermissition || driverFilePermissition || stationMgrPermissition||
                                    routeMgrPermissition||payMgrPermissition||incomeMgrPermissition||
                                    outwardPermissition||locParamsConfigPermissition ||readyGoPermissition||
                                    incomeFlowPermissition ||myLicensePermissition){
                                mgrBtn.setVisibility(View.VISIBLE);
                            } else {
                                mgrBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
                // The handler ignores code 1000, because the message carries no MarkerOptions, so
                // this and the matching send in onFailure add no marker.
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                handler.sendEmptyMessage(1000);
                LogForYJP.i(TAG, "getUserPermission-->onFailure: " + s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener and stops the client before the map view is destroyed, so no
        // late fix reaches a map that is already gone.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts location again every time the screen returns, because onPause stops the client.
        // That also restarts car polling.
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here ends location fixes, and with them the car queries, while the screen is
        // not in front.
        if (mLocationClient.isStarted()){
            mLocationClient.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return from the admin screen, the map tab is shown again with its
        // underline and the records list is hidden.
        if (requestCode == REQUEST_OPEN_ADMIN && resultCode == RESULT_OK){
            curTab = 0;
            topMenuAdapter.notifyDataSetChanged();
            mapLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
