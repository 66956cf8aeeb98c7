/*
 * An Android screen that shows a college's campus map and lets the user pick and name a new point
 * on it. onCreate centers the map from intent extras and draws one marker per entry of the shared
 * campusTourList. Markers are built on a worker thread and added through mHandler on the main
 * thread. Zooming across level 18 clears the map and redraws the markers with or without name
 * labels. Confirming the screen-center point opens a naming popup. Tapping a marker fetches the
 * server's tour at that coordinate and opens an InfoWindow. Either path starts
 * AddCollegeMapActivity with the name and coordinates.
 */
package com.brabeno.app.activity.collegemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for map status changes, view clicks, marker taps and location fixes, so
 * all callbacks share this activity's fields.
 */
public class AddCollegeMapPickMapActivity extends NormalActivity implements
		BaiduMap.OnMapStatusChangeListener, View.OnClickListener, BaiduMap.OnMarkerClickListener,
		App.YDTLocationListener {
	private Context mContext;
	private LayoutInflater inflater;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Button cancelPickButton;
	private Button okPickButton;

	private Button myLocationBtn;
	private Button schoolCenterBtn;
	private ImageView location_iv;
	private PopupWindow mPopupWindow;

	private LinearLayout pickSniceLayout;

	private InfoWindow infoWindow;

	/**
	 * Identity and map center come from the launching intent; a zero center latitude or longitude
	 * makes onCreate show a toast and call finish().
	 */
	private String collegeId = "";
	private double centerLat = 0;
	private double centerLon = 0;
	private String collegeName = "";

	/**
	 * Rebuilt on every intiMapView call, so it holds the most recently requested center at zoom
	 * 16.
	 */
	private MapStatus ms;

	// 坐标点显示 控制变量
	private boolean isShow = false;

	/**
	 * onCreate replaces this with the same list object CollegeMapActivity exposes, so markers
	 * reflect whatever that list holds at creation time.
	 */
	private List<CampusTour> campusTourList = new ArrayList<CampusTour>();
	// 当前坐标
	private double myLat = 0;
	private double myLon = 0;
	// 是否定位跳转
	private boolean isMyLocation = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it closes this screen when a guide
	 * update is broadcast.
	 */
	private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();
	// 是否显示名称
	private boolean isShowName = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_snice_pick_address_layout);
		mContext = this;
		registerReceiver();
		inflater = LayoutInflater.from(mContext);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		centerLat = getIntent().getDoubleExtra("centerLat", 0);
		centerLon = getIntent().getDoubleExtra("centerLon", 0);
		isMyLocation = getIntent().getBooleanExtra("isMyLoc", false);
		// Must be assigned before addOverlaySync below, which iterates this list on its own
		// thread.
		campusTourList = CollegeMapActivity.campusTourList;
		if (centerLat == 0 || centerLon == 0) {
			ToastUtil.showS(mContext, "地图中心位置错误，操作结束");
			finish();
		}
		initTitle();
		initViews();
		intiMapView(centerLat, centerLon);
		// isShowName starts false, so the first batch of markers is drawn without name labels.
		addOverlaySync(isShowName);
		if (isMyLocation) {
			// The listener is set before the location request so the fix reaches getLocation,
			// which recenters the map on the user.
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
		}
	}

	/**
	 * 标题栏设置
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		TextView title = ((TextView) findViewById(io.rong.imkit.R.id.titleTxt));
		title.setVisibility(View.VISIBLE);
		title.setText(collegeName);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);
	}

	private void initViews() {
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
		pickSniceLayout = (LinearLayout) findViewById(R.id.pick_snice_bottom_layout);
		cancelPickButton = (Button) findViewById(R.id.cancel_snice_pick);
		okPickButton = (Button) findViewById(R.id.ok_snice_pick);
		cancelPickButton.setOnClickListener(this);
		okPickButton.setOnClickListener(this);
		myLocationBtn = (Button) findViewById(R.id.my_location_btn);
		schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
		myLocationBtn.setOnClickListener(this);
		schoolCenterBtn.setOnClickListener(this);
		location_iv = (ImageView) findViewById(R.id.location_iv);
		// Without a college id, the button that returns to the school center is hidden.
		if (collegeId == null || "".equals(collegeId)) {
			schoolCenterBtn.setVisibility(View.GONE);
		}
		findViewById(R.id.ll_search).setVisibility(View.GONE);
	}

	/**
	 * Recenters with an animation and always resets zoom to 16, so callers at zoom 18 or above
	 * also trigger the label toggle in onMapStatusChangeFinish.
	 */
	private void intiMapView(double centerLat, double centerLon) {
		// 设定中心点坐标
		ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon))
				.zoom(16).build();
		// Fetches the map and attaches the listeners again if initViews has not set mBaiduMap.
		if (mBaiduMap == null) {
			mBaiduMap = mMapView.getMap();
			mBaiduMap.setOnMarkerClickListener(this);
			mBaiduMap.setOnMapStatusChangeListener(this);
		}
		// 定位到指定中心点
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	/**
	 * isShowName latches the label state, so redraws happen only when zoom crosses 18. For
	 * example, 17 to 18 redraws with names, 18 to 19 does nothing, and 19 to 16 redraws without
	 * names.
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		if (mapStatus.zoom >= 18) {
			if (!isShowName) {
				// clear() removes the existing markers first; otherwise the redraw would stack a
				// second set on top.
				mBaiduMap.clear();
				isShowName = true;
				addOverlaySync(isShowName);
			}
		} else {
			if (isShowName && mapStatus.zoom < 18) {
				mBaiduMap.clear();
				isShowName = false;
				addOverlaySync(isShowName);
			}
		}
	}

	/**
	 * Runs on a new thread because createMarkerIcon loads images synchronously. Each marker is
	 * posted to mHandler, which adds it to the map on the main thread.
	 */
	private void addOverlaySync(final boolean isShow) {
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < campusTourList.size(); i++) {
					// 设置标签显示 icon
					View infoView = createMarkerIcon(campusTourList.get(i).getTypeIcon(), campusTourList.get(i).getName(), isShow);
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
					// 设置标签显示 位置
					LatLng point = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());
					/*
					 * setZIndex（int）设置Marker的层级，当两个Marker有重叠时， zIndex大的会覆盖在下面(相当于Z轴)
					 */
					MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(9).draggable(false);
					// 信息携带 与 绑定
					Bundle bundle = new Bundle();
					CampusTour campusTour = campusTourList.get(i);
					// This bundle becomes the marker's extra info; onMarkerClick treats markers
					// without one as plain map objects.
					bundle.putSerializable("campustour", campusTour);
					Message message = new Message();
					// 100 is the only code handleMessage acts on.
					message.what = 100;
					message.setData(bundle);
					message.obj = ooA;
					// Each message is delayed 100 ms from its own posting time, not spaced 100 ms
					// apart.
					mHandler.sendMessageDelayed(message, 100);
				}
			}
		}.start();
	}

	/**
	 * 将地址 展开为 图标
	 * 
	 * @return
	 */
	private View createMarkerIcon(String address, String typeName, boolean isShow) {
		View infoView = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
		CircleImageView icon_iv = (CircleImageView) infoView.findViewById(R.id.type_iv);
		TextView typeNameTv = (TextView) infoView.findViewById(R.id.type_name_tv);
		if (!TextUtils.isEmpty(address)) {
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(address, App.getImageLoaderDisplayOpition());
			icon_iv.setImageBitmap(bitmap);
		} else {
			// Empty icon addresses fall back to a fixed default type image.
			String url = "http://social.example:8088/media".replace(":8080", "")
					+ "/preinstalled/campusmaptype/01.png";
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url,
					App.getImageLoaderDisplayOpition());
			icon_iv.setImageBitmap(bitmap);
		}
		if (!TextUtils.isEmpty(typeName)) {
			typeNameTv.setText(typeName);
		} else {
			// A null or empty name still yields an empty label, so the view never keeps the
			// layout's default text.
			typeNameTv.setText("");
		}
		if (isShow) {
			typeNameTv.setVisibility(View.VISIBLE);
		} else {
			typeNameTv.setVisibility(View.GONE);
		}
		return infoView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.my_location_btn:
			// The fix is delivered through getLocation only when this activity is the registered
			// location listener.
			App.getInstance().startGetCurrentLocation(this);
			break;
		case R.id.cancel_snice_pick:
			hideDialog();
			break;
		// 选定地址后 要拿到给定地址的经纬度坐标
		case R.id.ok_snice_pick:
			// The picked point is the screen's horizontal middle, raised by 20 dp from the
			// vertical middle. For example, on a 1080×1920 screen where dp2px(20) returns 60, it
			// is (540, 900).
			int[] location = new int[] { dm.widthPixels / 2,
					dm.heightPixels / 2 - dp2px(20) };
			Point point = new Point(location[0], location[1]);
			// Projection.fromScreenLocation根据当前地图状态以及屏幕位置，计算包含的地理坐标
			LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
			// Returns a name only when a tour point matches the projected coordinate exactly;
			// otherwise the popup shows the generic prompt.
			String name = hasSniceByLocation(latLng.latitude, latLng.longitude);
			showPopWindow(name, latLng.latitude, latLng.longitude);
			break;
		case R.id.school_center_btn:
			intiMapView(centerLat, centerLon);
			break;

		default:
			break;
		}
	}

	/**
	 * 是否存在该点
	 */
	private String hasSniceByLocation(double latitude, double longitude) {
		String name = "";
		for (CampusTour campusTour : campusTourList) {
			double lat = campusTour.getLatitude();
			double lon = campusTour.getLongitude();
			if (lat == latitude && lon == longitude) {
				return campusTour.getName();
			}
		}
		return name;
	}

	/**
	 * 显示起名弹窗
	 * 
	 * @param title
	 * @param latitude
	 * @param longitude
	 */
	private void showPopWindow(String title, double latitude, double longitude) {
		// Closes any marker InfoWindow first, so only one naming UI is visible.
		hideDialog();
		// Final copies let the OK listener below capture the coordinates.
		final double tlatitude = latitude;
		final double tlongitude = longitude;
		View infoView = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
		TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
		final EditText editText = (EditText) infoView.findViewById(R.id.edit_text);
		TextView cancelButton = (TextView) infoView.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
		if (!title.equals("")) {
			dialogTitle.setText("已有童鞋给我起名：" + title + "\n 小主您可以给我起一个更准确的名字哦^_^");
		} else {
			dialogTitle.setText("小主您可以给我起一个名字哦^^_^");
		}
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
		}
		mPopupWindow = new PopupWindow(infoView);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
			}
		});
		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// A freshly constructed window is not showing yet, so the else branch is the one that runs
		// here.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
		} else {
			// Offsets are derived from location_iv's own position. For example, at x=500 and y=800
			// the offsets are -350 and -530.
			mPopupWindow.showAsDropDown(location_iv, (-(int) location_iv.getX() / 2) - 100, (-(int) location_iv.getY() / 2) - 130);
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
		}
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
					mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
				}
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = editText.getText().toString();
				// An empty name only shows a toast; the popup stays open so the user can type one.
				if (name != null && !name.equals("")) {
					// Intent 到编辑地址界面
					Intent intent = new Intent(
							AddCollegeMapPickMapActivity.this,
							AddCollegeMapActivity.class);
					// These five extras are the data AddCollegeMapActivity receives for the new
					// point.
					intent.putExtra("name", name);
					intent.putExtra("latitude", tlatitude);
					intent.putExtra("longitude", tlongitude);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					startActivity(intent);
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
						mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
					}
				} else {
					ToastUtil.showS(mContext, "请先起个名字吧，亲");
				}
			}
		});
	}

	/**
	 * 显示窗口
	 * 
	 * @param title
	 *            名字
	 * @param marker
	 */
	private void showDialog(String title, final Marker marker) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		View infoView = inflater.inflate(
				R.layout.show_pick_scnice_dialog_layout, null);
		TextView dialogTitle = (TextView) infoView
				.findViewById(R.id.dialog_title);
		final EditText editText = (EditText) infoView
				.findViewById(R.id.edit_text);
		TextView cancelButton = (TextView) infoView
				.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
		if (!title.equals("")) {
			dialogTitle.setText("已有童鞋给我起名：" + title + "\n 小主您可以给我起一个更准确的名字哦^_^");
		} else {
			dialogTitle.setText("小主您可以给我起一个名字哦^^_^");
		}
		// Recentering resets zoom to 16, which can redraw the markers without labels.
		intiMapView(marker.getPosition().latitude, marker.getPosition().longitude);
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
				String name = editText.getText().toString();
				// The marker's position is read at confirm time, not when the dialog opened.
				LatLng latLng = marker.getPosition();
				if (name != null && !name.equals("")) {
					// Intent 到编辑地址界面
					Intent intent = new Intent(
							AddCollegeMapPickMapActivity.this,
							AddCollegeMapActivity.class);
					intent.putExtra("name", name);
					intent.putExtra("latitude", latLng.latitude);
					intent.putExtra("longitude", latLng.longitude);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					startActivity(intent);
					hideDialog();
				} else {
					ToastUtil.showS(mContext, "请先起个名字吧，亲");
				}
			}
		});
		isShow = true;
	}

	/**
	 * 隐藏窗口
	 */
	private void hideDialog() {
		if (isShow) {
			mBaiduMap.hideInfoWindow();
		}
		isShow = false;
	}

	/**
	 * 地图标点 点击
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		// 获取标点绑定的信息
		if (marker != null) {
			Bundle bundle = marker.getExtraInfo();
			if (bundle == null) {
				if (isShow) {
					mBaiduMap.hideInfoWindow();
					isShow = false;
				}
			} else {
				getFirstSchoolGuideByCoord(marker.getPosition().latitude, marker.getPosition().longitude, marker);
			}
		}
		return false;
	}

	/**
	 * Checks connectivity, then sends a GET with longitude and latitude as query strings. A
	 * response with code 200 and a body is parsed into a CampusTour, whose name titles the marker
	 * dialog. Any other outcome shows a toast.
	 */
	private void getFirstSchoolGuideByCoord(double latitude, double longitude, final Marker marker) {
		if (!NetworkState.hasInternet(AddCollegeMapPickMapActivity.this)) {
			ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
		} else {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("longitude", longitude + "");
			params.addQueryStringParameter("latitude", "" + latitude);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(
					HttpRequest.HttpMethod.GET,
					"http://social.example:8080/api/social/compustours/getFirstByCoordinate",
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// A missing "code" key throws JSONException, which the catch below
								// turns into a parse-error toast.
								if (obj.getInt("code") == 200) {
									if (obj.has("body")) {
										CampusTour campusTour = JSONBuilder
												.getBuilder()
												.jsonToObject(
														obj.getString("body"),
														CampusTour.class);
										if (campusTour != null) {
											campusTour.getName();

											// 当前图片对象 装好了 缩略图，大图 等地址
											List<ImageContainer> imageContainers = campusTour.getImage();
											if (imageContainers != null
													&& imageContainers.size() > 0) {
												ImageContainer imageContainer = imageContainers.get(0);
												if (imageContainer != null
														&& imageContainer.getSmall() != null
														&& imageContainer.getSmall().getUrl() == null) {
												}
											}
											Audio[] audio = campusTour.getVoice();
											if (audio != null && audio.length > 0
													&& audio[0] != null
													&& audio[0].getUrl() == null) {
											}
										} else {
											ToastUtil
													.showS(mContext, "没有数据哦，亲");
										}

										if (campusTour != null) {
											String campusTourName = campusTour
													.getName();
											// A null name makes showDialog throw on title.equals,
											// and that also ends in the catch below.
											showDialog(campusTourName, marker);
										}
									} else {
										ToastUtil
												.showS(mContext, "没有数据哦，亲");
									}
								} else {
									// Non-200 replies surface the server's code and message to the
									// user.
									ToastUtil.showS(mContext, "访问错误："
											+ obj.getInt("code") + "-"
											+ obj.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.showS(mContext, "解析数据发生异常");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							ToastUtil.showS(mContext, "获取导游失败，请重试");
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the MapView lifecycle is forwarded here and in
		// onResume and onPause.
		unregisterReceiver(receiver);
		mMapView.onDestroy();
	};

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
		registerReceiver(receiver, filter);
	}

	/**
	 *  更新广播
	 * 
	 */
	class SchoolGuideUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only UPDATE_GUIDE is in the filter, but the action is checked again before the
			// screen is finished.
			if (intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
				Log.i("更新校园地图广播", "更新校园地图广播");
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * Created during activity construction, so it is bound to the main looper. Markers are
	 * therefore added on the UI thread even though they are built on a worker thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 100) {
				MarkerOptions ooA = (MarkerOptions) msg.obj;
				// 创建 标签对象，并依次 绑定其他配置信息
				Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);
				// Attaching the bundle after addOverlay is what lets onMarkerClick tell tour
				// markers apart.
				mMarker.setExtraInfo(msg.getData());
			}
		};
	};

	@Override
	public void getLocation(BDLocation location) {
		// A null fix is ignored. Otherwise the coordinates are stored and the map recenters there
		// at zoom 16.
		if (location != null) {
			myLat = location.getLatitude();
			myLon = location.getLongitude();
			intiMapView(myLat, myLon);
		}
	}
}
