/*
 * Lets the user build and edit a list of named stations on a map, then send the whole list to the
 * server. The list starts from the "stations" intent extra, or is fetched with a GET when that
 * extra is empty. stationsList is the shared state: every change redraws all markers from it, and
 * each marker stores its list index, so indexes and markers stay in step. New stations are picked
 * at the map point under the crosshair and named in a popup. Tapping a station first asks the
 * server whether it is in use, then opens a rename/delete window. The commit button POSTs the full
 * list.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricCarStationSettingActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener {

    /**
     * Map from mMapView. It is also fetched again lazily in intiMapView if it is ever null.
     */
    private BaiduMap mBaiduMap;
    /**
     * Naming popup for a new station. It is recreated on each pick, and map scrolling is disabled
     * while it is visible.
     */
    private PopupWindow mPopupWindow;
    private MapView mMapView;
    /**
     * Rename/delete window shown on a tapped station marker; hideDialog removes it from the map.
     */
    private InfoWindow infoWindow;
    private MapStatus ms;

    /**
     * Marker for the current location or the last geocoded place. Its extra info carries "isMine"
     * rather than "item", so onMarkerClick ignores it.
     */
    private Marker pickMarker;
    private ImageView mAim;
    private Button aimPickOk;
    private TextView btnCommit;
    private TextView rightText;
    private EditText searchEdit;

    MapUtil mapUtil;
    /**
     * Last location fix. It is redrawn with addOverlay after each full marker refresh, because
     * addOverlayByEleCarStations clears every overlay.
     */
    double latitude;
    double longitude;
    /**
     * False while the user is picking a new station with the crosshair, which stops marker taps
     * from opening the edit window. It is set back to true when the naming popup is cancelled or
     * confirmed.
     */
    private boolean isShow = true;

    private LinearLayout tip_layout;

    /**
     * Ordered station list that is edited here and later posted. A marker's "pos" extra is its
     * index in this list at the time markers were last drawn.
     */
    private List<Station> stationsList = new ArrayList<Station>();
    /**
     * City from the latest location fix. It limits the address search run from searchEdit.
     */
    private String city = "";

    /**
     * Stations passed in by the caller are used as they are. Otherwise the server list is
     * requested. Markers for passed-in stations are drawn later, once getLocation receives a fix.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_station_setting);
        List<Station> staList = (List<Station>) getIntent().getSerializableExtra("stations");
        initTitle();
        initView();
        if (null!=staList&&staList.size()>0){
            tip_layout.setVisibility(View.GONE);
            stationsList.addAll(staList);
        }else {
            tip_layout.setVisibility(View.GONE);
            getStationsData();
        }
    }

    /**
     * Registers this activity for location callbacks before starting a location request. Each fix
     * arrives in getLocation, which centers the map and redraws markers.
     */
    @Override
    protected void onResume() {

        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        super.onResume();
    }

    private void initTitle() {
        // The back button finishes the activity; the right text enters crosshair pick mode. Both
        // are handled in onClick.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("行车站点设置");
        title.setTextColor(getResources().getColor(
                R.color.white));
        title.setTextSize(18);
        rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setOnClickListener(this);
        rightText.setText("添加站点");
        rightText.setTextSize(15);
        rightText.setTextColor(getResources().getColor(R.color.white));
    }

    private void initView() {
        searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        // On the keyboard's search action, the keyboard is hidden and blank input is rejected with
        // a toast. Otherwise the text is geocoded within the current city. Returning true marks
        // the action as handled; other actions return false so default handling continues.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals("")) {
                        ToastUtil.showS(context, "请输入查询条件");
                    } else {
                        addressToCoord(city, searchEdit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // Crosshair image. It is shown only while picking a new station, and the naming popup is
        // anchored to it.
        mAim = (ImageView) findViewById(R.id.location_iv);
        aimPickOk = (Button) findViewById(R.id.aim_pick_ok);
        aimPickOk.setOnClickListener(this);

        btnCommit = (TextView) findViewById(R.id.btn_set_done_commit);
        btnCommit.setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.mStationMapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Marker taps route to onMarkerClick, which edits station markers only.
        mBaiduMap.setOnMarkerClickListener(this);

        tip_layout = (LinearLayout) findViewById(R.id.tip_layout);
        tip_layout.setVisibility(View.VISIBLE);
        tip_layout.setOnClickListener(this);

        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Animates the camera to the given point at zoom 18. mBaiduMap is refetched if null, so the
     * listener is attached again in that case.
     */
    private void intiMapView(double centerLat, double centerLon) {
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(18).build();
        if (null == mBaiduMap) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setOnMarkerClickListener(this);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    // 添加点击位置标记
    private void addOverlay(double latitude, double longitude) {
        // Adds the red location marker and keeps it in pickMarker. A later full redraw removes it,
        // so callers add it again after addOverlayByEleCarStations.
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.red_location);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(latLng)
                .icon(bitmap).zIndex(9).draggable(false);
        // 在地图上添加Marker，并显示
        pickMarker = (Marker) mBaiduMap.addOverlay(ooA);
        // Station markers instead carry "item" and "pos". This flag lets the location marker be
        // told apart from them.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(bundle);
    }

    /**
     * Loads the college's stations with the user and token ids. On code 200, stationsList is
     * replaced by the response body and the markers are redrawn. An empty body shows the tip
     * layout instead. A non-200 code shows the server's code and message. A network failure shows
     * a retry toast.
     */
    private void getStationsData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/schoolcar/getAllBatteryCarStations", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONArray obj = object.getJSONArray("body");
                        List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
                        stopProcess();
                        // The list is cleared before the new items are added, so a repeated fetch
                        // never duplicates stations.
                        stationsList.clear();
                        if (null != list && list.size() > 0) {
                            stationsList.addAll(list);
                            addOverlayByEleCarStations(stationsList);
                            addOverlay(latitude, longitude);

                        } else {
                            tip_layout.setVisibility(View.VISIBLE);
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
     * Asks the server whether a station is in use before it can be edited. The response body is a
     * boolean. When it is true, a confirm dialog must be accepted before showDialog opens. When it
     * is false, the edit window opens at once. marker, sta and pos are passed through unchanged.
     */
    private void checkStationIfInUse(final Marker marker, final Station sta, final int pos) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("stationId", sta.getId());
        http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/schoolBatteryCar/checkStationIfInUse", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 200) {
                        stopProcess();
                        boolean isInUse = object.optBoolean("body");
                        if (isInUse) {
                            CustomDialog(context, "提示", "该站点正在使用中，是否一定要修改？", 0);
                            // The confirm dialog's buttons are wired after CustomDialog builds it.
                            // OK opens the edit window and then closes the confirmation.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(marker, sta, pos);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            showDialog(marker, sta, pos);
                        }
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
                showCustomToast("检查站点数据失败,稍后请重试");
            }
        });
    }

    /**
     * Central click handler for the title buttons, pick confirmation, commit and tip layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // Enters pick mode: the crosshair and confirm button are shown, commit is hidden, and
            // isShow is cleared so station taps are ignored until the naming popup closes.
            case com.brabeno.app.sxsfdx.R.id.right_text://添加站点
                mAim.setVisibility(View.VISIBLE);
                aimPickOk.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                isShow = false;
                break;
            case R.id.aim_pick_ok:
                aimPickOk.setVisibility(View.GONE);
                btnCommit.setVisibility(View.VISIBLE);
                // The picked point is the screen center raised by dp2px(20) pixels. For example, a
                // 1080×1920 screen where dp2px(20) returns 60 gives (540, 900). That point is
                // projected to a LatLng, and the naming popup opens for it.
                int[] location = new int[]{dm.widthPixels / 2, dm.heightPixels / 2 - dp2px(20)};
                Point point = new Point(location[0], location[1]);
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
                showPopWindow("", latLng.latitude, latLng.longitude);
                break;
            case R.id.btn_set_done_commit:
                // The whole list is posted only when it holds at least one station; an empty list
                // only shows a toast.
                if (stationsList.size() > 0) {
                    doSaveStations();
                } else {
                    ToastUtil.showS(context, "您还没有设置站点");
                }
                break;
            case R.id.tip_layout:
                tip_layout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Stores the fix and its city, then recenters on it. Existing stations are redrawn before the
     * location marker, because the redraw clears the map and addOverlay must run after it.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (null != location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            city = location.getCity();
            intiMapView(location.getLatitude(), location.getLongitude());
            if (null != stationsList && stationsList.size() > 0) {
                addOverlayByEleCarStations(stationsList);
            }
            addOverlay(latitude, longitude);

        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Only markers whose extra info holds an "item" Station react, and only outside pick mode.
     * Returning false leaves the map's default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (marker != null && isShow) {
            Bundle bundle = marker.getExtraInfo();
            if (null != bundle && null != bundle.getSerializable("item")) {
                final Station item = (Station) bundle.getSerializable("item");
                final int pos = bundle.getInt("pos");
                    checkStationIfInUse(marker, item, pos);

            }

        }
        return false;
    }

    /**
     * Opens the rename/delete window above the tapped marker. Any open naming popup is closed and
     * map scrolling is turned back on first. The text field starts with the current name. sta is
     * the Station from the marker's extra info, and pos is its index in stationsList from the last
     * redraw.
     */
    private void showDialog(final Marker marker, final Station sta, final int pos) {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }
        hideDialog();

        final View infoView = LayoutInflater.from(context).inflate(
                R.layout.ele_car_station_setting_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) infoView.findViewById(R.id.edit_text);
        TextView cancelBtn = (TextView) infoView.findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) infoView.findViewById(R.id.ok_button);
        TextView delBtn = (TextView) infoView.findViewById(R.id.del_button);
        delBtn.setVisibility(View.VISIBLE);
        dialogTitle.setText("站点名称");
        if (!TextUtils.isEmpty(sta.getStation()))
            editText.setText(sta.getStation());

        // The -50 y offset raises the window above the marker's anchor point.
        infoWindow = new InfoWindow(infoView, marker.getPosition(), -50);

        mBaiduMap.showInfoWindow(infoWindow);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name only shows a toast. The duplicate check skips the entry at pos by
                // reference, so keeping a station's own name is allowed. After renaming, that slot
                // is replaced and all markers are redrawn.
                String name = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    for (Station s : stationsList) {
                        if (s != stationsList.get(pos)) {
                            if (s.getStation().equals(name)) {
                                showCustomToast("站点名称【" + name + "】已存在");
                                return;
                            }
                        }
                    }
                    sta.setStation(name);
                    stationsList.set(pos, sta);
                    addOverlayByEleCarStations(stationsList);
                    addOverlay(latitude, longitude);
                    hideDialog();
                } else {
                    ToastUtil.showS(context, "请输入站点名称");
                }

            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting needs confirmation. A station with a server id is deleted on the server
                // by doDelete. One without an id has never been saved, so it is only removed from
                // the list and the markers are redrawn.
                CustomDialog(context, "提示", "是否删除该站点？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(sta.getId())) {
                            doDelete(sta.getId(), sta);
                        } else {
                            stationsList.remove(sta);
                            addOverlayByEleCarStations(stationsList);
                            addOverlay(latitude, longitude);
                            dialog.dismiss();
                            hideDialog();
                        }

                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        hideDialog();
                    }
                });
            }
        });
    }

    /**
     * Builds the naming popup for a new station at mlatitude/mlongitude. It is focusable so its
     * EditText can take keyboard input. Map scrolling is disabled while it is up so the view under
     * the crosshair stays still. Cancel and OK both hide the crosshair and set isShow back to
     * true; OK also adds the station.
     */
    private void showPopWindow(String title, final double mlatitude, final double mlongitude) {
        hideDialog();
        View infoView = LayoutInflater.from(context).inflate(
                R.layout.ele_car_station_setting_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) infoView.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
        dialogTitle.setText("站点名称");
        if (!TextUtils.isEmpty(title))
            editText.setText(title);
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }
        mPopupWindow = new PopupWindow(infoView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true); // 设置popupwindow可点击
        mPopupWindow.setFocusable(true); // 获取焦点
        mPopupWindow.setOutsideTouchable(false); // 设置popupwindow外部不可点击
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null)); // 空背景
        // 设置popupwindow的位置（相对mAim的位置）
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        } else {
            mPopupWindow.showAsDropDown(mAim, -(int) mAim.getX() / 2 - 100,
                    -(int) mAim.getY() / 2 - 130);
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                }
                mAim.setVisibility(View.GONE);
                isShow = true;
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // Station names must be unique. Matching is exact and case-sensitive after the
                    // input is trimmed.
                    for (Station s : stationsList) {
                        if (s.getStation().equals(name)) {
                            showCustomToast("站点名称【" + name + "】已存在");
                            return;
                        }
                    }
                    // 新站点排序号为最后一个站点的排序号加一，无站点时为0
                    int id = -1;
                    if (stationsList.size() > 0) {
                        // The sort number comes from the last list entry, not the largest one. A
                        // last entry with sortNum 4 gives the new station 5; an empty list gives
                        // -1 + 1 = 0.
                        id = stationsList.get(stationsList.size() - 1).getSortNum();
                    }
                    Station station = new Station();
                    station.setSortNum(id + 1);
                    station.setCollegeId(AppConstants.indexCollegeId);
                    station.setStation(name);
                    station.setLatitude(mlatitude);
                    station.setLongitude(mlongitude);
                    // The new station has no id. A later delete therefore only removes it locally,
                    // and it reaches the server with the next doSaveStations.
                    station.setType(1);
                    stationsList.add(station);
                    addOverlayByEleCarStations(stationsList);
                    addOverlay(latitude, longitude);
                    if (null != mPopupWindow && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                    }
                    mAim.setVisibility(View.GONE);
                    isShow = true;
                } else {
                    ToastUtil.showS(context, "请输入站点名称");
                }
            }
        });
    }

    /**
     * Removes whichever info window the map is showing. Here that is the station edit window.
     */
    private void hideDialog() {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * 地址转坐标
     *
     * @param city
     * @param address
     */
    private void addressToCoord(String city, String address) {
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // A new GeoCoder is created on each search, and its result comes back in
        // onGetGeoCodeResult. Only the last instance is kept in mSearch, which onDestroy releases.
        mSearch.setOnGetGeoCodeResultListener(this);

        mSearch.geocode(new GeoCodeOption().city(city).address(address));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code only shows a not-found toast. On success, the camera
        // moves to the place and the location marker is placed there, while the saved
        // latitude/longitude keep the last fix.
        if (null == geoCodeResult || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // 详情请查看SearchResult类
            ToastUtil.showS(context, "未找到对应位置");
        } else {
            LatLng latLng = geoCodeResult.getLocation();
            if (null != latLng) {
                intiMapView(latLng.latitude, latLng.longitude);
                addOverlay(latLng.latitude, latLng.longitude);
            }
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Handled the same way as a forward geocode: the camera centers on the result location and
        // the location marker is placed there.
        if (null == reverseGeoCodeResult || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // 详情请查看SearchResult类
            ToastUtil.showS(context, "未找到对应位置");
        } else {
            LatLng latLng = reverseGeoCodeResult.getLocation();
            if (null != latLng) {
                intiMapView(latLng.latitude, latLng.longitude);
                addOverlay(latLng.latitude, latLng.longitude);
            }
        }

    }

    /**
     * Geocoder used for address searches; it is replaced on each search.
     */
    private GeoCoder mSearch;

    /**
     * Created on the main thread as an activity field, so markers are added on that thread. Each
     * message carries MarkerOptions in obj and the station's "pos"/"item" bundle in its data,
     * which becomes the marker's extra info for onMarkerClick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions ooa = (MarkerOptions) msg.obj;
                Marker mMarker = (Marker) mBaiduMap.addOverlay(ooa);
                mMarker.setExtraInfo(msg.getData());
            }
        }
    };

    /**
     * Clears every map overlay at once, including the location marker and any info window, then
     * queues rebuilding the station markers on the handler. Markers are added later in list order,
     * and each gets its current index as "pos". Callers add the location marker right after this
     * call, so it is drawn before the queued station markers.
     */
    public void addOverlayByEleCarStations(final List<Station> stationList) {
        mBaiduMap.clear();


        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stationList.size(); i++) {
                    Station station = stationList.get(i);
                    String title = station.getStation();
                    // Each station's name view is turned into its marker icon, so names show
                    // directly on the map.
                    View infoView = createStationInfoWindow(station);
                    // 由站点视图生成标记图标
                    final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(infoView);
                    LatLng point = new LatLng(station.getLatitude(), station.getLongitude());
                    OverlayOptions options;
                    options = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    bundle.putSerializable("item", station);
                    Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = options;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    /**
     * Inflates the labelled view used as a station's marker icon and sets its name text.
     */
    private View createStationInfoWindow(Station station) {
        View view = LayoutInflater.from(context).inflate(R.layout.ele_car_station_map_info_layout, null);
        TextView tv_station_name = (TextView) view.findViewById(R.id.tv_station_name);
        String stationName = station.getStation();
        tv_station_name.setText(stationName);
        return view;
    }

    /**
     * Sends a DELETE for a saved station's server id. On code 200 the station is removed from the
     * list by object equality, the markers are redrawn, and both the confirmation dialog and the
     * edit window close. Other codes show the server's code and message; a network failure shows a
     * retry toast.
     */
    private void doDelete(final String id, final Station sta) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://app-server.example:8080/api/app/schoolcar/deleteStation", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                         stopProcess();
                        Log.d("Info", "ele car station do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                stationsList.remove(sta);
                                addOverlayByEleCarStations(stationsList);
                                addOverlay(latitude, longitude);
                                dialog.dismiss();
                                hideDialog();
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * Posts the whole list as a JSON body of the form {"stations": [...]}, with the user and token
     * ids as query parameters. On code 200 the activity finishes after a success toast. Other
     * codes show the server message and keep the screen open for another try.
     */
    private void doSaveStations() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is encoded as UTF-8 so that station names outside ASCII stay intact.
            params.setBodyEntity(new StringEntity("{\"stations\":" + JSONBuilder.getBuilder().toJson(stationsList) + "}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(stationsList).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8080/api/app/schoolcar/insertStations", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "insert ele car stations **************************" +
                        responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, which goes to the catch below. This is
                    // unlike the optInt used elsewhere in this activity.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("设置成功");
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
     * Releases the last geocoder created by addressToCoord, if any search ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mSearch) {
            mSearch.destroy();
        }
    }
}
