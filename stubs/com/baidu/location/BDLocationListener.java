/* Plain stand-in for the Baidu location SDK (not served on any registry): told each location the client takes. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
