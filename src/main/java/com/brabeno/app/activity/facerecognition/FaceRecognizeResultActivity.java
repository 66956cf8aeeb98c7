/*
 * Shows a photo passed in as a Base64 string, sends it to a face recognition endpoint, and
 * presents the outcome in a dialog. onCreate binds the views, reads the "image" extra, sets up the
 * title bar and preview, and then calls getFaceDetail. Its callback stores the parsed
 * RecognizeResult, or null on any failure, and then calls showResultDialog. The dialog reads the
 * shared recognizeResult field, so that field must be set before the dialog is built. The dialog's
 * actions either repeat the request with the same image or open FaceInfoMainActivity with it.
 */
package com.brabeno.app.activity.facerecognition;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.facerecognition.bean.RecognizeResult;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import io.rong.imkit.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognizeResultActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.loading_iv)
    LinearLayout loading_iv;
    @Bind(R.id.loading)
    ImageView loading;
    /**
     * Base64 photo from the launching intent, reused for the preview, the request body, each retry
     * and the hand-off to FaceInfoMainActivity.
     */
    private String image;
    /**
     * Latest parsed match, or null when there was no match or the request failed; null selects the
     * "not found" form of the dialog.
     */
    private RecognizeResult recognizeResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_result_activity);
        ButterKnife.bind(this);
        // Must be read before initViews and getFaceDetail, because both use this field.
        image = getIntent().getStringExtra("image");
        initTitle();
        initViews();
        // Only starts the request; the result arrives later in the callback, which shows the
        // dialog.
        getFaceDetail(image);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("拍照识人");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button is hidden, so its listener (the activity itself) cannot fire until
        // something makes the button visible.
        right_Button.setBackgroundResource(R.drawable.face_in_db);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initViews() {
        imageView.setImageBitmap(BitmapUtil.getBitmapFromBase64(image));
    }

    /**
     * Builds a fresh dialog layout on every call, so every view starts from its XML defaults
     * before the branches below adjust it.
     */
    private void showResultDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(FaceRecognizeResultActivity.this).inflate(R.layout.recognition_result_layout, null);
        ImageView userHead = (ImageView) view.findViewById(R.id.imageView);
        TextView userName = (TextView) view.findViewById(R.id.name_tv);
        TextView info_tv = (TextView) view.findViewById(R.id.info_tv);
        TextView college_tv = (TextView) view.findViewById(R.id.college_tv);
        TextView again_tv = (TextView) view.findViewById(R.id.again_tv);
        TextView insert_tv = (TextView) view.findViewById(R.id.insert_tv);
        // No result: show a placeholder avatar, hide all identity text, and offer both retry and
        // adding the face.
        if (recognizeResult == null) {
            ImageLoader.getInstance().displayImage("drawable://2130839969",userHead);
            userName.setVisibility(View.GONE);
            info_tv.setVisibility(View.GONE);
            college_tv.setVisibility(View.GONE);
            again_tv.setVisibility(View.VISIBLE);
            insert_tv.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(recognizeResult.getAvatarImage())) {
                ImageLoader.getInstance().displayImage("drawable://2130838301",userHead);
            } else {
                userHead.setImageBitmap(BitmapUtil.getBitmapFromBase64(recognizeResult.getAvatarImage()));
            }
            String typeName;
            // An empty type name still keeps the parentheses, so a name "Li" gives "Li()".
            if (TextUtils.isEmpty(recognizeResult.getTypeName())) {
                typeName = "";
            } else {
                typeName = recognizeResult.getTypeName();
            }
            if (!TextUtils.isEmpty(recognizeResult.getName())) {
                // For example, name "Li" and type name "Student" give "Li(Student)".
                userName.setText(recognizeResult.getName() + "(" + typeName + ")");
                userName.setVisibility(View.VISIBLE);
            } else {
                userName.setVisibility(View.GONE);
            }
            switch (recognizeResult.getType()) {
                case 0://学生
                    StringBuffer stuBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(recognizeResult.getFaculty()))
                        stuBuffer.append("学院:" + recognizeResult.getFaculty()+"\n");
                    if (!TextUtils.isEmpty(recognizeResult.getMajor()))
                        stuBuffer.append("专业:" + recognizeResult.getMajor()+"\n");
                    if (!TextUtils.isEmpty(recognizeResult.getGrade()))
                        stuBuffer.append("年级:" + recognizeResult.getGrade()+"\n");
                    info_tv.setText(stuBuffer.toString());
                    break;
                case 1://老师
                    StringBuffer empBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(recognizeResult.getDuty()))
                        empBuffer.append("职务:" + recognizeResult.getDuty()+"\n");
                    if (!TextUtils.isEmpty(recognizeResult.getTitle()))
                        empBuffer.append("职称:" + recognizeResult.getTitle()+"\n");
                    info_tv.setText(empBuffer.toString());
                    break;
                case 2://校友
                    StringBuffer aluBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(recognizeResult.getDepartment()))
                        aluBuffer.append("供职单位:" + recognizeResult.getDepartment()+"\n");
                    if(!TextUtils.isEmpty(recognizeResult.getDuty()))
                        aluBuffer.append("职务:" + recognizeResult.getDuty()+"\n");
                    info_tv.setText(aluBuffer.toString());
                    break;
            }
            info_tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recognizeResult.getCollege())) {
                college_tv.setText(recognizeResult.getCollege());
                college_tv.setVisibility(View.VISIBLE);
            } else {
                college_tv.setVisibility(View.GONE);
            }
            // When a match was found, only retry is offered; adding the face is hidden.
            again_tv.setVisibility(View.VISIBLE);
            insert_tv.setVisibility(View.GONE);
        }
        // The listeners read the dialog field, which is assigned further down. They can only fire
        // after show(), so by then the field holds this dialog.
        again_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retries with the same image. The callback then builds a new dialog rather than
                // reusing this one.
                getFaceDetail(image);
            }
        });
        insert_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Forwards the same Base64 photo. This activity is not finished, so it stays on
                // the back stack.
                Intent intent = new Intent(FaceRecognizeResultActivity.this, FaceInfoMainActivity.class).putExtra("image", image);
                startActivity(intent);
            }
        });

        // Closes any dialog still open from an earlier request, so only one result dialog shows at
        // a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.CENTER);
        // The padding is 20 raw pixels, not dp, so its apparent size varies with screen density.
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixes the width at 240 dp converted to pixels and lets the height follow the content.
        lp.width = dp2px(240);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private void getFaceDetail(String image) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The session credentials travel in the query string, while the photo goes in the JSON
        // body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is {"image":"<base64>"}. The platform always supports UTF-8, so in practice
            // the catch is never reached.
            params.setBodyEntity(new StringEntity("{\"image\":\"" + image + "\"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Shows the loading overlay and starts its frame animation. Both callbacks stop it. The
        // cast requires the loading view's background to be an AnimationDrawable.
        loading_iv.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loading.getBackground()).start();
        http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/app/face/user/recognize", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ((AnimationDrawable) loading.getBackground()).stop();
                loading_iv.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Counts as a match only with code 200 and a body key. For example,
                    // {"code":200,"body":{...}} is parsed, while {"code":500} or a response with
                    // no body shows the not-found dialog.
                    if (obj.optInt("code") == 200 && obj.has("body")) {
                        recognizeResult = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), RecognizeResult.class);
                        showResultDialog();
                    } else {
                        // Clears any result left from an earlier attempt, so a failed retry never
                        // shows a stale match.
                        recognizeResult = null;
                        showResultDialog();
                    }

                } catch (JSONException e) {
                    // Malformed JSON is handled like a failed match: the user sees the not-found
                    // dialog.
                    e.printStackTrace();
                    recognizeResult = null;
                    showResultDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ((AnimationDrawable) loading.getBackground()).stop();
                loading_iv.setVisibility(View.GONE);
                // Network and HTTP errors look the same as "no match" to the user, who can still
                // retry or add the face.
                recognizeResult = null;
                showResultDialog();
            }
        });
    }


}
