/*
 * Shows the detail of one festival chosen by an id in the launching intent. onCreate rejects a
 * missing or empty id with a toast and closes the screen. Otherwise it binds the views with
 * ButterKnife before requesting the festival by id, so the fields exist when the response is
 * handled. When the response code is 200, the body is converted into a Festival and written into
 * the text views. Another code, a JSON error or a network failure each stop the progress
 * indicator, and the non-200 code and the network failure also show a toast.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.model.Festival;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class FestivalDetailActivity extends NormalActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_abb)
    TextView tvAbb;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * Empty until onCreate copies the intent extra; getData sends it as the id query parameter.
     */
    private String Id ="";
    /**
     * Holds the festival parsed from the last successful response.
     */
    private Festival mDetail = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_detail);
        Id = getIntent().getStringExtra("id");

        // Both null (no extra) and "" count as a bad argument, and finish ends the screen without
        // any request.
        if(Id==null||"".equals(Id) ){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
            getData();
        }
    }

    private void initViews(){
        ButterKnife.bind(this);
    }
    /**
     * 获取数据
     */
    private void getData() {
        // Each branch of the callback below calls stopProcess to end this indicator.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id",Id);

        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/kalendar/getFestivalById",params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get memorabilia Detail"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code"+String.valueOf(obj.optInt("code")));
                            // optInt yields 0 when "code" is absent, so such a response falls to
                            // the error branch.
                            if(obj.optInt("code")==200){
                                // getJSONObject throws JSONException when "body" is absent, which
                                // the catch below handles.
                                JSONObject body = obj.getJSONObject("body");
                                mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Festival.class);
                                showDetailInfo(mDetail);
                                stopProcess();
                            }else{
                                stopProcess();
                                // Shows the code and then the server message; for example, code
                                // 404 with message "not found" gives "404 not found". optString
                                // gives "" when no message is present.
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 显示基本信息
     * @param festival
     */
    private void showDetailInfo(Festival festival){
        tvDate.setText(festival.getDate());
        tvTitle.setText(festival.getFestivalName());
        tvAbb.setText(festival.getAbbreviation());
        tvContent.setText(festival.getText());
    }
}
