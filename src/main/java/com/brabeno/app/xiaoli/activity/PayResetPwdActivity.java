/*
 * Lets the user set a new payment password by entering a code in each of two six-cell password
 * grids. Pressing the confirm text checks both entries, hashes them with MD5 and passes the two
 * digests to resetPwd. resetPwd posts them to the account reset endpoint, with a fetched token
 * appended to the URL. A server result of "0" shows a success toast and closes the screen; any
 * other result shows the server's reason, and a network failure shows a timeout toast.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.IsSetPwdResponse;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.Response;
import com.brabeno.app.xiaoli.utils.TokenHelper;
import com.brabeno.app.xiaoli.view.GridPasswordView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置支付密码界面
 */
public class PayResetPwdActivity extends NormalActivity {

    private TextView tv_title;
    private Button btnBack;
    private GridPasswordView inputPasswordView,confirmPasswordView;
    private TextView confirm_tv;
    /**
     * Supplies the value from getSecret() that is appended to the inner hash of the first grid's
     * entry before the outer MD5 in the confirm handler.
     */
    private IsSetPwdResponse isSetPwdResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_reset_pwd);

        tv_title = (TextView)findViewById(R.id.txt_title);
        btnBack = (Button)findViewById(R.id.btnBack);
        inputPasswordView = (GridPasswordView) findViewById(R.id.inputPasswordView);
        confirmPasswordView = (GridPasswordView) findViewById(R.id.confirmPasswordView);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);

        init();
    }

    /**
     * Wires the back button to close the screen and the confirm text to validate, hash and submit
     * the two grid entries.
     */
    private void init() {
        tv_title.setText("重置支付密码");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_old_pwd = inputPasswordView.getPassWord();
                String str_new_pwd = confirmPasswordView.getPassWord();

                // If either entry is shorter than six characters, a toast is shown and nothing is
                // sent; for example, five filled cells in the second grid block the request.
                if(str_old_pwd.length() < 6 || str_new_pwd.length() < 6) {
                    showCustomToast("密码要为6位数字哦");
                } else {
                    // The first entry is hashed twice, as md5(md5(prefix + entry) + secret), while
                    // the second is hashed once, as md5(prefix + entry).
                    String osing = TokenHelper.md5(TokenHelper.md5("YOUR_PWD_SALT"+str_old_pwd)+isSetPwdResponse.getSecret());
                    String nsign = TokenHelper.md5("YOUR_PWD_SALT" + str_new_pwd);
                    resetPwd(osing, nsign);
                }
            }
        });
    }

    /**
     * 重置支付密码请求
     */
    private void resetPwd(String osing, String nsign) {

        String getParamString = "";
        try {
            // If FetchToken throws, the string stays empty and the request goes out with no token
            // suffix on the URL.
            getParamString = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestUrl = "http://203.0.113.10:80/api/v1/account/resetpwd";
        requestUrl = requestUrl+getParamString;
        RequestParams params = HttpTools.getRequestParams();
        // Both digests are sent as query-string parameters even though the method is POST.
        params.addQueryStringParameter("osign", osing);
        params.addQueryStringParameter("nsign", nsign);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, requestUrl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG , "resetPwd-->onSuccess: " + responseInfo.result);
                        JSONObject object;
                        try {
                            // Parsing into a JSONObject first sends malformed text to the
                            // JSONException branch, which only logs it, so the user sees no
                            // message; toString() then re-serialises the object for the mapper.
                            object = new JSONObject(responseInfo.result);
                            Response rsp = JSONBuilder.getBuilder().jsonToObject(
                                    object.toString(), Response.class);
                            // "0" is the only result code treated as success; after the toast,
                            // finish() returns to the previous screen.
                            if ("0".equals(rsp.getResult())) {
                                showCustomToast("重置密码成功");
                                finish();
                            } else {
                               showCustomToast(rsp.getReason());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG , "resetPwd-->onFailure: " + error + " " + msg);
                        showCustomToast("网络超时");
                    }
                });

    }
}
