/*
 * Screen for uploading a new document or editing an existing one, chosen by whether a Document
 * arrives in the launching intent under "doc". onCreate binds the views, then initTitle and
 * initView set the heading and, in edit mode, prefill the form. On save, onClick validates the
 * form and then either posts a multipart upload with the picked file or sends the edited Document
 * as JSON with PUT. The column, type and file rows open other screens whose answers come back
 * through onActivityResult. The chosen column and type ids live as view tags on et_menu and
 * et_type, and docPaths holds the picked path, so these are shared state between the methods.
 */
package com.brabeno.app.activity.FileShare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加文献
 */

public class AddFileActivity extends NormalActivity{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.ll_name30)
    LinearLayout ll_name30;//选择文献栏目
    /**
     * Its tag holds the selected column id; save validation and the type picker read the tag, not
     * the text.
     */
    @Bind(R.id.et_menu)
    TextView et_menu;
    @Bind(R.id.ll_name3)
    LinearLayout ll_name3;//选择文献类型
    /**
     * Its tag holds the selected type id, and it is reset whenever a new column is chosen.
     */
    @Bind(R.id.et_type)
    TextView et_type;
    @Bind(R.id.ll_name31)
    LinearLayout ll_name31;//选择文件
    @Bind(R.id.et_file_name)
    TextView et_file_name;
    @Bind(R.id.et_key_words)
    EditText et_key_words;
    @Bind(R.id.et_page_count)
    EditText et_page_count;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.et_my_account)
    EditText et_my_account;
    /**
     * Paths returned by the file picker; only the first is uploaded, and the list is handed back
     * to the picker as the current selection.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Used by AddFile's callbacks; it cannot be cancelled, so it stays up until a callback
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Null means upload mode; otherwise onClick overwrites its fields and EditFile sends it.
     */
    private Document document;//需要修改的文件对象
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_file_layout);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Read before initTitle and initView, because both of them branch on it.
        document = (Document) getIntent().getSerializableExtra("doc");
        // Must run before initTitle and initView, which dereference the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // The heading reflects the mode: edit when a document was passed in, upload otherwise.
        if(document!=null){
            titleTxt.setText("修改文献");
        }else{
            titleTxt.setText("上传文献");
        }
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14);
    }

    private void initView() {
        // Prefills the form; the column and type ids go into tags, where save validation and the
        // type picker read them back.
        if(document!=null){
            et_title.setText(document.getHeadline());
            et_menu.setText(document.getColumnName());
            et_menu.setTag(document.getColumnId());
            et_type.setText(document.getTypeName());
            et_type.setTag(document.getTypeId());
            if(document.getMetadata()!=null){
                et_file_name.setText(document.getMetadata().getName()==null?"":document.getMetadata().getName());
            }
            et_key_words.setText(document.getKeywords()==null?"":document.getKeywords());
            et_page_count.setText(document.getSpec()==null?"":document.getSpec());
            et_content.setText(document.getSummary()==null?"":document.getSummary());
            // Fee is a double, so a fee of 5 is shown as "5.0".
            et_money.setText(""+document.getFee());
            et_my_account.setText("");
        }
        // LengthFilter caps the amount at 10 characters, alongside the decimal filter.
        et_money.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
        ll_name3.setOnClickListener(this);
        ll_name30.setOnClickListener(this);
        if(document==null){ //修改界面不需要选择文献
            ll_name31.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first; the listeners registered in initTitle and initView all
        // route here.
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v==right_text){
            String title = et_title.getText().toString();
            // The ids come from tags set by initView or onActivityResult; an unset tag becomes an
            // empty string so the checks below reject it.
            String menuId = et_menu.getTag()==null?"":et_menu.getTag().toString();
            String typeId = et_type.getTag()==null?"":et_type.getTag().toString();
            String key_words = et_key_words.getText().toString();
            String page_count = et_page_count.getText().toString();
            String content = et_content.getText().toString();
            String money = et_money.getText().toString();
            String my_account = et_my_account.getText().toString();
            // Checks run in the order title, column, type, and only the first failure is shown.
            if(TextUtils.isEmpty(title)){
                showCustomToast("标题不能为空");
            }else if(TextUtils.isEmpty(menuId)){
                showCustomToast("文献栏目不能为空");
            }else if(TextUtils.isEmpty(typeId)){
                showCustomToast("文献类型不能为空");
            }else{
                // Normalises the amount before parsing: empty becomes "0" and a leading dot gets a
                // zero, so ".5" becomes "0.5" and parses to 0.5.
                if(TextUtils.isEmpty(money)){
                    money = "0";
                }
                if(!TextUtils.isEmpty(money)&&money.startsWith(".")){
                    money = "0"+money;
                }
                // Edit mode: title, column and type are always overwritten, but the optional
                // fields only when non-empty, so clearing keywords, spec or summary keeps their
                // old values.
                if(document!=null){
                    document.setHeadline(title);
                    document.setColumnId(menuId);
                    document.setTypeId(typeId);
                    if(!TextUtils.isEmpty(key_words)){
                        document.setKeywords(key_words);
                    }
                    if(!TextUtils.isEmpty(page_count)){
                        document.setSpec(page_count);
                    }
                    if(!TextUtils.isEmpty(content)){
                        document.setSummary(content);
                    }
                    // money was defaulted above and is never empty here, so the fee is always set.
                    if(!TextUtils.isEmpty(money)){
                        document.setFee(Double.parseDouble(money));
                    }
                    EditFile(document);
                }else{
                    // Upload mode needs a picked file; only the first path in docPaths is sent.
                    if(docPaths.size()==0){
                        showCustomToast("请选择要上传的文件");
                    }else{
                        AddFile(typeId,title,key_words,page_count,content,Double.parseDouble(money),new File(docPaths.get(0)));
                    }
                }
            }
        }else if(v==ll_name30){
            // Request code 999 identifies the column answer in onActivityResult.
            startActivityForResult(new Intent(this,FileShareMenuConfigActivity.class).putExtra("isSelect",true),999);
        }else if(v==ll_name3){
            // Types are listed per column, so a column must be chosen first; its id is passed as
            // columnId, and 1000 identifies the answer.
            if(et_menu.getTag()==null){
                showCustomToast("请选择文献栏目");
            }else{
                startActivityForResult(new Intent(this,FileShareTypeConfigActivity.class).putExtra("isSelect",true)
                        .putExtra("columnId",et_menu.getTag().toString()),1000);
            }
        }else if(v==ll_name31){
            String[] word = {".doc",".docx"};
            String[] excel = {".xls","xlsx"};
            String[] ppt = {".ppt","pptx"};
            String[] pdf = {".pdf"};
            String[] txt = {".txt",".TXT"};
            // Limits the picker to one file, which matches the single path that AddFile uses.
            int maxCount = 1;
            FilePickerBuilder.getInstance().setMaxCount(maxCount)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setSelectedFiles(docPaths)
                    .addFileSupport("WORD", word)
                    .addFileSupport("EXCEL", excel)
                    .addFileSupport("PPT", ppt)
                    .addFileSupport("PDF", pdf)
                    .addFileSupport("TXT", txt)
                    .enableDocSupport(false)
                    .pickFile(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a picker closed without a choice leaves the form as
        // it was.
        if(requestCode==999&&resultCode==Activity.RESULT_OK){
            DocumentColumn documentType = (DocumentColumn) data.getSerializableExtra("docmenu");
            et_menu.setText(documentType.getName());
            et_menu.setTag(documentType.getId());
            et_type.setText("");//当文献栏目改变时，文献类型清空重选
            et_type.setTag(null);
        }else if(requestCode==1000&&resultCode==Activity.RESULT_OK){
            DocumentType documentType = (DocumentType) data.getSerializableExtra("docType");
            et_type.setText(documentType.getName());
            et_type.setTag(documentType.getId());
        }else if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            // the picker returns the full current selection, so replace the old one
            docPaths.clear();
            docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
            // Shows only the last path segment, e.g. a path ending in /docs/a.pdf shows "a.pdf".
            if(docPaths.size()>0){
                String path = docPaths.get(0);
                File file = new File(path);
                et_file_name.setText(file.getName());
            }
        }
    }
    /**
     * Uploads with POST: token, user and form values travel as query parameters and the file as a
     * multipart part named "file". Optional text fields are left out when they are empty. A reply
     * whose code is 200 finishes the activity with RESULT_OK; any other code shows the server's
     * message.
     */
    private void AddFile(String typeId,String title,String keyWords,String spec,String summary,double fee,File file){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("typeId",typeId);
        params.addQueryStringParameter("headline",title);
        if(!TextUtils.isEmpty(keyWords)){
            params.addQueryStringParameter("keywords",keyWords);
        }
        if(!TextUtils.isEmpty(spec)){
            params.addQueryStringParameter("spec",spec);
        }
        if(!TextUtils.isEmpty(summary)){
            params.addQueryStringParameter("summary",summary);
        }
        // The fee is sent as the double's text, e.g. 0.5 becomes "0.5" and 0 becomes "0.0".
        params.addQueryStringParameter("fee",""+fee);
        MultipartEntity reqEntity = new MultipartEntity();
        // onClick always passes a file; a null file would leave the multipart body with no parts.
        if(file!=null){
            reqEntity.addPart("file",new FileBody(file));
        }
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://files.example:8080/api/app/document/upload", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                progressDialog.setMessage("文献上传");
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Both branches show the same text. The percentage is current over total, so 512
                // of 2048 bytes gives 25%.
                if (isUploading) {
                    progressDialog.setMessage("文献上传进度: " + (int) (((float) current / total) * 100) + "%");
                } else {
                    progressDialog.setMessage("文献上传进度: " + (int) (((float) current / total) * 100) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing, so it closes whatever the reply holds;
                // text that cannot be parsed is only logged.
                progressDialog.dismiss();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.optInt("code")==200){
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }else{
                        ToastUtil.showL(context,obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a transport failure the dialog is closed and a fixed failure toast is shown;
                // the activity stays open.
                progressDialog.dismiss();
                ToastUtil.showS(context,"文献上传失败");
            }
        });
    }

    /**
     * 修改文件的接口
     * @param document
     */
    private void EditFile(Document document) {
        // Sends the whole document, serialised by JSONBuilder, as a UTF-8 JSON body with PUT, with
        // token and user as query parameters. showProcess here is matched by stopProcess in both
        // callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(document);
            StringEntity entity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://files.example:8080/api/app/document/edit", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing, which lands in the catch and shows the
                    // same failure toast as a non-200 code.
                    if(obj.getInt("code")==200){
                        showCustomToast("修改成功！");
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    } else {
                        showCustomToast("修改失败！");
                    }
                } catch (Exception e) {
                     ToastUtil.showS(context,"修改失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The progress is stopped before the toast so the form is usable again for a
                // retry.
                stopProcess();
                ToastUtil.showS(context,"修改失败");
            }
        });
    }
}
