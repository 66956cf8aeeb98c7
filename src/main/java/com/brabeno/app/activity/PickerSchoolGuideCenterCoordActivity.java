/*
 * Lets a user search for a place by keyword with Baidu suggestion search, pick one result, pin it
 * on the map, name it in an info window, and post it as a new campus-tour center for the college
 * named in the launching Intent. onCreate reads the college name, id and existing centers from the
 * Intent, draws a marker for each existing center, and runs a first search on the college name.
 * Typing reruns the search, and each reply fills `result`, which the list adapter reads directly.
 * Tapping a result places the single movable marker mMarkerD and opens the naming window.
 * Confirming posts JSON, and on code 200 it broadcasts an update and finishes.
 */
package com.brabeno.app.activity;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class PickerSchoolGuideCenterCoordActivity extends NormalActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	
	private Context mContext;
	
	private String collegeId;
	private String collegeName;
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	
	private EditText searchEdit;
	private ImageView delButton;
	private ListView searchList;

	/**
	 * Replaced in onCreate by the "centers" extra; its entries are drawn as fixed markers that
	 * nothing here removes.
	 */
	private List<CampusTourSchoolCenter> centerList = new ArrayList<CampusTourSchoolCenter>(); 
	
	private SuggestionSearch mSuggestionSearch;
	/**
	 * The one marker for the currently picked suggestion; reInitMap(false, ...) replaces it on
	 * each pick, and hideDialog or reInitMap(true, ...) removes it from the map, but the field
	 * keeps the removed marker.
	 */
	private Marker mMarkerD = null;
	private InfoWindow infoWindow;
	/**
	 * Shared by the adapter and onItemClick, so list positions index it directly; it is cleared at
	 * the start of every search and filled by that search's listener.
	 */
	private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();
	private SearchResultAdapter adapter = new SearchResultAdapter();
	/**
	 * Set by an idle stop at the top of the list; any onScroll call resets it, so the search is
	 * cleared only when an idle stop at the top finds it still set.
	 */
	private boolean searListIsScrollTop = false;//是否滑动到顶部
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_to_alarm_address_layout);

		mContext = this;
		collegeName = getIntent().getStringExtra("collegeName");
		collegeId = getIntent().getStringExtra("collegeId");
		centerList = (List<CampusTourSchoolCenter>) getIntent().getSerializableExtra("centers");
		
		initTitle();
		initView();
		// When centers exist, initMap is where mBaiduMap is first assigned; otherwise the first
		// picked suggestion assigns it through reInitMap.
		if (centerList.size()>0) {
			initMap(centerList);
		}
		// Uses the same fixed city string as the searches started from the edit box.
		getSuggestionResultFromBaidu(collegeName, "陕西");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is told about each lifecycle step alongside the activity: resume after
		// super, pause and destroy before super.
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	private void initTitle() {
		ImageButton left_button = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		View queryEditLay = findViewById(R.id.location_search_title_edit);
		searchEdit = (EditText) findViewById(R.id.editText);
		delButton = (ImageView) findViewById(R.id.delete);
		// Hidden until there is text; afterTextChanged toggles it.
		delButton.setVisibility(View.GONE);
		left_button.setVisibility(View.VISIBLE);
		queryEditLay.setVisibility(View.VISIBLE);
		
		left_button.setOnClickListener(this);
		delButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(editOnText);
	}
	
	private void initView() {
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		searchList = (ListView) findViewById(R.id.search_location_list);
		searchList.setAdapter(adapter);
		searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:     //停止滚动

						// The first idle stop at position 0 only arms the flag; a second idle stop
						// there, with no onScroll call in between, clears the search and closes
						// the pin and window.
						if(searchList.getFirstVisiblePosition() == 0 && !searListIsScrollTop){
							searListIsScrollTop = true;
                        }else if (searchList.getFirstVisiblePosition() == 0 && searListIsScrollTop){
                            // Setting empty text also fires afterTextChanged, which does the same
                            // clearing, so the steps below run a second time.
                            searchEdit.setText("");
                    		delButton.setVisibility(View.GONE);

                            result.clear();
                    		adapter.notifyDataSetChanged();
                    		searchList.setVisibility(View.GONE);
                    		reInitMap(true, 0, 0);
                    		hideDialog();
                        }

						break;
				}
			}

			/**
			 * 当滚动时调用
			 * firstVisibleItem 当前能够看见的第一个列表项ID（从0开始）
			 * visibleItemCount 当前能够看见的列表项个数（小半个也算）
			 * totalItemCount 列表项共数
			 */
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The empty branch keeps the flag only while the last item is visible and the flag
				// is false; in every other case, including when it is already true, the flag is
				// reset.
				if (firstVisibleItem+visibleItemCount==totalItemCount&&!searListIsScrollTop){
				}else{
					searListIsScrollTop = false;
				}
			}
		});
		searchList.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化地图
	 * @param centers
	 */
	private void initMap(List<CampusTourSchoolCenter> centers) {
		
		for (int i = 0; i < centers.size(); i++) {
			// Only the first center moves the camera, centering it at zoom 16; every center,
			// including the first, still gets a marker below.
			if (i == 0) {
				LatLng point = new LatLng(centers.get(i).getLatitude(), centers.get(i).getLongitude());
				mBaiduMap = mMapView.getMap();
				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				
				MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(16)
						.build();
				//移动到某个地址
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(mapStatus));
			}
			
			LatLng point = new LatLng(centers.get(i).getLatitude(), centers.get(i).getLongitude());
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_marka);
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(bitmap);
			// The returned overlay is not kept, so these markers stay when hideDialog removes the
			// picked pin.
			mBaiduMap.addOverlay(option);
		}
	}
	
	/**
	 * 初始化地图----添加类型使用
	 * @param isMove true时移除标注
	 * @param latitude
	 * @param longitude
	 */
	private void reInitMap(boolean isMove, double latitude, double longitude) {
		// With isMove false, this centers the camera on the point at zoom 16 and keeps the new
		// marker as mMarkerD; with true it only removes mMarkerD from the map, and the coordinates
		// are ignored.
		if (!isMove) {
			LatLng point = new LatLng(latitude, longitude);
			mBaiduMap = mMapView.getMap();
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			
			MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(16)
					.build();
			//移动到某个地址
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory
					.newMapStatus(mapStatus));
			
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_marka);
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(bitmap);
			mMarkerD = (Marker)(mBaiduMap.addOverlay(option));
		} else {
			if (mMarkerD != null) {
				mMarkerD.remove();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.delete:
			searchEdit.setText("");
			delButton.setVisibility(View.GONE);

			// setText("") above has already fired afterTextChanged, which clears the same state,
			// so these steps repeat it.
			result.clear();
			adapter.notifyDataSetChanged();
			searchList.setVisibility(View.GONE);
			hideDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据关键字和城市获取关联搜索
	 * @param keyWord 关键字
	 * @param city 城市
	 */
	private void getSuggestionResultFromBaidu(String keyWord, String city) {
		result.clear();
		adapter.notifyDataSetChanged();
		
		// Each call makes a fresh instance current; a reply from an older instance fails the
		// identity check in the listener and is dropped, so fast typing shows only the newest
		// query's suggestions.
		final SuggestionSearch search = SuggestionSearch.newInstance();
		mSuggestionSearch = search;
		
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			
			@Override
			public void onGetSuggestionResult(
					SuggestionResult suggestionResult) {
				if (search != mSuggestionSearch) {
					search.destroy();
					return;
				}
				// A null reply only shows a toast; the list keeps whatever it held, which is empty
				// because it was cleared when this search started.
				if (suggestionResult == null
						|| suggestionResult.getAllSuggestions() == null) {
					ToastUtil.showL(mContext, "未找到结果");
				} else {
					for (SuggestionResult.SuggestionInfo info : suggestionResult
							.getAllSuggestions()) {
						result.add(info);
					}
					adapter.notifyDataSetChanged();
					searchList.setVisibility(View.VISIBLE);
					hideDialog();
				}
				
				// Each instance is destroyed after its one reply, whether that reply was used or
				// dropped.
				search.destroy();
			}
		};
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
				.keyword(keyWord).city(city));
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SuggestionResult.SuggestionInfo info = result.get(position);
		LatLng latLng = info.pt;
		if (latLng != null) {
			double longitude = latLng.longitude;
			double latitude = latLng.latitude;
			String city = info.city;
			String areaName = info.district;
			String locName = info.key;
			
			// The earlier pin is removed before the new one is added; hideDialog then closes any
			// open window before the new one opens.
			if (mMarkerD != null) {
				reInitMap(true, 0, 0);
			}
			hideDialog();
			reInitMap(false, latitude, longitude);
			// The prefilled name is city, district and key joined with no separator; for example
			// "A", "B" and "C" give "ABC", which the user can edit before saving.
			showDialog(city + areaName + locName, mMarkerD);
		} else {
			ToastUtil.showS(mContext, "经纬度无效，请重新选择");
		}
		
	}
	
	/**
	 * 显示弹出框
	 * @param name
	 * @param marker
	 */
	private void showDialog(String name, final Marker marker) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.show_pick_scnice_dialog_layout, null);
		
		TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		final EditText editText = (EditText) view.findViewById(R.id.edit_text);
		TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) view.findViewById(R.id.ok_button);
		
		dialogTitle.setText("确认坐标名称");
		editText.setText(name);
		
		// The window is anchored at the pin's position with a vertical offset of -110.
		infoWindow = new InfoWindow(view, marker.getPosition(), -110);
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
				// Saves the possibly edited text with the pin's coordinates, which come from the
				// chosen suggestion; empty text is refused with a toast.
				String name = editText.getText().toString();
				if (name != null && !"".equals(name)) {
					createCenterCoord(name, marker.getPosition().latitude, marker.getPosition().longitude);
				} else {
					ToastUtil.showS(mContext, "请为此中心点添加名称");
				}
			}
		});
		
		isShow = true;
	}
	
	/**
	 * hideDialog calls hideInfoWindow only while this is true, so mBaiduMap is not used for that
	 * until a window has been shown.
	 */
	private boolean isShow = false;
	/**
	 * 隐藏弹出框
	 */
	private void hideDialog() {
		if (isShow) {
			mBaiduMap.hideInfoWindow();
		}
		if (mMarkerD != null) {
			mMarkerD.remove();
		}
		isShow = false;
	}

	/**
	 * 添加新的校园导览中心点坐标
	 * @param capusName
	 * @param latitude
	 * @param longitude
	 */
	private void createCenterCoord(String capusName, double latitude, double longitude) {
		// The progress indicator is stopped in both the success and failure callbacks.
		showProcess();
		
		RequestParams params = HttpTools.getRequestParams();
		// User and token go in the query string, while the center itself goes in the JSON body.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		CampusTourSchoolCenter center = new CampusTourSchoolCenter();
		center.setCollegeId(collegeId);
		center.setCampusName(capusName);
		center.setLatitude(latitude);
		center.setLongitude(longitude);
		center.setCreator(AppConstants.USERINFO.getNickName());
		try {
			String json = JSONBuilder.getBuilder().toJson(center);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST,
				"http://social.example:8080/api/social/compustours/campuscoords/insertCampusCoord", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							// Success needs the JSON field "code" to equal 200; any other code is
							// shown in the toast, and a parse error shows the exception message.
							if (object.getInt("code") == 200) {
								ToastUtil.showS(mContext, "添加成功");
								//发送广播
								Intent sendIntent = new Intent(SetCenterCoordActivity.UPDATE_CENTER_COORD);
								sendBroadcast(sendIntent);
								
								finish();
							} else {
								ToastUtil.showS(mContext, "添加失败：" + object.getInt("code"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "添加失败：" + e.getMessage());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "添加失败：" + msg);
					}
				});
	}
	
	/**
	 * Reads the outer result list directly, so every change to that list must be followed by
	 * notifyDataSetChanged, as the callers do.
	 */
	class SearchResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			if (convertView == null) {
				// Reuses a recycled row when given one; the two text views are looked up again
				// each time.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
			}
			TextView cityText = (TextView) convertView.findViewById(R.id.city_text);
			TextView addText = (TextView) convertView.findViewById(R.id.address_text);
			addText.setText(result.get(position).key);
			// The top line shows the place key, and the second line shows city and district
			// joined, such as "A" + "B" giving "AB".
			cityText.setText(result.get(position).city + result.get(position).district);
			return convertView;
		}
		
	}
	
	TextWatcher editOnText = new TextWatcher() {
		
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Empty text clears the list, pin and window; any other text, including spaces only,
			// starts a new search with the trimmed text, so "  " searches with an empty keyword.
			if (TextUtils.isEmpty(s)) {
        		delButton.setVisibility(View.GONE);

				result.clear();
				adapter.notifyDataSetChanged();
				searchList.setVisibility(View.GONE);
				reInitMap(true, 0, 0);
				hideDialog();
			} else {
        		delButton.setVisibility(View.VISIBLE);

				getSuggestionResultFromBaidu(s.toString().trim(), "陕西");
			}
		}
	};

}
