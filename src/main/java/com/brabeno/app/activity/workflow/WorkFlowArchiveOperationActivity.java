/*
 * Shows an archive form for one workflow item and sends the archive request to the server.
 * onCreate takes the item from the launching intent, sets up the title bar and calls getDetail.
 * getDetail fetches the full record by id, and on success initView fills the form and attaches the
 * click listeners. The catalog id is kept as the tag on et_type. initView sets it first, and a
 * pick from PickWorkFlowCategoryActivity under request code 1000 replaces it. On send, the number
 * and that tag are checked and passed to archive, which finishes with RESULT_OK when the server
 * answers code 200.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkFlowArchiveOperationActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;

    @Bind(R.id.et_title)
    TextView et_title;
    @Bind(R.id.et_number)
    EditText et_number;
    @Bind(R.id.et_type)
    TextView et_type;
    @Bind(R.id.ll_name4)
    LinearLayout ll_name4;
    @Bind(R.id.postil_tv)
    TextView postil_tv;
    @Bind(R.id.send_tv)
    TextView send_tv;

    /**
     * Holds the intent's copy until getDetail succeeds. After that it holds the parsed server
     * body, which initView and archive read.
     */
    private UcWorkflow ucWorkflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_arrchive_operation_layout);
        ButterKnife.bind(this);

        // The "ucWorkflow" extra is expected to be present, since getDetail reads its id right
        // away.
        ucWorkflow = (UcWorkflow) getIntent().getSerializableExtra("ucWorkflow");
        initTitle();
        // getDetail is asynchronous, so et_type, postil_tv and send_tv get no listeners until a
        // successful response reaches initView.
        getDetail();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("归档操作");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        // The save button is set up but stays hidden, and it has no case in onClick.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView(){
        et_title.setText(ucWorkflow.getHeadline());
        // Null number, catalog name and catalog id are shown as "". This keeps the et_type tag
        // non-null for the check in onClick.
        et_number.setText(ucWorkflow.getNumber() == null ? "" : ucWorkflow.getNumber());
        et_type.setText(ucWorkflow.getCatalog() == null ? "" : ucWorkflow.getCatalog());
        et_type.setTag(ucWorkflow.getCatalogId() == null ? "" : ucWorkflow.getCatalogId());
        et_type.setOnClickListener(this);

        // A workflowType of 1 shows ll_name4, and any other value hides it.
        if (ucWorkflow.getWorkflowType() == 1){
            ll_name4.setVisibility(View.VISIBLE);
        }else{
            ll_name4.setVisibility(View.GONE);
        }

        postil_tv.setOnClickListener(this);
        send_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.et_type:
                // Request code 1000 is the value onActivityResult checks before reading the picked
                // category.
                startActivityForResult(new Intent(context, PickWorkFlowCategoryActivity.class), 1000);
                break;
            case R.id.send_tv:
                String number = et_number.getText().toString();
                // An empty number shows a toast and breaks out without sending anything.
                if (TextUtils.isEmpty(number)){
                    showCustomToast("归档编号不能为空");
                    break;
                }
                // The tag, not the visible text, carries the catalog id. An empty id blocks the
                // send in the same way as an empty number.
                if (TextUtils.isEmpty(et_type.getTag().toString())){
                    showCustomToast("归档目录不能为空");
                    break;
                }
                archive(number,et_type.getTag().toString());
                break;
            case R.id.postil_tv:
                // Opens the postil detail for the current workflow with "right" set to false.
                Intent intent = new Intent(context,WorkFlowPostilDetailActivity.class);
                intent.putExtra("ucWorkflow",ucWorkflow);
                intent.putExtra("right",false);
                startActivity(intent);
                break;
        }
    }

    private void getDetail() {
        // The progress indicator started here is stopped on the success, JSON-error and failure
        // paths below.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", ucWorkflow.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/app/workflow/getById", params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);

                            // Only a "code" of 200 counts as success. Any other value shows the
                            // code and message, for example code 500 with message "x" shows "500
                            // x".
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                ucWorkflow = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), UcWorkflow.class);
                                // If the body parses to null, initView is skipped and the form
                                // stays empty.
                                if (ucWorkflow != null){
                                    initView();
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * The caller has already checked that number and categoryId are non-empty. This request takes
     * userId from USERINFO, while getDetail takes it from TOKENINFO.
     */
    private void archive(String number,String categoryId){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", ucWorkflow.getId());
        params.addQueryStringParameter("catalogId",categoryId);
        params.addQueryStringParameter("number", number);

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.server.example:8080/api/app/workflow/archive", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is stopped before parsing, so it clears even when
                        // the body is not valid JSON.
                        stopProcess();
                        String result = responseInfo.result;
                        JSONObject obj;
                        try {
                            obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("操作成功");
                                // A code of 200 returns RESULT_OK to the starting activity and
                                // closes this screen.
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                // Any other code shows it together with the server message, joined
                                // by "=".
                                showCustomToast("操作失败："+obj.getInt("code") + "="+obj.getString("message") );
                            }
                        } catch (Exception e) {
                            // A parse or missing-key error is only printed, and the screen stays
                            // open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // A transport failure shows the library's message after the failure
                        // prefix.
                        showCustomToast("操作失败：" + s);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1000 with RESULT_OK is used. A null "category" extra leaves
        // the current name and id unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            UcWorkflowCatalog ucWorkflowCatalog = (UcWorkflowCatalog) data.getSerializableExtra("category");
            if (ucWorkflowCatalog != null) {
                et_type.setText(ucWorkflowCatalog.getCatalog());
                // Replacing the tag here is what the send check and archive later read as the
                // catalog id.
                et_type.setTag(ucWorkflowCatalog.getId());
            }
        }
    }
}
