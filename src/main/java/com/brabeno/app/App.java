/*
 * Holds process-wide state: a static instance set in onCreate, a device id read once at startup,
 * the module list parsed from home data, and the shared image-loader options. Before onCreate
 * runs, getInstance returns null and the static location and package helpers do nothing or return
 * false. Location requests go through one lazily created LocationClient. Its single registered
 * listener forwards each result to whichever YDTLocationListener was set last. Activities are
 * tracked through weak references, so the list does not keep them alive.
 */
package com.brabeno.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用程序Application：全局图片加载配置、定位、设备信息、打开的Activity列表
 */
public class App extends Application {

	/**
	 * Null until onCreate runs; the static accessors and location starters read this field.
	 */
	private static App instance;

	/** 设备标识，登录等请求放在header中 */
	public static String imei = "";
	/** 设备型号 */
	public static String model = Build.MODEL;
	/** 当前定位是否在国内 */
	public static boolean isChina = true;
	/** 当前学校的功能模块列表(首页数据中取得) */
	public static List<CollegeModuleSet> moduleSetList = new ArrayList<CollegeModuleSet>();
	/** 跳转系统位置设置的请求码 */
	public static final int REQUEST_SETTING_LOCATION_CODE = 1001;

	/**
	 * Built lazily by the two option getters and then reused, so all callers share one options
	 * object of each kind.
	 */
	private static DisplayImageOptions imageOptions;
	private static DisplayImageOptions portraitOptions;

	/**
	 * Holds one receiver at a time: setting a new one replaces the old one, and null stops
	 * forwarding.
	 */
	private static YDTLocationListener ydtLocationListener;
	private LocationClient locationClient;
	private final BDLocationListener appLocationListener = new AppLocationListener();
	private final List<WeakReference<Activity>> activityList = new LinkedList<WeakReference<Activity>>();

	/**
	 * 定位结果回调
	 */
	public interface YDTLocationListener {
		void getLocation(BDLocation location);
	}

	public static App getInstance() {
		return instance;
	}

	/**
	 * 同getInstance()
	 */
	public static App getInstance(Context context) {
		return instance;
	}

