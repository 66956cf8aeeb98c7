/*
 * Shows a map of the buildings that can be chosen, each marked with its count of free beds.
 * onCreate reads the student and options from the Intent, centres the map on the college
 * coordinates and fetches the building list over HTTP. A successful reply fills premisesList.
 * addOverlaySync then builds one marker per building on a worker thread and posts each to
 * mHandler, which adds it to the map with the building attached under the key "premises". Zoom
 * changes redraw the markers with or without labels. Tapping a marker opens
 * ChangeRoomOnlineFirstNext, whose result can close this screen too.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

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
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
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
 * Acts as its own listener for clicks, map status changes, marker and map taps and location
 * updates. Only onClick, onMapStatusChangeFinish and onMarkerClick carry behaviour.
 */
public class ChangeRoomOnlineFirstMap extends NormalActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, App.YDTLocationListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;

    @Bind(R.id.mv_mapview)
    MapView mvMapview;
    @Bind(R.id.mapview_mode_layout)
    RelativeLayout mapviewModeLayout;
    @Bind(R.id.xlistview)
    XListView xlistview;
    @Bind(R.id.list_mode_layout)
    RelativeLayout listModeLayout;
    @Bind(R.id.my_location_btn)
    Button myLocationBtn;//定位按钮

    /**
     * Passed through unchanged to ChangeRoomOnlineFirstNext when a marker is tapped. It is null if
     * the Intent lacks the extra.
     */
    private ChangeRoomStudent choiceRoomStudent;

    private BaiduMap mBaiduMap;
    private MapStatus ms;
    private String collegeId;//学校id
    private String collegeName;//学校名称
    /**
     * Shared between the network callback, which replaces or clears it, and the marker thread in
     * addOverlaySync, which reads it. It starts empty, so a redraw before the reply adds no
     * markers.
     */
    private List<CanChoicePremisesAndBedCount> premisesList = new ArrayList<>();//可选楼栋的集合

    /**
     * Default map centre. onCreate overrides it with the college coordinates when they are set and
     * non-zero, and the location button returns to this point.
     */
    private double centerLat=34.253163	, centerLon=108.990051;//中心点纬度、经度
    /**
     * Whether markers currently carry their text label. It lets onMapStatusChangeFinish redraw
     * only when the zoom crosses 17, not on every pan.
     */
    private boolean isShowName = false;//是否显示 校区/楼栋 的名字
    /**
     * Read with a default of 1 when the Intent lacks it, and forwarded to both follow-on screens.
     */
    private int ifOpenReserveGoods;//是否开启了带物布置
    /**
     * Taken from the Intent extra "tag" and forwarded as "TAG" to the next screen; it is null when
     * absent.
     */
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_map_layout);
        ButterKnife.bind(this);
        choiceRoomStudent = (ChangeRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        TAG = getIntent().getStringExtra("tag");
        // collegeName falls back to an empty string when the logged-in user or college is missing,
        // so initTitle shows a blank subtitle instead of failing.
        if(AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getId())){
            collegeId = AppConstants.USERINFO.getCollege().getId();
        }else {
            collegeId = "";
        }
        if(AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            collegeName = AppConstants.USERINFO.getCollege().getXxmc();
        }else {
            collegeName = "";
        }
        // initTitle must come after the collegeName lookup, and initViews must run before
        // intiMapView because it sets mBaiduMap.
        initTitle();
        initViews();

        // Registers this activity for location callbacks and starts a location fix through the App
        // singleton.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);

        // The college latitude and longitude are stored as strings. An empty string, or a parsed
        // value of exactly 0, keeps the default centre; for example, indexCollegeWD "0" leaves
        // centerLat unchanged.
        if(!"".equals(AppConstants.indexCollegeWD)) {
            double lat = Double.parseDouble(AppConstants.indexCollegeWD);
            if(0 != lat)  centerLat = lat;
        }
        if(!"".equals(AppConstants.indexCollegeJD)){
            double longtitude = Double.parseDouble(AppConstants.indexCollegeJD);
            if(0 != longtitude) centerLon = longtitude;
        }

        intiMapView(centerLat, centerLon);

        // Shows the progress dialog and loads the buildings; markers appear only after the reply
        // arrives.
        getCanChoicePremisesAndBedCount();//获取所有可选楼栋、可选床位数信息
    }

    /**
     * MapView needs the activity's resume, pause and destroy forwarded to it so it can restart,
     * suspend and release its map rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mvMapview.onResume();
    }

    @Override
    protected void onPause() {
        mvMapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mvMapview.onDestroy();
        super.onDestroy();
    }

    /**
     * Routes map taps, marker taps and status changes to this activity. It must run before any
     * call that uses mBaiduMap.
     */
    private void initViews() {
        mvMapview.showZoomControls(true);
        mBaiduMap = mvMapview.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        myLocationBtn.setOnClickListener(this);
    }

    /**
     * The right-hand list button is hidden but still wired, so making it visible would open the
     * list view through onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("在线选房");
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setText(collegeName);
        rightText.setVisibility(View.GONE);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("列表查看");
        rightText.setOnClickListener(this);
    }

    /**
     * Animates the camera to the given point at zoom 18. That is above the label threshold of 17,
     * so when the animation finishes the markers switch to labelled mode if they were not already.
     */
    private void intiMapView(double centerLat,double centerLon){
        ms = new MapStatus.Builder().target(new LatLng(centerLat,centerLon)).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen. The list button opens ChangeRoomOnlineFirst and closes this map
        // so the two do not stack. The location button re-centres on the college point, not on the
        // device.
        if(v == leftButton){
            finish();
        }else if (v == rightText){
            startActivity(new Intent(this, ChangeRoomOnlineFirst.class).putExtra("ifOpenReserveGoods", ifOpenReserveGoods));//地图页面右上角的 列表 按钮
            finish();
        }else if(v == myLocationBtn){
            intiMapView(centerLat, centerLon);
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
    public void onMapStatusChangeStart(MapStatus mapStatus) {//当地图状态开始改变。

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {//地图状态改变中

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Example: zooming from 16 to 18 finds isShowName false, so the map is cleared and the
        // markers are redrawn with labels. Moving on to 17.5 changes nothing, and dropping to 16
        // clears and redraws them without labels. Clearing first matters because each redraw adds
        // a full new set of markers.
        if (mapStatus.zoom >= 17 ){
            if ( !isShowName ){
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        } else if ( isShowName && mapStatus.zoom < 17){
            mBaiduMap.clear();
            isShowName = false;
            addOverlaySync(isShowName);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker without a bundle, or without a building id, is consumed by returning true and
        // opens nothing.
        if(marker != null){
            Bundle bundle = marker.getExtraInfo();
            if(bundle == null) return true;
            CanChoicePremisesAndBedCount item = (CanChoicePremisesAndBedCount) bundle.getSerializable("premises");
            if(item == null || TextUtils.isEmpty(item.getPremisesId()))
                return true;

            // Request code 1101 ties the reply to onActivityResult, along with the building,
            // options, student and tag.
            Intent intent=new Intent(ChangeRoomOnlineFirstMap.this,ChangeRoomOnlineFirstNext.class);
            intent.putExtra("item",item);
            intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
            intent.putExtra("choiceRoomStudent", choiceRoomStudent);
            intent.putExtra("TAG", TAG);
            startActivityForResult(intent,1101);
        }
        return false;
    }

    @Override
    public void getLocation(BDLocation location) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the next screen ends with 1102, this screen returns 1102 to its own caller and
        // closes, so a completed choice unwinds the whole chain.
        if(requestCode == 1101 && resultCode == 1102){
            setResult(1102);
            finish();
        }
    }

    /**
     * Clears all overlays, forces the normal map type and animates to the point at zoom 18, then
     * issues a reverse-geocode query for that point.
     */
    private void reInitMap(double latitude,double longitude) {
        LatLng point = new LatLng(latitude,longitude);//纬度，经度
        //先清除图层
        mBaiduMap.clear();
        //设置纬度、经度，百度地图的地图类型，地图的缩放程度，将MapStatus类型的status传入MapStatusUpdateFactory.newMapStatus()方法中，并接收返回值传入mBaiduMap.animateMapStatus()方法中去
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        MapStatus status = new MapStatus.Builder().target(point).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));

        //反地理编码查询由坐标变化的详细地址， point 是地理坐标
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(point);
        geoCoder.reverseGeoCode(op);

    }

    /**
     * 获取所有可选楼栋、可选床位数信息
     */
    private void getCanChoicePremisesAndBedCount() {
        // The progress dialog is closed after a parsed reply, on a JSONException and on a network
        // failure.
        showProcess();
        String sendUrl = "http://api.campus.example:8080/api/app/apartment/onLineChangeRoom/getOnlyCanChoicePremises";

        // User id, token id and the selected college id go as query parameters of a GET request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                sendUrl,params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        try {
                            String string = arg0.result.toString();
                            JSONObject object = new JSONObject(string);
                            // Only code 200 counts as success. Another code that comes with a
                            // message is shown as "code : message", and any other reply gets a
                            // generic retry notice.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")){
                                    // The body array is mapped to CanChoicePremisesAndBedCount
                                    // objects. A null list shows nothing, while an empty list
                                    // clears the old buildings and the map.
                                    List<CanChoicePremisesAndBedCount> list = JSONBuilder.getBuilder().jsonToObjects(object.getJSONArray("body").toString(), CanChoicePremisesAndBedCount.class);
                                    if (list != null){
                                        if(list.size() > 0){
                                            premisesList = list;
                                            mBaiduMap.clear();
                                            addOverlaySync(true);

                                            // The camera then moves to the first building
                                            // returned. Its reInitMap clear runs at once, while
                                            // the queued markers are posted to mHandler with a 100
                                            // ms delay.
                                            CanChoicePremisesAndBedCount item = list.get(0);
                                            if(item != null)
                                                reInitMap(item.getLatitude(), item.getLongitude());
                                        } else {
                                            premisesList.clear();
                                            mBaiduMap.clear();
                                            showCustomToast("没有更多数据了");
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Created on the main thread, so markers are added to the map there. Message code 100 marks a
     * MarkerOptions in obj, with its building bundle in the data.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                MarkerOptions ooA = (MarkerOptions) msg.obj;
                Marker mMarker = (Marker)(mBaiduMap.addOverlay(ooA));
                Bundle bundle = msg.getData();
                // Attaching the bundle lets onMarkerClick read the building back under the key
                // "premises".
                mMarker.setExtraInfo(bundle);
            }
        };
    };


    /**
     * Builds one marker per building on a new thread and posts each to mHandler with a 100 ms
     * delay. Each caller clears the map first, since nothing here removes old markers.
     */
    private void addOverlaySync(final boolean isShow) {

        new Thread(){
            @Override
            public void run() {
                if(premisesList.size()>0){
                    for(int i=0; i<premisesList.size(); i++){
                        CanChoicePremisesAndBedCount item = premisesList.get(i);
                        // The label combines the building name and its free-bed count; for
                        // example, name A with 12 beds gives "A：可选床位:12个". isShow decides whether
                        // that text is visible.
                        View markerView = createMarkerIcon(R.drawable.can_select_premises_icon,(item.getPremisesName() + "：可选床位:" + item.getCanChoiceBedCount() + "个"),isShow);
                        BitmapDescriptor bitmap = null;
                        bitmap = BitmapDescriptorFactory.fromView(markerView);
                        LatLng point = new LatLng(item.getLatitude(),item.getLongitude());
                        MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("premises",item);

                        Message msg = new Message();
                        msg.what = 100;
                        msg.setData(bundle);
                        msg.obj = ooA;
                        mHandler.sendMessageDelayed(msg,100);
                    }
                }

            }
        }.start();
    }

    //创建marker动态布局View
    private View createMarkerIcon(int imgId, String typeName, boolean isShow) {
        // Inflates a fresh layout on each call, because fromView turns the view into a bitmap for
        // a single marker.
        View infoView = LayoutInflater.from(context).inflate(R.layout.select_marker_view_layout, null);
        ImageView icon_iv = (ImageView) infoView.findViewById(R.id.type_iv);
        TextView typeNameTv = (TextView) infoView.findViewById(R.id.type_name_tv);
        // A non-zero imgId sets a local drawable. An imgId of 0 loads the icon synchronously
        // through ImageLoader, blocking the calling thread.
        if( 0 != imgId  )
            icon_iv.setImageResource(imgId);
        else if( imgId == 0 ){
            String ADdeviceScreenUrl = "http://api.campus.example:8088/media".replace(":8080", "");
            String addressUrl = ADdeviceScreenUrl + "/preinstalled/campusmaptype/01.png";
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(addressUrl, App.getImageLoaderDisplayOpition());
            icon_iv.setImageBitmap(bitmap);
        }
        // An empty name shows empty text. GONE drops the label from the layout rather than leaving
        // blank space.
        if(!TextUtils.isEmpty(typeName))
            typeNameTv.setText(typeName);
        else
            typeNameTv.setText("");
        if(isShow)
            typeNameTv.setVisibility(View.VISIBLE);
        else
            typeNameTv.setVisibility(View.GONE);
        return infoView;
    }


}
