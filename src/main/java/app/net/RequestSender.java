/*
 * Turns a URL and byte body into request parameters, then sends them as an HTTP POST with retries,
 * rotating over candidate endpoints and reporting each attempt. executeWithRetry resolves a sample
 * config, builds an endpoint list of cached addresses for the host followed by the host itself on
 * its ports, and loops up to maxRetries + 1 attempts. Each attempt picks an endpoint, follows
 * redirects by hand, reads a 200 body into a bounded buffer and maps status codes and exceptions
 * to result codes. The finally block of every attempt fills a RequestReport, which shouldSample
 * may send on a background ReportTask. The config it uses is the one the latest executeWithRetry
 * resolved.
 */
package app.net;

import android.text.TextUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class RequestSender {
    /**
     * Replaced on each executeWithRetry whose resolve succeeds, and kept from an earlier call when
     * resolve throws; shouldSample reads it to find the per-code rates.
     */
    private SampleConfig config;
    /**
     * Holds the rate of the latest shouldSample call, so it is instance state that each sampled
     * report overwrites.
     */
    private Byte sampleRate;

    /**
     * Throws RequestException when the normalized URL cannot be parsed, so callers get params or
     * an exception, never null.
     */
    public static RequestParams2 createRequest(String url, byte[] body) throws RequestException {
        return buildRequest(url, body);
    }

    /**
     * Returns true when no config or no rate table is available, so reports are always sent in
     * that case.
     */
    private boolean shouldSample(int resultCode, RequestReport reqReport) {
        boolean result = true;
        if (this.config != null) {
            SampleSettings settings = this.config.getSettings();
            if (!(settings == null || settings.rates == null)) {
                // Looks up the rate for the exact result code, whether an HTTP status or a
                // negative local code, and falls back to defaultRate when that code has no entry.
                this.sampleRate = (Byte) settings.rates.get(resultCode);
                if (this.sampleRate == null) {
                    this.sampleRate = Byte.valueOf((byte) settings.defaultRate);
                }
                if (reqReport != null) {
                    reqReport.sampleRate = this.sampleRate.byteValue();
                }
                // Math.random() * 100 lies in [0, 100), so a rate of 30 passes about 30% of the
                // time, 100 always passes, and 0 passes only when random returns exactly 0.
                result = ((float) this.sampleRate.byteValue()) >= Math.random() * 100.0d;
            }
        }
        return result;
    }

    private static RequestParams2 buildRequest(String onlineHost, byte[] body) throws RequestException {
        RequestParams2 param;
        try {
            URL url = new URL(UrlUtils.normalize(onlineHost));
            // URL.getPort returns -1 when no port is written, and executeWithRetry then builds the
            // URL without a port part.
            param = new RequestParams2(url.getHost(), new int[]{url.getPort()});
            param.path = url.getFile();
            param.body = body;
            param.originalUrl = onlineHost;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RequestException("url format error:" + onlineHost);
        }
        return param;
    }

    /* Sends the request over the candidate endpoints, retrying and following redirects; every attempt is reported. */
    private RequestResult executeWithRetry(RequestParams2 reqParam) {
        // The result is reused and reset across attempts, so the caller receives whatever the last
        // attempt left in it.
        RequestResult result;
        long start = System.currentTimeMillis();
        SampleConfig sampleConfig = null;
        try {
            // A failed resolve only prints the trace, and the request then goes out with no cached
            // endpoints.
            sampleConfig = HostResolver.resolve(DeviceInfo.getAppId(), DeviceInfo.getAppKey(), DeviceInfo.getChannel(), DeviceInfo.getDeviceId());
            this.config = sampleConfig;
        } catch (ResolveException e) {
            e.printStackTrace();
        }
        List<HostEndpoint> accessList = new ArrayList();
        List<HostEndpoint> ips = new ArrayList();
        String reportId = "";
        int resolveCount = 0;
        // In the test environment the cache and ports are skipped, and the one endpoint is
        // onlineHost with port -1.
        if (!NetworkState2.testEnv) {
            if (sampleConfig != null) {
                NetLog.info();
                CacheEntry cacheEntry = sampleConfig.lookup(reqParam.host);
                // Cached addresses are used only when the request allows the cache, and reportId
                // stays empty otherwise.
                if (cacheEntry != null && reqParam.useCache) {
                    ips = cacheEntry.endpoints;
                    reportId = cacheEntry.cacheKey;
                }
                if (ips != null && ips.size() > 0) {
                    accessList.addAll(ips);
                    // Caps the cached addresses at maxRetries so the direct host endpoints still
                    // fit in the rotation.
                    if (accessList.size() > reqParam.maxRetries) {
                        accessList = accessList.subList(0, reqParam.maxRetries);
                    }
                    // Entries below this index are cached addresses, and the attempt loop adds
                    // Host headers only for those.
                    resolveCount = accessList.size();
                }
            }
            // An empty or missing port array falls back to port 80, so the list always ends with
            // at least one direct endpoint.
            if (reqParam.ports == null || reqParam.ports.length <= 0) {
                accessList.add(new HostEndpoint(reqParam.host, 80));
            } else {
                for (int port : reqParam.ports) {
                    accessList.add(new HostEndpoint(reqParam.host, port));
                }
            }
            for (HostEndpoint ip : accessList) {
                NetLog.debug();
            }
        } else {
            accessList.add(new HostEndpoint(reqParam.onlineHost, -1));
        }
        // Always at least one, since each branch above adds an endpoint, so the modulo at the top
        // of the loop cannot divide by zero.
        int accessCount = accessList.size();
        reqParam.addHeader("Halley-sdk", "sdk:" + DeviceInfo.getSdkVersion() + "key:" + reqParam.key);
        result = new RequestResult();
        String jumpUrl = null;
        int jumpCount = 0;
        int attempt = 0;
        // Runs maxRetries + 1 attempts, and redirects that do not advance attempt can add more
        // passes.
        while (attempt <= reqParam.maxRetries) {
            long attemptStart = System.currentTimeMillis();
            // Clears the fields of the previous attempt so a failed one does not return stale data
            // or a stale response.
            result.code = 0;
            result.connectTime = 0;
            result.readTime = 0;
            result.response = null;
            result.data = null;
            DefaultHttpClient httpClient = null;
            boolean needReport = false;
            RequestReport reqReport = new RequestReport();
            boolean isCacheHit = false;
            NetworkState2.refresh();
            if (NetworkState2.isNetworkAvailable()) {
                // The last allowed attempt is always flagged for reporting, and a 200 response
                // flags it as well.
                if (attempt == reqParam.maxRetries) {
                    needReport = true;
                }
                try {
                    String url;
                    String str;
                    // Sample trace: two cached addresses and ports {8080} give three entries and
                    // resolveCount 2, so attempts 0, 1, 2 and 3 use cached 1, cached 2, the host
                    // on 8080, then cached 1 again, and only the first two of these send Host
                    // headers.
                    int accessPos = attempt % accessCount;
                    if (accessPos < resolveCount) {
                        isCacheHit = true;
                        reqParam.addHeader("Host", reqParam.onlineHost);
                        reqParam.addHeader("x-tx-host", reqParam.onlineHost);
                    }
                    HostEndpoint access = (HostEndpoint) accessList.get(accessPos);
                    // Once timeLimit milliseconds have passed since the start, every later attempt
                    // goes to the last entry, which is a direct host endpoint or the single test
                    // endpoint.
                    if (System.currentTimeMillis() - start > reqParam.timeLimit) {
                        access = (HostEndpoint) accessList.get(accessList.size() - 1);
                    }
                    reqReport.endpoint = access;
                    // A pending redirect URL replaces the built URL for one pass only, because
                    // jumpUrl is cleared once it has been taken.
                    if (TextUtils.isEmpty(jumpUrl)) {
                        if (access.host.toLowerCase().startsWith("http://")) {
                            url = access.port != -1 ? access.host + ":" + access.port : "" + access.host;
                        } else {
                            url = access.port != -1 ? "http://" + access.host + ":" + access.port : "http://" + access.host;
                        }
                        String file = reqParam.path;
                        if (!TextUtils.isEmpty(file)) {
                            if (file.startsWith("/")) {
                                url = url + file;
                            } else {
                                url = url + "/" + file;
                            }
                        }
                        reqReport.jumped = false;
                    } else {
                        reqReport.jumped = true;
                        url = jumpUrl;
                        jumpUrl = null;
                    }
                    reqReport.url = url;
                    NetLog.debug();
                    HttpUriRequest post = new HttpPost(url);
                    Map<String, String> headers = new HashMap();
                    headers.putAll(reqParam.headers);
                    // In the non-redirect case, headers and X-Online-Host are set only when at
                    // least one header exists.
                    if (headers.size() > 0 && !reqReport.jumped) {
                        for (String key : headers.keySet()) {
                            post.setHeader(key, (String) headers.get(key));
                        }
                        if (NetworkState2.testEnv) {
                            post.setHeader("X-Online-Host", reqParam.onlineHost);
                        }
                    }
                    // On a redirect the test header carries the host of the redirect target rather
                    // than onlineHost.
                    if (reqReport.jumped) {
                        for (String key : headers.keySet()) {
                            post.setHeader(key, (String) headers.get(key));
                        }
                        if (NetworkState2.testEnv) {
                            post.setHeader("X-Online-Host", UrlUtils.getHost(url));
                        }
                    }
                    if (reqParam.body != null && reqParam.body.length > 0) {
                        ((HttpPost) post).setEntity(new ByteArrayEntity(reqParam.body));
                    }
                    int connectTimeout = reqParam.connectTimeout;
                    int readTimeout = reqParam.readTimeout;
                    NetLog.debug();
                    BasicHttpParams httpParams = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
                    HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
                    HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
                    // Redirects are turned off in the client so that 3xx responses reach the
                    // switch below, where jumps are counted.
                    HttpClientParams.setRedirecting(httpParams, false);
                    DefaultHttpClient client = new DefaultHttpClient(httpParams);
                    NetworkState2.configure(client);
                    httpClient = client;
                    long connectStart = System.currentTimeMillis();
                    HttpResponse response = httpClient.execute(post);
                    // Measures the time until execute returns the response, which includes
                    // connecting and receiving headers, but not reading the body.
                    result.connectTime = (int) (System.currentTimeMillis() - connectStart);
                    NetLog.debug();
                    int statusCode = response.getStatusLine().getStatusCode();
                    result.response = response;
                    reqReport.connectTime = result.connectTime;
                    switch (statusCode) {
                        case 200:
                            InputStream stream = response.getEntity().getContent();
                            needReport = true;
                            if (reqParam.readBody) {
                                int readLen = 0;
                                int buffSize = reqParam.bufferSize;
                                byte[] buff;
                                try {
                                    // A failed buffer allocation returns -8 at once, and the
                                    // finally block still runs, so the attempt is counted and
                                    // reported.
                                    buff = new byte[buffSize];
                                } catch (OutOfMemoryError oom) {
                                    oom.printStackTrace();
                                    try {
                                        stream.close();
                                    } catch (Exception closeError) {
                                        closeError.printStackTrace();
                                    }
                                    result.code = -8;
                                    reqReport.message = "OutOfMemory buffSize:" + buffSize;
                                    reqReport.readLength = buffSize;
                                    return result;
                                }
                                long readStart = System.currentTimeMillis();
                                int n;
                                // Reads until the buffer is full or the stream ends. A body
                                // exactly bufferSize long also fills the buffer and lands in the
                                // -1 branch.
                                while (readLen < buffSize && (n = stream.read(buff, readLen, buffSize - readLen)) != -1) {
                                    readLen += n;
                                }
                                result.readTime = (int) (System.currentTimeMillis() - readStart);
                                reqReport.readTime = result.readTime;
                                str = "readTime:" + result.readTime + ", readLen:" + readLen + ", buffSize:" + buffSize;
                                NetLog.debug();
                                reqReport.readLength = readLen;
                                // -1 means the buffer filled up, and its contents are kept as the
                                // report message. -2 means the body was empty, and any other
                                // length is copied into data. Sample trace: bufferSize 1024 with a
                                // 500-byte body gives 500 bytes of data and code 0.
                                if (readLen >= buffSize) {
                                    result.code = -1;
                                    reqReport.message = new String(buff);
                                } else if (readLen == 0) {
                                    result.code = -2;
                                } else {
                                    try {
                                        result.data = new byte[readLen];
                                    } catch (OutOfMemoryError oom) {
                                        oom.printStackTrace();
                                        try {
                                            stream.close();
                                        } catch (Exception closeError) {
                                            closeError.printStackTrace();
                                        }
                                        result.code = -8;
                                        reqReport.message = "OutOfMemory buffSize:" + buffSize;
                                        return result;
                                    }
                                    System.arraycopy(buff, 0, result.data, 0, readLen);
                                    result.code = 0;
                                }
                                try {
                                    stream.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                            } else {
                                NetLog.info();
                                result.code = 0;
                            }
                            // Only code 0 ends the loop. A 200 that gives -1 or -2 falls through
                            // and retries on the next endpoint.
                            if (result.code == 0) {
                                return result;
                            }
                            break;
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            // A 3xx without a location header, or with an empty one, ends as -6
                            // and moves to the next attempt.
                            Header locationHeader = response.getFirstHeader("location");
                            if (locationHeader != null) {
                                jumpUrl = locationHeader.getValue();
                                str = "jumpUrl:" + jumpUrl;
                                NetLog.info();
                            } else {
                                NetLog.warn();
                            }
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                // When redirects are not wanted, the 3xx response is returned with
                                // code 0 and the finally block still reports it.
                                if (!reqParam.followRedirects) {
                                    NetLog.info();
                                    return result;
                                }
                                break;
                            }
                            jumpUrl = null;
                            result.code = -6;
                            break;
                        case 408:
                        case 502:
                        case 503:
                        case 504:
                            // These statuses, like every other non-200 status, are stored as the
                            // code and the loop tries the next attempt.
                            result.code = statusCode;
                            break;
                        default:
                            result.code = statusCode;
                            break;
                    }
                } catch (Exception e) {
                    NetLog.error();
                    reqReport.exceptionName = e.getClass().getSimpleName();
                    reqReport.message = UrlUtils.stackTraceOf(e);
                    // A failure counts as a network loss (-4) only if the device reports no
                    // network. If the probe host cannot be reached the code is -17, and otherwise
                    // the first matching exception type in this chain picks the code.
                    if (NetworkState2.isNetworkAvailable()) {
                        if (NetworkChecker.isReachable("reachability-probe.example")) {
                            if (e instanceof ConnectTimeoutException) {
                                result.code = -10;
                            } else if (e instanceof SocketTimeoutException) {
                                result.code = -11;
                            } else if (e instanceof SocketException) {
                                result.code = -12;
                            } else if (e instanceof NoHttpResponseException) {
                                result.code = -13;
                            } else if (e instanceof UnknownHostException) {
                                result.code = -14;
                            } else if (e instanceof HttpHostConnectException) {
                                result.code = -15;
                            } else if (e instanceof IllegalArgumentException) {
                                result.code = -16;
                            } else if (e instanceof MalformedChunkCodingException) {
                                result.code = -9;
                            } else {
                                result.code = -3;
                            }
                        } else {
                            result.code = -17;
                        }
                    } else {
                        result.code = -4;
                    }
                } finally {
                    // The finally block runs on every exit from the try, including the early
                    // returns, so each attempt gets exactly one report.
                    reqReport.attempt = attempt;
                    // Redirects are followed up to 6 times before moving on to the next attempt
                    if (TextUtils.isEmpty(jumpUrl)) {
                        attempt++;
                        jumpCount = 0;
                    } else {
                        // A redirect keeps the same attempt number, and the counter resets
                        // whenever an attempt ends without a pending redirect.
                        jumpCount++;
                        if (jumpCount > 6) {
                            attempt++;
                            jumpCount = 0;
                            result.code = -5;
                        }
                    }
                    // totalTime counts from the start of the whole call, while attemptTime counts
                    // only this attempt.
                    result.totalTime = (int) (System.currentTimeMillis() - start);
                    reqReport.resultCode = result.code;
                    reqReport.key = reqParam.key;
                    reqReport.host = reqParam.host;
                    reqReport.totalTime = result.totalTime;
                    reqReport.attemptTime = (int) (System.currentTimeMillis() - attemptStart);
                    reqReport.jumpUrl = jumpUrl;
                    if (reqParam.body != null) {
                        reqReport.sentLength = (long) reqParam.body.length;
                    } else {
                        reqReport.sentLength = 0;
                    }
                    reqParam.report(reqReport);
                    // The report always goes to reqParam.report, and it goes to ReportTask on its
                    // own thread only when reporting is enabled and the result code passes
                    // sampling.
                    if (reqParam.reportEnabled && shouldSample(result.code, reqReport)) {
                        new Thread(new ReportTask(this, reqReport, isCacheHit, reportId, needReport)).start();
                    }
                    // The client stays open only when the body was not read and the code is 0, so
                    // the response kept in result.response can still be read by the caller.
                    if (!(httpClient == null || !reqParam.readBody && result.code == 0)) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            } else {
                // With no network before sending, the attempt is reported as -4 and the loop stops
                // at once, without using the retries left.
                result.code = -4;
                reqReport.url = reqParam.originalUrl;
                reqReport.key = reqParam.key;
                reqReport.attempt = attempt;
                reqReport.message = "Network unable before request";
                reqReport.resultCode = -4;
                if (reqParam.reportEnabled && shouldSample(result.code, reqReport)) {
                    new Thread(new ReportTask(this, reqReport, false, reportId, false)).start();
                }
                break;
            }
        }
        return result;
    }

    /**
     * Runs the whole retry loop on the calling thread, which blocks through every attempt, and
     * passes back the result of the last attempt.
     */
    public final RequestResult execute(RequestParams2 param) {
        NetLog.info();
        RequestResult result = null;
        try {
            result = executeWithRetry(param);
        } catch (Exception e) {
            // Failures yield a null result
        }
        return result;
    }
}
