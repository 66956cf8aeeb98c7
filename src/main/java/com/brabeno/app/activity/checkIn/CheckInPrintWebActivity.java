/*
 * Loads a check-in export page into a WebView and lets the user print it through the system print
 * service. onCreate builds the request URL, enables the print button only once the page has
 * finished loading, and routes every link back into the same view. Pressing print opens
 * PrintWarningActivity under request code 10031. Only a RESULT_OK reply for that code reaches
 * createWebPrintJob, which hands the loaded page to PrintManager.
 */
package com.brabeno.app.activity.checkIn;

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
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.callendar.CalendarUtils;

/**
 * 学工管理打印网页Activity
 */

public class CheckInPrintWebActivity extends NormalActivity{

    private ImageButton backBtn;
    private TextView printText;
    private WebView webView;
    /**
     * Built when the instance is constructed, before onCreate runs, so AppConstants.TOKENINFO and
     * USERINFO must already be non-null. onCreate then appends the remaining query parameters to
     * this buffer.
     */
    private StringBuffer url = new StringBuffer("http://api.campus.example:8080/api/manage/export/checkin?tokenId="+ AppConstants.TOKENINFO.getTokenId()+"&userId="+AppConstants.USERINFO.getId());
    private String startDate;
    private String endDate;
    private String checkinId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_print_web_layout);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        checkinId = getIntent().getStringExtra("checkinId");

        // startDate is always appended: the extra if it is non-empty, otherwise the value from
        // CalendarUtils.getStartMonthFirstDay(). endDate and checkinId are added only when
        // present. With only checkinId passed, the query is tokenId, userId, the computed
        // startDate, then checkinId.
        if(!TextUtils.isEmpty(startDate)){
            url.append("&startDate="+startDate);
        }else{
            CalendarUtils  calendarUtils = new CalendarUtils();
            startDate =calendarUtils.getStartMonthFirstDay();
            url.append("&startDate="+startDate);
        }

        if(!TextUtils.isEmpty(endDate)){
            url.append("&endDate="+endDate);
        }
        if(!TextUtils.isEmpty(checkinId)){
            url.append("&checkinId="+checkinId);
        }

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        printText = (TextView) findViewById(R.id.print_text);
        // Stays disabled until onPageFinished, so printing cannot start on a blank or half-loaded
        // page.
        printText.setEnabled(false);
        printText.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes each opening fetch the export again rather than show an earlier
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url.toString());
        // The progress indicator shown here is closed only in onPageFinished.
        showProcess();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView and reported as handled, so
                // links never leave the activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                stopProcess();
                // onPageFinished can fire more than once, for example after a redirect. Enabling
                // the button again has no further effect.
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
                // PrintManager and WebView.createPrintDocumentAdapter() need API 19 (KITKAT), so
                // older devices only get a toast.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                    ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
                }else{
                    Intent intent = new Intent(context, PrintWarningActivity.class);
                    // The request code 10031 must match the check in onActivityResult, or the
                    // print job is never started.
                    startActivityForResult(intent, 10031);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10031 && resultCode == RESULT_OK){
            // Any exception from the print service is caught and shown as a toast instead of
            // crashing the screen.
            try{
                createWebPrintJob(webView);
            }catch (Exception e){
                ToastUtil.showS(context, "打印服务异常，打印被终止！");
            }
        }
    }

    /**
     * The annotation only silences the API-level check. The method is reached only through a 10031
     * result, which onClick requests only after its KITKAT test.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView v){
        PrintManager printManager = (PrintManager)getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = v.createPrintDocumentAdapter();
        String jobName = "Print CheckIn List";

        // Passes empty attributes, leaving paper size, colour and margins to the system print
        // dialog.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }

}
