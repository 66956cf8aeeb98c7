/*
 * Shows a server-rendered print preview of finished repairs in a WebView and hands it to the
 * Android print framework. The preview address starts with the session token, user id and college
 * id, and onCreate appends each non-empty filter extra from the launching intent as a query
 * parameter. The print button stays disabled until the page finishes loading. Tapping it opens
 * PrintWarningActivity for a result, and only a RESULT_OK reply to request code 10031 starts a
 * print job built from the WebView's own print adapter. Devices below API 19 get a toast instead.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.ToastUtil;

/**
 * 加载打印页面
 */
public class LoadFinishedRepairWebActivity extends NormalActivity {

    private WebView webView;
    private Button backBtn;
    private TextView printText;

    /**
     * Filter values read from the launching intent; a null or empty one is left out of the preview
     * address.
     */
    private String startDate;
    private String endDate;
    private String teamId;
    private String areaId;
    private String premisesId;
    private String projectId;
    private String categoryId;

    /**
     * Built once per instance when the field initializer runs, so AppConstants.USERINFO and TOKENINFO must
     * already be set before this activity is created. Filters from the intent are appended after
     * it in onCreate.
     */
    private StringBuffer url = new StringBuffer("http://api.campus.example:8080/api/app/repair/print/getPrintPreview?tokenId=" + AppConstants.TOKENINFO.getTokenId() +
            "&userId=" + AppConstants.USERINFO.getId() + "&collegeId=" + AppConstants.USERINFO.getCollegeId());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finished_print_web_layout);

        // A missing extra comes back as null, which TextUtils.isEmpty treats like an empty string,
        // so that filter is skipped. For example, with only startDate and teamId set, the address
        // gains &startDate=<value>&teamId=<value> after the three fixed parameters.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        categoryId = getIntent().getStringExtra("categoryId");
        projectId = getIntent().getStringExtra("projectId");
        teamId = getIntent().getStringExtra("teamId");

        Log.i("Url",url.toString());
        // Values are appended as given, with no URL encoding, so they must already be valid inside
        // a query string.
        if(!TextUtils.isEmpty(startDate)){
            url.append("&startDate="+startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            url.append("&endDate="+endDate);
        }
        if(!TextUtils.isEmpty(areaId)){
            url.append("&areaId="+areaId);
        }
        if(!TextUtils.isEmpty(premisesId)){
            url.append("&premisesId="+premisesId);
        }
        if(!TextUtils.isEmpty(categoryId)){
            url.append("&categoryId="+categoryId);
        }
        if(!TextUtils.isEmpty(projectId)){
            url.append("&projectId="+projectId);
        }
        if(!TextUtils.isEmpty(teamId)){
            url.append("&teamId="+teamId);
        }

        Log.i("Url",url.toString());

        backBtn= (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        printText= (TextView) findViewById(R.id.print_text);
        // Kept disabled until onPageFinished, so printing cannot start before any page has loaded.
        printText.setEnabled(false);
        printText.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // WebSettings
        WebSettings webSettings = webView.getSettings();
        // JS
        webSettings.setJavaScriptEnabled(true);
        // 网页适应手机屏幕大小
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms out so the page's full width fits the screen
        // when it first appears.
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom is enabled, while the on-screen zoom buttons are hidden below.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //WebView从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        // js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        //跳转过程
        webView.loadUrl(url.toString());
        // The progress indicator is dismissed in onPageFinished.
        showProcess();
        //自己监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link in this same WebView instead of handing it to another
                // app; returning true tells WebView the load is already handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished load, including pages reached through links, and
                // enables printing of whatever page is currently shown.
                stopProcess();
                printText.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_text:
                // The WebView print adapter and PrintManager need API 19, which matches the
                // @TargetApi on createWebPrintJob.
                if (Build.VERSION.SDK_INT < 19){
                    ToastUtil.showS(context,"系统版本过低，暂不支持打印功能");
                }else {
                    Intent intent = new Intent(context,PrintWarningActivity.class);
                    // Request code 10031 is matched in onActivityResult; PrintWarningActivity
                    // returns RESULT_OK only from its continue button.
                    startActivityForResult(intent,10031);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception thrown while starting the print job is caught and reported in a toast, and
        // the activity stays open.
        if(requestCode == 10031 && resultCode == RESULT_OK){
            try{
                createWebPrintJob(webView);
            }catch (Exception e){
                ToastUtil.showS(context,"打印服务异常，打印被终止！");
            }
        }
    }

    /**
     * 开始打印
     * @param v
     */
    @TargetApi(19)
    private void createWebPrintJob(WebView v) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager)getSystemService(Context.PRINT_SERVICE);
        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = v.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        String jobName = "Print Finished Repairs List";
        // Default PrintAttributes leave paper size, colour and margins to the system print dialog.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the superclass teardown to release its resources; nothing
        // may use webView after this.
        webView.destroy();
        super.onDestroy();
    }
}
