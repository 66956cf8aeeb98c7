/* Plain stand-in for the WeChat open SDK (not served on any registry): the app's handle on WeChat. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** @return whether the request was handed to WeChat */
	boolean sendReq(BaseReq req);
}
