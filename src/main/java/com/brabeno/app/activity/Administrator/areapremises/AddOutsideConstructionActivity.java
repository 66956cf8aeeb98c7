/*
 * Lets an administrator create a new outside facility for an area, or edit one passed in, and post
 * it to the server as JSON. onCreate needs a non-empty areaId extra and chooses the mode from the
 * optional item extra. With an item the form is prefilled and submit calls
 * updateOutSideConstruction; without one, submit calls addOutSideConstruction. Both paths validate
 * the form in the same order and copy it into a Premises. They then show a progress indicator and
 * POST with the session's user, college and token ids. A reply with code 200 sets result 1102 and
 * closes the screen.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加，编辑楼外设施
 */
public class AddOutsideConstructionActivity extends NormalActivity {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_name)
    EditText etName;
    @Bind(R.id.et_orderNum)
    EditText etOrderNum;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.et_area)
    EditText etArea;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.et_desc)
    EditText etDesc;
    /**
     * Required area id from the intent. Submit sends it both as the areaId query parameter and
     * inside the JSON body.
     */
    private String areaId = "";
    /**
     * Non-null only when an existing facility was passed in, which switches the screen into edit
     * mode.
     */
    private Premises item = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outside_construction);
        areaId = getIntent().getStringExtra("areaId");
        item = (Premises) getIntent().getSerializableExtra("item");
        // Views are bound only on this branch. Without an area id the screen shows a parameter
        // error and closes before anything can be submitted.
        if (!TextUtils.isEmpty(areaId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        if (item != null) {
            tvTitle.setText("编辑楼外设施");
            etName.setText(item.getName());
            // Numbers become text by string concatenation, so a sort of 3 shows as "3" and an area
            // of 120 shows as "120.0".
            etOrderNum.setText(item.getSort() + "");
            etArea.setText(item.getBuiltArea() + "");
            tvDate.setText(item.getBuiltDay());
            etDesc.setText(item.getDescription());
        }

    }

    @OnClick({R.id.back, R.id.tv_date, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_date:
                showDateSelecterNormal(tvDate);
                break;
            case R.id.btn_submit:
                // The mode chosen in onCreate decides the endpoint: an existing item is updated,
                // otherwise a new record is created.
                if (item != null) {
                    updateOutSideConstruction(areaId, item);
                } else {
                    addOutSideConstruction(areaId);
                }

                break;
        }
    }

    /**
     * 新增楼外设施
     *
     * @param id
     */
    private void addOutSideConstruction(String id) {
        // Checks run in order and stop at the first failure with a toast, so nothing is sent until
        // the name, sort code and date are all filled in.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("区域id为空");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showCustomToast("请输入设施名称");
            return;
        }
        if (TextUtils.isEmpty(etOrderNum.getText().toString())) {
            showCustomToast("请输入排序码");
            return;
        }
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            showCustomToast("请输入建筑日期");
            return;
        }
        // Only area text that both starts and ends with a dot, such as ".", is rejected here. An
        // empty area is allowed and leaves the built area unset.
        if (!TextUtils.isEmpty(etArea.getText().toString()) && etArea.getText().toString().startsWith(".") &&
                etArea.getText().toString().endsWith(".")) {
            showCustomToast("建筑面积输入有误");
            return;
        }
        // This local object hides the item field, which is null in add mode.
        Premises item = new Premises();
        item.setAreaId(id);
        item.setName(etName.getText().toString().trim());
        try {
            // The sort text must parse as an int. "12" gives 12, while "1a" or a value past
            // Integer.MAX_VALUE throws and is reported as a bad sort code.
            item.setSort(Integer.valueOf(etOrderNum.getText().toString()));
        } catch (NumberFormatException e) {
            showCustomToast("排序码输入有误");
            return;
        }
        // Add and update both send the same fixed structure value of 4.
        item.setStructure(4);
        if (!TextUtils.isEmpty(etArea.getText().toString())) {
            item.setBuiltArea(Double.valueOf(etArea.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
            item.setBuiltDay(tvDate.getText().toString());
        }
        item.setDescription(etDesc.getText().toString());
        // The progress indicator shown here is closed by stopProcess in every callback branch,
        // including a JSON parse failure.
        showProcess();
        String apiUrl = "http://server.example:8080/api/app/areaPremises/createPremisesNew";
        RequestParams params = HttpTools.getRequestParams();
        // Identity values are read from AppConstants when the request is built; the area id is
        // added to the query string and also set in the body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("areaId", id);
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole Premises is serialized by JSONBuilder and sent as a UTF-8 JSON body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, apiUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("添加楼外设施**************************" + json);
                    JSONObject jobj = new JSONObject(json);
                    // Only a JSON reply whose code is 200 counts as success. In that case result
                    // 1102 is returned to the caller and the screen closes.
                    if (jobj != null && jobj.has("code") && jobj.optInt("code") == 200) {
                        showCustomToast("提交成功");
                        setResult(1102);
                        finish();
                    } else {
                        // Other replies show the server code and message joined as "code :
                        // message". If either key is missing, a generic retry message is shown
                        // instead.
                        if (jobj != null && jobj.has("code") && jobj.has("message")) {
                            showCustomToast(jobj.optInt("code") + " : " + jobj.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交数据失败，稍后请重试");
            }
        });
    }

    /**
     * 修改楼外设施
     *
     * @param id
     * @param item
     */
    private void updateOutSideConstruction(String id, Premises item) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("区域id为空");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showCustomToast("请输入设施名称");
            return;
        }
        if (TextUtils.isEmpty(etOrderNum.getText().toString())) {
            showCustomToast("请输入排序码");
            return;
        }
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            showCustomToast("请输入建筑日期");
            return;
        }
        if (!TextUtils.isEmpty(etArea.getText().toString()) && etArea.getText().toString().startsWith(".") &&
                etArea.getText().toString().endsWith(".")) {
            showCustomToast("建筑面积输入有误");
            return;
        }
        // Fields are written into the same Premises that prefilled the form, so any other values
        // it carries are sent back unchanged.
        item.setAreaId(id);
        item.setName(etName.getText().toString().trim());
        try {
            item.setSort(Integer.valueOf(etOrderNum.getText().toString()));
        } catch (NumberFormatException e) {
            showCustomToast("排序码输入有误");
            return;
        }
        item.setStructure(4);
        // Unlike add, an empty area resets the built area to 0.0, so a value loaded from the item
        // is cleared rather than sent again.
        if (!TextUtils.isEmpty(etArea.getText().toString())) {
            item.setBuiltArea(Double.valueOf(etArea.getText().toString()));
        } else {
            item.setBuiltArea(0.0);
        }
        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
            item.setBuiltDay(tvDate.getText().toString());
        } else {
            item.setBuiltDay("");
        }
        item.setDescription(etDesc.getText().toString());
        showProcess();
        // Same request shape as add, sent to the update endpoint.
        String apiUrl = "http://server.example:8080/api/app/areaPremises/updatePremises";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("areaId", id);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, apiUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("编辑楼外设施**************************" + json);
                    JSONObject jobj = new JSONObject(json);
                    if (jobj != null && jobj.has("code") && jobj.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        // Edits return the same result code 1102 as additions.
                        setResult(1102);
                        finish();
                    } else {
                        if (jobj != null && jobj.has("code") && jobj.has("message")) {
                            showCustomToast(jobj.optInt("code") + " : " + jobj.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交数据失败，稍后请重试");
            }
        });
    }
}
