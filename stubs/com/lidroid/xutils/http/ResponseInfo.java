/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: the answer given to RequestCallBack.onSuccess (the body as a String, or
 * the written File for a download). */
package com.lidroid.xutils.http;

/**
 * Unlike xUtils, no headers or content details are kept.
 */
public final class ResponseInfo<T> {

	public final T result;
	/** The HTTP status of the answer. */
	public final int statusCode;

	ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
