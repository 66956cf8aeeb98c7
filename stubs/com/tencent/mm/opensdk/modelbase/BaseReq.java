/* Plain stand-in for the WeChat open SDK (not served on any registry): the base of a request to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	/** Whether the request has what WeChat needs. */
	public abstract boolean checkArgs();
}
