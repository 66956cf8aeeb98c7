/*
 * Shows either a web address or caller-supplied HTML in a WebView, under a title bar that slides
 * away when the user drags up and slides back when they drag down, with back, forward and reload
 * buttons. onCreate reads the intent extras into fields, or falls back to a fixed address and a
 * string-resource title when there are no extras. prepareView then wires the buttons, starts the
 * load and installs the clients, the settings and the touch listener. The touch listener,
 * animateHide and animateBack share the two header animator fields, and each animate method
 * cancels the other's running animator before starting its own.
 */
package com.brabeno.app.xiaoli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.LogForYJP;

public class SettingPolicyActivity extends NormalActivity {
	
	private final String TAG = "SettingPolicyActivity";
	private TextView txtTitle;
	private String title;
	private WebView webView;
	private String website;
	
	private Button btnBack;
	/**
	 * Y of the last ACTION_DOWN in the WebView's own coordinates; each ACTION_MOVE measures its
	 * drag distance from this point.
	 */
	private float vebViewClick;
	ObjectAnimator headerAnimatorShow;
	ObjectAnimator headerAnimatorHide;
	private RelativeLayout titleBar;
	private String data;
	/**
	 * 0 makes onPageStarted show the inherited progress indicator, and any other value suppresses
	 * it. Bundle.getInt returns 0 when the "isloading" extra is absent, so the indicator shows by
	 * default.
	 */
	private int isShowLoading = 0;
	private boolean isJumpOutOfThirdApp = false;		// 客户是否跳离APP
	private float vebViewClick2;
	private boolean isJumpOutOfAppSharing = false;		// 客户是否跳离APP
	/**
	 * When true, onPause reloads the current page every time the activity is paused.
	 */
	private boolean isClearCache = false;
	private int titleBarhight = 0;

