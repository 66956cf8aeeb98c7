/*
 * Builds a report request from the filter values passed in the starting intent, loads the
 * resulting page in a WebView and lets the user print it. The base address with token and user id
 * is fixed when the activity object is created. onCreate appends one query parameter per non-empty
 * extra, then loads the page and keeps the print button disabled until the page finishes loading.
 * On API 19 and above, tapping print opens a warning screen, and only an OK result from it starts
 * a system print job of the WebView content.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class RepairReviewPrintWebActivity extends NormalActivity {
    private WebView webView;
    private ImageButton backBtn;
    private TextView printText;
    private String collegeId;
    private String areaId;
    private String premisesId;
    private String categoryId;
    private String projectId;
    private String teamId;
    private String reviewUserId;
    private String officerUserId;
    private String workerUserId;
    private String searchContent;
    private String startDate;
    private String endDate;
    private String reviewStates;
    /**
     * Built during field initialization, so AppConstants.TOKENINFO and USERINFO must already be
     * set when the activity instance is created; a null in either throws before onCreate runs.
     */
    private StringBuffer url = new StringBuffer(
            "http://api.campus.example:8080/api/app/repair/print/getPrintRepairReviewList?tokenId="
                    + AppConstants.TOKENINFO.getTokenId() + "&userId="
                    + AppConstants.USERINFO.getId());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.checkin_print_web_layout);
        Intent in = getIntent();
        collegeId = in.getStringExtra("collegeId");
        areaId = in.getStringExtra("areaId");
        premisesId = in.getStringExtra("premisesId");
        categoryId = in.getStringExtra("categoryId");
        projectId = in.getStringExtra("projectId");
        teamId = in.getStringExtra("teamId");
        reviewUserId = in.getStringExtra("reviewUserId");
        officerUserId = in.getStringExtra("officerUserId");
        workerUserId = in.getStringExtra("workerUserId");
        searchContent = in.getStringExtra("searchContent");
        startDate = in.getStringExtra("startDate");
        endDate = in.getStringExtra("endDate");
        reviewStates = in.getStringExtra("reviewStates");
        // Each filter is appended only when non-null and non-empty, so omitted filters are left
        // out of the query entirely; apart from searchContent, the values are appended as given.
        if(!TextUtils.isEmpty(collegeId)){
        	url.append("&collegeId="+collegeId);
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
    	if(!TextUtils.isEmpty(reviewUserId)){
    		url.append("&reviewUserId="+reviewUserId);
    	}
    	if(!TextUtils.isEmpty(officerUserId)){
    		url.append("&officerUserId="+officerUserId);
    	}
    	if(!TextUtils.isEmpty(workerUserId)){
    		url.append("&workerUserId="+workerUserId);
    	}
    	if(!TextUtils.isEmpty(searchContent)){
    		// 搜索内容为用户输入，需编码后再拼入URL
    		url.append("&searchContent="+Uri.encode(searchContent));
    	}
    	if(!TextUtils.isEmpty(startDate)){
    		url.append("&startDate="+startDate);
    	}
    	if(!TextUtils.isEmpty(endDate)){
    		url.append("&endDate="+endDate);
    	}
    	if(!TextUtils.isEmpty(reviewStates)){
    		// The extra named reviewStates is sent under the parameter name reviewStatus.
    		url.append("&reviewStatus="+reviewStates);
    	}
        ((TextView) RepairReviewPrintWebActivity.this.findViewById(R.id.title)).setText("报修审核报表");
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        printText = (TextView) findViewById(R.id.print_text);
		// Print cannot be tapped until onPageFinished enables it, that is, before a page has
		// finished loading.
		printText.setEnabled(false);
        printText.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // 获取webSettings并设置
        WebSettings webSettings = webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 大视图模式
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
        webSettings.setDisplayZoomControls(false);// 隐藏webview缩放按钮
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()
        webSettings.setLoadsImagesAutomatically(true); // 设置允许加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置默认编码
        webView.loadUrl(url.toString());
        showProcess();
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps link navigation inside this WebView
            // instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 在当前的webview中跳转到新的url
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            public void onPageFinished(WebView view, String url) {
                // This also fires for later navigations, re-enabling print each time a page
                // completes.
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
            	// The print framework used by createWebPrintJob exists only from API 19 (KitKat),
            	// so older systems get a toast and nothing is opened.
            	if(Build.VERSION.SDK_INT<19){
					ToastUtil.showS(RepairReviewPrintWebActivity.this, "系统版本过低，暂不支持打印功能");
					return;
				}
				Intent intent = new Intent(RepairReviewPrintWebActivity.this,PrintWarningActivity.class);
				startActivityForResult(intent,10031);
                break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10031 is the same request code passed when opening PrintWarningActivity, so only a
		// confirmed return from that screen prints; exceptions from the print service are reported
		// by toast instead of crashing.
		if(requestCode == 10031 && resultCode == RESULT_OK){
			try {
				createWebPrintJob(webView);
			}catch (Exception e){
				ToastUtil.showS(RepairReviewPrintWebActivity.this, "打印服务异常，打印被终止！");
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
		PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
		// The adapter prints whatever the WebView currently shows, using the default attributes of
		// an empty builder.
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
		String jobName = "Print CheckIn List";
		printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
	}
    
    @Override
    protected void onDestroy() {
        // The WebView is destroyed to release its resources before the base teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
