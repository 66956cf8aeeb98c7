/* Plain stand-in for the Baidu navigation SDK (not served on any registry): there is no navigation engine to load. init reports the key check
 * as passed and the engine as started (onAuthResult(0), initStart, initSuccess); a route plan with two stops or
 * more is accepted (onJumpToNavigator, the plan kept for tests), fewer is refused (onRoutePlanFailed). */
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean inited;
	private List<BNRoutePlanNode> lastRoute;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	/**
	 * @param ttsCallback the app's speech player in the real SDK; unused
	 */
	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener, Object ttsCallback) {
		if (listener != null) {
			listener.onAuthResult(0, "");
			listener.initStart();
		}
		inited = true;
		if (listener != null) {
			listener.initSuccess();
		}
	}

	/** @return whether the route was accepted */
	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps, RoutePlanListener listener) {
		// preference and realGps are ignored here; the real SDK chooses the route by preference
		// and real or simulated GPS by realGps.
		if (!inited || nodes == null || nodes.size() < 2) {
			if (listener != null) {
				listener.onRoutePlanFailed();
			}
			return false;
		}
		lastRoute = new ArrayList<BNRoutePlanNode>(nodes);
		if (listener != null) {
			listener.onJumpToNavigator();
		}
		return true;
	}

	/** For tests: the stops of the last route accepted, or null. */
	public List<BNRoutePlanNode> getLastRouteForTests() {
		return lastRoute;
	}
}
