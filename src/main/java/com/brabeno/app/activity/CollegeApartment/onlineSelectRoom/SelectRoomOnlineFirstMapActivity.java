/*
 * Shows the premises that still have beds to choose on a map, with one marker per premises
 * labelled with its free bed count. On create it binds the views, reads the intent extras and the
 * logged-in user's college, and centers the map on stored college coordinates. It then fetches the
 * premises list over HTTP. A successful fetch replaces premisesList, which addOverlaySync turns
 * into markers on a worker thread and hands to mHandler, which adds them on the main thread.
 * Zooming across level 17 redraws the markers with or without labels. Tapping a marker opens the
 * next selection screen, and a 1102 result from that screen closes this one with the same result.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线选房界面(地图模式)
 */
public class SelectRoomOnlineFirstMapActivity extends NormalActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, App.YDTLocationListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;
    @Bind(com.brabeno.app.R.id.mv_mapview)
    MapView mvMapview;
    @Bind(com.brabeno.app.R.id.mapview_mode_layout)
    RelativeLayout mapviewModeLayout;
    @Bind(com.brabeno.app.R.id.xlistview)
    XListView xlistview;
    @Bind(com.brabeno.app.R.id.list_mode_layout)
    RelativeLayout listModeLayout;
    @Bind(com.brabeno.app.R.id.my_location_btn)
    Button myLocationBtn;

    private BaiduMap mBaiduMap;//地图

    private String collegeId;
    private String collegeName;
    private List<CanChoicePremisesAndBedCount> premisesList = new ArrayList<>();
    /**
     * These defaults are the map center unless non-zero stored college coordinates replace them in
     * onCreate. The my-location button also recenters here.
     */
    private double centerLat = 34.253163;
    private double centerLon = 108.990051;
    /**
     * Records whether the markers currently drawn carry their text label, so that
     * onMapStatusChangeFinish only redraws when the zoom crosses level 17.
     */
    private boolean isShowName = false;
    private MapStatus ms;
    private ChoiceRoomStudent choiceRoomStudent;
    private int ifOpenReserveGoods;
    private String TAG;
    /**
     * Overwritten in onCreate by the "taskId" extra, which is then passed on to both screens this
     * activity can open.
     */
    private String taskId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.select_room_online_map_layout);
        // Binding must happen before initTitle and initViews, because both of them dereference the
        // bound widgets.
        ButterKnife.bind(this);
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        TAG = getIntent().getStringExtra("tag");
        taskId = getIntent().getStringExtra("taskId");
        // A missing user, a missing college or an empty id all give an empty string rather than
        // null.
        if(AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getId())){
            collegeId = AppConstants.USERINFO.getCollege().getId();
        }else{
            collegeId = "";
        }
        // collegeName must be set before initTitle, which shows it as the subtitle.
        if(AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            collegeName = AppConstants.USERINFO.getCollege().getXxmc();
        }else{
            collegeName = "";
        }
        initTitle();
        initViews();
        // Location results arrive in getLocation, which ignores them, so the map center comes only
        // from the stored coordinates.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(SelectRoomOnlineFirstMapActivity.this);

        // Double.parseDouble throws NumberFormatException for a non-numeric string, and a value of
        // 0.0 is treated as "not set". For example "34.3" replaces centerLat, while "0" keeps the
        // default.
        if (!"".equals(AppConstants.indexCollegeWD)) {
            double lat = Double.parseDouble(AppConstants.indexCollegeWD);

            if (0.0 != lat) {
                centerLat = lat;
            }
        }

        if (!"".equals(AppConstants.indexCollegeJD)) {
            double longtitude = Double.parseDouble(AppConstants.indexCollegeJD);

            if (0.0 != longtitude) {
                centerLon = longtitude;
            }
        }

        // intiMapView needs mBaiduMap, so it must run after initViews.
        intiMapView(centerLat, centerLon);
        getCanChoicePremisesAndBedCount();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mvMapview.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView lifecycle calls are forwarded to keep the map in step with the activity.
        // Pause and destroy happen before super, while resume happens after it.
        mvMapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mvMapview.onDestroy();
        super.onDestroy();
    }

    private void initViews() {
        //地图
        mvMapview.showZoomControls(true); //显示缩放控件
        // All later overlay and camera calls go through this mBaiduMap instance, so it must exist
        // before intiMapView or any marker is added.
        mBaiduMap = mvMapview.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        myLocationBtn.setOnClickListener(this);
    }


    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("在线选房");
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setText(collegeName);
        // The list-view link is hidden here, although its text and click listener are still set
        // up.
        rightText.setVisibility(View.GONE);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("列表查看");
        rightText.setOnClickListener(this);
    }


    /**
     * The map animates to the given point at zoom 18. That zoom is above the label threshold of
     * 17, so the animation finishing can trigger a labelled redraw in onMapStatusChangeFinish.
     */
    private void intiMapView(double centerLat, double centerLon) {
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The click handler compares view identity against the bound fields.
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The list screen receives the reserve flag and taskId, and this screen closes so the
            // two modes do not stack.
            startActivity(new Intent(this, SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods",ifOpenReserveGoods).putExtra("taskId",taskId));
            finish();
        } else if (v == myLocationBtn) {
            // Recenters on the stored college coordinates, not on the device position.
            intiMapView(centerLat,centerLon);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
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
     * Only this callback reacts to camera changes. It runs once per finished gesture or animation,
     * so redraws are not repeated while the map is still moving.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {


        //当前缩放级别
        float distance = mapStatus.zoom;

        //地图zoom不小于17时显示名称，否则隐藏
        if (distance >= 17) {
            // Zoom 18 with no labels shown clears the map and redraws every premises with its
            // label. Zoom 16.5 with labels shown redraws them without the label. Staying on the
            // same side of 17 does nothing.
            if (!isShowName) {
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        } else {
            if (isShowName && mapStatus.zoom < 17) {
                mBaiduMap.clear();
                isShowName = false;
                addOverlaySync(isShowName);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The extra info read here is the Bundle that mHandler attaches under the "premises" key.
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                // Returning true consumes the tap on markers that carry no premises data, so
                // nothing opens.
                return true;
            }
            CanChoicePremisesAndBedCount item = (CanChoicePremisesAndBedCount) bundle.getSerializable("premises");
            if (item == null || TextUtils.isEmpty(item.getPremisesId())) {
                return true;
            }
            Intent intent = new Intent(this,
                    SelectRoomOnlineFirstMapNextActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
            intent.putExtra("choiceRoomStudent", choiceRoomStudent);
            intent.putExtra("taskId", taskId);
            intent.putExtra("TAG", TAG);
            // Request code 1101 is matched in onActivityResult.
            startActivityForResult(intent, 1101);
        }
        return false;
    }

    /**
     * Location callback registered in onCreate; its body is empty, so any location delivered here
     * changes nothing.
     */
    @Override
    public void getLocation(BDLocation location) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1102 from the next screen is passed back to this activity's caller before
        // this screen finishes, so the whole selection flow closes.
        if (requestCode == 1101 && resultCode == 1102) {//已经选完房，结束掉当前的Activity
            setResult(1102);
            finish();
        }
    }

    /**
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void reInitMap(double latitude, double longitude) {
        // Clears all overlays and centers at zoom 18 on the given point. Markers already queued by
        // addOverlaySync are posted with a 100 ms delay, so they are still added after this clear.
        LatLng point = new LatLng(latitude, longitude);//地图上标注的位置
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置缩放级别18
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        // The geocoder listener has empty callbacks, so the reverse-geocode result does not affect
        // the map.
        GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(point);
        mSearch.reverseGeoCode(op);
    }


    private void getCanChoicePremisesAndBedCount() {
        //在线选房宿舍信息列表地图模式（分口查询符合条件的宿舍和剩余床位数）
        showProcess();
        // A progress indicator is shown before the request, and every branch of onSuccess and
        // onFailure below calls stopProcess.
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChoiceRoom/getOnlyCanChoicePremises";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The request uses AppConstants.indexCollegeId together with the stored token's user id
        // and token id.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // A code of 200 means success, and the JSON array under "body" is
                            // parsed into premises objects.
                            if (null != object
                                    && object.has("code")
                                    && object.optInt("code") == 200) {//成功
                                if (object.has("body")) {
                                    List<CanChoicePremisesAndBedCount> data = JSONBuilder.getBuilder().jsonToObjects(object.getJSONArray("body").toString(), CanChoicePremisesAndBedCount.class);
                                    if (data != null) {
                                        if (data.size() > 0) {
                                            // A non-empty result replaces the list, draws labelled
                                            // markers, then centers on the first premises. If data
                                            // is null, nothing changes and no toast appears.
                                            premisesList = data;
                                            mBaiduMap.clear();
                                            addOverlaySync(true);
                                            CanChoicePremisesAndBedCount item = data.get(0);
                                            if(item != null){
                                                reInitMap(item.getLatitude(), item.getLongitude());
                                            }
                                        } else {
                                            // An empty array clears both the stored list and the
                                            // map, so stale markers from an earlier load
                                            // disappear.
                                            premisesList.clear();
                                            mBaiduMap.clear();
                                            showCustomToast("没有更多数据了");
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (null != object
                                    && object.has("code") && object.has("message")) {
                                // When the server sends a non-200 code with a message, the toast
                                // shows both, for example "500 : <message>".
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed body ends the progress indicator without a toast.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }




    /**
     * Marker views and options are built on a new thread, one message per premises. The map itself
     * is only touched later, in mHandler. isShow decides whether each marker carries its label.
     */
    private void addOverlaySync(final boolean isShow) {
        new Thread() {
            public void run() {
                for (int i = 0; i < premisesList.size(); i++) {
                    CanChoicePremisesAndBedCount item = premisesList.get(i);
                    // The label joins the premises name and its free bed count, for example name
                    // "A" with 3 beds gives "A：可选床位:3个".
                    View infoView = createMarkerIcon(com.brabeno.app.R.drawable.can_select_premises_icon, item.getPremisesName() + "：可选床位:" + item.getCanChoiceBedCount() + "个", isShow);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
                    LatLng point = new LatLng(item.getLatitude(), item.getLongitude());
                    MarkerOptions ooA = new MarkerOptions().position(point)
                            .icon(bitmapDescriptor).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    // The premises travels with the message as Bundle data, and mHandler attaches
                    // it to the marker for onMarkerClick.
                    bundle.putSerializable("premises", item);
                    Message message = new Message();
                    message.what = 100;
                    message.setData(bundle);
                    message.obj = ooA;
                    // what = 100 is the only code mHandler acts on, and each marker is added about
                    // 100 ms after it is posted.
                    mHandler.sendMessageDelayed(message, 100);
                }
            }
        }.start();
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the activity, so
     * addOverlay runs on that thread rather than the worker.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 100){
                MarkerOptions ooA = (MarkerOptions) msg.obj;
                // Adding the overlay returns the created marker, which then receives the premises
                // Bundle that onMarkerClick reads back.
                Marker mMarker = (Marker) (mBaiduMap.addOverlay(ooA));
                mMarker.setExtraInfo(msg.getData());
            }
        }
    };

    /**
     * 为地图的坐标标记 View
     */
    private View createMarkerIcon(int id, String typeName, boolean isShow) {
        View infoView = LayoutInflater.from(context).inflate(
                com.brabeno.app.R.layout.select_marker_view_layout, null);
        ImageView icon_iv = (ImageView) infoView.findViewById(com.brabeno.app.R.id.type_iv);
        TextView typeNameTv = (TextView) infoView.findViewById(com.brabeno.app.R.id.type_name_tv);
        // A non-zero resource id is used directly. Zero loads the icon synchronously by URL, which
        // blocks and so suits the worker thread. The only caller passes a non-zero drawable.
        if (id != 0) {
            icon_iv.setImageResource(id);
        } else {
            String address = "http://social.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(address, App.getImageLoaderDisplayOpition());
            icon_iv.setImageBitmap(bitmap);
        }
        // An empty name sets empty text instead of leaving the layout's default text.
        if (!TextUtils.isEmpty(typeName)) {
            typeNameTv.setText(typeName);
        } else {
            typeNameTv.setText("");
        }
        // A hidden label uses GONE, so it takes no space and the marker bitmap shrinks to the icon
        // alone.
        if (isShow) {
            typeNameTv.setVisibility(View.VISIBLE);
        } else {
            typeNameTv.setVisibility(View.GONE);
        }
        return infoView;
    }

}
