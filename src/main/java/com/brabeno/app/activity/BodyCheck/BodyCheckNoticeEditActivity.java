/*
 * Loads the college's current physical-exam notice into an editable text field and saves changes
 * back. onCreate binds the views and requests the notice, and the success callback fills the field
 * and records the notice id in noticeId. Submitting checks that the text is not empty. doUpdate
 * then sends the id and the new content as a JSON body in a PUT, and the screen closes after a
 * confirmed save.
 */
package com.brabeno.app.activity.BodyCheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.brabeno.app.activity.BodyCheck.model.PhysicalNotice;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检通知编辑
 */
public class BodyCheckNoticeEditActivity extends NormalActivity {

    /**
     * Stays empty until the fetch succeeds. If the fetch fails or returns a non-200 code, an
     * update is sent with this empty id.
     */
    private String noticeId = "";

    @Bind(R.id.submit_top_btn)
    TextView submitTopBtn;
    @Bind(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_notice_edit);
        ButterKnife.bind(this);
        getNoticeContent();
    }

    /*获取通知内容*/
    private void getNoticeContent() {
        // Runs without a network check or a progress indicator. A failed request or a non-200 code
        // leaves the field empty and shows nothing.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/physicalExamNotice/getNotice", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code")==200){
                        JSONObject bodyobj = object.getJSONObject("body");
                        String content = bodyobj.optString("content");
                        // Kept so the later update targets this notice. optString yields an empty
                        // string when the key is absent.
                        noticeId = bodyobj.optString("id");
                        etContent.setText(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {

            }
        });
    }

    @OnClick(R.id.submit_top_btn)
    public void onViewClicked() {
        // TextUtils.isEmpty rejects only zero-length text, so content made only of spaces still
        // passes.
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            doUpdate();
        } else {
            showCustomToast("内容不能为空");
        }
    }

    private void doUpdate() {
        showProcess();
        // Token and user id travel in the query string, while the notice goes in the JSON body.
        // Unlike the fetch, no collegeId is sent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        PhysicalNotice pn = new PhysicalNotice();
        pn.setId(noticeId);
        pn.setContent(etContent.getText().toString());
        // Declares the body as JSON, holding only the serialised notice id and edited content.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(pn), "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(pn).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, "http://campus.example:8080/api/app/physicalExamNotice/update", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    stopProcess();
                    // getInt throws when code is missing, and the catch below, which takes any
                    // Exception, then dismisses progress.
                    if (obj.getInt("code") == 200) {
                        SimpleDialog(context, "保存成功", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The screen closes only after the user acknowledges the success
                                // dialog.
                                finish();
                            }
                        });
                    } else {
                        // On other codes the screen stays open with the server message, so the
                        // edit can be submitted again.
                        SimpleDialog(context, "提示", obj.optString("message"), null);
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                // Network failures keep the screen and its text, so the user can retry the submit.
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }


}
