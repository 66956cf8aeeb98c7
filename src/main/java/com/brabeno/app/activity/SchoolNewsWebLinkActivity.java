/*
 * Lets the user create a school news item that is a web link, or edit an existing one passed in
 * through the intent. onCreate reads the extras and fills the form, the preview button opens the
 * typed link in a web view, and the publish button runs validation, then doSubmit. doSubmit sends
 * the item as JSON, by POST when new and PUT when editing. The response callback shows a toast or
 * dialog and closes the screen. The fangle field decides create versus edit in both the form setup
 * and the success handler.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.brabeno.app.model.Fangle;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolNewsWebLinkActivity extends NormalActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_preview)
    TextView btnPreview;
    @Bind(R.id.tv_publish)
    TextView btnPublish;
    @Bind(R.id.news_add_tv_college)
    TextView newsAddTvCollege;
    @Bind(R.id.news_add_et_title)
    EditText newsAddEtTitle;
    @Bind(R.id.et_input_link)
    EditText etInputLink;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    
    /**
     * Read from the "fastpublish" extra and false when absent; when true, a newly created item
     * always triggers the dialog offering to open the list.
     */
    private boolean fastPublish = false;
    /**
     * Null means create mode; otherwise it is the item being edited, taken from the "fangle"
     * serializable extra.
     */
    private Fangle fangle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_web_link);
        // Keeps the keyboard hidden when the screen opens, even though the form holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);   //默认隐藏软键盘
        fastPublish = getIntent().getBooleanExtra("fastpublish",false);
        fangle = (Fangle) getIntent().getSerializableExtra("fangle");
        // Must run after setContentView, because binding looks up views in that layout, and after
        // fangle is read, because the form setup branches on it.
        initViews();
    }

    private void initViews() {
        // Fills every bound field; any access to them before this line would find null.
        ButterKnife.bind(this);
        if(fangle!=null){
            tvTitle.setText("修改新鲜事");
            // An empty name from the lookup is replaced by a fixed fallback label.
            String collegename =SelectCollegeActivity.getCollegeNameById(context, fangle.getCollege());
            if("".equals(collegename)){
                collegename = "所有大学";
            }
            newsAddTvCollege.setText(collegename);
            newsAddEtTitle.setText(fangle.getTitle());
            etInputLink.setText(fangle.getLink());
        }else {
            // Create mode fills only the college label, from the logged-in user's college; title
            // and link start empty.
            newsAddTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId()));
        }
        
    }
    
    @OnClick({R.id.tv_publish, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                validate();
                break;
            case R.id.tv_preview:
                // Preview only requires a non-empty trimmed link; the web URL check is applied on
                // publish, not here.
                if(TextUtils.isEmpty(etInputLink.getText().toString().trim())){
                    showCustomToast("请输入链接地址");
                    return;
                }
                String urlStr =  etInputLink.getText().toString().trim();
                if(!urlStr.startsWith("http")){
                    urlStr = "http://"+urlStr;
                }
                startActivity(new Intent(context,AppWebViewActivity.class).putExtra("url",urlStr)
                        .putExtra("title",newsAddEtTitle.getText().toString().trim()));
                break;
        }
    }
    /**
     * 点击保存提交前数据的验证
     */
    private void validate() {
        // Checks run in a fixed order (title empty, title over 200, link empty, link not a web
        // URL, link over 500); the first failure shows its toast and returns, so only one message
        // appears.
        if(TextUtils.isEmpty(newsAddEtTitle.getText().toString().trim())){
            showCustomToast("请输入标题");
            return;
        }
        if(!TextUtils.isEmpty(newsAddEtTitle.getText().toString().trim())
                && newsAddEtTitle.getText().toString().trim().length()>200){
            // For example, a 205-character trimmed title reports 205 - 200 = 5 characters too
            // many.
            showCustomToast("标题长度最多200字哦^_^，您已超出"+(newsAddEtTitle.getText().toString().trim().length()-200)+"字~");
            return;
        }
        if(TextUtils.isEmpty(etInputLink.getText().toString().trim())){
            showCustomToast("请输入链接地址");
            return;
        }
        if(!CheckInput.isWebUrl(etInputLink.getText().toString().trim())){
            showCustomToast("请输入有效的链接地址");
            return;
        }
        if(!TextUtils.isEmpty(etInputLink.getText().toString().trim())
                && etInputLink.getText().toString().trim().length()>500){
            // For example, a 512-character link reports 12 too many; a long link that also fails
            // the URL check gets the invalid-link message first.
            showCustomToast("链接地址长度最多500字哦^_^，您已超出"+(etInputLink.getText().toString().trim().length()-500)+"字~");
            return;
        }
        // Passes the field, so doSubmit gets null in create mode and the edited item otherwise.
        doSubmit(fangle);

    }
    private void doSubmit(Fangle fan) {
        // The progress indicator stays up on success because the screen finishes; the error paths
        // below stop it explicitly.
        showProcess();
        HttpUtils http= HttpTools.getHttpUtils();
        RequestParams params=HttpTools.getRequestParams();
        // Credentials travel as query parameters, separate from the JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
        if(fan==null){
            // Only the local parameter is replaced; the fangle field stays null, which the success
            // callback relies on to tell a create from an edit.
            fan = new Fangle();
            method = HttpRequest.HttpMethod.POST;
        }

        // In edit mode this writes into the same object the field refers to. College is taken from
        // the current user, not kept from the edited item.
        fan.setTitle(newsAddEtTitle.getText().toString().trim());
        fan.setPostType(1);
        fan.setType(3);
        fan.setCollege(AppConstants.USERINFO.getCollegeId());
        fan.setUserId(AppConstants.TOKENINFO.getUserId());
        fan.setTop(0);
        fan.setLink(etInputLink.getText().toString().trim());
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fan), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The call returns at once; the outcome arrives later in one of the callback methods.
        http.send(method,
                "http://api.example:8080/api/social/fangles/",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "doAddNews**************************"+responseInfo.result);
                        try {
                            // A missing or non-integer "code" throws JSONException, which lands in
                            // the catch below.
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                // Static flag telling the list screen to reload its data.
                                SchoolNewsActivity.isNeedRefresh = true;
                                if(fangle==null){
                                    // After a create, the dialog appears when fast publishing or
                                    // when the user's college differs from the college the list is
                                    // currently showing; otherwise a toast shows and the screen
                                    // closes.
                                    if(fastPublish||!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
                                        // CustomDialog must run before okButton, cancelButton and
                                        // dialog are configured, since those are used as the
                                        // dialog's parts right after it.
                                        CustomDialog(context,"确认","发布成功！是否前往列表查看？",0);
                                        okButton.setText("立即查看");
                                        okButton.setOnClickListener(new View.OnClickListener(){

                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                // If the shown college differs, it is switched to
                                                // the user's college and the change is broadcast so
                                                // listeners can update before the list opens.
                                                if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                                    AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                                    Intent changecollege = new Intent();
                                                    changecollege.setAction("action_demo_changecollege");
                                                    sendBroadcast(changecollege);
                                                }
                                                startActivity(new Intent(context, SchoolNewsActivity.class)
                                                        .putExtra("collegeId", AppConstants.indexCollegeId));
                                                // Closing the form after starting the list keeps
                                                // Back from returning to the submitted form.
                                                finish();
                                            }
                                        });
                                        cancelButton.setText("不用了");
                                        cancelButton.setOnClickListener(new View.OnClickListener(){

                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                    }else {
                                        showCustomToast("发布成功！");
                                        finish();
                                    }
                                }else {
                                    // Edit mode always ends with a toast and closes without the
                                    // dialog.
                                    showCustomToast("修改成功！");
                                    finish();
                                }
                            } else {
                                // When the server reports an error code, the progress indicator is
                                // stopped on this path.
                                stopProcess();
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e1) {
                            // A response that cannot be parsed stops the progress indicator but
                            // shows no message.
                            stopProcess();
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Covers network or HTTP-level failure with one generic message, whatever
                        // the cause.
                        showCustomToast("操作失败，稍后请重试");
                        stopProcess();
                    }
                });
    }
}
