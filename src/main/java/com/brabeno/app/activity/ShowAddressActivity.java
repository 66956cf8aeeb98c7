/*
 * Shows one location on a map from the title, name, latitude and longitude extras. If either
 * coordinate is 0, it shows a toast and finishes without drawing. Otherwise reInitMap centres the
 * map at zoom 18 and places a marker. The marker's icon depends on an exact match of name against
 * three labels, and for those labels an info window shows the name above the point.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;

public class ShowAddressActivity extends NormalActivity {
    private TextView tvTitle;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView imageView;
    /**
     * The "" defaults are overwritten in onCreate and become null when an extra is missing. Checks
     * on name therefore use TextUtils.isEmpty.
     */
    private String title="";
    private String name="";
    private double latitude=0.0;
    private double longitude=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_address);
        title=getIntent().getStringExtra("title");
        name=getIntent().getStringExtra("name");
        longitude=getIntent().getDoubleExtra("longitude",0);
        latitude=getIntent().getDoubleExtra("latitude",0);
        initView();

        // A coordinate of exactly 0 counts as missing, e.g. latitude 0.0 with any longitude still
        // finishes the screen.
        if(longitude!=0&&latitude!=0){
            reInitMap(latitude,longitude);
        }else{
            showCustomToast("位置传递有误");
            finish();
        }

    }
    private void initView(){
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle.setText(title);
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mBaiduMap = mMapView.getMap();
    }
    //把定位移动到指定位置
    private void reInitMap(double latitude,double longitude){
        LatLng point = new LatLng(latitude, longitude);
        // Clears earlier markers and windows so only this point is drawn.
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));


        // icon_marka is the default. The three checks below replace it only on an exact label
        // match, and at most one can match.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        if(!TextUtils.isEmpty(name)&&name.equals("配送员")){
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.peisongyuan_icon);
        }
        if(!TextUtils.isEmpty(name)&&name.equals("取货位置")){
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.shangjia_icon);
        }
        if(!TextUtils.isEmpty(name)&&name.equals("送货位置")){
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.maijia_icon);
        }
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);
        // Any name other than the three labels gets a marker but no info window.
        if(!TextUtils.isEmpty(name)&&(name.equals("配送员")||name.equals("取货位置")||name.equals("送货位置"))){
            showInfoWindow(point,name);
        }

    }
    private void showInfoWindow(LatLng latLng, String name){

        // 创建InfoWindow展示的view  
        View infoView = LayoutInflater.from(context).inflate(R.layout.info_window_textview, null);
        TextView textname = (TextView) infoView.findViewById(R.id.info_tv_text);
        textname.setText(name);

        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量  
        InfoWindow infoWindow = new InfoWindow(infoView,
                latLng,
                -80);
        //显示InfoWindow  
        mBaiduMap.showInfoWindow(infoWindow);
    }


}
