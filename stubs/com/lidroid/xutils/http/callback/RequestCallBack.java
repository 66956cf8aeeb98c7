/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: the callback of HttpUtils.send/download, called on the main looper. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Called before the request goes out. */
	public void onStart() {
	}

	/** Progress: bytes of the body sent (isUploading) or received so far; total is -1 when unknown. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** msg is the answer's text for an HTTP error status, else the cause's message. */
	public abstract void onFailure(HttpException error, String msg);
}
