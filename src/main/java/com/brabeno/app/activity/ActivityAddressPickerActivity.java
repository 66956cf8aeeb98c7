/*
 * Lets the user pick an address on a Baidu map and return it to the caller. onCreate centres the
 * map on the coordinates passed in the intent, drops a marker there and reverse-geocodes it to
 * prefill the search box. Text typed into the search box becomes a suggestion search limited to
 * the passed city; its results fill both the list adapter and, through reInitMap, map markers,
 * sharing the result and markerList fields. Tapping a list row, or confirming the info window
 * shown after a long press on the map, puts longitude, latitude, city, district and street into
 * the result intent with RESULT_OK and finishes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brabeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 * 
 */
public class ActivityAddressPickerActivity extends NormalActivity implements View.OnClickListener,AdapterView.OnItemClickListener,BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView delButton;
	private EditText searchEdit;
	/**
	 * Start as the intent's coordinates (0.0 when absent); the info window's OK handler overwrites
	 * them with the chosen marker's position before returning them.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	/**
	 * city comes from the intent and is passed as the city filter of every suggestion request, so
	 * it may be null.
	 */
	private String city, province;

	/**
	 * Holds the most recently created SuggestionSearch; each response listener compares its own
	 * instance against this field to tell whether a newer request has replaced it.
	 */
	private SuggestionSearch mSuggestionSearch;
	/**
	 * Backs both the list adapter and the search markers; index 0 is listed but never gets a
	 * marker in reInitMap.
	 */
	private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();

	private ListView searchList;//搜索的列表
	private SearchResultAdapter adapter = new SearchResultAdapter();

	private BitmapDescriptor bitmap;
	private BitmapDescriptor aimbitmap;
	private Marker mMarkerD = null;
	/**
	 * Every search-result marker added by reInitMap is kept here so that all of them can be
	 * removed together; an empty list is what allows markers to be added again.
	 */
	private List<Marker> markerList = new ArrayList<Marker>();
	/**
	 * Set by the first idle scroll event at the list top, so that a second one clears the search.
	 */
	private boolean searListIsScrollTop = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_activity_address_picker);
		//传入的经度
		longitude = getIntent().getDoubleExtra("longitude", 0);
		//传入的纬度
		latitude = getIntent().getDoubleExtra("latitude", 0);
		//传入的城市
		city = getIntent().getStringExtra("city");
		//搜索列表里的地址图标
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		//首次定位到的地址图标
		aimbitmap = BitmapDescriptorFactory.fromResource(R.drawable.pick_snice_icon);
		// initView must run before initMap because initMap reads mMapView, and initMap also needs
		// aimbitmap, which is created just above.
		initTitle();
		initView();
		//初始化地图
		initMap(latitude, longitude);
	}

	@Override
	protected void onDestroy() {
		// Destroys the map view and recycles both marker icons before the base class tears down.
		mMapView.onDestroy();
		bitmap.recycle();
		aimbitmap.recycle();
		super.onDestroy();
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		// The id comes from the com.brabeno.app.sxsfdx R class, and onClick's switch matches that
		// same constant.
		ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);

		//搜索栏
		View search3View = findViewById(R.id.location_search_title_edit);
		searchEdit = (EditText)findViewById(R.id.editText);
		delButton = (ImageView)findViewById(R.id.delete);
		delButton.setVisibility(View.GONE);

		leftButton.setVisibility(View.VISIBLE);
		search3View.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		//编辑框的监听器，可以进行判断空来决定删除按钮的隐藏。
		//开始搜索
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
					//判断如果是空，则对响应的删除按钮隐藏，适配器adapter清空，隐藏搜索的list,重新初始化地图
					if(TextUtils.isEmpty(s)){
						delButton.setVisibility(View.GONE);
						result.clear();;
						adapter.notifyDataSetChanged();
						searchList.setVisibility(View.GONE);
						reInitMap(true);
					}else {
						//如果编辑框有值，则打开删除按钮，并且请求百度查找
						delButton.setVisibility(View.VISIBLE);
						// Every non-empty edit starts a new request with the trimmed text,
						// including text set by code, such as the reverse-geocoded street.
						getSuggestionResultFromBaidu(s.toString().trim(), city);
					}
				}
		});
	}

	/**
	 * 初始化界面，地图，listview列表栏
	 */
	private void initView() {
		mMapView = (MapView) findViewById(R.id.act_mv_mapview);
		searchList = (ListView) findViewById(R.id.act_search_location_list);
		searchList.setAdapter(adapter);

		//添加滚动监听器
		searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //滚动停止，第一次到达顶部只做标记，再拽一下才清空搜索。所以增加一个boolean
						// The clearing branch runs only when an idle event at position 0 arrives
						// while the flag is still set, which requires that no onScroll call
						// happened in between.
						if(searchList.getFirstVisiblePosition()==0 && searListIsScrollTop==false){    //第一次滚动到顶部
							searListIsScrollTop=true;
						}else if(searchList.getFirstVisiblePosition()==0 && searListIsScrollTop==true){  //再次滚动到顶部
							// setText("") also fires the TextWatcher's empty branch, which does
							// the same clearing and marker removal.
							searchEdit.setText("");
							delButton.setVisibility(View.GONE);
							result.clear();;
							adapter.notifyDataSetChanged();
							searchList.setVisibility(View.GONE);

							//重新初始化地图
							reInitMap(true);
						}
						break;
				}
			}

			/**
			 * firstVisibleItem为第一个可见的Item的position索引，visibleItemCount当前屏幕所有可见的Item的数量，totalItemCount为list中item总数。
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				//未显示到列表末尾，或已标记过顶部时，清除顶部标记
				if (firstVisibleItem + visibleItemCount != totalItemCount || searListIsScrollTop) {
					searListIsScrollTop = false;
				}
			}
		 });
		// Row taps go to onItemClick, which returns the suggestion and closes the screen.
		searchList.setOnItemClickListener(this);
	}

	/**
	 * @param latitude
	 * @param longitude
	 * 初始化地图
	 */
	private void initMap(double latitude,double longitude) {
		// 定义Maker坐标点
		LatLng point = new LatLng(latitude, longitude);

		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(aimbitmap).zIndex(9).draggable(true);
		// The label only groups these statements, and nothing breaks out of it; mBaiduMap is first
		// assigned here, so every other use of it depends on initMap having run.
		map:{
			// 构建MapStatusUpdate，更新地图中心点
			MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(point);
			// 获取百度地图实例
			mBaiduMap = mMapView.getMap();
			/*
			baidu 常量含义
			参数	可选值
			mapType	MAP_TYPE_NONE 无底图
			MAP_TYPE_NORMAL 普通地图
			MAP_TYPE_SATELLITE 卫星图
			MAP_TYPE_TERRAIN  地形图(在百度地图中暂不支持地形图,已与普通图一致)
			*/
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			// 设置地图中心点
			mBaiduMap.setMapStatus(mapStatus);
			//在地图中添加marker到地图中
			mBaiduMap.addOverlay(option);
			// 地图点击事件处理
			mBaiduMap.setOnMapClickListener(this);
			// 地图长按事件监听
			mBaiduMap.setOnMapLongClickListener(this);
		}

		// 获取infowindow的marker信息，用于infowindow中的回调使用
		MarkerOptions options = (MarkerOptions) option;



		//创建地理编码检索实例。GeoCoder类是地理编码与反地理编码检索功能的访问类，该类用于向百度地图服务器发起地理编码查询，从而获得位置信息。
		//地理编码（Geocoding）要素中的地点描述通过地理编码转换为一对其在地球表面地理坐标 。
		GeoCoder geoCoder = GeoCoder.newInstance();
		//GeoCoder 地理编码监听器
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
				// No address detail means the search box is left as it is.
				ReverseGeoCodeResult.AddressComponent addressComponent = arg0.getAddressDetail();
				if (addressComponent == null) {
					return;
				}
				// Writing the street fires the TextWatcher, so a non-empty street immediately
				// starts a suggestion search for it.
				searchEdit.setText(addressComponent.street);
				// Puts the cursor at the end of the inserted street.
				searchEdit.setSelection(searchEdit.getText().toString().length());
			}
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
			}
		});
		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		// 指定待发起检索的经纬度(用来省、市、区信息的查找)
		op.location(point);
		// 对指定的经纬度发起反地理编码请求
		geoCoder.reverseGeoCode(op);//注意：先添加listener监听，再发起请求

	}
	/**
	 * @param isMove
	 * isMove 为false且地图上还没有搜索结果的mark，则将百度搜索结果（第一项除外）添加到地图上，
	 * 否则去除地图上搜索结果的mark。
	 * 重新添加搜索地址
	 */
	private void reInitMap(boolean isMove) {
		// Adds markers only when isMove is false and none are on the map; otherwise it removes
		// them all, so two calls with false in a row add markers and then remove them.
		if (isMove == false && markerList.size()==0) {

			// Starts at index 1 and skips entries without a point; with four suggestions where
			// index 2 has no pt, markers go to indices 1 and 3.
			for (int i = 1; i < result.size(); i++) {
				LatLng latLng = result.get(i).pt;
				if (latLng!=null) {
					// 构建MarkerOption，用于在地图上添加Marker
					OverlayOptions option = new MarkerOptions().position(result.get(i).pt).icon(bitmap);
					// 在地图上添加Marker，并显示
					mMarkerD = (Marker) mBaiduMap.addOverlay(option);
					markerList.add(mMarkerD);
				}
			}
		}else {
			for (Marker marker : markerList) {
				marker.remove();
			}
			// Emptying the list lets the next call with false add markers again.
			markerList.clear();
		}
	}
	/**
	 * listView 类
	 */
	class SearchResultAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Reads result directly, so notifyDataSetChanged must follow every change to that
			// list.
			return result.size();
		}
		@Override
		public Object getItem(int position) {
			return result.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given and inflates a new one only when none
			// exists.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.search_location_list_item_layout, null);
			}
			TextView cityText,addText;
			cityText = (TextView)convertView.findViewById(R.id.city_text);
			addText = (TextView)convertView.findViewById(R.id.address_text);
			if (position == 0) {
				addText.setText(result.get(position).key);
				// String concatenation turns a null city or district into the text "null".
				cityText.setText(result.get(position).city + result.get(position).district);
			}else {
				addText.setText(result.get(position).key);
				cityText.setText(result.get(position).city + result.get(position).district);
			}
			return convertView;
		}
	}
	/**
	 * 页面控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case R.id.delete:
				// setText("") also runs the TextWatcher's empty branch, which removes the search
				// markers, something this branch does not do itself.
				searchEdit.setText("");
				delButton.setVisibility(View.GONE);
				result.clear();;
				adapter.notifyDataSetChanged();
				searchList.setVisibility(View.GONE);
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//点击搜索地址列表项后，直接finish并将结果回传给前一个页面，以key作为街道。

		double longitude = 0.0;//经度
		double latitude = 0.0;//纬度
		// position indexes result directly because the list has no header rows.
		SuggestionResult.SuggestionInfo mSuggestionInfo = result.get(position);
		LatLng mLatLng = mSuggestionInfo.pt;
		// A suggestion without a point returns 0.0 for both coordinates; these locals shadow the
		// fields, which stay unchanged.
		if (mLatLng!=null) {
			longitude = mLatLng.longitude;
			latitude = mLatLng.latitude;
		}

		String city = mSuggestionInfo.city;			//城市
		String district = mSuggestionInfo.district;	//城区
		String street = mSuggestionInfo.key;		//街道 以此为准
		Intent intent = new Intent();
		intent.putExtra("longitude", longitude); //经度
		intent.putExtra("latitude", latitude);	//纬度
		intent.putExtra("city", city);			//城市
		intent.putExtra("district", district);	//城区
		intent.putExtra("street", street);		//街道
		setResult(RESULT_OK, intent);//保存
		finish();// 结束退出
	}
	/**
	 * baidu 地图 sug接口
	 *根据用户输入的关键字和所在城市，请求补全的地址词条，并显示在列表和地图上。
	 */
	private void getSuggestionResultFromBaidu(String keyWord, String city) {
		//初始化suggestion，传入“搜索的关键字”和“所在的城市”
		result.clear();;
		// Clears the old rows at once so stale suggestions are not shown while the request is
		// pending.
		adapter.notifyDataSetChanged();
		final SuggestionSearch search = SuggestionSearch.newInstance();
		// Recording the new instance marks all earlier pending requests as outdated.
		mSuggestionSearch = search;
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			@Override
			public void onGetSuggestionResult(SuggestionResult res) {
				// A response from a replaced request is dropped and its instance destroyed; if
				// "ab" answers after "abc" was sent, only the "abc" rows are shown.
				if (search != mSuggestionSearch) {
					search.destroy();
					return;
				}
				// Either a missing response or a missing suggestion list counts as no results: the
				// list is hidden and shows nothing.
				if (res == null || res.getAllSuggestions() == null) {
					showCustomToast("未找到结果");
					//重新刷新adapter
					adapter.notifyDataSetChanged();
					searchList.setVisibility(View.GONE);
				}else {
					for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
						result.add(info);
					}
					//重新刷新adapter
					adapter.notifyDataSetChanged();
					searchList.setVisibility(View.VISIBLE);
					// Markers are added only if markerList is empty at this point.
					reInitMap(false);
				}
				// Each instance that answers as the newest request is destroyed here once its
				// result is handled.
				search.destroy();
			}
		};

		//设置地址查找监听
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		//发起补全请求
		mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keyWord).city(city));
	}
	/**
	 *地图监听
	 * onMapClick 单击地图
	 * onMapPoiClick 单击地图中的POI点
	 * onMapLongClick 长按地图
	 */
	@Override
	public void onMapClick(LatLng hptLatLng) {
		// Clears every overlay, including the search markers, puts the pick icon at the tapped
		// point and writes the full reverse-geocoded address into the search box, which fires a
		// suggestion search for it.
		double latitude = hptLatLng.latitude;
		double longitude = hptLatLng.longitude;
		System.out.println("latitude=" + latitude + ",longitude="+longitude);
		//删除已有的覆盖物
		mBaiduMap.clear();
		// 定义Maker坐标点
		LatLng point = new LatLng(latitude, longitude);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions options = new MarkerOptions().position(point).icon(aimbitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(options);
		
		//创建地理编码检索实例。GeoCoder类是地理编码与反地理编码检索功能的访问类，该类用于向百度地图服务器发起地理编码查询，从而获得位置信息。
		//地理编码（Geocoding）要素中的地点描述通过地理编码转换为一对其在地球表面地理坐标 。
		GeoCoder geoCoder = GeoCoder.newInstance();
		//GeoCoder 地理编码监听器
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
				String address =  arg0.getAddress();
				searchEdit.setText(address);
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
			}
		});
		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		// 指定待发起检索的经纬度(用来省、市、区信息的查找)
		op.location(hptLatLng);
		// 对指定的经纬度发起反地理编码请求
		geoCoder.reverseGeoCode(op);//注意：先添加listener监听，再发起请求
	}
	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// POI taps are not handled here.
		return false;
	}
	/**
	 *地图长按事件监听
	 */
	@Override
	public void onMapLongClick(LatLng latLng) {
		// Emptying the box first runs the TextWatcher's empty branch, which hides the list and
		// removes the search markers before the map is cleared.
		searchEdit.setText("");
		double latitude = latLng.latitude;
		double longitude = latLng.longitude;
		//删除已有的覆盖物
		mBaiduMap.clear();
		// 定义Maker坐标点
		LatLng point = new LatLng(latitude, longitude);
		// 构建MarkerOption，用于在地图上添加Marker
		final MarkerOptions options = new MarkerOptions().position(point).icon(aimbitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(options);
		
		//创建地理编码检索实例。GeoCoder类是地理编码与反地理编码检索功能的访问类，该类用于向百度地图服务器发起地理编码查询，从而获得位置信息。
		//地理编码（Geocoding）要素中的地点描述通过地理编码转换为一对其在地球表面地理坐标 。
		GeoCoder geoCoder = GeoCoder.newInstance();
		//GeoCoder 地理编码监听器
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
				ReverseGeoCodeResult.AddressComponent addressComponent = arg0.getAddressDetail();
				// No confirm window is shown when the address detail is missing.
				if (addressComponent == null) {
					return;
				}
				showDialog(options, arg0.getAddress(),addressComponent);
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
			}
		});
		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		// 指定待发起检索的经纬度(用来省、市、区信息的查找)
		op.location(latLng);
		// 对指定的经纬度发起反地理编码请求
		geoCoder.reverseGeoCode(op);//注意：先添加listener监听，再发起请求
	}
	
