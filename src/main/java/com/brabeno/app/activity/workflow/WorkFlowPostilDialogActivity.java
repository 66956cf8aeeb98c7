/*
 * Shows a modal postil dialog in one of three modes chosen from the launching intent, then submits
 * the typed text to one of three server endpoints. onCreate picks the mode: a non-empty "id" extra
 * fetches an existing postil through getDetail, which opens the dialog for editing or read-only
 * viewing; an "isEnd" flag opens an end-of-review dialog over the passed node; otherwise a new
 * postil is built from the selection extras. onClick checks id and isEnd in the same order to send
 * the OK press to editPostil, endPostil or approve, so those fields must keep their onCreate
 * values until the click. Each request shows a progress indicator and finishes the activity only
 * when the response code is 200.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.activity.workflow.bean.UcWorkflowPostil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkFlowPostilDialogActivity extends NormalActivity implements View.OnClickListener{
    /**
     * Selection offsets and text from the intent, filled only in new-postil mode and copied into
     * ucWorkflowPostil as strings.
     */
    private int start;
    private int end;
    private int length;
    private String text;
    /**
     * Selects end-of-review mode, but only when id is empty.
     */
    private boolean isEnd = false;
    /**
     * A non-empty id means an existing postil; it takes precedence over isEnd in both onCreate and
     * onClick.
     */
    private String id;
    private UcWorkflowNode ucWorkflowNode;
    /**
     * Built locally in new-postil mode, replaced by the server result in edit mode, and not used
     * in end mode.
     */
    private UcWorkflowPostil  ucWorkflowPostil;
    /**
     * Set by OfflineDialog so that onClick can read the text the user typed.
     */
    private EditText contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.id = getIntent().getStringExtra("id");
        isEnd =getIntent().getBooleanExtra("isEnd",false);
        // The id is checked first, so an intent carrying both id and isEnd takes the edit path.
        if(!TextUtils.isEmpty(id)){
            getDetail();
        }else if(isEnd){
            // End mode keeps only the node here; its reply is filled in from the dialog text in
            // onClick.
            this.ucWorkflowNode=(UcWorkflowNode) getIntent().getSerializableExtra("flow");
            OfflineDialog(context, "结束批阅", "阅示说明", "您还可以输入批阅说明", null,0);
        }else{
            // Missing int extras default to 0, so an intent without "end" sends an end index of
            // "0".
            start = getIntent().getIntExtra("start", 0);
            end = getIntent().getIntExtra("end", 0);
            length = getIntent().getIntExtra("length", 0);
            text = getIntent().getStringExtra("text");
            ucWorkflowNode=(UcWorkflowNode) getIntent().getSerializableExtra("flow");
            ucWorkflowPostil=new UcWorkflowPostil();
            // The "flow" extra must be present in this mode, because its getters are called at
            // once.
            ucWorkflowPostil.setWorkflowId(ucWorkflowNode.getWorkflowId());
            ucWorkflowPostil.setWorkflowNodeId(ucWorkflowNode.getId());
            // Offsets are stored as strings, so a start of 12 becomes "12".
            ucWorkflowPostil.setStartIndex(start+"");
            ucWorkflowPostil.setEndIndex(end+"");
            ucWorkflowPostil.setLength(length+"");
            ucWorkflowPostil.setText(text);
            // The selected text is shown as the postil heading above the input box.
            OfflineDialog(context, "添加批注", text, "请输入批注内容", null,0);
        }
    }

    /**
     * 显示批注对话框
     * @param title 标题
     */
    public Dialog OfflineDialog(Context context,String title,String postil,String hint,String content,int layoutRes){
        // A layoutRes of 0 keeps the default layout; every caller in this class passes 0.
        int layoutResId = R.layout.work_flow_postil_dialog_layout;
        if(layoutRes != 0){
            layoutResId = layoutRes;
        }

        final View view = LayoutInflater.from(context).inflate(layoutResId,null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
        TextView postil_title = (TextView) view.findViewById(R.id.postil_title);
        // Kept in a field rather than a local so onClick can read the entered text later.
        contentTv = (EditText) view.findViewById(R.id.dialog_content);
        okButton = (Button)view.findViewById(R.id.ok_button);
        okButton.setText("确认提交");
        okButton.setOnClickListener(this);
        cancelButton = (Button)view.findViewById(R.id.cancel_button);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        titleTv.setText(title);
        postil_title.setText(postil);
        // Null or empty content shows the hint; otherwise the text is prefilled. getDetail passes
        // a null hint, so an empty stored postil shows an empty box with no hint.
        if("".equals(content) || null == content){
            contentTv.setHint(hint);
        }else{
            contentTv.setText(content);
        }
        // The title decides whether submission is allowed: getDetail passes this read-only title
        // for postils owned by other users, which hides OK and leaves only cancel. The title must
        // not be null.
        if(title.equals("批注详情")){
            okButton.setVisibility(View.GONE);
        }else{
            okButton.setVisibility(View.VISIBLE);
        }
        dialog = new Dialog(context,R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With back presses and outside touches ignored, the two buttons are the only ways out.
        // Cancel finishes the activity, and OK finishes it once the server accepts the submission.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_button:
                finish();
                break;
            case R.id.ok_button:
                // Routing follows the same order as onCreate: id first, then isEnd, otherwise a
                // new postil. The return skips the break below.
                if(!TextUtils.isEmpty(id)){
                    ucWorkflowPostil.setPostil(contentTv.getText().toString());
                    editPostil(ucWorkflowPostil);
                    return;
                }
                if(isEnd){
                    // In end mode the text becomes the node's reply instead of a postil.
                    ucWorkflowNode.setReply(contentTv.getText().toString());
                    endPostil(ucWorkflowNode);
                }else{
                    ucWorkflowPostil.setPostil(contentTv.getText().toString());
                    // A fresh one-element list replaces any postil list the node carried, so the
                    // node is posted with only this postil.
                    List<UcWorkflowPostil> ucWorkflowPostilList = new ArrayList<UcWorkflowPostil>();
                    ucWorkflowPostilList.add(ucWorkflowPostil);
                    ucWorkflowNode.setPostilList(ucWorkflowPostilList);
                    approve(ucWorkflowNode);
                }
                break;
        }
    }
    /**
     * 获取批注详情
     */
    private void getDetail() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The query identifies the caller by token user id and token id, and the postil by its id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("workflowPostilId", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/workflow/getWorkflowPostil", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only a code of 200 is parsed; the "body" string is mapped to a
                    // UcWorkflowPostil, which replaces the field used later by editPostil.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        ucWorkflowPostil = JSONBuilder.getBuilder().jsonToObject(
                                object.optString("body"), UcWorkflowPostil.class);
                        if(ucWorkflowPostil == null){
                            showCustomToast("获取数据失败");
                        }else if(ucWorkflowPostil.getUserId().equals(AppConstants.USERINFO.getId())){
                            OfflineDialog(context, "编辑批注", ucWorkflowPostil.getText(),  null, ucWorkflowPostil.getPostil(),0);
                        }else{
                            OfflineDialog(context, "批注详情", ucWorkflowPostil.getText(),  null, ucWorkflowPostil.getPostil(),0);
                        }
                    }else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    // The progress indicator is stopped after both the success branch and the
                    // error-code branch, and also in the JSON error handler.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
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
     * 提交处理反馈和批注
     */

    private void approve(UcWorkflowNode ucWorkflowNode){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // The request body is the JSON form of the node, sent as UTF-8 with a JSON content type;
        // tokenId and userId travel in the query string.
        params.setHeader("Content-Type","application/json");
        try {
            // The whole node is serialized, including the one-postil list set in onClick.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflowNode),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // Progress is shown just before sending, and each callback stops it first.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://app.example:8080/api/app/workflow/postil", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 closes the activity. Any other code shows a toast of the code
                    // and message, and the dialog stays open so the user can retry.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else showCustomToast("操作失败：" + obj.getInt("code")+"="+obj.getString("message"));
                } catch (Exception e) {
                    // A malformed response or a missing "code" field is only logged, and the
                    // dialog stays open; the indicator was already stopped above.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败：" + s);
            }
        });
    }


    /**
     * 编辑批注
     */

    private void editPostil(UcWorkflowPostil ucWorkflowPostil){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type","application/json");
        try {
            // The postil sent here is the object fetched by getDetail with only its postil text
            // replaced, so its id and original offsets go back to the server unchanged.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflowPostil),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://app.example:8080/api/app/workflow/editPostil", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Same result handling as approve: finish on 200, otherwise toast and stay
                    // open.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else showCustomToast("操作失败：" + obj.getInt("code")+"="+obj.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败：" + s);
            }
        });
    }

    /**
     * 结束批阅
     */
    private void endPostil(UcWorkflowNode ucWorkflowNode){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type","application/json");
        try {
            // The node is posted with the reply text set in onClick.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflowNode),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://app.example:8080/api/app/workflow/endPostil", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Same result handling as approve and editPostil.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else showCustomToast("操作失败：" + obj.getInt("code")+"="+obj.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败：" + s);
            }
        });
    }

}
