/*
 * Screen for creating or editing a document type that belongs to a document column. et_type shows
 * the column's name and keeps the column's id in its tag. Tapping it opens
 * FileShareMenuConfigActivity in select mode, and the DocumentColumn that comes back fills both
 * the name and the tag. On save, the form is checked, the type object is filled, and the type is
 * wrapped in a one-item DocumentTypeListVo. The result is POSTed as JSON with the token and user
 * id. A reply with code 200 returns RESULT_OK and closes the screen.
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
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AddFileTypeActivity extends NormalActivity{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_type)
    TextView et_type;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_sort)
    EditText et_sort;
    @Bind(R.id.et_function)
    EditText et_function;
    /**
     * Null when creating a type; otherwise it is the type passed under "docType". Save updates
     * this same object.
     */
    private DocumentType documentType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_file_type_layout);
        documentType= (DocumentType) getIntent().getSerializableExtra("docType");
        ButterKnife.bind(this);
        initTitle();
        initView();
    }
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("设置文献资料类别");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }
    private void initView(){
        if (documentType!=null){
            et_type.setText(documentType.getColumnName());
            // The column id lives in the view's tag, separate from the visible name; save reads
            // the id back from the tag.
            et_type.setTag(documentType.getColumnId());
            et_name.setText(documentType.getName());
            et_sort.setText(documentType.getSortNo()+"");
            et_function.setText(documentType.getDescription()==null?"":documentType.getDescription());
        }
        // Registered in both modes, so the column can be picked or changed whether the type is new
        // or being edited.
        et_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==leftButton){
            this.finish();
        }else if (v==et_type){
            // Request code 1000 is the value onActivityResult matches. "isSelect" opens the column
            // list for choosing rather than only listing.
            startActivityForResult(new Intent(this,FileShareMenuConfigActivity.class).putExtra("isSelect",true),1000);
        }else if (v==right_text){
            String menu=et_type.getText().toString();
            String name=et_name.getText().toString();
            String sortNumber=et_sort.getText().toString();
            String function=et_function.getText().toString();
            // Checks run in order: sort code, then column, then name. Only the first empty field
            // is reported.
            if (TextUtils.isEmpty(sortNumber)){
                showCustomToast("排序码不能为空");
            }else if (TextUtils.isEmpty(menu)){
                showCustomToast("文献栏目不能为空");
            }else if (TextUtils.isEmpty(name)){
                showCustomToast("文献类型不能为空");
            }else {
                if (documentType==null){
                    documentType=new DocumentType();
                }
                // The column id is taken from the tag, which is set either by initView in edit
                // mode or by a returned selection.
                documentType.setColumnId(et_type.getTag().toString());
                documentType.setName(name);
                try {
                    // Parsing happens after the column id and name are written. A rejected value
                    // such as "1a" therefore leaves those two updated on documentType while
                    // nothing is sent.
                    documentType.setSortNo(Integer.parseInt(sortNumber));
                } catch (NumberFormatException e) {
                    showCustomToast("排序码格式不正确");
                    return;
                }
                documentType.setDescription(function);
                DocumentTypeListVo vo=new DocumentTypeListVo();
                // The save endpoint takes a list wrapper; here it always carries exactly one type.
                List<DocumentType> documentList=new ArrayList<>();
                documentList.add(documentType);
                vo.setList(documentList);
                AddFileType(vo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from request 1000 is applied; a cancelled pick leaves the current
        // column unchanged.
        if (requestCode==1000&&resultCode==RESULT_OK){
            // This local holds the chosen column, not the documentType field, despite sharing its
            // name.
            DocumentColumn documentType= (DocumentColumn) data.getSerializableExtra("docmenu");
            et_type.setText(documentType.getName());
            // The picked column's id goes into the tag, and its name is shown as the text.
            et_type.setTag(documentType.getId());
        }
    }

    /**
     * 添加文献资料类型
     * @param vo
     */
    private void AddFileType(DocumentTypeListVo vo){

        // Shows the progress indicator; each callback hides it before reporting the outcome.
        showProcess();
        String url= "http://files.example:8080/api/app/document/type/save";
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json= JSONBuilder.getBuilder().toJson(vo);
            // The body is encoded as UTF-8 so that non-ASCII type names and descriptions are sent
            // intact.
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
                    // Success is decided by the "code" field of the JSON reply, not by the HTTP
                    // exchange finishing.
                    int code=responseData.getInt("code");
                    // Only code 200 sets RESULT_OK and closes the screen. Any other code keeps the
                    // form open for another save.
                    if (code==200){
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    // Reached when the reply cannot be parsed as JSON or lacks an int "code"
                    // field.
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Network or HTTP-level failure. The form keeps its contents so the user can
                // retry.
                ToastUtil.showS(context, "提交失败");
            }
        });
    }
     /**
      * Wrapper for the save request whose single list property holds the document types to save.
      * JSONBuilder serialises it as the request body.
      */
     class DocumentTypeListVo implements Serializable {
        private List<DocumentType> list;

        public List<DocumentType> getList() {
            return list;
        }

        public void setList(List<DocumentType> list) {
            this.list = list;
        }
    }
}
