/*
 * Shows the face photos recorded for one statement. The statement id arrives as an intent extra
 * and is sent, together with the logged-in user's id and token, in a GET request. The JSON reply's
 * body is turned into a FacePhoto, which refreshUI draws. onCreate must set the layout and bind
 * the views before initTitle and getDetail, since both use the bound fields. The photos arrive as
 * Base64 strings and are decoded into bitmaps. The optional gist photo's row is hidden when that
 * string is empty, while the shot photo and its time are shown whenever a FacePhoto was parsed.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.FacePhoto;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import io.rong.imkit.utils.BitmapUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门禁人脸照片
 */
public class FaceRecognitionPhotoActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton right_Button;
    @Bind(com.brabeno.app.R.id.li_layout1)
    LinearLayout li_layout1;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(com.brabeno.app.R.id.li_layout2)
    LinearLayout li_layout2;
    @Bind(com.brabeno.app.R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.time_tv)
    TextView time_tv;

    /**
     * Sent to the server as the statementId query parameter. It is null if the launching intent
     * did not carry the extra.
     */
    private String statementId;
    /**
     * Assigned from the response body on success. Until then it is null, so refreshUI draws
     * nothing.
     */
    private FacePhoto facePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.face_recognition_photo_layout);
        // Must follow setContentView, or the required views cannot be found in the layout.
        ButterKnife.bind(this);
        statementId = getIntent().getStringExtra("statementId");
        initTitle();
        getDetail();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("采集照");
        titleTxt.setTextColor(Color.WHITE);
        // Both title buttons report to this activity's onClick, which only reacts to the back
        // button.
        leftButton.setOnClickListener(this);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void refreshUI(){
        if(null != facePhoto){
            String gistPhoto = facePhoto.getGistPhoto();
            String shootPhoto = facePhoto.getShootPhoto();
            // An empty or null gist photo hides the whole first row instead of leaving a blank
            // image. For example, a body holding only shootPhoto shows just the second image and
            // the time line.
            if(!TextUtils.isEmpty(gistPhoto)){
                //图库照片
                li_layout1.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(BitmapUtil.getBitmapFromBase64(gistPhoto));
            }else{
                li_layout1.setVisibility(View.GONE);
            }
            //采集照片
            imageView2.setImageBitmap(BitmapUtil.getBitmapFromBase64(shootPhoto));
            // The time is appended as returned in the body, with no reformatting.
            time_tv.setText("采集照,采集时间:" + facePhoto.getOptime());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the back button only get the base class handling above.
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
        }
    }


    /**
     * 获取采集照
     */
    private void getDetail() {
        // The progress indicator shown here is stopped on every callback path: success, a non-200
        // code, a JSON parse failure, or a network failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("statementId", statementId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/face/statement/photo", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject jSONObject = new JSONObject(res);
                    // Only code 200 counts as success. Any other value is shown as code plus
                    // message; for example, {"code":500,"message":"x"} shows "500 x". A reply
                    // without a code field shows 0, because optInt falls back to 0.
                    if(jSONObject != null && jSONObject.has("code") &&
                            jSONObject.optInt("code") == 200){
                        // The body field is parsed by JSONBuilder into a FacePhoto. If the result
                        // is null, the screen is left unchanged.
                        facePhoto = JSONBuilder.getBuilder().jsonToObject(
                                jSONObject.optString("body"), FacePhoto.class);
                        if(facePhoto != null){
                            //刷新界面
                            refreshUI();
                        }
                    }else{
                        showCustomToast(jSONObject.optInt("code")+" "+jSONObject.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Reached when the response text is not valid JSON; the progress indicator is
                    // stopped before the error toast appears.
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors give the same generic toast as a parse failure.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


}
