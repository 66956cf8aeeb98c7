/* Plain stand-in for the Baidu location SDK (not served on any registry): no positioning hardware or service. The location reported is the one
 * a test set with setLocationForTests, else the system properties "location.latitude" and "location.longitude"
 * (and, for the address, "location.province", "location.city", "location.district", "location.street",
 * "location.streetNumber", "location.address"), else 39.915, 116.404. A started client reports it to its listeners
 * from the main thread's queue: once on start() and on each requestLocation(), and every scan span (when 1000 ms
 * or more) until stop(). */
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private static final double DEFAULT_LATITUDE = 39.915;
	private static final double DEFAULT_LONGITUDE = 116.404;
	private static BDLocation locationForTests;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			deliver();
			if (option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	/** For tests: the location every client reports from now on (null: back to the system properties). */
	public static void setLocationForTests(BDLocation location) {
		locationForTests = location == null ? null : new BDLocation(location);
	}

	/** For tests: report this point (a GPS fix) from now on. */
	public static void setLocationForTests(double latitude, double longitude) {
		BDLocation location = new BDLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setLocType(BDLocation.TypeGpsLocation);
		setLocationForTests(location);
	}

	/** The location a client reports now. */
	public static BDLocation currentLocation() {
		BDLocation location;
		if (locationForTests != null) {
			location = new BDLocation(locationForTests);
		} else {
			location = new BDLocation();
			location.setLatitude(property("location.latitude", DEFAULT_LATITUDE));
			location.setLongitude(property("location.longitude", DEFAULT_LONGITUDE));
			location.setLocType(BDLocation.TypeGpsLocation);
			location.setProvince(System.getProperty("location.province"));
			location.setCity(System.getProperty("location.city"));
			location.setDistrict(System.getProperty("location.district"));
			location.setStreet(System.getProperty("location.street"));
			location.setStreetNumber(System.getProperty("location.streetNumber"));
			location.setAddrStr(System.getProperty("location.address"));
		}
		if (location.getTime() == null) {
			location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		}
		return location;
	}

	private static double property(String name, double fallback) {
		String value = System.getProperty(name);
		if (value == null) {
			return fallback;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a report now; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		// Gives 0 even with no listener and however often asked; the real SDK answers 2 or 6 then.
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					deliver();
				}
			}
		});
		return 0;
	}

	/** Foreground-service locating in the real SDK; the notification is not shown here. */
	public void enableLocInForeground(int id, Notification notification) {
	}

	private void deliver() {
		BDLocation location = currentLocation();
		if (!option.isNeedAddress()) {
			location.setAddrStr(null);
			location.setProvince(null);
			location.setCity(null);
			location.setDistrict(null);
			location.setStreet(null);
			location.setStreetNumber(null);
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(new BDLocation(location));
		}
	}
}
