/*
 * Shows a server-built accommodation statistics print page in a WebView, filtered by faculty,
 * grade, building and ethnic-group ids taken from the intent. onCreate reads the four extras,
 * turning a missing one into an empty string. It joins them with the session token and the current
 * college id into a query, appends that with appendParams, turns on JavaScript, DOM storage and
 * pinch zoom, and loads the page. The WebViewClient keeps link navigation inside this view and
 * shows the progress indicator while each page loads. The back key walks the page history before
 * leaving, and onDestroy releases the WebView.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;

/**
 * 住宿统计打印网页(按院系、年级、楼宇、民族)
 */
public class HouseThingTongJiPrintActivity extends NormalActivity {
	/**
	 * Null until onCreate assigns it, which is why onKeyDown and onDestroy check it first.
	 */
	private WebView webView;
	private String url;
	private String facultyId;
	private String gradeId;
	private String premisesId;
	private String peoplesId;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_thing_tong_ji_print);
		// Missing extras become "", so the query holds "facultyId=" rather than the word "null"
		// that string concatenation would write.
		facultyId = getIntent().getStringExtra("facultyId") == null ? "" : getIntent().getStringExtra("facultyId");
		gradeId = getIntent().getStringExtra("gradeId") == null ? "" : getIntent().getStringExtra("gradeId");
		premisesId = getIntent().getStringExtra("premisesId") == null ? "" : getIntent().getStringExtra("premisesId");
		peoplesId = getIntent().getStringExtra("peoplesId") == null ? "" : getIntent().getStringExtra("peoplesId");
		String title = "打印";
		setTitle(title == null ? "" : title);
		// Example: with token t-1, college 12 and only facultyId F1 given, the base gets
		// "?tokenId=t-1&collegeId=12&facultyId=F1&gradeId=&premisesId=&peoplesId=" appended.
		url = appendParams("http://server.example:8080/api/app/apartment/print/getHouseThingPrint", "tokenId=" + AppConstants.TOKENINFO.getTokenId() + "&collegeId=" + AppConstants.indexCollegeId + "&facultyId=" + facultyId + "&gradeId=" + gradeId + "&premisesId=" + premisesId + "&peoplesId=" + peoplesId);
		webView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Wide viewport together with overview mode lets the page lay out at its own width and
		// open zoomed out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Pinch zoom is on, but the on-screen zoom buttons stay hidden.
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view and returning true keeps navigation on this
				// screen instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Paired with stopProcess in onPageFinished, so the indicator shown when a load
				// starts is hidden when that load finishes.
				showProcess();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				stopProcess();
			}
		});
		if (TextUtils.isEmpty(url)) {
			showCustomToast("链接地址为空");
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * 在链接后追加查询参数
	 */
	private static String appendParams(String url, String query) {
		// A null or empty url is returned unchanged, with no query attached.
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		// Uses "&" when the url already has a query, else "?": "a?x=1" with "b=2" gives
		// "a?x=1&b=2", and "a" gives "a?b=2".
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history and consumes the key; only when there is
		// nothing to go back to does the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Releases the WebView before the activity's own teardown runs.
			webView.destroy();
		}
		super.onDestroy();
	}
}
