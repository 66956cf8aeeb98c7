/*
 * Lets the user draw a sign-in fence for an apartment by tapping points on a Baidu map, then
 * returns the points to the caller. The map is centred on a position passed in the intent or, if
 * none is passed, on the device's current location, and a centre marker is drawn there. Each tap
 * adds a Coordinate to coordinateList and a vertex marker; from three points on, the map is
 * redrawn with a polygon through MapUtil. Tapping a vertex opens an info window that can delete
 * it, and isShow blocks new taps while that window is open. An address search geocodes the typed
 * text within the city found for the centre.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置公寓签到电子围栏
 */
public class ApartmentSetSignBoundActivity extends Activity implements View.OnClickListener, App.YDTLocationListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Holds whichever marker was added last; each addOverlay call and each map tap overwrites it.
     */
    private Marker pickMarker;
    private TextView mTvCommit;
    private MapStatus ms;
    MapUtil mapUtil;
    private InfoWindow infoWindow;
    private TextView right_text;
    /**
     * True while a vertex info window is open; onMapClick ignores taps while it is set, so a tap
     * meant to close the window adds no point.
     */
    private boolean isShow = false;
    private EditText searchEdit;
    private GeoCoder mSearch;
    /**
     * Fence vertices in tap order; this same list is returned on commit, and the commit needs at
     * least three entries.
     */
    private List<Coordinate> coordinateList = new ArrayList<>();
    private LinearLayout tip_layout;
    private Context mContext;
    /**
     * Empty until a reverse geocode or a location fix fills it, so a search started before then
     * passes an empty city to the geocoder.
     */
    private String city = "";
    /**
     * Centre of the map and position of the centre marker; 0 stands for "not supplied" in
     * onCreate.
     */
    double longitude, latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sign_bound);
        mContext = this;

        // Unchecked cast of the caller's existing fence, if any; the entries are copied so the
        // local list owns its contents.
        List<Coordinate> coordinates = (List<Coordinate>) getIntent().getSerializableExtra("coordinates");
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        if (coordinates != null && coordinates.size() > 0) {
            coordinateList.addAll(coordinates);
        }
        initTitle();
        initView();

        // Both values must be non-zero to count as supplied; a position with either coordinate
        // exactly 0 falls back to a location lookup.
        if (longitude != 0d && latitude != 0d) {
            reInitMap(latitude, longitude);
        } else {
            // The listener is registered before the request starts, so the fix is delivered to
            // getLocation.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }

    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("设置电子围栏");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(22);

        // Only the text and listener are set here; this clear-fence action is made visible once
        // fence points exist.
        right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setOnClickListener(this);
        right_text.setText("清除围栏");
        right_text.setTextSize(18);
        right_text.setTextColor(getResources().getColor(R.color.white));
    }

    private void initView() {
        searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A blank or whitespace-only entry shows a prompt instead of searching; a
                    // non-blank entry is passed untrimmed.
                    if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {
                        addressToCoord(city, searchEdit.getText().toString());
                    } else {
                        ToastUtil.showS(mContext, "请输入查询条件");
                    }
                    return true;
                }
                return false;
            }
        });
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mTvCommit = (TextView) findViewById(R.id.tv_activity_set_sign_bound_commit);
        mTvCommit.setOnClickListener(this);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Both map listeners are this activity, so marker taps and map taps share the vertex list
        // and the isShow flag.
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        tip_layout = (LinearLayout) findViewById(R.id.tip_layout);
        tip_layout.setVisibility(View.VISIBLE);
        tip_layout.setOnClickListener(this);
    }

    private void reInitMap(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        // Clears any earlier overlays so the centre marker and fence are drawn once.
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        MapStatus status = new MapStatus.Builder().target(point).zoom(16).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));

        // The centre marker is added before the vertex markers, matching the redraw order used
        // after edits.
        addOverlay(latitude, longitude);
        if (coordinateList.size() > 0) {
            right_text.setVisibility(View.VISIBLE);
            List<LatLng> latLngs = new ArrayList<>();
            for (Coordinate coordinate : coordinateList) {
                latLngs.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
            }
            // Created lazily here and in getLocation; onMapClick creates a new one on each redraw.
            if (mapUtil == null) {
                mapUtil = new MapUtil(this, mMapView, 18, false);
            }
            mapUtil.drawPolygon(coordinateList);
            addOverlay(latLngs, R.drawable.pick_snice_icon);
        }

        // 反查当前位置所在城市，供地址搜索使用
        GeoCoder geocoderSearch = GeoCoder.newInstance();
        // A separate geocoder with its own listener, so this reverse lookup only updates city and
        // never reaches this activity's own result callbacks.
        geocoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                        || result.getAddressDetail() == null) {
                    return;
                }
                city = result.getAddressDetail().city;
                Logs.log("city=-=" + city);
            }
        });
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(point);
        geocoderSearch.reverseGeoCode(op);
    }

    /**
     * 初始化地图显示范围
     */
    private void intiMapView(double centerLat, double centerLon) {
        // Zoom 18 is closer than the zoom 16 used by reInitMap; the built status is also kept in
        // ms.
        ms = new MapStatus.Builder().target(new LatLng(centerLat,
                centerLon)).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    private void addOverlay(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = null;
        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        MarkerOptions ooA = new MarkerOptions().position(latLng)
                .icon(bitmap).zIndex(9).draggable(false);

        // Tagged isMine true so onMarkerClick never offers to delete the centre marker.
        pickMarker = (Marker) (mBaiduMap.addOverlay(ooA));

        Bundle bundle = new Bundle();
        // 组建传递信息
        bundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(bundle);

    }

    /**
     * Adds one vertex marker per point, all sharing a single icon descriptor.
     */
    public void addOverlay(List<LatLng> points, final int drawable) {
        BitmapDescriptor bitmap = null;
        bitmap = BitmapDescriptorFactory
                .fromResource(drawable);

        for (int i = 0; i < points.size(); i++) {
            LatLng latLng = points.get(i);
            MarkerOptions ooA = new MarkerOptions().position(latLng)
                    .icon(bitmap).zIndex(9).draggable(false);

            pickMarker = (Marker) (mBaiduMap.addOverlay(ooA));
            Bundle bundle = new Bundle();
            // 组建传递信息
            bundle.putBoolean("isMine", false);
            pickMarker.setExtraInfo(bundle);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Drops all vertices and overlays, then restores only the centre marker at the
                // stored latitude and longitude.
                coordinateList.clear();
                mBaiduMap.clear();
                addOverlay(latitude, longitude);
                break;
            case R.id.tip_layout:
                tip_layout.setVisibility(View.GONE);
                break;
            case R.id.tv_activity_set_sign_bound_commit:
                // A fence needs at least three points; with fewer, a toast is shown and the screen
                // stays open.
                if (coordinateList.size() >= 3) {
                    intent = new Intent();
                    intent.putExtra("isSetSignBound", true);
                    // The result carries the flag plus the vertex list under "coords", in tap
                    // order.
                    intent.putExtra("coords", (Serializable) coordinateList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showS(mContext, "围栏设置最少需要三个坐标点");
                }
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null fix is ignored, leaving the map where it was.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Takes the city directly from the fix, so no reverse geocode is needed on this path.
            city = location.getCity();
            if (mapUtil == null) {
                mapUtil = new MapUtil(this, mMapView, 18, false);
            }

            // Unlike reInitMap, this path does not clear the map first and uses zoom 18.
            intiMapView(location.getLatitude(), location.getLongitude());

            addOverlay(latitude, longitude);

            // Redraws any fence passed in by the caller around the new centre.
            if (coordinateList != null && coordinateList.size() > 0) {
                right_text.setVisibility(View.VISIBLE);
                List<LatLng> latLngs = new ArrayList<>();
                for (Coordinate coordinate : coordinateList) {
                    LatLng latLng1 = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                    latLngs.add(latLng1);
                }
                if (mapUtil == null) {
                    mapUtil = new MapUtil(this, mMapView, 18, false);
                }
                mapUtil.drawPolygon(coordinateList);
                addOverlay(latLngs, R.drawable.pick_snice_icon);
            }
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Ignored while a vertex info window is open.
        if (!isShow) {
            // Coordinate is built with longitude first, then latitude.
            Coordinate coordinate = new Coordinate(Double.valueOf(latLng.longitude), Double.valueOf(latLng.latitude));
            coordinateList.add(coordinate);
            List<LatLng> latLngs = new ArrayList<>();
            for (Coordinate coordinate1 : coordinateList) {
                LatLng latLng1 = new LatLng(coordinate1.getLatitude(), coordinate1.getLongitude());
                latLngs.add(latLng1);
            }
            Log.i("coordinateList", coordinateList.toString());
            // The new vertex gets its marker right away, so the first and second taps show markers
            // without a polygon.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.pick_snice_icon);
            MarkerOptions ooA = new MarkerOptions().position(latLng)
                    .icon(bitmap).zIndex(9).draggable(false);
            pickMarker = (Marker) (mBaiduMap.addOverlay(ooA));
            Bundle bundle = new Bundle();
            // 组建传递信息
            bundle.putBoolean("isMine", false);
            pickMarker.setExtraInfo(bundle);
            // From the third point on, the whole map is redrawn. For example, on the third tap the
            // list holds three points, so the map is cleared, the centre and three vertex markers
            // are re-added, and the polygon is drawn.
            if (coordinateList != null && coordinateList.size() > 2) {
                mapUtil = new MapUtil(this, mMapView, 18, false);
                mBaiduMap.clear();
                addOverlay(latitude, longitude);
                addOverlay(latLngs, R.drawable.pick_snice_icon);
                mapUtil.drawPolygon(coordinateList);
                right_text.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves point-of-interest taps to the map's default handling.
        return false;
    }

    // 覆盖物点击监听
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only vertex markers (isMine false) open the delete dialog; the centre marker and markers
        // without extra info are ignored.
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                boolean isMine = bundle.getBoolean("isMine");
                if (!isMine) {
                    showDialog(marker);
                }
            }
        }

        // Returning false leaves the map's default marker-tap handling in place.
        return false;
    }

    private void showDialog(final Marker marker) {
        View infoView = LayoutInflater.from(mContext).inflate(R.layout.set_sign_bound_info_window_layout, null);
        TextView cancelButton, okButton;
        cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
        okButton = (TextView) infoView.findViewById(R.id.ok_button);
        // The -50 y offset places the window above the marker's position rather than over it.
        infoWindow = new InfoWindow(infoView, marker.getPosition(), -50);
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

                // Closes the window and clears isShow first, so map taps work again after the
                // deletion.
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                }
                isShow = false;
                // temp refers to the same list as coordinateList, so removals change the fence
                // list directly.
                List<Coordinate> temp = coordinateList;
                for (int i = 0; i < coordinateList.size(); i++) {
                    Coordinate coordinate = coordinateList.get(i);
                    // Vertices are matched by exact equality between the stored values and the
                    // marker's position.
                    if (coordinate.getLatitude() == marker.getPosition().latitude
                            && coordinate.getLongitude() == marker.getPosition().longitude) {
                        temp.remove(i);
                    }
                }
                coordinateList = temp;
                if (marker != null) {
                    marker.remove();
                }
                List<LatLng> latLngs = new ArrayList<>();
                for (Coordinate coordinate1 : coordinateList) {
                    LatLng latLng1 = new LatLng(coordinate1.getLatitude(), coordinate1.getLongitude());
                    latLngs.add(latLng1);
                }

                // Clears everything and redraws the centre marker, the remaining vertices and the
                // polygon, so the deleted vertex's marker and edges disappear.
                mBaiduMap.clear();
                addOverlay(latitude, longitude);
                addOverlay(latLngs, R.drawable.pick_snice_icon);
                if (mapUtil == null) {
                    mapUtil = new MapUtil(ApartmentSetSignBoundActivity.this, mMapView, 18, false);
                }
                mapUtil.drawPolygon(coordinateList);
                Log.i("coordinateList", coordinateList.toString());
            }
        });
        // Set after the window is shown; it stays true until cancel or OK, which blocks new points
        // in the meantime.
        isShow = true;
    }

    private void hideDialog() {
        // Hides the window only if one is recorded as shown, then always resets the flag.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        isShow = false;
    }


    private void addressToCoord(String city, String address) {
        // Geo搜索
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mSearch.geocode(new GeoCodeOption().city(city).address(address));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showS(mContext, "未找到对应位置");
        } else {
            // A found address only recentres the map and adds an isMine marker; latitude and
            // longitude keep the fence centre, so clearing the fence redraws the marker at the old
            // spot.
            LatLng latLng = result.getLocation();
            if (latLng != null) {
                intiMapView(latLng.latitude, latLng.longitude);
                addOverlay(latLng.latitude, latLng.longitude);
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // mSearch only issues forward geocode requests in this class, and the reverse lookup in
        // reInitMap uses its own listener.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showS(mContext, "未找到对应位置");
        } else {
            LatLng latLng = result.getLocation();
            if (latLng != null) {
                intiMapView(latLng.latitude, latLng.longitude);
                addOverlay(latLng.latitude, latLng.longitude);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the geocoder from the latest search is destroyed here.
        if (mSearch != null)
            mSearch.destroy();
    }
}
