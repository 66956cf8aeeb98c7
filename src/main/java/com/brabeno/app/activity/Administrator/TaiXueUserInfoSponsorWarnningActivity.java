/*
 * Screen where an administrator writes a warning for one user and sends it to the server. onCreate
 * reads the user's name, id and current warning count from the starting intent and shows the name
 * and count. Tapping the right title-bar item checks that a reason was typed and asks for
 * confirmation in a dialog. addWarnning runs only after that confirmation. It posts the reason,
 * the logged-in user's id as creator and the target id as JSON. On code 200 it returns RESULT_OK
 * to the caller and closes, and any other outcome is shown in a toast.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserWarn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社会化云平台---用户信息管理---管理员-发起对某人的警告
 */
public class TaiXueUserInfoSponsorWarnningActivity extends NormalActivity {

    /**
     * Tag for every log line this screen writes.
     */
    private String TAG = TaiXueUserInfoSponsorWarnningActivity.class.getSimpleName();
    @Bind(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.tv_warnning_target)
    TextView tvWarnningTarget;
    @Bind(R.id.tv_warnning_sam)
    TextView tvWarnningSam;
    @Bind(R.id.et_warnning_reason)
    EditText etWarnningReason;

    /**
     * 本页面所需要的传递的数据
     */
    private String userId;
    private String userName;
    /**
     * Count of earlier warnings supplied by the caller. It is only displayed and never sent with
     * the request.
     */
    private int warnningNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_info_sponsor_warnning);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set, and initView below relies on the bound fields.
        ButterKnife.bind(this);

        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        // Falls back to 0 when the intent carries no count.
        warnningNum = getIntent().getIntExtra("warnningNum", 0);
        initTitle();
        initView();
    }

    private void initView() {
        tvWarnningTarget.setText(userName);
        // A count of 3 is shown as "3次".
        tvWarnningSam.setText(warnningNum + "次");
    }

    // ---------------------------------------------------------------------------------------------Method

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle("发起警告");
        setRightTitle("发布");
    }

    // ---------------------------------------------------------------------------------------------UI组件单击事件
    @Override
    @OnClick({R.id.tv_titlebar_right})
    public void onClick(View v) {
        // Trimmed before the check, so a reason made only of spaces counts as empty and only
        // triggers the toast.
        String warnningReason = etWarnningReason.getText().toString().trim();

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                if (TextUtils.isEmpty(warnningReason)) {
                    showCustomToast("发布之前请先输入警告原因！");
                } else {
                    // 请确认是否对用户【name】发起一次警告提醒，系统将推送警告信息给该用户。
                    CustomDialog(TaiXueUserInfoSponsorWarnningActivity.this, "警告确认",
                            "请确认是否对用户【"+userName+"】发起一次警告提醒，系统将推送警告信息给该用户。", Gravity.NO_GRAVITY);
                    // okButton, cancelButton and dialog are set up by the CustomDialog call just
                    // above, so the listeners are attached after it. Each one closes the dialog
                    // first.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 添加警告
                            dialog.cancel();
                            // The request reads the reason field again, so it sends whatever text
                            // is present when the user confirms.
                            addWarnning();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加警告
     */
    private void addWarnning() {
        // The progress indicator is closed by stopProcess in both the success and the failure
        // callback.
        showProcess();

        String warnningReason = etWarnningReason.getText().toString().trim();

        // 添加警告---参数
        // http://ip:端口/社会化云平台后台/api/social/user/warn/insert
        RequestParams params = HttpTools.getRequestParams();
        // The token travels as a query parameter, while the warning itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        UserWarn userWarn = new UserWarn();
        userWarn.setContent(warnningReason);
        userWarn.setCreaterId(AppConstants.USERINFO.getId());
        userWarn.setUserId(userId);

        params.setHeader("Content-Type", "application/json");
        try {
            // The UserWarn object is serialised to JSON and wrapped as a UTF-8 string entity to
            // match the Content-Type header set above.
            String jsonStr = JSONBuilder.getBuilder().toJson(userWarn);
            params.setBodyEntity(new StringEntity(jsonStr, "utf-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 添加警告---网络请求
        HttpUtils http = HttpTools.getHttpUtils();
        // The call is asynchronous: the method returns at once, and one of the two callbacks runs
        // when the server answers or the request fails.
        http.send(HttpRequest.HttpMethod.POST, "http://social.platform.example:8080/api/social/user/warn/insert", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "addWarnning-->onSuccess-->" + responseInfo.result);
                        stopProcess();

                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optInt yields 0 when the code key is absent, so such a reply takes
                            // the error branch.
                            if (jsonObject.optInt("code") == 200) {
                                // RESULT_OK tells the starting screen that a warning was added,
                                // and finish then closes this screen.
                                setResult(RESULT_OK);
                                finish();

                            } else {// 状态失败
                                // For example, code 500 with message "x" is shown as "500 : x : "
                                // followed by the description. optString gives empty text for
                                // missing keys.
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message")
                                        + " : " + jsonObject.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the reply body is not a JSON object.
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG,e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The progress indicator is closed before the error text is shown, so the
                        // screen stays usable for another try.
                        stopProcess();
                        LogForYJP.i(TAG, "addWarnning-->onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }
}
