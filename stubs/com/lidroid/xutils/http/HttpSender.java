/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: the engine behind HttpUtils (not called by the app itself). Requests go
 * out through java.net.HttpURLConnection, which honours the JVM's http.proxyHost/http.proxyPort
 * (this is how the app's hard-coded hosts reach the backend's stand-in in tests); send/download run
 * on a background thread and call back on the main looper. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Carries out HttpUtils requests on HttpURLConnection rather than the Apache HttpClient that
 * xUtils drives, so redirects follow HttpURLConnection's own rules.
 */
public final class HttpSender {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xutils-http-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});
	private static final Pattern CHARSET = Pattern.compile("charset=\\s*\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern DISPOSITION_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)", Pattern.CASE_INSENSITIVE);

	private final int connectTimeout;
	private final int soTimeout;
	private final int retryCount;

	/** Timeouts in milliseconds; retryCount is how many more times a GET that got no answer is tried. */
	public HttpSender(int connectTimeout, int soTimeout, int retryCount) {
		this.connectTimeout = connectTimeout;
		this.soTimeout = soTimeout;
		this.retryCount = retryCount;
	}

	/** Runs the request off the main thread; callBack's result is the body as a String. */
	public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		post(handler, callBack, new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final ResponseStream answer = sendSync(method, url, params, handler, callBack);
					final String text = answer.readString();
					post(handler, callBack, new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) text, answer.statusCode));
						}
					});
				} catch (HttpException e) {
					fail(handler, callBack, e);
				} catch (IOException e) {
					fail(handler, callBack, new HttpException(e));
				} catch (RuntimeException e) {
					fail(handler, callBack, new HttpException(e));
				}
			}
		});
		return handler;
	}

	public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
		return sendSync(method, url, params, null, null);
	}

	private ResponseStream sendSync(HttpMethod method, String url, RequestParams params, HttpHandler<?> handler,
			RequestCallBack<?> callBack) throws HttpException {
		int tries = method == HttpMethod.GET ? Math.max(0, retryCount) + 1 : 1;
		IOException last = null;
		for (int i = 0; i < tries; i++) {
			HttpURLConnection conn = null;
			try {
				conn = open(method, url, params, null, handler, callBack);
				int code = conn.getResponseCode();
				InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
				byte[] bytes = in == null ? new byte[0] : readAll(in, null, 0, -1, null, null);
				String text = new String(bytes, charsetOf(conn.getContentType()));
				if (code >= 300) {
					// The failure message is the error body when there is one, where xUtils gives
					// the status reason phrase.
					throw new HttpException(code, text.length() > 0 ? text : conn.getResponseMessage());
				}
				final long total = bytes.length;
				if (callBack != null) {
					final RequestCallBack<?> cb = callBack;
					post(handler, cb, new Runnable() {
						@Override
						public void run() {
							cb.onLoading(total, total, false);
						}
					});
				}
				return new ResponseStream(text, code);
			} catch (IOException e) {
				last = e;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		throw new HttpException(last);
	}

	/** Writes the answer into target; with autoResume an existing file is continued (Range request),
	 * with autoRename the file takes the name the server gives in Content-Disposition. */
	public HttpHandler<File> download(final String url, final String target, final RequestParams params,
			final boolean autoResume, final boolean autoRename, final RequestCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		post(handler, callBack, new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final ResponseInfo<File> info = downloadSync(url, target, params, autoResume, autoRename, handler, callBack);
					if (info == null) {
						return;
					}
					post(handler, callBack, new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (HttpException e) {
					fail(handler, callBack, e);
				} catch (IOException e) {
					fail(handler, callBack, new HttpException(e));
				} catch (RuntimeException e) {
					fail(handler, callBack, new HttpException(e));
				}
			}
		});
		return handler;
	}

	private ResponseInfo<File> downloadSync(String url, String target, RequestParams params, boolean autoResume,
			boolean autoRename, final HttpHandler<File> handler, final RequestCallBack<File> callBack)
			throws IOException, HttpException {
		File file = new File(target);
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		long have = autoResume && file.isFile() ? file.length() : 0;
		HttpURLConnection conn = open(HttpMethod.GET, url, params, have > 0 ? "bytes=" + have + "-" : null, handler, null);
		try {
			int code = conn.getResponseCode();
			// A 416 on a resumed download counts here as a finished file and succeeds, where
			// xUtils reports it through onFailure.
			if (code == 416 && have > 0) {
				return new ResponseInfo<File>(file, code);
			}
			if (code >= 300) {
				InputStream err = conn.getErrorStream();
				String text = err == null ? "" : new String(readAll(err, null, 0, -1, null, null), charsetOf(conn.getContentType()));
				throw new HttpException(code, text.length() > 0 ? text : conn.getResponseMessage());
			}
			boolean append = code == 206 && have > 0;
			long start = append ? have : 0;
			long length = conn.getContentLength();
			long total = length < 0 ? -1 : start + length;
			OutputStream out = new FileOutputStream(file, append);
			try {
				readAll(conn.getInputStream(), out, start, total, handler, callBack);
			} finally {
				out.close();
			}
			if (handler.isCancelledInternal()) {
				return null;
			}
			if (autoRename) {
				String disposition = conn.getHeaderField("Content-Disposition");
				Matcher m = disposition == null ? null : DISPOSITION_NAME.matcher(disposition);
				if (m != null && m.find()) {
					String name = new File(m.group(1).trim()).getName();
					File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
					if (name.length() > 0 && !renamed.equals(file.getAbsoluteFile()) && file.renameTo(renamed)) {
						file = renamed;
					}
				}
			}
			return new ResponseInfo<File>(file, code);
		} finally {
			conn.disconnect();
		}
	}

	/** Opens the connection, sends headers and body; range is a Range header value or null. */
	private HttpURLConnection open(HttpMethod method, String url, RequestParams params, String range,
			HttpHandler<?> handler, final RequestCallBack<?> callBack) throws IOException {
		String charset = params == null ? "UTF-8" : params.getCharset();
		StringBuilder full = new StringBuilder(url);
		if (params != null && !params.queryStringParams.isEmpty()) {
			full.append(url.indexOf('?') >= 0 ? '&' : '?').append(encode(params.queryStringParams, charset));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full.toString()).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(soTimeout);
		conn.setUseCaches(false);
		conn.setRequestMethod(method.name());
		if (range != null) {
			conn.setRequestProperty("Range", range);
		}
		byte[] body = null;
		String contentType = null;
		if (params != null && method != HttpMethod.GET) {
			HttpEntity entity = params.bodyEntity;
			if (entity == null && !params.fileParams.isEmpty()) {
				MultipartEntity multipart = new MultipartEntity();
				for (NameValuePair pair : params.bodyParams) {
					multipart.addPart(pair.getName(), new StringBody(pair.getValue(), Charset.forName(charset)));
				}
				for (Map.Entry<String, File> file : params.fileParams) {
					multipart.addPart(file.getKey(), new FileBody(file.getValue()));
				}
				entity = multipart;
			}
			if (entity != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				entity.writeTo(out);
				body = out.toByteArray();
				Header type = entity.getContentType();
				contentType = type == null ? null : type.getValue();
			} else if (!params.bodyParams.isEmpty()) {
				body = encode(params.bodyParams, charset).getBytes("US-ASCII");
				contentType = "application/x-www-form-urlencoded; charset=" + charset;
			}
		}
		if (contentType != null) {
			conn.setRequestProperty("Content-Type", contentType);
		}
		if (params != null) {
			for (Map.Entry<String, String> header : params.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (body != null) {
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// Upload progress comes as a single onLoading after the whole body is written, where
			// xUtils reports it while the body is being sent.
			if (callBack != null) {
				final long total = body.length;
				post(handler, callBack, new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, total, true);
					}
				});
			}
		}
		return conn;
	}

	/** Reads in to its end; into out when given (else returns the bytes), reporting download progress. */
	private static byte[] readAll(InputStream in, OutputStream out, long start, final long total,
			HttpHandler<?> handler, final RequestCallBack<?> callBack) throws IOException {
		ByteArrayOutputStream buffer = out == null ? new ByteArrayOutputStream() : null;
		OutputStream sink = out == null ? buffer : out;
		try {
			byte[] chunk = new byte[8192];
			long current = Math.max(0, start);
			long reported = current;
			int n;
			while ((n = in.read(chunk)) != -1) {
				if (handler != null && handler.isCancelledInternal()) {
					break;
				}
				sink.write(chunk, 0, n);
				current += n;
				// Progress is posted about once per 64 KB read, plus a last report at the end,
				// where xUtils paces it by the callback's rate in milliseconds.
				if (callBack != null && current - reported >= 64 * 1024) {
					reported = current;
					final long now = current;
					post(handler, callBack, new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(total, now, false);
						}
					});
				}
			}
			if (callBack != null && (handler == null || !handler.isCancelledInternal())) {
				final long now = current;
				post(handler, callBack, new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total < 0 ? now : total, now, false);
					}
				});
			}
		} finally {
			in.close();
		}
		return buffer == null ? null : buffer.toByteArray();
	}

	private static String encode(List<NameValuePair> pairs, String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), charset)).append('=');
			sb.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), charset));
		}
		return sb.toString();
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			Matcher m = CHARSET.matcher(contentType);
			if (m.find()) {
				try {
					return Charset.forName(m.group(1));
				} catch (RuntimeException e) {
					// unknown name: fall back to UTF-8
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	private static <T> void fail(HttpHandler<T> handler, final RequestCallBack<T> callBack, final HttpException e) {
		post(handler, callBack, new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}

	/** Runs r on the main looper unless the request was cancelled (then or meanwhile). */
	private static void post(final HttpHandler<?> handler, RequestCallBack<?> callBack, final Runnable r) {
		if (callBack == null || (handler != null && handler.isCancelledInternal())) {
			return;
		}
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				if (handler == null || !handler.isCancelledInternal()) {
					r.run();
				}
			}
		});
	}
}
