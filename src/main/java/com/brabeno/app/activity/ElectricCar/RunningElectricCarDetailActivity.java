/*
 * Shows one running electric car handed over through the intent: its driver, vehicle data,
 * distance, arrival time and address, on a map with its schedule's stations, route, the car and
 * the user. onCreate reads the record, fills the views, starts a reverse geocode of the car
 * position and requests the stations. After the map loads, location tracking starts, and each
 * accepted location update re-fetches the car record with the user's coordinates, refreshes the
 * text and redraws every marker. The user and car coordinate fields hold the latest positions and
 * feed the range check behind the pay button. That check opens the ticket payment screen directly
 * when in range, or after a confirmation otherwise.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.SuperAlertView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营中的电瓶车详情
 */
public class RunningElectricCarDetailActivity extends NormalActivity  implements BaiduMap.OnMapLoadedCallback, OnGetGeoCoderResultListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.ivDriverPic)
    ImageView ivDriverPic;
    @Bind(R.id.tvDriverName)
    TextView tvDriverName;
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.bus_plate)
    TextView busPlate;
    @Bind(R.id.bus_model)
    TextView busModel;
    @Bind(R.id.bus_color)
    TextView busColor;
    @Bind(R.id.bus_seat)
    TextView busSeat;
    @Bind(R.id.locate_description)
    TextView locateDescription;
    @Bind(R.id.car_distance)
    TextView carDistance;
    @Bind(R.id.car_wait_time)
    TextView carWaitTime;
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;
    @Bind(R.id.btn_to_pay)
    Button btnToPay;
    /**
     * Map controller taken from mMapView in initViews. Every overlay method uses it, so none of
     * them may run before initViews.
     */
    private BaiduMap mBaiduMap;
    /**
     * Car record on display. It starts as the intent extra and is replaced by each successful
     * response in updateLocation.
     */
    private BatteryCarRecord mDetail;
    private LocationClient mLocationClient = null;
    /**
     * One listener instance, registered with the location client in startGetCurrentLocation.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private String city = "";
    /**
     * Last camera status built for a move. Both the address-click handler and intiMapView
     * overwrite it.
     */
    private MapStatus ms;
    /**
     * Lets only the first accepted location update recenter the map on the user. Later updates
     * leave the camera where it is.
     */
    private boolean isFirstComeIn = true;
    /**
     * Location scan interval in seconds. getLocationOption multiplies it by 1000, so 5 requests a
     * position every 5000 ms.
     */
    private static int DEFAULT_WAIT_TIME = 5;
    private MapUtil mapUtil;
    private Marker pickMarker;
    private GeoCoder geoCoder = null;
    /**
     * User's last accepted position. Both stay 0 until a GPS or network result arrives, and
     * showAllMarkers reads 0 as no position yet.
     */
    double latitude, longitude;
    /**
     * Car position from the latest refreshed record. Both stay 0 until updateLocation succeeds,
     * and they are sent as they are to the range check.
     */
    double carlatitude, carlongitude;
    /**
     * Single click handler for the three bound targets, told apart by view id.
     */
    @OnClick({R.id.back,R.id.locate_description,R.id.btn_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping the address text animates the camera to the car's current record position at
            // zoom 18. Without a record it does nothing.
            case R.id.locate_description:
                if (mDetail != null) {
                    LatLng latLng = new LatLng(mDetail.getLatitude(),
                            mDetail.getLongitude());
                    ms = new MapStatus.Builder().target(latLng).zoom(18).build();
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
                }
                break;
            // Payment starts with a server check of whether the user is near the car, not with the
            // payment screen itself.
            case R.id.btn_to_pay:
                checkIfNearEleCar();
                break;
        }
    }
    /**
     * Stations of the car's schedule, appended by getStationsByScheduleId and redrawn by every
     * showAllMarkers call.
     */
    private List<CarWayStation> stationList = new ArrayList<CarWayStation>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_electric_car_detail);
        // The car must arrive as a serializable extra named "car". Without it the screen shows an
        // error toast and closes before any view or map setup.
        mDetail = (BatteryCarRecord) getIntent().getSerializableExtra("car");
        if (mDetail != null) {
            // initViews binds the views and obtains the map. The station response, arriving later,
            // draws on that map.
            initViews();
            getStationsByScheduleId();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding runs after setContentView, so every annotated field is filled from this layout
        // before the lines below use it.
        ButterKnife.bind(this);
        mBaiduMap = mMapView.getMap();
        // Completion of map loading triggers onMapLoaded, which is what starts location tracking.
        mBaiduMap.setOnMapLoadedCallback(this);
        tvDriverName.setText(mDetail.getDriverName());
        String driverhead = mDetail.getDriverSmallImageUrl();
        // An empty or null driver image URL falls back to a local placeholder icon.
        if (!TextUtils.isEmpty(driverhead)) {
            ImageLoader.getInstance().displayImage(driverhead, ivDriverPic, App.getImageLoaderDisplayOpition());
        } else {
            ivDriverPic.setImageResource(R.drawable.home_button_info_normal);
        }
        String url = "";
        // Only the small version of the first image is used. Any exception while reaching its URL
        // leaves url empty, which shows the default picture below.
        if (mDetail.getImage() != null && mDetail.getImage().size() > 0) {
            try {
                url = mDetail.getImage().get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, busPic,
                    App.getImageLoaderDisplayOpition());
        } else {
            busPic.setImageResource(R.drawable.default_pic);
        }
        tvTitle.setText(mDetail.getCarNum());
        busPlate.setText("车牌号:" + mDetail.getCarNum());
        busModel.setText("类型:" + mDetail.getCarCategory());
        busColor.setText("颜色:" + mDetail.getColor());
        busSeat.setText("座位:" + mDetail.getSeatNum());
        // Distance is rounded half up to one decimal place. For example, 12.25 is shown as 12.3.
        carDistance.setText("距离您:" + new BigDecimal(mDetail.getDistance()).setScale(1, RoundingMode.HALF_UP) + "米");
        carWaitTime.setText("预计" + mDetail.getMinutes() + "分钟到达");
        // The reverse geocode of the car position replies through onGetReverseGeoCodeResult, which
        // fills the address text. updateLocation reuses this geoCoder, so it has to be created
        // here first.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        LatLng latLng = new LatLng(mDetail.getLatitude(),mDetail.getLongitude());
        op.location(latLng);
        geoCoder.reverseGeoCode(op);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        String address = reverseGeoCodeResult.getAddress();
        locateDescription.setText(address);
    }
    /**
     * Re-fetches the car record by record id, sending the user's last position. On code 200 with a
     * parsed record, it replaces mDetail, refreshes distance and arrival time, and stores the car
     * coordinates for the range check. It then geocodes the new car position and redraws all
     * markers. Each accepted location update calls it.
     */
    private void updateLocation() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("recordId", mDetail.getRecordId());
            // Coordinates go out as decimal strings. Before the first accepted location update
            // they are "0.0".
            params.addQueryStringParameter("longitude", "" + longitude);
            params.addQueryStringParameter("latitude", "" + latitude);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/app/schoolBatteryCar/getBatteryCarRecordByRecordId", params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only code 200 counts as success. Any other code shows the code
                                // and the server message in a toast.
                                if (object.optInt("code") == 200) {
                                    JSONObject obj = object.getJSONObject("body");
                                    BatteryCarRecord carDetail = JSONBuilder.getBuilder().jsonToObject(obj.toString(), BatteryCarRecord.class);
                                    // The progress indicator shown in onMapLoaded is dismissed on
                                    // every outcome: success, error code, parse failure and
                                    // request failure.
                                    stopProcess();
                                    if (carDetail != null) {
                                        mDetail = carDetail;
                                        carDistance.setText("距离您:"+new BigDecimal(mDetail.getDistance()).setScale(1, RoundingMode.HALF_UP)+"米");
                                        carWaitTime.setText("预计"+mDetail.getMinutes()+"分钟到达");
                                        carlatitude = carDetail.getLatitude();
                                        carlongitude = carDetail.getLongitude();
                                        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
                                        LatLng latLng = new LatLng(mDetail.getLatitude(),mDetail.getLongitude());
                                        op.location(latLng);
                                        geoCoder.reverseGeoCode(op);
                                        // showAllMarkers clears the map before redrawing, so the
                                        // car marker moves to the new position instead of being
                                        // added a second time.
                                        showAllMarkers();
                                    }

                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " +
                                            object.optString("message"));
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
     * Adds a non-draggable red pin at the given point, at the same zIndex of 9 as the car and
     * station markers.
     */
    private void addMyOverlay(double lat,double lon) {
        // 构造一个点
        LatLng latLng = new LatLng(lat, lon);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.red_location);
        // 定义一个自定义的图层，添加一个几何图形即marker
        MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bitmap)
                .zIndex(9).draggable(false);
        // 生成Marker
        mBaiduMap.addOverlay(ooA);
    }

    /**
     * Uses a small view holding the car number as the marker icon, placed at the car's record
     * position.
     */
    private void addCarOverlay(BatteryCarRecord carDetail) {
        // 构造一个点
        View infoView = createEleCarInfoWindow(carDetail);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromView(infoView);
        LatLng point = new LatLng(carDetail.getLatitude(), carDetail.getLongitude());
        MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor)
                .zIndex(9).draggable(false);
        // 在地图上添加该图层
        mBaiduMap.addOverlay(ooA);
    }

    /**
     * Rebuilds every overlay. The station step clears the map first, so the car marker and the
     * user pin are added after it. Otherwise the clear would remove them.
     */
    private void showAllMarkers() {
        addOverlayByEleCarStations(stationList);
        addCarOverlay(mDetail);
        // A coordinate of exactly 0 on either axis counts as no user position, so no pin is drawn.
        if (latitude != 0d && longitude != 0d) {
            addMyOverlay(latitude,longitude);
        }
    }

    private View createEleCarInfoWindow(BatteryCarRecord carRecord) {
        LayoutInflater m = LayoutInflater.from(context);
        // Inflated without a parent, because the view is only turned into a marker bitmap and
        // never shown in the layout.
        final View infoView = m.inflate(R.layout.ele_car_info_layout, null);
        TextView carNum = (TextView) infoView.findViewById(R.id.tv_car_num);
        String name = carRecord.getCarNum();
        carNum.setText(name);
        return infoView;
    }


    /**
     * Loads the stations of the car's schedule once, at start. A non-empty list from a 200
     * response is appended to stationList and triggers a full redraw. An empty list leaves the map
     * unchanged.
     */
    private void getStationsByScheduleId() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("scheduleId", mDetail.getScheduleId());
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/app/schoolBatteryCar/getCarWayStationsByScheduleId", params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<CarWayStation> stationlist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarWayStation.class);
                                    if (stationlist != null && stationlist.size() > 0) {
                                        stationList.addAll(stationlist);
                                        showAllMarkers();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " +
                                            object.optString("message"));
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
     * Adds one polyline joining the points in list order, 10 pixels wide, in the half-transparent
     * ARGB color given.
     */
    protected void drawRoute(List<LatLng> points) {
        OverlayOptions mOverlayOptions = new PolylineOptions().color(0x805599E5)
                .width(10).points(points);
        mBaiduMap.addOverlay(mOverlayOptions);
    }
    /**
     * Main-thread handler that adds each station marker carried in a message. It attaches the
     * message bundle, with index and station, as the marker's extra info, so a marker can be
     * traced back to its station.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages whose obj is not a MarkerOptions, including null, are ignored.
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions ooa = (MarkerOptions) msg.obj;
                Marker mMarker = (Marker) mBaiduMap.addOverlay(ooa);
                mMarker.setExtraInfo(msg.getData());
            }
        }

        ;
    };

    /**
     * Clears every overlay, then queues the station markers on the handler and draws the route at
     * once. The route is therefore added before the station markers appear. Each station produces
     * one message carrying its list index and the station object.
     */
    public void addOverlayByEleCarStations(final List<CarWayStation> staList) {
        // This clear also removes the car marker and the user pin, which is why showAllMarkers
        // adds them back after this call.
        mBaiduMap.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With an empty list, the posted runnable adds no markers.
                for (int i = 0; i < staList.size(); i++) {
                    CarWayStation station = staList.get(i);
                    station.getName();
                    View infoView = createStationInfoWindow(station);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(infoView);
                    LatLng point = new LatLng(station.getLatitude(), station.getLongitude());
                    MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor)
                            .zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    bundle.putSerializable("item", station);
                    Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = ooA;
                    handler.sendMessage(msg);
                }
            }
        });
        // The route follows list order. For example, stations A, B, C give the line A to B to C.
        if (staList != null && staList.size() > 0) {
            List<LatLng> points = new ArrayList<LatLng>();
            for (CarWayStation sta : staList) {
                LatLng co = new LatLng(sta.getLatitude(),
                        sta.getLongitude());
                points.add(co);
            }
            drawRoute(points);
        }
    }

    /**
     * Builds the station marker icon the same way the car marker is built, using the station name
     * instead of the car number.
     */
    private View createStationInfoWindow(final CarWayStation station) {
        LayoutInflater m = LayoutInflater.from(context);
        final View infoView = m.inflate(R.layout.ele_car_station_map_info_layout1, null);
        TextView stationName = (TextView) infoView.findViewById(R.id.tv_station_name);
        String name = station.getName();
        stationName.setText(name);
        return infoView;
    }

    private void initLocation() {
        startGetCurrentLocation(DEFAULT_WAIT_TIME);// 开始定位
    }

    /**
     * Accepts only GPS and network results. Null or other result types return early without
     * touching any state.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                return;
            }
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            city = location.getCity();
            // MapUtil is created on the first accepted result only, then kept.
            if (mapUtil == null) {
                mapUtil = new MapUtil(context, mMapView, 18, true);
            }
            // Only the first accepted result recenters the camera on the user.
            if (isFirstComeIn) {
                isFirstComeIn = false;
                intiMapView(latitude, longitude);

            }
            // Every accepted result, arriving at the scan interval, triggers a server refresh of
            // the car record.
            updateLocation();
        }
    }

    @Override
    public void onMapLoaded() {
        showProcess();
        initLocation();
    }

    /**
     * @param centerLat 初始地图中心点的经纬度
     * @param centerLon 初始地图中心点的经纬度
     */
    private void intiMapView(double centerLat, double centerLon) {
        // Moves the camera to the given point at zoom 18, the same zoom the address click uses.
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon))
                .zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * Creates the client once and reuses it, reapplying the options on each call. If the client is
     * already running, a single location request is made instead of a restart.
     */
    public void startGetCurrentLocation(int second) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context); // 声明LocationClient类
        }
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        mLocationClient.setLocOption(getLocationOption(second));
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    /**
     * 设置一些位置请求的参数
     *
     * @param second 每隔多长时间请求一次定位
     */
    private static LocationClientOption getLocationOption(int second) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setScanSpan(second * 1000);// 设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setPriority(LocationClientOption.GpsFirst);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        return option;
    }

    @Override
    protected void onResume() {
        // Together with onPause, this keeps location running only while the screen is in front.
        super.onResume();
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The client exists here because onResume, which runs before every onPause, creates it.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    /**
     * Sends the user's last position and the car's last refreshed position to the server to check
     * whether they are in range. A true body opens PayForTicketActivity with the car id and the
     * user's coordinates. False, or a missing body (optBoolean then returns false), shows a
     * confirmation dialog instead. Request failures only show a toast.
     */
    private void checkIfNearEleCar() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("longitude", "" + longitude);
            params.addQueryStringParameter("latitude", "" + latitude);
            params.addQueryStringParameter("carLongitude", "" + carlongitude);
            params.addQueryStringParameter("carLatitude", "" + carlatitude);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/app/schoolBatteryCar/checkUserIfInRange", params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    boolean isNear = object.optBoolean("body");
                                    if (isNear) {
                                        startActivity(new Intent(context, PayForTicketActivity.class)
                                                .putExtra("carId", mDetail.getCarId())
                                                .putExtra("lat", latitude)
                                                .putExtra("lon", longitude)
                                        );
                                    } else {
                                        // Button 0 cancels and button 1 goes on to payment. The
                                        // dialog is not cancelable, so the user must pick one of
                                        // the two.
                                        new SuperAlertView("支付确认", "您好像和车辆【" + mDetail.getCarNum() + "】不在一个区域，是否确认乘车付款？", null, new String[]{"取消", "乘车付款"}, null, context, SuperAlertView.Style.Alert, new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                switch (position) {
                                                    case 1:
                                                        startActivity(new Intent(context, PayForTicketActivity.class)
                                                                .putExtra("carId", mDetail.getCarId())
                                                                .putExtra("lat", latitude)
                                                                .putExtra("lon", longitude)
                                                        );
                                                        break;
                                                }
                                            }
                                        }).setCancelable(false).
                                                show();
                                    }
                                } else {
                                    showCustomToast(object.optInt("code") + " " +
                                            object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // This path does not dismiss the progress indicator, because this
                            // request never showed one.
                            showCustomToast("获取车牌号数据失败,稍后请重试");
                        }

                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

}
