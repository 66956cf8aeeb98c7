/*
 * Loads the change-room notice for the selected college from the server, shows it in an editable
 * field, and sends the edited text back. onCreate binds the views and starts getTaskNotice, whose
 * GET reply is parsed into noStartBody and copied into the field by setViews. Tapping the
 * right-hand text runs putTaskNotice, which writes the field's text into that same noStartBody and
 * sends it with PUT as JSON; a 200 reply triggers a fresh fetch. A notice must be loaded before an
 * update can be sent.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EditChangeRoomNotice extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.edit_notice)
    EditText editNotice;

    /**
     * Holds the notice parsed from the last successful fetch. It stays null until a reply has a
     * body, and putTaskNotice sends this same object.
     */
    private NoStartBody noStartBody;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_change_room_notice_layout);
        // Binding has to come before getTaskNotice, because its reply handler writes into
        // editNotice.
        ButterKnife.bind(this);
        getTaskNotice();
    }

    private void setViews() {
        // When there is no notice, or its content is empty, the field keeps whatever text it
        // already has.
        if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {
            editNotice.setText(noStartBody.getContent());
        }
    }

    /**
     * 获取注意事项内容
     */
    private void getTaskNotice() {
        // Every path through both callbacks below calls stopProcess, which hides this progress
        // indicator again.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/changeRoomNotice/getNotice";
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the logged-in user's id and token from AppConstants.TOKENINFO plus the
        // selected college id, so TOKENINFO must already be set.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. A reply with a code and a message shows
                    // them as "code : message", and any other reply shows a generic retry toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            // Replaces noStartBody with the freshly parsed body, so a later update
                            // sends this object.
                            noStartBody = JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), NoStartBody.class);
                            setViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 更新注意事项内容
     */
    private void putTaskNotice() {
        // With no loaded notice there is nothing to update, so only a failure toast is shown and
        // no request is sent.
        if (noStartBody != null) {
            // Empty text is refused before anything is changed or sent.
            if (TextUtils.isEmpty(editNotice.getText().toString())) {
                showCustomToast("内容为空");
            } else {
                // The text is written into noStartBody before the request is made, so it stays
                // there even if the PUT fails.
                noStartBody.setContent(editNotice.getText().toString());
                showProcess();
                String mySendNoteUrl = "http://api.example:8080/api/app/apartment/changeRoomNotice/update";
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                // Unlike the GET, the notice goes in a UTF-8 JSON body, and only the user id and
                // token go in the query string.
                params.setHeader("Content-Type", "application/json");
                try {
                    StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(noStartBody), "utf-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Logs.log(params);
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // On success, getTaskNotice reloads the notice so the field shows what
                            // the server now stores.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                getTaskNotice();
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
            }
        } else {
            showCustomToast("获取数据失败");
        }
    }


    /**
     * Both bound views arrive here: the right-hand text saves, and the left button closes the
     * screen without saving.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.right_text:
                putTaskNotice();
                break;
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
        }
    }
}
