/*
 * Screen for creating or editing a document column. onCreate reads an optional column passed under
 * "docmenu", binds the views, sets up the title bar and fills the form in edit mode. Tapping the
 * save text checks the sort code and name, parses the sort code as an int and writes the form into
 * that column, or into a new one. It then wraps the column in a one-item DocumentColumnListVo and
 * POSTs it as JSON, with the token and user id as query parameters. A reply with code 200 returns
 * RESULT_OK to the caller and closes the screen; anything else shows a failure toast and leaves
 * the form open.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
import com.brabeno.app.activity.FileShare.bean.DocumentColumnListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AddFileMenuActivity extends NormalActivity{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_sort)
    EditText et_sort;
    @Bind(R.id.et_function)
    EditText et_function;
    /**
     * Null when creating a column. Otherwise it holds the column received from the intent, and
     * save updates this same object, so fields the form does not show stay as they arrived.
     */
    private DocumentColumn documentType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_file_menu_layout);
        documentType= (DocumentColumn) getIntent().getSerializableExtra("docmenu");
        // Must run after setContentView, because it finds views in the inflated layout, and before
        // initTitle and initView, which use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();

    }
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("设置文献资料栏目");
        titleTxt.setTextColor(Color.WHITE);
        // The activity itself is the listener for both the back button and the save text; onClick
        // tells them apart by reference.
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }
    private void initView(){
        // Fills the form only in edit mode. The sort number is turned into text by concatenating
        // it with "", and a null description is shown as an empty field.
        if (documentType!=null){
            et_name.setText(documentType.getName());
            et_sort.setText(documentType.getSortNo()+"");
            et_function.setText(documentType.getDescription()==null?"":documentType.getDescription());
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==leftButton){
            this.finish();
        }else if (v==right_text){
            String name=et_name.getText().toString();
            String sortNumber=et_sort.getText().toString();
            String function=et_function.getText().toString();
            // The sort code is checked before the name, so when both are empty only the sort-code
            // message appears.
            if (TextUtils.isEmpty(sortNumber)){
                showCustomToast("排序码不能为空");
            }else if (TextUtils.isEmpty(name)){
                showCustomToast("文献栏目不能为空");
            }else {
                int sortNo;
                try {
                    // Rejects text that is not a plain int, such as "1.5", "abc" or "3000000000",
                    // which is beyond int range. It shows a toast and returns before the column
                    // object is touched.
                    sortNo=Integer.parseInt(sortNumber);
                } catch (NumberFormatException e) {
                    showCustomToast("排序码必须为整数");
                    return;
                }
                // With no column passed in, the first valid save creates one. A later save on this
                // screen, for example a retry after a failed request, reuses that same object.
                if (documentType==null){
                    documentType=new DocumentColumn();
                }
                documentType.setName(name);
                documentType.setSortNo(sortNo);
                documentType.setDescription(function);
                // The save endpoint takes a list wrapper; here it always holds exactly one column.
                DocumentColumnListVo vo=new DocumentColumnListVo();
                List<DocumentColumn> documentList=new ArrayList<DocumentColumn>();
                documentList.add(documentType);
                vo.setList(documentList);
                AddFileMenu(vo);
            }
        }
    }
    private void AddFileMenu(DocumentColumnListVo vo){

        // Shows the progress indicator; both callbacks below hide it again with stopProcess.
        showProcess();
        String url= "http://files.example:8080/api/app/document/column/save";
        RequestParams params=HttpTools.getRequestParams();
        // Reads the token and user id from AppConstants.TOKENINFO, which must already be set
        // because its getters are called directly.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json= JSONBuilder.getBuilder().toJson(vo);
            // The body is encoded as UTF-8 so that non-ASCII names and descriptions reach the
            // server intact.
            StringEntity entity= new StringEntity(json, "utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http= HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject responseData = new JSONObject(responseInfo.result);
                    // onSuccess only means the HTTP exchange finished. Whether the save worked
                    // comes from the "code" field in the JSON reply.
                    int code=responseData.getInt("code");
                    // Only code 200 counts as success. For example, {"code":500} shows the failure
                    // toast and keeps the screen open so the user can save again.
                    if (code==200){
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        // RESULT_OK tells an activity that started this screen for a result that a
                        // column was saved.
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                  // Reached when the reply is not valid JSON or has no int "code" field.
                  ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Network or HTTP-level failure. The indicator is hidden and the form stays as
                // entered.
                ToastUtil.showS(context, "提交失败");
            }
        });
    }
}