	private Button web_back;
	private Button web_advance;
	private Button open_safari;	
	private Button web_refurbish;	
	private Button share_web_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy);
		
		//接受啊上边传过来的内容
		Intent data = getIntent();
		// Stays empty when there are no extras, so the log at the end of onCreate runs only when a
		// caller passed a non-empty "cardid".
		String cardid = "";
		if (data.getExtras() != null) {
			website =  data.getExtras().getString("addr");
			title = data.getExtras().getString("title");
			isShowLoading = data.getExtras().getInt("isloading");
			isClearCache = data.getBooleanExtra("isClearCache", false);
			// When "data" is non-null, prepareView loads it as the page content instead of a URL.
			this.data =  data.getStringExtra("data");
			 cardid =  data.getStringExtra("cardid");
		}else{
			// Used only when no extras were supplied; "data" is then still null, so prepareView
			// loads this address.
			website = "http://203.0.113.10/web/user_protocol.php";
			title = getResources().getString(R.string.policy_title);
		}
		prepareView();

		if (!TextUtils.isEmpty(cardid)) {
			LogForYJP.e(TAG, "cardid = " + cardid);
		}
	}



	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void prepareView() {
		
		titleBar = (RelativeLayout) findViewById(R.id.setting_contact_layout1);
		// The bar starts hidden and is only shown by animateBack after the first long enough
		// downward drag.
		titleBar.setVisibility(View.GONE);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		// With a null title the text keeps the layout's value; if that is empty, onReceivedTitle
		// later fills it with the page's own title.
		if (title != null) {
			txtTitle.setText(title);
		}

		web_back = (Button) findViewById(R.id.web_back);
		web_back.setOnClickListener(this);

		web_advance = (Button) findViewById(R.id.web_advance);
		web_advance.setOnClickListener(this);

		open_safari = (Button) findViewById(R.id.open_safari);
		open_safari.setOnClickListener(this);

		web_refurbish = (Button) findViewById(R.id.web_refurbish);
		web_refurbish.setOnClickListener(this);

		share_web_btn = (Button) findViewById(R.id.share_web_btn);
		share_web_btn.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.btnBack);
		// Walks back through the WebView history first and leaves the activity only when there is
		// no earlier page.
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (webView.canGoBack()){
					webView.goBack();
					open_safari.setVisibility(View.VISIBLE);
				} else {
					onBackPressed();
				}
			}
		});
		
		webView = (WebView) findViewById(R.id.webview);
		webView.requestFocusFromTouch();
		
		// The load is started before the clients, the cookie handling and the settings below are
		// applied.
		if (data == null) {
			webView.loadUrl(website);
		} else {
			// Passing a null base URL and "utf-8" means the string is read as UTF-8 HTML with no
			// origin for relative links.
			webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}

		webView.setDownloadListener(new MyWebViewDownLoadListener());

		webView.setWebChromeClient(new WebChromeClient(){  
			
            @Override
            public void onReceivedTitle(WebView view, String title) {
            	super.onReceivedTitle(view, title);
            	// The page title is used only while the title text is empty, so a title passed by
            	// the caller is never overwritten.
            	if (TextUtils.isEmpty(txtTitle.getText().toString())) {
            		txtTitle.setText(title);
            	}
            }

            @Override  
            public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {  
            	// Returning true tells the WebView the alert is handled, so it shows no dialog of
            	// its own; popupAlert has an empty body.
            	popupAlert(message, result);
                return true;  
            };  
        });
		
		// clearCache(true) removes the disk cache as well as the memory cache.
		webView.clearCache(true);    //清除缓存
		webView.clearHistory();        //清除历史
		
		// CookieSyncManager.createInstance must run before getInstance. removeSessionCookie then
		// drops cookies that have no expiry, so each opening starts without the previous session's
		// cookies.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		
		webView.setWebViewClient(new WebViewClient() {
			
				
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// The indicator is shown only when isShowLoading is 0, but onPageFinished
					// always calls stopProcess.
					if (isShowLoading == 0) {
						showProcess();
					}
					super.onPageStarted(view, url, favicon);
					
				};

				
				public void onPageFinished(WebView view, String url) {
					stopProcess();
					super.onPageFinished(view, url);
				};

				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false keeps every link navigation inside this WebView instead of
					// handing it to another app.
					return false;
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// When a load fails, the bundled error page from the app's assets replaces the
					// content.
					view.loadUrl("file:///android_asset/web_error.html");
					Log.e(TAG, "description = " + description);
				}
				
				

			});
		
		WebSettings settings = webView.getSettings();  
		settings.setJavaScriptEnabled(true);  
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false); 
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, and goes to the
			// network only when there is no cached copy.
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		webView.setOnTouchListener(new View.OnTouchListener() {
			  
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vebViewClick = event.getY();
					vebViewClick2 = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					// The drag distance is the down Y minus the current Y. For example, down at
					// 600 and a move at 480 gives 120 > 100, which hides the bar; down at 300 and
					// a move at 600 gives -300 < -250, which shows it. Drags between the two
					// limits do nothing.
					if (vebViewClick - event.getY() > 100) {					// 向上滑动，隐藏头部状态栏
						animateHide();
					} else if (vebViewClick - event.getY() < -250) {			// 向下滑动，恢复头部状态栏
						animateBack();
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event to the WebView, so scrolling and taps still
				// work while the bar animates.
				return false;
			}
		});
		

	}
	
	/**
	 * 	恢复头部状态栏，以及webView的高度
	 */
	private void animateBack() {
		// Cancelling the hide animator also runs its onAnimationEnd, which sets the bar GONE. The
		// setVisibility(VISIBLE) below runs after that, so the bar still reappears.
		if (headerAnimatorHide != null && headerAnimatorHide.isRunning()) {
			headerAnimatorHide.cancel();
		}
		
		// A show that is already running is left alone, so the stream of move events does not
		// restart it.
		if (headerAnimatorShow != null && headerAnimatorShow.isRunning()) {
			return;
		}else {
			titleBar.setVisibility(View.VISIBLE);

			// Starting from the current translation lets a partly hidden bar slide back from where
			// it stopped.
			headerAnimatorShow = ObjectAnimator.ofFloat(titleBar, "translationY", titleBar.getTranslationY(), 0);
			headerAnimatorShow.setDuration(200);
			headerAnimatorShow.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);

				}
			});
			// The WebView is animated over the same range and the same 200 ms, so it moves
			// together with the bar.
			ObjectAnimator.ofFloat(webView, "translationY", titleBar.getTranslationY(), 0).setDuration(200).start();
			headerAnimatorShow.start();
		}
	}


	/**
	 * 	隐藏头部状态栏，以及webView的高度
	 */
	private void animateHide() {
		if (headerAnimatorShow != null && headerAnimatorShow.isRunning()) {
			headerAnimatorShow.cancel();
		}
		
		if (headerAnimatorHide != null && headerAnimatorHide.isRunning()) {
			return;
		} else {
			// A GONE bar is already hidden, so there is nothing to animate.
			if (titleBar.getVisibility() != View.GONE) {
				// Moving the bar by minus its full height puts it entirely above its resting
				// place.
				headerAnimatorHide = ObjectAnimator.ofFloat(titleBar, "translationY", titleBar.getTranslationY(), -titleBar.getHeight());
				headerAnimatorHide.setDuration(200);
				headerAnimatorHide.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// At the end the bar's translation is -height, so this moves the WebView
						// from -height back to 0 in 1 ms, at the same moment the bar becomes GONE.
						ObjectAnimator.ofFloat(webView, "translationY", titleBar.getTranslationY(), 0).setDuration(1).start();
						titleBar.setVisibility(View.GONE);
					}
				});
				ObjectAnimator.ofFloat(webView, "translationY", titleBar.getTranslationY(), -titleBar.getHeight()).setDuration(200).start();
				headerAnimatorHide.start();
			}
			return;
		}
	}

	// 网页的 alert 弹窗不做处理
	private void popupAlert(String message, JsResult result) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The open_safari button, which btnBack makes visible after going back, closes the
			// page through onBackPressed.
			case R.id.open_safari:
				onBackPressed();
				break;
			case R.id.web_back:
				webView.goBack();
				break;
			case R.id.web_advance:
				webView.goForward();
				break;
			case R.id.web_refurbish:
				webView.reload();
				break;
		}

	}
	
	@Override
	protected void onResume() {
		if (isJumpOutOfThirdApp) {
			isJumpOutOfThirdApp = false;
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	private class  MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			
			//交给手机自带的浏览器下载
			Uri uri = Uri.parse(url);
			// ACTION_VIEW on the download URL hands the file to whichever installed app handles
			// that address.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
		
		
		
	}

   @Override 
   protected void onPause() {
	   // Reloads on every pause while isClearCache is set.
	   if (isClearCache) {
		   webView.reload();
		}
	   super.onPause();
   }

}
