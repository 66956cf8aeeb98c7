/*
 * Shows a Baidu map whose behaviour depends on the integer "type" extra. With 0, the user
 * long-presses a point, which is reverse-geocoded and marked, and the confirm text returns it to
 * the caller. With 1, the map centres on a given sign-in point and draws attendance overlays and
 * an optional polygon. With 3, it draws a route with start and end icons from a
 * RepairlocationBean. onCreate reads every extra into fields before initTitle and initView run,
 * because both branch on them. A picked point reaches the confirm handler through the longitude,
 * latitude and address fields set by the long-press callback.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brabeno.app.R;
import com.brabeno.app.model.AttendanceLocation;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.RepairlocationBean;
import com.brabeno.app.model.SerializableLatLng;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// * 地图选址
public class MapSelectActivity extends NormalActivity {
    /**
     * Besides the values noted, 3 draws repair routes; any other value leaves a plain map on which
     * a long press selects nothing.
     */
    private int type = 0;                   //   0 设置地址   1.查看每天的签到位置
    private String titles = "";
    private MapView mMapView;
    private MapUtil mapUtil;
    /**
     * Point picked by long press; both stay 0 until one happens, and the confirm handler treats a
     * 0 in either as no pick.
     */
    private double longitude;
    private double latitude;
    private String address;

    /**
     * Sign-in point from the "la" and "lo" extras, defaulting to 0; it is the type 1 centre and
     * the target of the my-location button.
     */
    private double lat = 0;
    private double longat = 0;

    /**
     * Polygon vertices from the "codes" extra; when non-empty in type 1 they are drawn, and the
     * last one is where the school-centre button moves the map.
     */
    private List<Coordinate> codes;
    private Button myLocationBtn;
    private Button schoolCenterBtn;
    private List<AttendanceLocation> locationList;
    private List<AttendanceRecord> recordList;

    RepairlocationBean repairlocationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_select_layout);
        type = getIntent().getIntExtra("type", 0);
        titles = getIntent().getStringExtra("title");
        lat = getIntent().getDoubleExtra("la", 0);
        longat = getIntent().getDoubleExtra("lo", 0);
        // These casts are unchecked, and an absent extra yields null here.
        codes = (List<Coordinate>) getIntent().getSerializableExtra("codes");
        locationList = (List<AttendanceLocation>) getIntent().getSerializableExtra("locations");
        recordList = (List<AttendanceRecord>) getIntent().getSerializableExtra("recordList");
        repairlocationBean = (RepairlocationBean) getIntent().getSerializableExtra("item");
        initTitle();
        initView();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("确定");
        right_text.setTextColor(0xffffffff);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        // A null title falls back to the default text; in type 1 the title becomes the name plus a
        // suffix, and the confirm text is hidden because viewing records returns nothing.
        String titleText = titles == null ?  "地址选择" : titles;
        if(type == 1) {
            titleText =  titles + "的签到位置";
            right_text.setVisibility(View.GONE);
        }
        title.setText(titleText);
    }


    private void initView() {
        myLocationBtn = (Button)findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button)findViewById(R.id.school_center_btn);
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        // Built for every type; type 1 replaces it with a differently configured instance in the
        // next branch.
        mapUtil = new MapUtil(this, mMapView, 18, true); //普通地图设置
        //查看每天的签到位置
        if(type == 1) {
            mapUtil = new MapUtil(this, mMapView, 20, false, false, false); //普通地图设置
            LatLng center = new LatLng(lat, longat);
            mapUtil.moveToCenterAndAddMarker(center);
            if(locationList != null) {
                mapUtil.addOverlayAndClearForAttendance(locationList, recordList);
            }

            myLocationBtn.setVisibility(View.VISIBLE);
            myLocationBtn.setOnClickListener(this);
            if(codes != null && codes.size() > 0) {
                schoolCenterBtn.setVisibility(View.VISIBLE);
                schoolCenterBtn.setOnClickListener(this);
                mapUtil.drawPolygon(codes);
            }
        }else if(type == 3){
          if(repairlocationBean != null){
              // The confirm text is hidden because this mode only displays a route.
              findViewById(com.brabeno.app.sxsfdx.R.id.right_text).setVisibility(View.GONE);
              // latLngs collects points from all keys and is not reset per key, so each line and
              // icon pair uses every point gathered so far, in the map's iteration order. Example:
              // a single key with three points draws a line through all three, a start icon at the
              // first point and a worker icon at the third.
              List<LatLng> latLngs = new ArrayList<>();
              Map<String,List<SerializableLatLng>> map =   repairlocationBean.getBody();
              if(map != null){
                  Set<String> keys = map.keySet();
                  if(keys != null){
                      Iterator<String> iter = keys.iterator();
                      while (iter != null && iter.hasNext()){
                          String key = iter.next();
                          List<SerializableLatLng> pointList =   map.get(key);
                          for (int i = 0; pointList != null && i < pointList.size(); i++) {
                              LatLng latLng = new LatLng(pointList.get(i).getLatitude(),pointList.get(i).getLongitude());
                              latLngs.add(latLng);
                          }
                          // pointList is null-checked here, as in the loop above. A key mapped
                          // to null draws no line.
                          if(pointList != null && pointList.size()>=3 ){
                              mapUtil.addLine(latLngs);
                          }

                          if(latLngs != null && latLngs.size()>0){
                              mapUtil.addIcon(latLngs.get(0),R.drawable.sc_start) ;
                              mapUtil.addIcon(latLngs.get(latLngs.size()-1),R.drawable.worker);
                          }
                      }
                  }
              }
          }
        }
        // The listener is set for every type but acts only in type 0, so other modes cannot change
        // the selection.
        mMapView.getMap().setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                if(type == 0) {
                    longitude = point.longitude;
                    latitude = point.latitude;
                    getLocationAddress(point);
                }
            }
        });
    }

    /**
     * Reverse-geocodes the pressed point asynchronously with a new GeoCoder on each call. When the
     * result arrives, it stores the address and replaces the map's overlays with a single marker,
     * so the marker appears only after the callback and not on the press itself.
     */
    private void getLocationAddress(final LatLng point) {
        // 反地址编码查询
        GeoCoder mSearcher = GeoCoder.newInstance(); // 初始化搜索模块，注册事件监听
        mSearcher.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                address = result.getAddress();
                Logs.log(address);
                List<LatLng> points = new ArrayList<>();
                points.add(point);
                mapUtil.addOverlayAndClear(points);
            }
        });
        // 反地址编码
        mSearcher.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // Recentres on the sign-in point passed in through the extras.
            case R.id.my_location_btn:
                LatLng center = new LatLng(lat, longat);
                mapUtil.moveToCenter(center);
                break;
            case R.id.school_center_btn:
                if(codes != null && codes.size() > 0) {
                    // This local lat shadows the field of the same name; the last vertex of codes
                    // becomes the centre.
                    double lat = codes.get(codes.size() - 1).getLatitude();
                    double lon = codes.get(codes.size() - 1).getLongitude();
                    LatLng center2 = new LatLng(lat, lon);
                    mapUtil.moveToCenter(center2);
                }
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // With no long press both coordinates are still 0, so the position and address
                // held by mapUtil are returned instead.
                if(longitude == 0 || latitude == 0) {
                    longitude = mapUtil.getLongitude();
                    latitude = mapUtil.getLatitude();
                    address = mapUtil.getAddress();
                }
                Intent intent = new Intent();
                intent.putExtra("address", address);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                // The caller receives result code 1102 with the address, longitude and latitude
                // extras.
                setResult(1102, intent);
                finish();
                break;
        }
    }


}
