/*
 * Wraps a Baidu MapView and its BaiduMap. It follows the device location through the App listener,
 * drops a marker there and can center the map on it. It also draws polygons, lines and marker sets
 * built from attendance, sign-in, bus and travel-group records. Marker icons that need network
 * portraits are built on background threads and passed to the handler, which adds them to the map
 * and attaches each message's Bundle as the marker's extra info. Marker clicks read that extra
 * info: attendance markers open an image viewer, and the bus and travel-group methods install
 * their own click listeners.
 */
package com.brabeno.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.AttendanceLocation;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.AttendanceRecordImage;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OutSideRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MapUtil implements App.YDTLocationListener, BaiduMap.OnMarkerClickListener {
	private static final String TAG = "MapUtil";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private double longitude;
	private double latitude;
	/**
	 * Marker for the current location, set by initMap and moveToCenterAndAddMarker and removed by
	 * removeMarker.
	 */
	private Marker marker;
	private Context context;
	private int zoomLevel;
	private String address;
	private LayoutInflater inflater;
	/**
	 * Markers from addIcon and the addOverlayAndClear methods, so a later redraw can remove them
	 * one by one.
	 */
	private List<Marker> markers;
	/**
	 * When false, location updates still place the marker but do not move the camera.
	 */
	private boolean isShowSelf=true;
	/**
	 * The single dialog CustomDialog shows; while it is showing, further calls return it instead
	 * of building another.
	 */
	private Dialog dialog;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates this object. handleMessage therefore adds overlays there even when worker threads
	 * post them. Message.getData never returns null, so every marker added here gets a Bundle,
	 * empty if the sender set none.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.obj != null && msg.obj instanceof MarkerOptions) {
				MarkerOptions markerOptions = (MarkerOptions) msg.obj;
				Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
				mMarker.setExtraInfo(msg.getData());
			}
		};
	};
    /**
     * Holder for the cached attendance info view, refreshed on each createInfoWindow call.
     */
    private ViewHolder viewHolder = null;
	/**
	 * One view inflated once and rewritten by every createInfoWindow call. Each caller turns it
	 * into a descriptor before the next call changes its text.
	 */
	public View infoView = null;

	/**
	 * Shows the own location and re-centers on every fix, because isShowSelf keeps its default of
	 * true.
	 */
	public MapUtil(Context context, MapView mMapView, int zoomLevel) {
		this.mMapView = mMapView;
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setOnMarkerClickListener(this);
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.zoomLevel = zoomLevel;
		markers = new ArrayList<Marker>();
	}

	public MapUtil(Context context, MapView mMapView, int zoomLevel,boolean isShowSelf) {
		this.mMapView = mMapView;
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setOnMarkerClickListener(this);
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.zoomLevel = zoomLevel;
		this.isShowSelf=isShowSelf;
		markers = new ArrayList<Marker>();
	}

	/**
	 * Registers for location only when isNeedLocate is set. Without it, getLocation is never
	 * called, the own-location marker never appears and latitude and longitude stay at 0 until
	 * set.
	 */
	public MapUtil(Context context, MapView mMapView, int zoomLevel,boolean isShowSelf,boolean isShowZoomControl,boolean isNeedLocate) {
		this.mMapView = mMapView;
		if(isShowZoomControl){
			mMapView.showZoomControls(true);
		}else{
			mMapView.showZoomControls(false);
		}
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setOnMarkerClickListener(this);
		if(isNeedLocate){
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(context);
		}
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.zoomLevel = zoomLevel;
		this.isShowSelf=isShowSelf;
		markers = new ArrayList<Marker>();
	}

	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			address = location.getAddrStr();
			setLatitude(latitude);
			setLongitude(longitude);
			setAddress(address);
			initMap(latitude, longitude, zoomLevel);
		}
	}

	private void initMap(double latitude, double longitude, int zoomLevel) {
		// Removes the previous location marker first, so repeated fixes leave only one icon_marka
		// marker instead of piling them up.
		removeMarker();
		LatLng point = new LatLng(latitude, longitude);
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(point,
				zoomLevel);
		mMapView.showZoomControls(false);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		OverlayOptions option = new MarkerOptions().position(point).icon(
				bitmap);
		marker = (Marker) mBaiduMap.addOverlay(option);
		// The zoom level is the one given to the constructor or to setZoomLevel.
		if(isShowSelf)
       	    	mBaiduMap.setMapStatus(mapStatus);
	}

	/**
	 * Takes the marker off the map without clearing the field. Calling it twice is harmless, as
	 * the second remove acts on a marker already gone.
	 */
	public void removeMarker() {
		if (mBaiduMap != null && marker != null) {
			marker.remove();
		}
	}

	/**
	 * Fewer than three coordinates cannot form an area, so null, empty, one-point and two-point
	 * lists draw nothing. The outline and the fill use the same translucent blue.
	 */
	public void drawPolygon(List<Coordinate> coordinates) {
		if (coordinates != null && coordinates.size() >= 3) {
			List<LatLng> latLngs = coordinateToLatLng(coordinates);
			OverlayOptions polygonOption = new PolygonOptions()
					.points(latLngs)
					.stroke(new Stroke(1, Color.parseColor("#805599E5")))
					.fillColor(Color.parseColor("#805599E5"));
			mBaiduMap.addOverlay(polygonOption);
		}
	}

	/**
	 * Keeps the input order and returns an empty list, not null, for null or empty input.
	 */
	public List<LatLng> coordinateToLatLng(List<Coordinate> coordinates) {
		List<LatLng> latLngs = new ArrayList<LatLng>();
		if (coordinates != null && coordinates.size() > 0) {
			for (Coordinate coordinate : coordinates) {
				latLngs.add(new LatLng(coordinate.getLatitude(), coordinate
						.getLongitude()));
			}
		}
		return latLngs;

	}

	/**
	 * Every point gets the same icon, drawn at z-index 9 with a drop animation. These markers are
	 * not recorded in markers, so the addOverlayAndClear methods do not remove them.
	 */
	public void addOverlay(List<LatLng> latLngs) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.school_scnice_guide_icon);
		// 在地图上批量添加
		for (int i = 0; i < latLngs.size(); i++) {
			LatLng point = latLngs.get(i);
			MarkerOptions markerOptions = new MarkerOptions().position(point)
					.icon(bitmap).zIndex(9).draggable(false);
			markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);
			Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);

		}
	}

	/**
	 * Starts one thread per user to download that user's portrait. A user's own small portrait
	 * takes precedence, and the nested user's portrait is used only when it is null. If the
	 * download or decoding fails, that user gets no marker. Markers arrive in whatever order the
	 * downloads finish and go through the handler, so they are added on the handler's thread.
	 */
	public void addOverlayByCheckUsers(List<CheckInUser> checkInUsers) {
		for (int i = 0; i < checkInUsers.size(); i++) {
			final CheckInUser user = checkInUsers.get(i);
			String url;
			if (user.getSmallPortrait() == null) {
				url = user.getUser().getSmallPortrait();
			} else {
				url = user.getSmallPortrait();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = getHttpBitmap(url);
					if (bitmap != null) {
						BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
								.fromBitmap(bitmap);
						LatLng point = new LatLng(user.getLatitude(),
								user.getLongitude());
						MarkerOptions markerOptions = new MarkerOptions()
								.position(point).icon(bitmapDescriptor)
								.zIndex(9).draggable(false);
						markerOptions
								.animateType(MarkerOptions.MarkerAnimateType.drop);
						Message msg = handler.obtainMessage();
						msg.obj = markerOptions;
						handler.sendMessage(msg);
					}
				}
			}).start();

		}
	}

	/**
	 * Clears every overlay, the own-location marker included, before drawing.
	 */
	public void addOverlayByCollegeBus(final List<DrivingRecord> drList) {
		mBaiduMap.clear();
		// Replaces this object's click listener with one that consumes every click and does
		// nothing, so bus markers open no image viewer.
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return true;
			}
		});
		// The loop runs on a worker thread, so every network portrait fetch in
		// createTravelGroupInfoWindow happens there. Each marker still goes through a message so
		// handleMessage attaches the Bundle as extra info.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < drList.size(); i++) {
					DrivingRecord dr = drList.get(i);
					
					String imgurl = "";
					try{
						// Uses the small variant of the first image. A missing image list or an
						// empty one throws, the error is printed, and imgurl keeps its initial
						// value, so the view falls back to the default head.
						imgurl=dr.getImage().get(0).getSmall().getUrl();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					View infoView = createTravelGroupInfoWindow(imgurl, dr.getCarNum(), dr.getUpdatedTime(),null);
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
							.fromView(infoView);
					// Coordinates arrive as strings and are parsed here.
					LatLng point = new LatLng(Double.parseDouble(dr.getLatitude()),Double.parseDouble(dr.getLongitude()));
					MarkerOptions markerOptions = new MarkerOptions()
							.position(point).icon(bitmapDescriptor)
							.zIndex(9).draggable(false);
					// The empty Bundle carries no name or phone, so nothing in the click handling
					// reads data from bus markers.
					Bundle bundle = new Bundle();
					Message msg = handler.obtainMessage();
					msg.setData(bundle);
					msg.obj = markerOptions;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Clears the map and draws one marker per travel-group user, built on a worker thread like the
	 * bus markers. Clicking a marker asks whether to call that user.
	 */
	public void addOverlayByTravelGroupUsers(final List<CarTravelGroupUser> guList) {
		mBaiduMap.clear();
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Reads the name and phone that the loop below stores in each marker's Bundle.
				// Markers without a phone show no dialog. The listener returns true, so the map's
				// default click handling does not run.
				if(marker!=null){
					Bundle extraInfo = marker.getExtraInfo();
					if(extraInfo!=null){
						String name = extraInfo.getString("name");
						final String phone = extraInfo.getString("phone");
						if(!TextUtils.isEmpty(phone)){
							CustomDialog(context, "提示", "是否立即呼叫"+name+"？",
				                    0, new View.OnClickListener() {
				                        @Override
				                        public void onClick(View v) {
				                            Intent intent = new Intent(Intent.ACTION_DIAL,
				                                    Uri.parse("tel:" + phone));
				                            // NEW_TASK lets the dial activity start even when
				                            // context is not an Activity.
				                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                            context.startActivity(intent);
				                        }
				                    });
						}
					}
				}
				return true;
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < guList.size(); i++) {
					CarTravelGroupUser user = guList.get(i);
					String url = user.getSmallImageUrl();
					String phone="";
					// A user without a nested user record keeps the initial phone value, and a
					// marker with an empty phone never offers to call.
					if(user.getUser()!=null){
						phone=user.getUser().getPhone();
					}
					View infoView = createTravelGroupInfoWindow(url, user.getNickName(), user.getCreateTime(),phone);
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
							.fromView(infoView);
					LatLng point = new LatLng(Double.parseDouble(user.getLatitude()),Double.parseDouble(user.getLongitude()));
					MarkerOptions markerOptions = new MarkerOptions()
							.position(point).icon(bitmapDescriptor)
							.zIndex(9).draggable(false);
					Bundle bundle = new Bundle();
					bundle.putString("name", user.getNickName());
					bundle.putString("phone", phone);
					Message msg = handler.obtainMessage();
					msg.setData(bundle);
					msg.obj = markerOptions;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Inflates a new view on each call and downloads the portrait synchronously, so it is called
	 * from the worker threads above. A null bitmap, from a failed download or an image that cannot
	 * be decoded, shows default_head. The time string needs a space between its date and time
	 * parts. For "YYYY-MM-DD hh:mm", substring(5) drops the year and the view shows "MM-DD" in
	 * black and "hh:mm" in red.
	 */
	private View createTravelGroupInfoWindow(String url,
			String nickname, String time, String phone) {

		View infoView = LayoutInflater.from(context).inflate(
				R.layout.travel_group_map_info_layout, null);
		CircleImageView civ = (CircleImageView) infoView
				.findViewById(R.id.head_pic);
		TextView tvnickname = (TextView) infoView
				.findViewById(R.id.nick_name);
		TextView time_tv = (TextView) infoView
				.findViewById(com.brabeno.app.sxsfdx.R.id.time_tv);
		Bitmap bitmap = getHttpBitmap(url);
		if (bitmap != null) {
			civ.setImageBitmap(bitmap);
		} else {
			civ.setImageResource(R.drawable.default_head);
		}
		tvnickname.setText(nickname);
		String[] split = time.split(" ");
		time_tv.setText(Html.fromHtml("<font color='#000000'>"
				+ split[0].substring(5)+ "</font> <font color='#F84F46'>"+
				split[1] + "</font>"));

		return infoView;
	}

	/**
	 * Decodes the resource at full size and records the marker in markers, so addOverlayAndClear
	 * and the attendance redraw remove it.
	 */
	public void addIcon(LatLng point, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resId);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromBitmap(bitmap);
		MarkerOptions markerOptions = new MarkerOptions().position(point)
				.icon(bitmapDescriptor).zIndex(9).draggable(false);
		markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);
		Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
		markers.add(mMarker);
	}

	public void addLine(List<LatLng> latLngs) {
		// Lists with fewer than three points draw nothing. Otherwise only the polyline, 10 px wide
		// in the translucent blue, is added to the map.
		if (latLngs != null && latLngs.size() >= 3) {
			OverlayOptions option = new PolylineOptions()
					.color(Color.parseColor("#805599E5")).width(10)
					.points(latLngs);
			OverlayOptions polygonOption = new PolygonOptions()
					.points(latLngs)
					.stroke(new Stroke(5, Color.parseColor("#805599E5")));
			mBaiduMap.addOverlay(option);
		}
	}

	/**
	 * Downloads and decodes an image, then crops it to a circle. It returns null when the URL is
	 * malformed, the connection fails or times out (connect timeout 5000 ms), or the response
	 * cannot be decoded. Errors are printed, not thrown. It blocks while downloading, so the
	 * callers above run it on worker threads.
	 */
	public Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL myUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			// the response may not be a decodable image
			if (bitmap != null) {
				bitmap = toRoundBitmap(bitmap);
			}
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Scales the source into a 35 dp square and masks it to a circle. A circle is drawn first as
	 * the mask, and SRC_IN keeps the bitmap only where that circle has pixels. At density 2, 35 dp
	 * is 70 px: r is 70, the corner radius is 35, and the round rect becomes a full circle. The
	 * source is stretched to fit, so non-square images are distorted rather than cropped.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = dp2px(35);
		int height = dp2px(35);
		int r = 0;
		if (width < height) {
			r = width;
		} else {
			r = height;
		}
		Bitmap backgroundBm = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBm);
		Paint p = new Paint();
		p.setAntiAlias(true);
		RectF rect = new RectF(0, 0, r, r);
		canvas.drawRoundRect(rect, r / 2, r / 2, p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rect, p);
		return backgroundBm;
	}

	/**
	 * Converts with the screen density and truncates toward zero. For example, 35 dp at density
	 * 1.5 is 52.5, which becomes 52 px.
	 */
	public int dp2px(int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * Moves the camera without adding a marker, at the zoom level stored in this object.
	 */
	public void moveToCenter(LatLng center) {
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(center,
				zoomLevel);
		mBaiduMap.setMapStatus(mapStatus);
	}

	/**
	 * Keeps the new marker in the marker field, so a later location fix or removeMarker takes it
	 * away again.
	 */
	public void moveToCenterAndAddMarker(LatLng center) {
		MapStatusUpdate mapStatus = MapStatusUpdateFactory
				.newLatLngZoom(center, zoomLevel);
		mMapView.showZoomControls(false);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		OverlayOptions option = new MarkerOptions().position(center).icon(
				bitmap);
		marker = (Marker) mBaiduMap.addOverlay(option);
		mBaiduMap.setMapStatus(mapStatus);
	}

	/**
	 * A null list leaves the map unchanged, and an empty one only removes the tracked markers.
	 * Removed markers stay in the list, and the new ones are added to it.
	 */
	public void addOverlayAndClear(List<LatLng> latLngs) {
		if (latLngs != null) {
			for (final Marker marker : markers) {
				marker.remove();
			}
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.school_scnice_guide_icon);
			// 在地图上批量添加
			for (int i = 0; i < latLngs.size(); i++) {
				LatLng point = latLngs.get(i);
				MarkerOptions markerOptions = new MarkerOptions()
						.position(point).icon(bitmap).zIndex(9)
						.draggable(false);
				markerOptions
						.animateType(MarkerOptions.MarkerAnimateType.drop);
				Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
				markers.add(mMarker);
			}
		}
	}

	/**
	 * The two lists are read in parallel by index, so recordList must be at least as long as
	 * locationList. Markers are numbered from 1 in list order. Only marker "1" shows the date as
	 * well as the time.
	 */
	public void addOverlayAndClearForAttendance(
			List<AttendanceLocation> locationList,
			List<AttendanceRecord> recordList) {
		for (final Marker marker : markers) {
			marker.remove();
		}
		for (int i = 0; i < locationList.size(); i++) {
			AttendanceLocation location = locationList.get(i);
			AttendanceRecord record = recordList.get(i);
			View infoView = createInfoWindow("" + (i + 1), location.getAddress(),
					location.getTime(), record.getAttendanceRecordImages());
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
			LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
			MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(9).draggable(false);
			Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
			Bundle bundle = new Bundle();
			// onMarkerClick reads this image list back to open the viewer for this point.
			bundle.putSerializable("images", (Serializable) record.getAttendanceRecordImages());
			mMarker.setExtraInfo(bundle);
			markers.add(mMarker);
		}
	}

	/**
	 * Removes the tracked markers, then clears the rest of the map. The drawing is posted to the
	 * handler, so it runs on that thread after this call returns. Each marker goes through a
	 * second message, so the markers themselves appear later. These markers carry empty Bundles,
	 * so clicks on them open nothing.
	 */
	public void addOverlayAndClearForOutSideSign(final List<List<OutSideRecord>> recordList) {
		for (final Marker marker : markers) {
			marker.remove();
		}
		mBaiduMap.clear();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < recordList.size(); i++) {
					List<OutSideRecord> outSideRecordList = recordList.get(i);
					for(int j=0; j<outSideRecordList.size(); j++) {
						OutSideRecord record = outSideRecordList.get(j);
						View infoView = createInfoWindow(record.getNumber(), record.getAddress(),
								record.getCheckinTime(), null);
						BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
						LatLng point = new LatLng(record.getLatitude(), record.getLongitude());
						MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(9).draggable(false);
						Message msg = handler.obtainMessage();
						msg.obj = markerOptions;
						handler.sendMessage(msg);
					}
				}
			}
		});
	}

	/**
	 * Reuses infoView and its holder after the first inflation, so only the text changes between
	 * calls. time must contain a space: split[0] is the date and split[1] the time. The image
	 * count is written only when images exist.
	 */
	private View createInfoWindow(String number, String address, String time,
			List<AttendanceRecordImage> imageList) {
		if(infoView == null){
			viewHolder = new ViewHolder();
			infoView = inflater.inflate(R.layout.show_attendance_info_layout, null);
	        viewHolder.number_text = (TextView) infoView.findViewById(R.id.number_text);
	        viewHolder.attendance_time_tv = (TextView) infoView.findViewById(R.id.attendance_time_tv);
	        viewHolder.image_count_tv = (TextView) infoView.findViewById(R.id.image_count_tv);
	        infoView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) infoView.getTag();
		}
		viewHolder.number_text.setText(""+number);
		String[] split = time.split(" ");
		if(number.equals("1")){
			viewHolder.attendance_time_tv.setText(Html.fromHtml("<font color='#000000'>"
					+ split[0]+ "</font> <font color='#F84F46'>"+
					split[1] + "</font>"));
		}else{
			viewHolder.attendance_time_tv.setText(Html.fromHtml(" <font color='#F84F46'>"+
					split[1] + "</font>"));
		}
		if(imageList!=null && imageList.size()>0){
			viewHolder.image_count_tv.setText(imageList.size()+"张图");;
		}
		return infoView;
	}

	/**
	 * Pairs each record image's large and small URLs in an ImageContainer, keeping the list order,
	 * in the shape DynamicListImageActivity receives.
	 */
	public List<ImageContainer> getImageList(List<AttendanceRecordImage> imageList) {
		List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
		for (AttendanceRecordImage image : imageList) {
			ImageContainer imageContainer = new ImageContainer();
			ImageDetail large = new ImageDetail();
			large.setUrl(image.getLargeImageUrl());
			ImageDetail small = new ImageDetail();
			small.setUrl(image.getSmallImageUrl());
			imageContainer.setLarge(large);
			imageContainer.setSmall(small);
			imageContainers.add(imageContainer);
		}
		return imageContainers;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public BaiduMap getmBaiduMap() {
		return mBaiduMap;
	}

	public void setmBaiduMap(BaiduMap mBaiduMap) {
		this.mBaiduMap = mBaiduMap;
	}

	public MapView getmMapView() {
		return mMapView;
	}

	public void setmMapView(MapView mMapView) {
		this.mMapView = mMapView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * A zero layoutRes uses custom_dialog, and the layout must still have the title, content, yes
	 * and no views looked up below. Null or empty content hides the content view. Touching outside
	 * does not dismiss the dialog.
	 */
	public Dialog CustomDialog(Context context, String title,
            String content, int layoutRes, final View.OnClickListener clickListener) {
        if (dialog != null && dialog.isShowing()) {
            return dialog;

        }
        if (layoutRes == 0) {
            layoutRes = R.layout.custom_dialog;
        }
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView titleTv = (TextView) view.findViewById(R.id.view_titletext);
        titleTv.setText(title);
        TextView contentTv = (TextView) view.findViewById(R.id.view_content);
        dialog = new Dialog(context,R.style.dialog_style);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT); // 高度
        dialog.setCanceledOnTouchOutside(false);
        if (("").equals(content) || null == content) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }

        Button okButton = (Button) view.findViewById(R.id.btn_yes);
        // Dismisses before calling the listener, so the listener can start an activity with the
        // dialog already closing.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
        Button cancelButton = (Button) view.findViewById(R.id.btn_no);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.addContentView(view, params);
        dialog.show();

        return dialog;
    }
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.setToTop();
		List<AttendanceRecordImage> imageList;
		if (marker != null) {
			Bundle bundle = marker.getExtraInfo();
			if (bundle == null)
				return true;
			imageList = (ArrayList<AttendanceRecordImage>) bundle
					.getSerializable("images");
			if (imageList != null && imageList.size() > 0) {
				Intent intent = new Intent(context, DynamicListImageActivity.class);
				intent.putExtra("ImageConstants", 2);
				intent.putExtra("positionInner", 0);
				intent.putExtra("images", (Serializable) getImageList(imageList));
				context.startActivity(intent);
			}
		}
		// Returning false lets the map go on with its default handling after the viewer is
		// started.
		return false;
	}

	 /**
	  * Holds the three text views of the cached attendance info view, stored as its tag.
	  */
	 public class ViewHolder {
	        TextView number_text;
	        TextView attendance_time_tv;
	        TextView image_count_tv;
	    }
}
