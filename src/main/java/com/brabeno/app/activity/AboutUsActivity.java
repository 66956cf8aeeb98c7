/*
 * Shows the app's About screen with the installed version, a phone number to call, a share entry
 * and one button that steps through checking for a newer version, opening its download page and
 * launching an installer. checkNewVersion runs once from onCreate and again from the button. Its
 * server reply fills appFile and moves the button from state 0 to 1. The fields appFile and
 * isShowDialog are shared by onClick, onKeyDown and onResume, so a forced update blocks the back
 * key and re-opens its dialog each time the screen returns. downLoadApp writes the package to a
 * fixed file and moves the button to state 2.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;
import com.brabeno.app.R;
import com.brabeno.app.model.AppFile;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SuperAlertView;

import java.io.File;

import org.json.JSONObject;

public class AboutUsActivity extends NormalActivity {
    /**
     * Progress button whose state drives onClick: 0 means check for updates, 1 means a newer
     * version was found and its download page can be opened, 2 means the package file is ready to
     * install.
     */
    private AnimDownloadProgressButton anim_btn;
    private TextView currentTv;
    private TextView newVersionTv;
    private TextView telTextView;
    private Context mContext;
    /**
     * These values match the button states 0, 1 and 2 that onClick and the server callbacks set as
     * literals.
     */
    private final int CHECK_NEW_VERSION = 0;
    private final int DOWNLOAD_APP = 1;
    private final int INSTALL_APP = 2;
    private float currentProgress = 0;
    /**
     * Holds the latest version parsed from the server. It stays null until a check returns a body,
     * and onKeyDown and onResume test it for a forced update.
     */
    private AppFile appFile;
    /**
     * Set when the server marks the update as forced. onResume shows the forced-update dialog only
     * while it is true, then clears it.
     */
    private boolean isShowDialog = false;
    private RelativeLayout shareLayout;
    private TextView versionDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mContext=this;
        initTitle();
        initView();
        // The version check runs as soon as the screen opens, so a forced update takes effect
        // without a tap.
        checkNewVersion();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("关于我们");
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("提交");
        right_text.setVisibility(View.GONE);
        right_text.setTextSize(18);
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        telTextView=(TextView) findViewById(R.id.tel_text);
        // Dials whatever text the phone view currently shows, building a tel: URI from it and
        // calling directly rather than opening the dialer.
        telTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:"+telTextView.getText().toString()));
                startActivity(intent);
            }
        });
        anim_btn = (AnimDownloadProgressButton) findViewById(R.id.anim_btn);
        anim_btn.setMaxProgress(100);
        anim_btn.setMinProgress(0);
        anim_btn.setCurrentText("检查更新");
        // The button starts in state 0, so the first tap runs checkNewVersion.
        anim_btn.setState(0);
        anim_btn.setTextCoverColor(getResources().getColor(R.color.white));
        anim_btn.setTextCoverColor(getResources().getColor(R.color.background_gray));
        anim_btn.setOnClickListener(this);
        currentTv=(TextView)findViewById(R.id.current_version_tv);
        currentTv.setText("V "+getPackageInfo(context).versionName); //当前版本号
        newVersionTv=(TextView)findViewById(R.id.newVersionTV);//最新版本号
        versionDesc=(TextView)findViewById(R.id.version_desc);
        versionDesc.setText("");
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.anim_btn: //点击下载or安装or更新
                // The button's state picks the action. Only the server callback and the download
                // callback move it to 1 or 2; otherwise it stays at 0.
                switch (anim_btn.getState()) {
                    case 0:
                        checkNewVersion(); //检查有无新版本
                        break;
                    case 1:
                        Intent downloadIntent = new Intent(this, AppWebViewActivity.class);
                        downloadIntent.putExtra("url", DownLoadLinkedUtil.getDownLoadUrlByFlavor());
                        startActivity(downloadIntent);
                        break;
                    case 2:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // The path must match the target that downLoadApp writes to,
                        // FileUtils.SDPATH plus the fixed quanquan.apk name.
                        intent.setDataAndType(Uri.parse("file://" + FileUtils.SDPATH + "/quanquan.apk"), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.share_layout:
                // Sharing needs a logged-in user; otherwise the login screen opens and nothing is
                // shared.
                if(!checkUserState()){
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else {
                    ShareContentBean bean=new ShareContentBean();
                    QShare qShare = new QShare(this);
                    qShare.showShare(bean, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(AboutUsActivity.this,"分享成功");

                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(AboutUsActivity.this,"分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(AboutUsActivity.this,"分享取消");
                        }
                    });
                }
                break;

        }
    }

    /**
     * 检查有无新版本
     */
    private void checkNewVersion() {
        // Sends platform 1, the flavor's app type and the installed version name, so the server
        // can compare versions and return a body only when a newer one exists.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("platform", "1");
        params.addQueryStringParameter("appType", DownLoadLinkedUtil.getUpdateAppType() + "");
        params.addQueryStringParameter("version", getPackageInfo(mContext).versionName);
        HttpUtils http = HttpTools.getHttpUtils();

        // The progress indicator is stopped in both onSuccess and onFailure, so it never stays up
        // after the request ends.
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/appFile/version/check", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result=responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(result);
                    // Any code other than 200 leaves the button and views untouched, with no
                    // message.
                    if(obj.optInt("code")==200){
                        // A missing body, or a body that parses to null, both mean no update: the
                        // button returns to state 0 and a "latest version" toast appears.
                        if(obj.has("body")){
                            appFile = JSONBuilder.getBuilder().jsonToObject(obj.get("body").toString(),AppFile.class);
                            if(appFile!=null){
                                newVersionTv.setText( appFile.getVersion()); //最新版本号
                                newVersionTv.setTextColor(getResources().getColor(R.color.red));
                                versionDesc.setText(appFile.getUpdateInfo());
                                anim_btn.setCurrentText("下载");
                                anim_btn.setState(1);
                                // Only the exact string "1" means forced. The download page opens
                                // at once, and the flag makes onResume show the dialog when the
                                // user comes back.
                                if(appFile.getLastForce().equals("1")){//强制更新
                                    isShowDialog = true;
                                    Intent downloadIntent = new Intent(AboutUsActivity.this, AppWebViewActivity.class);
                                    downloadIntent.putExtra("url", DownLoadLinkedUtil.getDownLoadUrlByFlavor());
                                    startActivity(downloadIntent);
                                }
                            }else{
                                anim_btn.setCurrentText("检查更新");
                                anim_btn.setState(0);
                                showCustomToast("已经是最新版本");
                            }
                        }else{
                            anim_btn.setCurrentText("检查更新");
                            anim_btn.setState(0);
                            showCustomToast("已经是最新版本");
                        }

                    }
                }catch(Exception e){
                    showCustomToast("检查失败："+e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("检查失败："+e.getMessage());
            }
        });
    }

    /**
     * 下载apk包
     */
    private void downLoadApp(String path){
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The old file is removed first, so a finished earlier download is not mistaken for the
        // new one.
        if (FileUtils.isFileExist("quanquan.apk")) {
            FileUtils.delFile("quanquan.apk");
        }
        httpUtils.download(path,FileUtils.SDPATH + "/quanquan.apk",true,false,new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Fraction of bytes received, scaled to the button's 0–100 range. For example, 512
                // of 2048 bytes gives 0.25, shown as 25. The cast makes this float division, so a
                // total of 0 yields NaN or Infinity rather than an exception.
                float unit = (float) current / total;
                // Progress updates are wrapped so that a failure to redraw the button cannot break
                // the running download.
                try {

                    anim_btn.setProgressText("下载中",unit*100);
                }catch(Throwable e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(ResponseInfo<File> response) {
                // Resets the "isCopyed" flag in the private "db" preferences once a fresh package
                // has been written.
                mContext.getSharedPreferences("db", Context.MODE_PRIVATE).edit().putBoolean("isCopyed", false).commit();
                // State 2 lets a later tap on the button re-launch the installer on the same file
                // if the user leaves the first prompt.
                anim_btn.setState(2);
                anim_btn.setCurrentText("安装中");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setDataAndType(Uri.parse("file://" + FileUtils.SDPATH + "/quanquan.apk"), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a forced update the back key is consumed, so the user cannot leave this screen.
        // Other keys, and back in all other cases, go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK&& appFile!=null&&appFile.getLastForce().equals("1")){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the flag and a forced appFile are required, so the dialog appears only after a
        // check has flagged a forced update.
        if (isShowDialog && appFile!=null && appFile.getLastForce().equals("1")) {//强制跟新
            new SuperAlertView("系统提示", "本次更新为强制更新，请立即更新!", null,
                    new String[] { "确定" }, null, this, SuperAlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            // Confirming sets the flag again before opening the download page.
                            // When that page closes, onResume shows the dialog once more, so it
                            // keeps returning until the user updates.
                            isShowDialog = true;
                            Intent downloadIntent = new Intent(AboutUsActivity.this, AppWebViewActivity.class);
                            downloadIntent.putExtra("url", DownLoadLinkedUtil.getDownLoadUrlByFlavor());
                            startActivity(downloadIntent);
                            break;
                    }
                }
            }).show();
            // Cleared right after showing, so that resuming again without confirming does not
            // stack a second dialog.
            isShowDialog = false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share helper, which needs them to report the outcome back
        // to the listener set up in onClick.
        QShare.onResult(this, requestCode, resultCode, data);
    }
}
