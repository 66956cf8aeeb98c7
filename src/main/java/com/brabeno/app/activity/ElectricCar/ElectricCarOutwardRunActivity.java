/*
 * Runs the driver's electric-car trip screen. On resume it checks that GPS is on and location
 * permission is granted, then starts periodic location fixes that recenter the map and redraw one
 * marker, and asks the server whether a run is active. With an active run it shows the car, a
 * per-second elapsed-time counter, income and payment records, tells a location service to track
 * the run and polls the server; without one it shows the idle layout. From there a confirmed
 * driver picks a car and route to start a run, and ending a run stops the service and closes the
 * screen. The picker references, the shared dialog field, recordId and the two handler loops tie
 * these steps together.
 */
package com.brabeno.app.activity.ElectricCar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.baidu.mapapi.model.LatLng;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarOut;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.SuperAlertView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class ElectricCarOutwardRunActivity extends NormalActivity{
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.btn_offline)
    TextView btnOffline;
    @Bind(R.id.tv_carNum)
    TextView tvCarNum;
    @Bind(R.id.tv_runned_time)
    TextView tvRunnedTime;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.payer_name)
    TextView payerName;
    @Bind(R.id.payer_tel)
    TextView payerTel;
    @Bind(R.id.payer_type)
    TextView payerType;
    @Bind(R.id.payer_from)
    TextView payerFrom;
    @Bind(R.id.pay_seat_cnt)
    TextView paySeatCnt;
    @Bind(R.id.payer_pay)
    TextView payerPay;
    @Bind(R.id.payer_paytime)
    TextView payerPaytime;
    @Bind(R.id.pay_rec_list_view)
    ListView payRecListView;
    @Bind(R.id.btn_see_all_rec)
    TextView btnSeeAllRec;
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    @Bind(R.id.running_layout)
    LinearLayout runningLayout;
    @Bind(R.id.btn_go_out)
    Button btnGoOut;
    @Bind(R.id.idle_layout)
    RelativeLayout idleLayout;

    /**
     * Seconds between location fixes; getLocationOption turns 5 into a 5000 ms scan span.
     */
    private static int DEFAULT_WAIT_TIME = 5;
    /**
     * Request codes that onActivityResult uses to tell the car picker's result from the route
     * picker's.
     */
    private final int SELECT_CAR_REQUEST = 300;
    private final int SELECT_ROUTE_REQUEST = 400;
    /**
     * Polling period in seconds; runnable1 multiplies it by 1000, so 10 becomes a 10000 ms delay.
     */
    private int REFRESH_INTEVAL=10;  //单位 秒
    private LocationClient mLocationClient = null;

    /**
     * Registered on the location client each time startGetCurrentLocation runs.
     */
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Overwritten with the city from every accepted GPS or network fix.
     */
    private String city = "";//发车城市
    /**
     * Latest run returned by the server; stays null until a fetch succeeds and is replaced by each
     * fetch and poll.
     */
    private BatteryCarOut eleCarOut = null;
    /**
     * Point at the pickers of the start-run dialog while it is open, so getMyEleCar and
     * onActivityResult can fill them. Cancel and a successful start set them back to null.
     */
    private TextView textviewCar = null;
    private TextView textviewRoute = null;

    private PayRecListAdapter payRecordAdapter;
    /**
     * The adapter reads this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<BatteryCarPayRecord> payRecordList = new ArrayList<>();
    private Marker pickMarker;

    /**
     * Start time string from the server, reread by the elapsed-time runnable on every tick.
     */
    private String startTime = "";
    /**
     * ID of the active run; passed to the record list screen, the location service and the end-run
     * request.
     */
    private String recordId = "";

    private MapUtil mapUtil;
    private MapStatus ms;
    private BaiduMap mBaiduMap;
    /**
     * Last accepted fix. Both are 0.0 until a fix arrives, and they are sent as the start point of
     * a new run.
     */
    double longitude;
    double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_outward_run);
        initViews();
    }

    /**
     * ButterKnife.bind must run first, because every line after it uses bound views.
     */
    private void initViews(){
        ButterKnife.bind(this);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // The adapter is built over the shared list, so notifyDataSetChanged shows whatever the
        // list holds at that moment.
        payRecordAdapter = new PayRecListAdapter(context, payRecordList);
        payRecListView.setAdapter(payRecordAdapter);
    }

    /**
     * Three outcomes: with GPS off, a dialog opens; without fine-location permission, another
     * dialog opens; otherwise tracking starts and run data is fetched. Because this runs on every
     * resume, returning from the settings screens repeats the checks.
     */
    @Override
    protected void onResume() {
        if(!App.getInstance().isGpsOpen()){
            showOpenGpsDialog();
        }else if(!App.getInstance().checkSelfPermissionGranted(context,Manifest.permission.ACCESS_FINE_LOCATION)){
            showSettingLocationPermissionDialog();
        }else{
            goToNext();
            getOutwardRunData();
        }
        super.onResume();
    }
    /**
     * Stopping the client halts fixes while the screen is hidden; the next resume starts it again
     * through goToNext.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mLocationClient != null && mLocationClient.isStarted()){
            mLocationClient.stop();
        }
    }

    /**
     * The user must choose, because the dialog cannot be cancelled. The first choice skips GPS and
     * goes on to the permission check. The second opens the system location settings, and the
     * checks run again in onResume on return.
     */
    private void showOpenGpsDialog(){
        new SuperAlertView("系统提示",
                "您还没有开启定位，乘客无法获取到您的车辆信息哦~赶快前往开启~",
                null,
                new String[]{"先不用", "去设置"},
                null,
                context,
                SuperAlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch(position){
                    case 0:
                        if(!App.getInstance().checkSelfPermissionGranted(context,Manifest.permission.ACCESS_FINE_LOCATION)){
                            showSettingLocationPermissionDialog();
                        }else{
                            goToNext();
                            getOutwardRunData();
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, App.REQUEST_SETTING_LOCATION_CODE);
                        break;
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * The confirm action opens this app's details page in system settings and closes this screen.
     * The cancel listener is set after SimpleSureDialog, and setOnClickListener replaces any
     * earlier listener, so cancelling dismisses the dialog and continues without the permission.
     */
    private void showSettingLocationPermissionDialog(){
        SimpleSureDialog(context
                , "允许["+App.getAppName(context)+"]访问您的位置吗？"
                , "点击设置进入应用信息页面找到权限管理进入并设置位置信息为允许," +
                        "若不允许，您将无法使用附近的人、电子围栏签到、考勤、商圈、校园报修，校园报急、二手市场等校园服务功能。"
                , new NormalActivity.OnDialogClick() {
            @Override
            public void onClick(String msg) {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });
        cancelButton.setText("先不用");
        okButton.setText("去设置");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToNext();
                getOutwardRunData();
            }
        });
    }

    /**
     * Starts location tracking only; the run data is fetched separately by each caller.
     */
    private void goToNext(){
        initLocation();
    }

    /**
     * Accepts only GPS and network fix types and ignores every other result type. Each accepted
     * fix stores the coordinates and city, recenters the map and redraws the marker.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if(location != null) {
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    city = location.getCity();

                    intiMapView(latitude, longitude);
                    addOverlay(latitude, longitude);

                }
            }
        }
    }

    private void intiMapView(double centerLat, double centerLon){
        // Zoom 18 is a close street-level view centered on the fix, and the change is animated.
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    private void addOverlay(double lat, double lng) {
        // Clearing all overlays first keeps exactly one marker on the map as fixes keep arriving.
        mBaiduMap.clear();
        LatLng point = new LatLng(lat, lng);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.red_location);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap).zIndex(9).draggable(false);
        //在地图上添加Marker，并显示
        pickMarker = (Marker) mBaiduMap.addOverlay(option);

        // The isMine flag travels with the marker so code that handles marker taps can recognise
        // this one as the driver's own position.
        Bundle bundle=new Bundle();
        bundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(bundle);
    }

    /**
     * With the handlers null, both timer runnables skip rescheduling. A callback that is already
     * posted still runs once more, then its loop ends.
     */
    @Override
    protected void onDestroy() {
        handler = null;
        handler1 = null;
        super.onDestroy();
    }

    /**
     * Dispatches by view ID. The record list screen receives the run ID and the car number of the
     * current run.
     */
    @OnClick({R.id.btn_see_all_rec, R.id.btn_go_out, R.id.btn_offline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_see_all_rec:
                Intent recIntent = new Intent(context, ElectricCarPayRecordListActivity.class);
                recIntent.putExtra("recordId", recordId);
                recIntent.putExtra("carNum", eleCarOut.getCarNum());
                startActivity(recIntent);
                break;
            case R.id.btn_go_out:
                checkIfEleCarDriver();
                break;
            case R.id.btn_offline:
                confirmOfflineDialog();
                break;
        }
    }

    /**
     * Fetches the current run with a progress spinner. A code of 200 and a body with a car number
     * mean a run is active: the service is started, the run layout is shown and showOutInfo fills
     * it. A body without a car number switches to the idle layout. Any other code shows the code
     * and message. A missing or non-object body throws JSONException in getJSONObject; the catch
     * only stops the spinner and leaves the layout unchanged.
     */
    private void getOutwardRunData(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolcar/getBatteryCarOut", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if(object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        eleCarOut = JSONBuilder.getBuilder().jsonToObject(body.toString(), BatteryCarOut.class);
                        stopProcess();
                        if(eleCarOut != null && eleCarOut.getCarNum() != null){
                            recordId = eleCarOut.getRecordId();
                            // Sent on every successful fetch; startService does nothing when
                            // recordId is empty.
                            startService(context, recordId);
                            btnOffline.setVisibility(View.VISIBLE);
                            runningLayout.setVisibility(View.VISIBLE);
                            idleLayout.setVisibility(View.GONE);
                            showOutInfo(eleCarOut);
                        }else{
                            runningLayout.setVisibility(View.GONE);
                            idleLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        stopProcess();
                        showCustomToast(("获取出车信息"+object.optInt("code")+" "+object.optString("message")));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取出车信息失败,稍后请重试");
            }
        });
    }

    /**
     * Asks the server whether this user may drive. The body is read with optBoolean, so a missing
     * or non-boolean body counts as false and leads to the not-a-driver dialog, whose button
     * closes this screen.
     */
    private void checkIfEleCarDriver(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolBatteryCar/checkUserIfBatteryDriver", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if(object.optInt("code")== 200) {
                        stopProcess();
                        boolean isEleDriver = object.optBoolean("body");
                        if(isEleDriver){
                            showSetOutwardDialog();
                        }else{
                            SimpleDialog(context, "提示",
                                    "抱歉，您还不是电瓶车司机哦，请先完善您的驾照信息~",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ElectricCarOutwardRunActivity.this.finish();
                                        }
                                    });
                        }
                    }else{
                        stopProcess();
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("身份检查失败,稍后请重试");
            }
        });
    }

    /**
     * Polling loop that refreshes the run and reposts itself every REFRESH_INTEVAL seconds until
     * onDestroy nulls handler1. It is first posted from showOutInfo.
     */
    Handler handler1 = new Handler();
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            refreshData();
            if(handler1 != null){
                handler1.postDelayed(this, REFRESH_INTEVAL*1000);
            }
        }
    };
    /**
     * Same request as getOutwardRunData but quiet: it shows no spinner, no failure toast and no
     * message for a non-200 code. It updates the income, the record list and the latest payer's
     * details. If the run no longer has a car number, it switches to the idle layout.
     */
    private void refreshData(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolcar/getBatteryCarOut", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if(object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        eleCarOut = JSONBuilder.getBuilder().jsonToObject(body.toString(), BatteryCarOut.class);
                        if(eleCarOut != null && eleCarOut.getCarNum() != null){
                            // Example: an income of 12.5 over 3 payments is shown as 12.5元/共3笔.
                            tvTotalIncome.setText(eleCarOut.getTotalIncome()+"元/共"+eleCarOut.getTotalCount()+"笔");

                            List<BatteryCarPayRecord> payList = eleCarOut.getBatteryCarPayRecords();
                            payRecordList.clear();
                            if(payList!=null && payList.size()>0){
                                payRecordList.addAll(payList);

                                // The first record in the server's list is the one shown in the
                                // latest-payer fields.
                                BatteryCarPayRecord rec = payList.get(0);
                                final String imgUrl = rec.getImageUrl();
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    ImageLoader.getInstance().displayImage(imgUrl, userIcon,App.getPortraitImageLoaderDisplayOpition());
                                    userIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse(imgUrl);
                                            Intent pintent = new Intent(context, PhotoActivity.class);
                                            pintent.putExtra("photo", uri);
                                            startActivity(pintent);
                                        }
                                    });
                                    // The payer type is only rewritten when the record has an
                                    // image URL. Codes 1, 2 and 3 map to student, staff and alumni
                                    // labels, and any other code clears the text.
                                    if(rec.getAuthType()==1){
                                        payerType.setText("学生");
                                    }else if(rec.getAuthType()==2){
                                        payerType.setText("教工");
                                    }else if(rec.getAuthType()==3){
                                        payerType.setText("校友");
                                    }else{
                                        payerType.setText("");
                                    }
                                }
                                payerName.setText(rec.getName());
                                payerTel.setText(rec.getPhone());
                                payerFrom.setText(rec.getOrgName());
                                paySeatCnt.setText(rec.getPayCount());
                                payerPay.setText(rec.getTotalFee());
                                payerPaytime.setText(rec.getPayTime());

                            }
                            // Refreshes the list even when it was emptied, so a run with no
                            // records shows an empty list.
                            payRecordAdapter.notifyDataSetChanged();
                        }else{
                            runningLayout.setVisibility(View.GONE);
                            idleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Fills the run layout from a freshly fetched run and starts both timers. The elapsed-time
     * counter starts only when a start time is present, with its first tick one second later.
     */
    private void showOutInfo(BatteryCarOut eleCarOut){
        tvCarNum.setText(eleCarOut.getCarNum());
        String startt = eleCarOut.getStartTime();
        if(!TextUtils.isEmpty(startt)){
            startTime = startt;
            handler.postDelayed(runnable,1000);
        }

        // Same format as in refreshData; for example, 12.5 over 3 payments reads 12.5元/共3笔.
        tvTotalIncome.setText(eleCarOut.getTotalIncome()+"元/共"+eleCarOut.getTotalCount()+"笔");

        List<BatteryCarPayRecord> payList = eleCarOut.getBatteryCarPayRecords();
        payRecordList.clear();
        // The latest payer, the record list and the item click handler are set only when at least
        // one record exists.
        if(payList!=null && payList.size()>0){
            payRecordList.addAll(payList);

            final BatteryCarPayRecord rec = payList.get(0);
            final String imgUrl = rec.getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().displayImage(imgUrl, userIcon,App.getPortraitImageLoaderDisplayOpition());
                userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(imgUrl);
                        Intent pintent = new Intent(context, PhotoActivity.class);
                        pintent.putExtra("photo", uri);
                        startActivity(pintent);
                    }
                });
                if(rec.getAuthType()==1){
                    payerType.setText("学生");
                }else if(rec.getAuthType()==2){
                    payerType.setText("教工");
                }else if(rec.getAuthType()==3){
                    payerType.setText("校友");
                }else{
                    payerType.setText("");
                }
            }
            payerName.setText(rec.getName());
            payerTel.setText(rec.getPhone());
            // A tap on the phone number dials it, but only when the number is not empty.
            if(!TextUtils.isEmpty(rec.getPhone())){
                payerTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(rec.getPhone());
                    }
                });
            }
            payerFrom.setText(rec.getOrgName());
            paySeatCnt.setText(rec.getPayCount());
            payerPay.setText(rec.getTotalFee());
            payerPaytime.setText(rec.getPayTime());

            // A new adapter over the same shared list replaces the one from initViews.
            payRecordAdapter = new PayRecListAdapter(context, payRecordList);
            payRecListView.setAdapter(payRecordAdapter);
            payRecListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The record comes from the adapter at the tapped position and opens in a
                    // detail dialog.
                    BatteryCarPayRecord rec = (BatteryCarPayRecord)parent.getItemAtPosition(position);
                    initPopupWindow(rec);
                }
            });
        }
        // Polling is scheduled whether or not records exist, so new payments show up within
        // REFRESH_INTEVAL seconds.
        handler1.postDelayed(runnable1, REFRESH_INTEVAL*1000);
    }

    /**
     * Builds a centered, full-width detail dialog for one payment record, using the same fields
     * and labels as the latest-payer section. The dialog is stored in the shared dialog field.
     */
    private void initPopupWindow(final BatteryCarPayRecord pRec){
        View view = LayoutInflater.from(this).inflate(R.layout.ele_car_pay_info_pop,null);
        ImageView userHead = (ImageView)view.findViewById(R.id.diag_user_icon);
        TextView userName = (TextView)view.findViewById(R.id.diag_payer_name);
        TextView userTel = (TextView)view.findViewById(R.id.diag_payer_tel);
        TextView userType = (TextView)view.findViewById(R.id.diag_payer_type);
        TextView userFrom = (TextView)view.findViewById(R.id.diag_payer_from);
        TextView userSeatCnt = (TextView)view.findViewById(R.id.diag_pay_seat_cnt);
        TextView userPay = (TextView)view.findViewById(R.id.diag_payer_pay);
        TextView userPayTime = (TextView)view.findViewById(R.id.diag_payer_paytime);
        TextView closeBtn = (TextView)view.findViewById(R.id.dialog_close_btn);

        // The close handler reads the dialog field when clicked, so it dismisses whichever dialog
        // the field holds at that time.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final String imgUrl = pRec.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, userHead,App.getPortraitImageLoaderDisplayOpition());
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(imgUrl);
                    Intent pintent = new Intent(context, PhotoActivity.class);
                    pintent.putExtra("photo", uri);
                    startActivity(pintent);
                }
            });
            // As in the main section, the type label is only set when an image URL is present: 1
            // student, 2 staff, 3 alumni, otherwise empty.
            if(pRec.getAuthType()==1){
                userType.setText("学生");
            }else if(pRec.getAuthType()==2){
                userType.setText("教工");
            }else if(pRec.getAuthType()==3){
                userType.setText("校友");
            }else{
                userType.setText("");
            }
        }
        userName.setText(pRec.getName());
        userTel.setText(pRec.getPhone());
        if(!TextUtils.isEmpty(pRec.getPhone())){
            userTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialTelephone(pRec.getPhone());
                }
            });
        }
        userFrom.setText(pRec.getOrgName());
        userSeatCnt.setText(pRec.getPayCount());
        userPay.setText(pRec.getTotalFee());
        userPayTime.setText(pRec.getPayTime());

        dialog = new Dialog(context, R.style.dialog_style);//创建Dialog并设置样式主题
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框显示的位置
        // With MATCH_PARENT width, the 20 px side padding on the decor view is what leaves a
        // margin at each screen edge.
        window.getDecorView().setPadding(20, 0, 20, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.show();
    }

    /**
     * Ticks once a second and shows the time elapsed since startTime, as computed by TimeUtils. It
     * stops after onDestroy nulls handler.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            tvRunnedTime.setText(TimeUtils.getWholeTimeStringFromNow(startTime));
            if(handler != null){
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Prefills the car picker with the driver's own car. The car's ID goes into the view's tag,
     * and the start button later reads the tag as carId. The result is applied only while
     * textviewCar is non-null, so a reply that arrives after cancel is dropped. Failures and
     * non-200 codes are ignored.
     */
    private void getMyEleCar(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolBatteryCar/getBatteryCarByUserId", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if(object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        Car mycar = JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);
                        if(mycar != null && textviewCar != null){
                            textviewCar.setText(mycar.getCarNum());
                            textviewCar.setTag(mycar.getId());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void showSetOutwardDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.ele_car_set_outward_dialog_layout,null);
        TextView editTitleText = (TextView)view.findViewById(R.id.edit_title_text);
        final TextView tvcar = (TextView)view.findViewById(R.id.tv_car);
        final TextView tvroute = (TextView)view.findViewById(R.id.tv_route);

        // The pickers are stored before getMyEleCar runs, so its asynchronous reply and the picker
        // results both have a view to write to.
        textviewCar = tvcar;
        textviewRoute = tvroute;
        getMyEleCar();

        tvcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the car list in selection mode; the chosen car comes back through
                // onActivityResult under SELECT_CAR_REQUEST.
                startActivityForResult(new Intent(context, ElectricCarFilesListActivity.class).putExtra("isSelect", true),SELECT_CAR_REQUEST);
            }
        });
        tvroute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route list in selection mode; the chosen route comes back under
                // SELECT_ROUTE_REQUEST.
                startActivityForResult(new Intent(context, ElectricCarRouteListActivity.class).putExtra("isSelect", true),SELECT_ROUTE_REQUEST);
            }
        });
        TextView cancelButton = (TextView)view.findViewById(R.id.cl_button);
        TextView goButton = (TextView)view.findViewById(R.id.go_button);

        // Kept in the shared dialog field so that a successful start can dismiss it from
        // doOutwardRun.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textviewCar = null;
                textviewRoute = null;
                dialog.dismiss();
            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the visible text; the car and route IDs are read from the tags
                // that getMyEleCar or onActivityResult set together with that text.
                String carnumstr = tvcar.getText().toString();
                String routename = tvroute.getText().toString();
                //校验车辆和路线
                if (TextUtils.isEmpty(carnumstr)) {
                    showCustomToast("请设置车辆");
                } else if (TextUtils.isEmpty(routename)) {
                    showCustomToast("请设置行车路线");
                } else {
                    String carId = tvcar.getTag().toString();
                    String routeId = tvroute.getTag().toString();
                    doOutwardRun(carId, routeId);
                }
            }
        });
    }

    /**
     * Sends a PUT that starts a run for the chosen car and route (the route is sent as scheduleId)
     * with the last known coordinates. On 200 it clears the picker references, closes the dialog,
     * refetches the run so the screen switches to the running layout, and starts the location
     * service with the ID of the returned driving record. On another code it shows the code and
     * message. A missing code field throws in getInt and is caught.
     */
    private void doOutwardRun(String carId, String scheduleId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);

        params.addQueryStringParameter("carId",carId);
        params.addQueryStringParameter("scheduleId",scheduleId);
        params.addQueryStringParameter("latitude",latitude+"");
        params.addQueryStringParameter("longitude",longitude+"");

        params.setHeader("Content-Type","application/json");
        http.send(HttpRequest.HttpMethod.PUT, "http://api.campus.example:8080/api/app/schoolcar/batteryCarOut", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "ele car go outward **************************"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                textviewCar = null;
                                textviewRoute = null;
                                dialog.dismiss();
                                showCustomToast("提交成功");
                                getOutwardRunData();
                                JSONObject body = obj.getJSONObject("body");
                                DrivingRecord dr = JSONBuilder.getBuilder().jsonToObject(body.toString(), DrivingRecord.class);
                                if(dr != null){
                                    // Separate from the fetch started above, this sends the
                                    // service the new record's ID right away instead of waiting
                                    // for the fetch reply.
                                    startService(context, dr.getId());
                                }
                            } else {
                                showCustomToast( obj.optInt("code")+" : "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast( "提交失败，请稍后重试..");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker returns its choice as the Serializable extra selected. Its name or number is
        // shown, and its ID goes into the tag that the start button reads. A result with no
        // selection leaves the picker unchanged.
        if(requestCode == SELECT_ROUTE_REQUEST && resultCode == RESULT_OK) {
            CarSchedule route=(CarSchedule)data.getSerializableExtra("selected");
            if(route!=null){
                textviewRoute.setText(route.getName());
                textviewRoute.setTag(route.getId());
            }
        }else if(requestCode == SELECT_CAR_REQUEST && resultCode == RESULT_OK) {
            Car car=(Car)data.getSerializableExtra("selected");
            if(car!=null){
                textviewCar.setText(car.getCarNum());
                textviewCar.setTag(car.getId());
            }
        }
    }

    /**
     * Only the second button, the end-run choice, acts; the first button triggers nothing here.
     */
    private void confirmOfflineDialog(){
        new SuperAlertView("提示",
                "是否确认结束运行，结束后，您的车辆将处于停运状态~",
                null,
                new String[]{"取消", "结束运行"},
                null,
                context,
                SuperAlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch(position){
                    case 1:
                        doStopRunning(recordId);
                        break;
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Sends a POST that ends the run with this recordId. On 200 it tells the location service to
     * stop and closes the screen. On another code it shows the code and message, and the run stays
     * active.
     */
    private void doStopRunning(String recordId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("recordId",recordId);

        params.setHeader("Content-Type","application/json");
        http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/app/schoolBatteryCar/arriveBatteryCar", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "stop ele car running **************************"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("操作成功");
                                stopService(context);
                                finish();
                            } else {
                                showCustomToast( obj.optInt("code")+" : "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * Sends action 1 with the record ID as taskId to the location service. An empty or null ID
     * sends nothing. The Context parameter is only used to build the Intent; the call itself is
     * the activity's own startService.
     */
    private void startService(Context context, String drId){
        if(!TextUtils.isEmpty(drId)){
            Intent show = new Intent(context, ElectricCarLocationService.class);
            show.putExtra("taskId", drId);
            show.setAction("1");
            startService(show);
        }
    }

    private void stopService(Context context){
        Intent show = new Intent(context, ElectricCarLocationService.class);
        // Stopping is also delivered through startService, with action 2, so the service receives
        // it as a command in the same place it receives action 1.
        show.setAction("2");
        startService(show);
    }

    /**
     * Uses the default of 5 seconds between fixes.
     */
    private void initLocation(){
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * Reuses one client across resumes. A stopped client, for example after onPause, is started
     * and begins periodic fixes; one that is already running is asked for an immediate fix
     * instead.
     */
    public void startGetCurrentLocation(int second) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
        }
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.setLocOption(getLocationOption(second));
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    /**
     * Builds high-accuracy, GPS-first options with the interval in milliseconds: an argument of 5
     * gives a 5000 ms scan span. bd09ll coordinates match what the map expects, and address lookup
     * is enabled so each fix carries the city.
     */
    private static LocationClientOption getLocationOption(int second) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(second * 1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setPriority(LocationClientOption.GpsFirst);//可选，设置定位优先级
        option.setLocationNotify(false);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(false);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        option.disableCache(true);//禁止启用缓存定位
        return option;
    }

}
