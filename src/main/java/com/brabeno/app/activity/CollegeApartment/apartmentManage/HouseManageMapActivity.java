/*
 * Shows the user's college buildings as markers on a Baidu map and opens a building's floor screen
 * from a marker. onCreate reads college data from AppConstants, centres the map on stored or
 * default coordinates and requests the building list. A successful reply replaces premisesList and
 * calls addOverlaySync. That method builds each marker's options on a worker thread and posts them
 * to mHandler, which adds the marker on the main thread and attaches the building as extra info.
 * Zoom changes across level 17 and marker taps clear the map and redraw every marker, reading the
 * shared isShowName and currentShowingMarkerId.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import android.widget.LinearLayout;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingNewActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.PremisesRate;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校宿舍地图找房 （住宿情况）
 */
public class HouseManageMapActivity extends NormalActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, App.YDTLocationListener {
    /**
     * Filled from the "tag" intent extra and forwarded unchanged as "TAG" when a building's floor
     * screen is opened.
     */
    private String TAG;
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
    private String collegeId;
    private String collegeName;
    private BaiduMap mBaiduMap;
    /**
     * Replaced wholesale by each successful fetch; the marker-building thread iterates whichever
     * list this field holds.
     */
    private List<Premises> premisesList = new ArrayList<>();
    /**
     * Default map centre, used unless AppConstants holds a non-empty, non-zero latitude and
     * longitude for the college.
     */
    private double centerLat = 34.253163;
    private double centerLon = 108.990051;
    private MapStatus ms;
    /**
     * Records whether the markers now on the map show building names, so a redraw happens only
     * when the zoom crosses the threshold.
     */
    private boolean isShowName = false;
    /**
     * Id of the building whose occupancy panel is expanded; an empty string means no marker is
     * expanded.
     */
    private String currentShowingMarkerId = "";//当前展示楼名称的楼id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.house_manage_map_layout);
        ButterKnife.bind(this);
        // May be null if the starting intent has no "tag" extra.
        TAG = getIntent().getStringExtra("tag");
        // Each college value falls back to an empty string when the user info, its college or the
        // field is missing, so later calls such as setText never receive null.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getId())) {
            collegeId = AppConstants.USERINFO.getCollege().getId();
        } else {
            collegeId = "";
        }
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            collegeName = AppConstants.USERINFO.getCollege().getXxmc();
        } else {
            collegeName = "";
        }
        // Must follow the collegeName lookup, because the second title line shows that name.
        initTitle();
        initViews();
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        // A non-empty value must be numeric or parseDouble throws. A parsed 0 counts as unset, so
        // the string "0" leaves centerLat at its default.
        if (!"".equals(AppConstants.indexCollegeWD)) {
            double lat = Double.parseDouble(AppConstants.indexCollegeWD);
            if (0d != lat) {
                centerLat = lat;
            }
        }
        if (!"".equals(AppConstants.indexCollegeJD)) {
            double longtitude = Double.parseDouble(AppConstants.indexCollegeJD);
            if (0d != longtitude) {
                centerLon = longtitude;
            }
        }
        // Depends on initViews having set mBaiduMap.
        intiMapView(centerLat, centerLon);
        getAllPremises();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity's resume, pause and destroy calls forwarded to it,
        // so these overrides pass each one on.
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

    private void initViews() {
        mvMapview.showZoomControls(true);
        // mBaiduMap is used by intiMapView, the overlay code and the handler, so this must run
        // before any of them.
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
        titleTxt.setText("地图找房");

        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setText(collegeName);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("列表查看");
        rightText.setOnClickListener(this);
    }

    /**
     * 初始化地图及当前定位
     */
    private void intiMapView(double centerLat, double centerLon) {
        // Zoom 19 is above the label threshold of 17. When the animation ends,
        // onMapStatusChangeFinish therefore switches to named markers if they are not already
        // shown.
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(19).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // Opens the list view of the same data and finishes this screen, so back does not
            // return to the map.
            startActivity(new Intent(context, HouseThingNewActivity.class).putExtra("name", "住宿信息").putExtra("TAG", "noPro"));
            finish();
        } else if (v == myLocationBtn) {
            // Moves the map back to the college centre chosen in onCreate, not to a device fix,
            // since getLocation ignores its argument.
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
        // Redraws only when the zoom crosses 17 in either direction. For example, finishing at
        // 16.5 while names are shown clears the map and redraws without names. Finishing at 18
        // while names are already shown does nothing, so panning does not rebuild the markers.
        if (mapStatus.zoom >= 17) {
            if (!isShowName) {
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        } else {
            if (isShowName) {
                if (mapStatus.zoom < 17) {
                    mBaiduMap.clear();
                    isShowName = false;
                    addOverlaySync(isShowName);
                }
            }
        }
    }

    /**
     * 点击
     * 响应覆盖物点击事件
     *
     * @param marker 被点击的marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker with no bundle, or whose building has no id, has its click consumed with no
        // other effect.
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return true;
            }
            Premises item = (Premises) bundle.getSerializable("premises");
            if (item == null || TextUtils.isEmpty(item.getId())) {
                return true;
            }
            // A second tap on the expanded building opens its floor screen. A first tap records
            // the id and redraws every marker, so this building shows its panel and any earlier
            // one collapses.
            if (!TextUtils.isEmpty(currentShowingMarkerId) && currentShowingMarkerId.equals(item.getId())) {//已经展示详情情况
                startActivity(new Intent(this, HouseManagePremisesFloorActivity.class).putExtra("premisesId", item.getId()).putExtra("premises", item).putExtra("TAG", TAG));
            } else {//未展示详情情况
                currentShowingMarkerId = item.getId();
                mBaiduMap.clear();
                addOverlaySync(isShowName);
            }
        }
        return false;
    }

    @Override
    public void getLocation(BDLocation location) {
    }

    /**
     * 获取所有有住宿信息的楼信息
     */
    private void getAllPremises() {
        // Each handled reply and each failure ends by calling stopProcess, which hides the
        // progress indicator shown here.
        showProcess();
        String mySendNoteUrl = "http://social.app.example:8080/api/app/houseManage/getPremisesAddress";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A code of 200 is success. A non-200 reply with a message is shown as "code :
                    // message", and anything else gets a generic failure toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {//成功
                        premisesList.clear();
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            // A non-empty list replaces premisesList and is drawn with names. An
                            // empty list clears the map. A null result leaves only the list
                            // cleared above.
                            List<Premises> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Premises.class);
                            if (data != null) {
                                if (data.size() > 0) {
                                    premisesList = data;
                                    mBaiduMap.clear();
                                    // Draws with names shown, whatever the current value of
                                    // isShowName.
                                    addOverlaySync(true);//更新覆盖物
                                } else {
                                    premisesList.clear();
                                    mBaiduMap.clear();//清空原覆盖物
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

    //----------------------------未使用接口，作为备用---------------------------------
    //获取学校宿舍住宿信息
    private void getHouseManageData() {
        showProcess();
        String mySendNoteUrl = "http://social.app.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {//成功
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<HouseManageBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageBean.class);
                            if (data != null && data.size() > 0) {

                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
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
    //-----------------------------------------------------------------------------------

    /**
     * 在地图上添加点标志
     */
    private void addOverlaySync(final boolean isShow) {
        // Runs the marker work off the main thread. Each building's marker is sent to mHandler,
        // which adds it to the map.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < premisesList.size(); i++) {
                    Premises premises = premisesList.get(i);
                    boolean isShowMore = false;
                    // Only the building that matches currentShowingMarkerId is built with its
                    // occupancy panel expanded.
                    if (premises.getId().equals(currentShowingMarkerId)) {
                        isShowMore = true;
                    }
                    View infoView = createMarkerIcon(com.brabeno.app.R.drawable.house_manage_map_location_icon, premisesList.get(i).getName(), isShow, premises, isShowMore);
                    // fromView renders the inflated view to a bitmap, so later changes to that
                    // view do not change the marker.
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
                    LatLng point = new LatLng(premisesList.get(i).getLatitude(), premisesList.get(i).getLongitude());
                    // Markers are fixed in place, since draggable is false.
                    MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    // The building travels inside the message's bundle and becomes the marker's
                    // extra info, which onMarkerClick reads back under the same "premises" key.
                    bundle.putSerializable("premises", premises);
                    Message message = new Message();
                    // mHandler recognises 100 as the code for adding one marker.
                    message.what = 100;
                    message.setData(bundle);
                    message.obj = ooA;
                    // Each message is delayed 100 ms from the moment it is sent, not staggered by
                    // its position in the list.
                    mHandler.sendMessageDelayed(message, 100);
                }
            }
        }.start();
    }

    /**
     * Created with no looper argument while the activity is constructed, so it handles messages on
     * the main thread, where map overlays are added.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {//添加覆盖物
                MarkerOptions ooA = (MarkerOptions) msg.obj;
                // The cast relies on addOverlay returning a Marker for MarkerOptions.
                Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);
                mMarker.setExtraInfo(msg.getData());
            } else if (msg.what == 200) {
            }
        }
    };

    /**
     * Inflates a fresh view for each call, so markers never share one view.
     */
    private View createMarkerIcon(int id, String typeName, boolean isShow, Premises ps, boolean showMore) {
        View infoView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.premises_marker_view_layout, null);
        CircleImageView icon_iv = (CircleImageView) infoView.findViewById(com.brabeno.app.R.id.type_iv);
        TextView typeNameTv = (TextView) infoView.findViewById(com.brabeno.app.R.id.type_name_tv);
        LinearLayout moreInfoLay = (LinearLayout) infoView.findViewById(com.brabeno.app.R.id.more_info_lay);
        TextView tvRoomCnt = (TextView) infoView.findViewById(com.brabeno.app.R.id.tv_room_cnt);
        TextView tvBedCnt = (TextView) infoView.findViewById(com.brabeno.app.R.id.tv_bed_cnt);
        TextView tvOccupyCnt = (TextView) infoView.findViewById(com.brabeno.app.R.id.tv_occupy_cnt);
        TextView tvEmptyCnt = (TextView) infoView.findViewById(com.brabeno.app.R.id.tv_empty_cnt);
        TextView tvOccupyRate = (TextView) infoView.findViewById(com.brabeno.app.R.id.tv_occupy_rate);
        // A nonzero id uses a local drawable. Zero loads the icon from the network with
        // loadImageSync, which blocks the calling thread until the load finishes.
        if (id != 0) {
            icon_iv.setImageResource(id);
        } else {
            String address = "http://social.app.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(address, App.getImageLoaderDisplayOpition());
            icon_iv.setImageBitmap(bitmap);
        }
        if (!TextUtils.isEmpty(typeName)) {
            typeNameTv.setText(typeName);
        } else {
            typeNameTv.setText("");
        }
        // Label visibility follows isShow, but the expanded-panel branch below can still force the
        // label visible.
        if (isShow) {
            typeNameTv.setVisibility(View.VISIBLE);
        } else {
            typeNameTv.setVisibility(View.GONE);
        }
        if (showMore) {
            // The occupancy panel appears only when the building carries rate data, and it also
            // shows the name even when zoomed out.
            if (ps != null) {
                if (ps.getPremisesRate() != null) {
                    typeNameTv.setVisibility(View.VISIBLE);
                    moreInfoLay.setVisibility(View.VISIBLE);
                    PremisesRate pr = ps.getPremisesRate();
                    // Appending "" converts each count to text, so setText does not treat the int
                    // as a string resource id.
                    tvRoomCnt.setText(pr.getRoomCount() + "");
                    tvBedCnt.setText(pr.getBedCount() + "");
                    tvOccupyCnt.setText(pr.getPersonCount() + "");
                    tvEmptyCnt.setText(pr.getEmptyCount() + "");
                    // An empty occupancy-rate string is shown as "0%".
                    tvOccupyRate.setText(!TextUtils.isEmpty(pr.getStuOccupancyRate()) ? pr.getStuOccupancyRate() : "0%");
                }
            }
        }
        return infoView;
    }
}
