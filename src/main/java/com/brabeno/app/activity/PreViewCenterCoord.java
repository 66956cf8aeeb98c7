/*
 * Shows a Baidu map centred at zoom 16 on the campus centre passed as the centercoord extra, with
 * a marker there and the campus name as title. A missing centre only sets a default title and a
 * toast. The MapView's lifecycle is forwarded from the activity's own resume, pause and destroy.
 */
package com.brabeno.app.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusTourSchoolCenter;

/**
 * 预览校园导游中心点：地图移到传入的中心点（"centercoord"）并标注
 */
public class PreViewCenterCoord extends NormalActivity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_view_center_coord);

		CampusTourSchoolCenter center = (CampusTourSchoolCenter) getIntent().getSerializableExtra("centercoord");
		// Assigned before the null check so the lifecycle forwards below have a view even when no
		// centre was passed.
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		if (center == null) {
			setTitle("中心点预览");
			showCustomToast("没有中心点数据");
			return;
		}
		setTitle(center.getCampusName() == null ? "中心点预览" : center.getCampusName());
		BaiduMap baiduMap = mMapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// LatLng takes latitude first, then longitude.
		LatLng point = new LatLng(center.getLatitude(), center.getLongitude());
		// Zoom 16 is a street-level view around the single marker.
		MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(16).build();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		baiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy so the map is torn down while the activity is still valid.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