	public static Context getApp() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before any other startup work, so static accessors see a non-null instance as
		// early as possible.
		instance = this;
		// Read once per process and kept in the static field from then on.
		imei = readImei(this);
		initImageLoader(this);
	}

	/**
	 * 初始化universal-image-loader
	 */
	public static void initImageLoader(Context context) {
		// Returning early keeps the first configuration in place when this is called again.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		// Worker threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3. The disk cache is capped at
		// 50 * 1024 * 1024 = 52,428,800 bytes. LIFO loads the most recently queued image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(getImageLoaderDisplayOpition())
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 普通图片显示参数
	 */
	public static DisplayImageOptions getImageLoaderDisplayOpition() {
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
		// memory but drops alpha.
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_pic)
					.showImageForEmptyUri(R.drawable.default_pic)
					.showImageOnFail(R.drawable.default_pic)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return imageOptions;
	}

	/**
	 * 头像显示参数
	 */
	public static DisplayImageOptions getPortraitImageLoaderDisplayOpition() {
		// Same settings as the general options; only the placeholder drawable differs.
		if (portraitOptions == null) {
			portraitOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_head)
					.showImageForEmptyUri(R.drawable.default_head)
					.showImageOnFail(R.drawable.default_head)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return portraitOptions;
	}

	/**
	 * Tries the telephony device id first, then the secure ANDROID_ID. The result is never null;
	 * an empty string means neither source gave a value.
	 */
	private static String readImei(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			// 没有READ_PHONE_STATE权限
		}
		// Reached both when the telephony read threw and when it returned an empty id.
		if (TextUtils.isEmpty(id)) {
			try {
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				id = null;
			}
		}
		return id == null ? "" : id;
	}

	/**
	 * 设置定位结果的接收者(只保留最后一个)
	 */
	public static void setYDTLocationListener(YDTLocationListener listener) {
		ydtLocationListener = listener;
	}

	/**
	 * 开始定位，结果交给setYDTLocationListener设置的接收者
	 */
	public static void startGetCurrentLocation() {
		if (instance != null) {
			instance.startLocation(instance);
		}
	}

	/**
	 * 开始定位，结果交给setYDTLocationListener设置的接收者
	 */
	public static void startGetCurrentLocation(Context context) {
		if (instance != null) {
			instance.startLocation(context);
		}
	}

	/**
	 * Options are rebuilt and applied on every call, so each request uses high accuracy with
	 * address lookup.
	 */
	private void startLocation(Context context) {
		LocationClient client = getAppLocationClient();
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0); // 只定位一次
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		// A stopped client is started, which triggers a first fix. A running client is asked for a
		// new fix instead of being started again.
		if (!client.isStarted()) {
			client.start();
		} else {
			client.requestLocation();
		}
	}

	/**
	 * 全局定位客户端
	 */
	public LocationClient getAppLocationClient() {
		// Registering inside this null check attaches appLocationListener exactly once, so each
		// fix is forwarded once.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(appLocationListener);
		}
		return locationClient;
	}

	private class AppLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Only GPS and network fix types are logged. Other types and a null location are
				// still passed on below, so the receiver also sees failures.
				int type = location.getLocType();
				if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
					Logs.log("定位成功 " + location.getLatitude() + "," + location.getLongitude());
				}
			}
			// Reads the static field once, so the null check and the call use the same receiver
			// even if it is replaced in between.
			YDTLocationListener listener = ydtLocationListener;
			if (listener != null) {
				listener.getLocation(location);
			}
		}
	}

	/**
	 * GPS是否打开
	 */
	public boolean isGpsOpen() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		// True when either the GPS or the network provider is enabled.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 是否已获得某项运行时权限
	 */
	public boolean checkSelfPermissionGranted(Context context, String permission) {
		// Before API 23, permissions are granted at install time, so this returns true there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 应用名称
	 */
	public static String getAppName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
			return pm.getApplicationLabel(info).toString();
		} catch (Exception e) {
			return context.getString(R.string.app_name);
		}
	}

	/**
	 * 某个应用是否已安装
	 */
	public static boolean isPkgInstalled(String packageName) {
		// Returns false before onCreate has run, and for a null or empty package name.
		if (instance == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// A missing package throws NameNotFoundException, which is how "not installed" is
			// detected.
			instance.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 从首页数据中取出功能模块列表，存入moduleSetList
	 */
	public static void getMenuList(String homeJson) {
		// Modules are collected in a fresh list and published by one assignment at the end, so
		// moduleSetList never holds a half-built list. moduleHead is read before moduleList, so on
		// a duplicate code the head entry wins. For example, head codes 1,2 and list codes 2,3
		// give 1,2,3, with code 2 taken from the head. If parsing throws, whatever was collected
		// before the error is still published, possibly an empty list.
		List<CollegeModuleSet> list = new ArrayList<CollegeModuleSet>();
		try {
			JSONObject home = new JSONObject(homeJson);
			addModules(list, home.optJSONArray("moduleHead"));
			addModules(list, home.optJSONArray("moduleList"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		moduleSetList = list;
	}

	/**
	 * A missing key (null array) or a null parse result adds nothing. Each module is appended only
	 * if no module with the same code is already present, which also drops repeats within one
	 * array.
	 */
	private static void addModules(List<CollegeModuleSet> list, JSONArray array) {
		if (array == null) {
			return;
		}
		List<CollegeModuleSet> modules = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CollegeModuleSet.class);
		if (modules == null) {
			return;
		}
		for (CollegeModuleSet module : modules) {
			boolean has = false;
			for (CollegeModuleSet m : list) {
				if (m.getModuleCode() == module.getModuleCode()) {
					has = true;
					break;
				}
			}
			if (!has) {
				list.add(module);
			}
		}
	}

	/**
	 * 记录打开的Activity(弱引用，已销毁的自动移除)
	 */
	public void addActivity(Activity activity) {
		// One pass both prunes entries whose activity was collected or is finishing and searches
		// for the given activity. The pass stops when the activity is found, leaving later entries
		// unpruned.
		Iterator<WeakReference<Activity>> it = activityList.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			if (a == null || a.isFinishing()) {
				it.remove();
			} else if (a == activity) {
				return;
			}
		}
		// Reached only when the activity was not found, so each live activity is stored at most
		// once, at the end.
		activityList.add(new WeakReference<Activity>(activity));
	}
}
