/*
 * Lets the user mark fence points on a Baidu map around their current location and sends them back
 * to the calling activity. Points already set arrive in the "coordinates" extra. Each location fix
 * from App recentres the map and places the own-position marker, and if any points exist it draws
 * them and their polygon. Each map tap adds a point, and tapping a point marker opens an info
 * window whose delete button removes the matching points and redraws every overlay. The isShow
 * flag, shared by these paths, blocks new taps while that window is open; the commit button
 * returns the list only once it holds at least three points.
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
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, marker, map-tap, geocode-result and App location listener, so all map and
 * UI events arrive at the methods below.
 */
public class SetSignBoundActivity extends Activity implements View.OnClickListener, 
       							App.YDTLocationListener,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapClickListener,
       							OnGetGeoCoderResultListener{
	private BaiduMap mBaiduMap;
	/**
	 * Holds the last camera target built by intiMapView.
	 */
	private MapStatus ms;
	/**
	 * Points at the most recently added marker, whether own-position or fence point; each add
	 * overwrites it.
	 */
	private Marker pickMarker;
	private Context mContext;
	private MapView mMapView;
	private TextView mTvCommit;
	private InfoWindow infoWindow;
	/**
	 * True while a point's info window is open; onMapClick ignores taps while it is set.
	 */
	private boolean isShow = false;
	/**
	 * The fence points in tap order; this list is what the commit button returns and what
	 * drawPolygon receives.
	 */
	private List<Coordinate> coordinateList = new ArrayList<Coordinate>();
	/**
	 * Filled from each location fix and used to scope address searches.
	 */
	private String city="";
	MapUtil mapUtil;
	private EditText searchEdit;
	private TextView right_text;
	private GeoCoder mSearch;
	private LinearLayout tip_layout;
	/**
	 * Last fixed position, reused to redraw the own-position marker after every map clear; both
	 * stay 0.0 until the first fix arrives.
	 */
	double latitude,longitude;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_sign_bound);
		mContext = this;
		// Copies the passed points into the field's own list, so a null or empty extra just leaves
		// the list empty.
		List<Coordinate> coordinates = (List<Coordinate>) getIntent().getSerializableExtra("coordinates");
		if(coordinates != null && coordinates.size() > 0){
			coordinateList.addAll(coordinates);
		}
		initTitle();
		initView();
	}
	
	@Override
	protected void onResume() {
		// Location tracking is registered again on every resume, so getLocation runs after each
		// return to the screen.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		super.onResume();
	}
	
	private void initTitle(){
		ImageButton left = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		TextView tv = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		tv.setVisibility(View.VISIBLE);
		tv.setText("设置电子围栏");
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setTextSize(22);
		
		right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setOnClickListener(this);
		right_text.setText("清除围栏");
		right_text.setTextSize(18);
		right_text.setTextColor(getResources().getColor(R.color.white));
	}

	private void initView(){
		searchEdit = (EditText)findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					} 
					// Blank or whitespace-only input shows a prompt instead of starting a geocode;
					// returning true marks the search action as handled.
					if( searchEdit.getText()!=null && !searchEdit.getText().toString().trim().equals("") )
					{
						addressToCoord(city , searchEdit.getText().toString());
					}else
					{
						ToastUtil.showS(mContext, "请输入查询条件");
					}
					return true;
				}
				return false;
			}
		});
		mMapView = (MapView)findViewById(R.id.mv_mapview);
		mTvCommit = (TextView)findViewById(R.id.tv_activity_set_sign_bound_commit);
		mTvCommit.setOnClickListener(this);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		//设置提示语
		tip_layout = (LinearLayout)findViewById(R.id.tip_layout);
		tip_layout.setVisibility(View.VISIBLE);
		tip_layout.setOnClickListener(this);
	}
	
	/**
	 * 初始化地图
	 * @param centerLat 纬度
	 * @param centerLon 经度
	 */
	private void intiMapView(double centerLat,double centerLon){
		// Builds the camera at zoom 18 and animates to it rather than jumping.
		ms = new MapStatus.Builder().target(new LatLng(centerLat,centerLon))
				.zoom(18).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));     
	}
	
	/**
	 * 添加覆盖物
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	private void addOverlay(double latitude,double longitude){
		/*
		 * 地图经纬度坐标
		 */
		LatLng latLng = new LatLng(latitude,longitude);
		// 图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);	
		//准备 marker option 添加 marker 使用
		MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bitmap)
				.zIndex(9).draggable(false);
		//获取添加的 marker 这样便于后续的操作
		pickMarker = (Marker) mBaiduMap.addOverlay(ooA);
		// isMine=true marks the own-position marker, so onMarkerClick never offers to delete it.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isMine", true);
		pickMarker.setExtraInfo(bundle);
	}
	
	/**
	 * 添加覆盖物
	 * @param latLngs 坐标列表
	 * @param drawable 图标资源
	 */
	public void addOverlay(List<LatLng> latLngs, int drawable){
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(drawable);
		for (int i = 0; i < latLngs.size(); i++) {
			LatLng point = latLngs.get(i);
			//准备 marker option 添加 marker 使用
			 MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmap).
					 	zIndex(9).draggable(false);
			//获取添加的 marker 这样便于后续的操作
			 pickMarker = (Marker) mBaiduMap.addOverlay(ooA);
			// Fence-point markers carry isMine=false, which is what makes them deletable in
			// onMarkerClick.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isMine", false);
			pickMarker.setExtraInfo(bundle);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button://返回
			finish();
			
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text://清除围栏
			// Clearing empties both the point list and every map overlay, then puts back only the
			// own-position marker at the last fix.
			coordinateList.clear();
			mBaiduMap.clear();
			addOverlay(latitude,longitude);
			break;
		case R.id.tip_layout:
			tip_layout.setVisibility(View.GONE);
			break;
		case R.id.tv_activity_set_sign_bound_commit://提交围栏信息
			// Three points are the fewest that enclose an area; with fewer a toast is shown and
			// the screen stays open.
			if(coordinateList.size() >= 3){
				Intent intent = new Intent();
				intent.putExtra("isSetSignBound", true);
				// The ArrayList is passed as Serializable under "coords", with "isSetSignBound"
				// set so the caller can tell a fence was chosen.
				intent.putExtra("coords", (Serializable)coordinateList);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				ToastUtil.showS(mContext, "围栏设置最少需要三个坐标点");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getLocation(BDLocation bdLocation) {
		if(bdLocation != null){
			latitude = bdLocation.getLatitude();
			longitude = bdLocation.getLongitude();
			city = bdLocation.getCity();
			// mapUtil is created lazily on the first fix, and the delete path also creates it
			// when no fix has arrived yet.
			if(mapUtil == null){
				mapUtil = new MapUtil(this, mMapView, 18, false);
			}
			// Every fix recentres the map and adds another own-position marker.
			intiMapView(bdLocation.getLatitude(),bdLocation.getLongitude());
			addOverlay(latitude,longitude);
			
			List<LatLng> latLngs = null;
			// The clear button appears only once points exist, and the stored points get both
			// markers and an outline.
			if(coordinateList != null && coordinateList.size() > 0){
				right_text.setVisibility(View.VISIBLE);
				latLngs = new ArrayList<LatLng>();
				for (Coordinate coordinate1 : coordinateList) {
					LatLng latLng1 = new LatLng(coordinate1.getLatitude(), coordinate1.getLongitude());
					latLngs.add(latLng1);
				}
				if(mapUtil == null){
					mapUtil = new MapUtil(this, mMapView, 18, false);
				}
				mapUtil.drawPolygon(coordinateList);
				addOverlay(latLngs, R.drawable.pick_snice_icon);
			}
			
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		List<LatLng> latLngs;
		// 地图点击事件处理
		if (!isShow) {
			// Coordinate takes longitude first and latitude second, matching how getLatitude and
			// getLongitude read it back below.
			Coordinate coordinate = new Coordinate(latLng.longitude,latLng.latitude);
			coordinateList.add(coordinate);
			
			latLngs = new ArrayList<LatLng>();
			for (Coordinate coordinate1 : coordinateList) {
				LatLng latLng1 = new LatLng(coordinate1.getLatitude(), coordinate1.getLongitude());
				latLngs.add(latLng1);
			}
			Log.i("coordinateList", coordinateList.toString());
			// 图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.pick_snice_icon);	
			//准备 marker option 添加 marker 使用
			MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bitmap)
					.zIndex(9).draggable(false);
			//获取添加的 marker 这样便于后续的操作
			pickMarker = (Marker) mBaiduMap.addOverlay(ooA);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isMine", false);
			pickMarker.setExtraInfo(bundle);
			// With one or two points only the new marker is added; from the third tap on (size 3)
			// the map is cleared and the own marker, all point markers and the polygon are redrawn
			// together.
			if(coordinateList != null && coordinateList.size() > 2){
				mapUtil = new MapUtil(this, mMapView, 18, false);
				mBaiduMap.clear();
				addOverlay(latitude,longitude);
				addOverlay(latLngs, R.drawable.pick_snice_icon);
				mapUtil.drawPolygon(coordinateList);
				right_text.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
	
	/**
	 * Only markers whose extra info says isMine=false open the delete window; returning false
	 * leaves the map's default marker handling in place.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker != null) {
			Bundle bundle = marker.getExtraInfo();
			if (bundle != null) {
				boolean b = bundle.getBoolean("isMine");
				if (!b) {
					showDialog(marker);
				}
			}
		}
		return false;
	}

	/**
	 * Builds an info window above the marker with cancel and delete buttons, then sets isShow so
	 * map taps stop adding points.
	 */
	private void showDialog(final Marker marker) {
		// 加载InfoWindow的布局
		View infoView = LayoutInflater.from(mContext).inflate(R.layout.set_sign_bound_info_window_layout, null);
		TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
		
		// 创建一个InfoWindow
		infoWindow = new InfoWindow(infoView, marker.getPosition(), -50);
			// 显示InfoWindow
		mBaiduMap.showInfoWindow(infoWindow);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {//取消
				hideDialog();
			}

		});
		
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//删除
				// The window is hidden only if it is flagged as shown, then the flag is cleared so
				// taps add points again.
				if (isShow) {
					mBaiduMap.hideInfoWindow();
				}
				List<LatLng> latLngs = null;
				List<Coordinate> temp;
				isShow = false;
				temp = coordinateList;
				// Points are matched to the marker by exact double equality of both latitude and
				// longitude, which works because each marker was placed at the same LatLng values.
				for (int i = 0; i < coordinateList.size(); i++) {
					 Coordinate coordinate = coordinateList.get(i);
					 if(coordinate.getLatitude().doubleValue() == marker.getPosition().latitude 
							 && coordinate.getLongitude().doubleValue() == marker.getPosition().longitude){
						temp.remove(i);
					}
				}
				coordinateList = temp;
				if(marker != null){
					marker.remove();
				}
				latLngs = new ArrayList<LatLng>();
				for (Coordinate coordinate1 : coordinateList) {
					LatLng latLng1 = new LatLng(coordinate1.getLatitude(), coordinate1.getLongitude());
					latLngs.add(latLng1);
				}
				// After removal the whole map is rebuilt from the list: own marker, remaining
				// point markers and the polygon.
				mBaiduMap.clear();
				addOverlay(latitude,longitude);
				addOverlay(latLngs, R.drawable.pick_snice_icon);
				if(mapUtil == null){
					mapUtil = new MapUtil(SetSignBoundActivity.this, mMapView, 18, false);
				}
				mapUtil.drawPolygon(coordinateList);
				Log.i("coordinateList", coordinateList.toString());
			}
		});
		isShow = true;
	}
	
	/**
	 * Hides the window only when it is flagged as open and always clears the flag, so calling it
	 * twice is harmless.
	 */
	private void hideDialog() {
		if (isShow) {
			mBaiduMap.hideInfoWindow();
		}
		isShow = false;
	}
	
	/**
	 * 地址转坐标
	 * @param city 城市名称
	 * @param address 要转换的地址
	 */
	private void addressToCoord(String city,String address){
		// A fresh GeoCoder is made per search, with this activity receiving the result in
		// onGetGeoCodeResult.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.geocode(new GeoCodeOption().city(city).address(address));
	}

	/**
	 * 地址转坐标结果回调
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A found address recentres the map and drops an isMine marker there; it does not add a
		// fence point.
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR){
			LatLng latLng = result.getLocation();
			if(latLng != null){
				intiMapView(latLng.latitude, latLng.longitude);
				addOverlay(latLng.latitude, latLng.longitude);
			}
		}else{
			ToastUtil.showS(mContext, "未找到对应位置");
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR){
			LatLng latLng = result.getLocation();
			if(latLng != null){
				intiMapView(latLng.latitude, latLng.longitude);
				addOverlay(latLng.latitude, latLng.longitude);
			}
		}else{
			ToastUtil.showS(mContext, "未找到对应位置");
		}
	}
	
	/**
	 * Releases the geocoder held from the last search, if any search was made.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mSearch != null){
			mSearch.destroy();
		}
	}
}
