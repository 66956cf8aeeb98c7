/*
 * Lets the user send a consultation message to one business, and closes the screen on success. The
 * business id and name arrive as intent extras: the name is shown in brackets, and the id goes
 * into the UserFeedback built when the submit text is tapped. createUserFeedBack sends that object
 * as a JSON POST body with tokenId and userId as query parameters. It finishes the activity on
 * code 200, while other codes, parse errors and transport failures show a toast and keep the
 * screen open.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserFeedback;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class CreateUserFeedBackActivity extends NormalActivity {

    private TextView busNameTv;
    private TextView contentEt;
    /**
     * Business id from the launching intent, copied into every feedback that is sent.
     */
    private String busId;
    /**
     * Business name from the launching intent, used only for the heading label.
     */
    private String budName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_user_feedback_layout);
        busId = getIntent().getStringExtra("busId");
        budName = getIntent().getStringExtra("busName");
        initTitle();
        initView();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        // The back button reports to this activity's onClick, which finishes it.
        leftButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("我要咨询");
        title.setTextColor(getResources().getColor(
                R.color.white));
        title.setTextSize(22);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(
                R.color.white));
        rightText.setTextSize(18);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEt.getText().toString();
                // Empty text is refused before any request is made, but text made only of spaces
                // is still sent.
                if (content == null || "".equals(content)) {
                    showCustomToast("请填写咨询内容");
                } else {
                    UserFeedback feedback = new UserFeedback();
                    feedback.setBusinessId(busId);
                    feedback.setFeedback(content);
                    createUserFeedBack(feedback);
                }
            }
        });
    }

    private void initView() {
        busNameTv = findViewById(R.id.bus_name_tv);
        contentEt = findViewById(R.id.content_et);
        // The name is wrapped in square brackets, so a name A shows as [A].
        busNameTv.setText("[" + budName + "]");
    }

    /**
     * 创建"我要咨询"
     *
     * @param feedback
     */
    private void createUserFeedBack(UserFeedback feedback) {
        RequestParams params = HttpTools.getRequestParams();
        // The user's identity travels in the query string, while the feedback itself goes in the
        // body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        try {
            // The feedback is serialised to JSON and sent as a UTF-8 body with a JSON content type
            // header.
            String json = JSONBuilder.getBuilder().toJson(feedback);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/business/client/feedback", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            // Only code 200 counts as success, and the screen then closes.
                            if (retCode == 200) {
                                showCustomToast("发布成功");
                                finish();
                            } else {
                                // The toast shows both the code and the server's message, joined
                                // by an equals sign.
                                showCustomToast("发布失败:" + retCode + "=" + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            showCustomToast("发布失败:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("发布失败:" + e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the back button closes the screen; any other id does
        // nothing further here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }
}