//	确认地址的弹出窗口
	private void showDialog(final MarkerOptions marker, String addressString, final ReverseGeoCodeResult.AddressComponent addressComponent) {
		// The window is anchored at the marker's position, raised by 50 pixels; the address is
		// shown in an editable field, but OK returns the geocoded components, not that field's
		// text.
		View info = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
		TextView title = (TextView)info.findViewById(R.id.dialog_title);
		title.setText("确定选择这个地点吗？");
		EditText editText = (EditText)info.findViewById(R.id.dialog_content);
		editText.setText(addressString);
		
		Button cancel = (Button)info.findViewById(R.id.cancel_button);
		Button ok = (Button)info.findViewById(R.id.ok_button);
		
		InfoWindow infoWindow = new InfoWindow(info, marker.getPosition(), -50);
		//显示InfoWindow con,position,yOffset
		mBaiduMap.showInfoWindow(infoWindow);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel removes every overlay, the picked marker included, and closes the window.
				mBaiduMap.clear();;
				mBaiduMap.hideInfoWindow();
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//确定后，直接finish并将结果回传给前一个页面
				mBaiduMap.hideInfoWindow();
				LatLng mLatLng = marker.getPosition();
				// Writes the chosen position into the fields, so the returned coordinates are the
				// long-pressed point.
				if (mLatLng!=null) {
					longitude = mLatLng.longitude;
					latitude = mLatLng.latitude;
				}

				Intent intent = new Intent();
				intent.putExtra("longitude", longitude); //经度
				intent.putExtra("latitude", latitude);	//纬度
				intent.putExtra("city", addressComponent.city);			//城市
				intent.putExtra("district", addressComponent.district);	//城区
				// The street is the geocoded street followed by its number; a null part becomes
				// "null" in the concatenation.
				intent.putExtra("street", addressComponent.street + addressComponent.streetNumber);		//街道

				setResult(RESULT_OK, intent);//保存
				finish();// 结束退出
			}
		});
		mBaiduMap.showInfoWindow(infoWindow);
	}
}
