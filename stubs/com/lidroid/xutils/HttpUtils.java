/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project from the app's calls. Sends requests with java.net.HttpURLConnection
 * (see http.HttpSender): send/download run off the main thread and call back on the main looper;
 * sendSync blocks. Timeouts and the retry count are honoured; the cache settings are kept but no
 * answer is cached, so every request reaches the server. */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpSender;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class HttpUtils {

	private int connectTimeout = 15 * 1000;
	private int soTimeout = 15 * 1000;
	private int retryCount = 3;
	private long defaultCacheExpiry = 60 * 1000;
	private long currentCacheExpiry = 60 * 1000;
	private int cacheSize = 100;

	public HttpUtils() {
	}

	/** Connection timeout in milliseconds. */
	public HttpUtils configTimeout(int timeout) {
		this.connectTimeout = timeout;
		return this;
	}

	/** Read timeout in milliseconds. */
	public HttpUtils configSoTimeout(int timeout) {
		this.soTimeout = timeout;
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		this.retryCount = count;
		return this;
	}

	/** Kept only: no answer is cached. */
	public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
		this.defaultCacheExpiry = expiry;
		this.currentCacheExpiry = expiry;
		return this;
	}

	/** Kept only: no answer is cached. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		this.currentCacheExpiry = expiry;
		return this;
	}

	/** Kept only: no answer is cached. */
	public HttpUtils configHttpCacheSize(int size) {
		this.cacheSize = size;
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return sender().send(method, url, params, callBack);
	}

	public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
		return sender().sendSync(method, url, params);
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return sender().download(url, target, null, autoResume, autoRename, callBack);
	}

	public HttpHandler<File> download(String url, String target, RequestParams params, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callBack) {
		return sender().download(url, target, params, autoResume, autoRename, callBack);
	}

	private HttpSender sender() {
		return new HttpSender(connectTimeout, soTimeout, retryCount);
	}
}
