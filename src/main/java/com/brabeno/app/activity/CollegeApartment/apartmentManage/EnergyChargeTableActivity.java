/*
 * Shows an energy-payment report page in a WebView and lets the user print it. `onCreate` requires
 * an `energyType` extra, and `initViews` appends that and the optional filters to a base URL
 * before loading it. The print control stays disabled until the page finishes loading. Clicking it
 * on API 19+ opens `PrintWarningActivity`, and a `RESULT_OK` reply under request code 10031 starts
 * a system print job from the WebView's content. `onDestroy` releases the WebView.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.annotation.TargetApi;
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
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.ToastUtil;

public class EnergyChargeTableActivity extends NormalActivity{

    private Button backBtn;

    /**
     * The user and college IDs are read from `AppConstants` when the activity instance is created.
     * `initViews` appends the remaining parameters to the same buffer.
     */
    private StringBuffer url = new StringBuffer("http://social.example:8080/api"
            + "/app/apartment/print/energypay/export?&userId="
            + AppConstants.TOKENINFO.getUserId() + "&collegeId=" + AppConstants.indexCollegeId);

    private TextView tvSubTitle;
    private WebView webView;
    private TextView printText;

    private String startTime = "";
    private String endTime = "";
    private String roomNum = "";
    private String devNum = "";

    /**
     * 1:水费
     * 2: 电费
     * -1：未传参
     */
    private int energyType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_charge_table);
        energyType = getIntent().getIntExtra("energyType", -1);
        if(energyType != -1){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        roomNum = getIntent().getStringExtra("roomNum");
        devNum = getIntent().getStringExtra("devNum");

        // `energyType` is always appended, but each filter only when non-empty. With `startTime`
        // "a" and nothing else, the URL ends "&energyType=1&startTime=a".
        url.append("&energyType=" + energyType);
        if(!TextUtils.isEmpty(startTime)){
            url.append("&startTime=" + startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            url.append("&endTime=" + endTime);
        }
        if(!TextUtils.isEmpty(roomNum)){
            url.append("&roomNum=" + roomNum);
        }
        if(!TextUtils.isEmpty(devNum)){
            url.append("&devNum=" + devNum);
        }

        backBtn = (Button)findViewById(R.id.back_btn);
        // The activity itself is the listener; `onClick` routes by view ID.
        backBtn.setOnClickListener(this);
        tvSubTitle = (TextView)findViewById(R.id.sub_title);
        if(energyType == 1){
            tvSubTitle.setText("水费");
        }else if(energyType == 2){
            tvSubTitle.setText("电费");
        }

        printText = (TextView)findViewById(R.id.print_text);
        // Printing is enabled only in `onPageFinished`, so a print job is never built from a page
        // that has not loaded.
        printText.setEnabled(false);
        printText.setOnClickListener(this);

        webView = (WebView)findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setSupportZoom(true); //支持缩放，默认为true。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url.toString());

        // This indicator is stopped only in `onPageFinished`.
        showProcess();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reloading the link in the same view keeps navigation inside this WebView instead
                // of handing it to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopProcess();
                printText.setEnabled(true);
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_text:
                // `PrintManager` and `createPrintDocumentAdapter` need API 19 (KitKat), so older
                // systems get a toast instead.
                if (Build.VERSION.SDK_INT < 19) {
                    ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
                    return;
                }
                Intent intent = new Intent(context,PrintWarningActivity.class);
                // 10031 must match the request code checked in `onActivityResult`.
                startActivityForResult(intent,10031);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception from the print service is turned into a toast instead of crashing the
        // activity.
        if(requestCode == 10031 && resultCode == RESULT_OK) {
            try {
                createWebPrintJob(webView);
            } catch (Exception e) {
                ToastUtil.showS(context, "打印服务异常，打印被终止！");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView v) {
        PrintManager printManager = (PrintManager)this.getSystemService(this.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = v.createPrintDocumentAdapter();
        String jobName = "正在打印报表";
        // Default print attributes are passed, so paper size and similar settings are left to the
        // system print dialog.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // `webView` is null when `onCreate` finished early without calling `initViews`.
        if(webView != null){
            webView.destroy();
        }

        super.onDestroy();
    }
}
