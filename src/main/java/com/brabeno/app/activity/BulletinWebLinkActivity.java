/*
 * Lets the user publish a campus notice whose content is only a web link, or edit an existing one.
 * onCreate reads the optional fastpublish flag and CollegeNotice extra, and initViews prefills the
 * form from that notice when present, which puts the screen in edit mode. A tap on either publish
 * view runs validate, which checks type, title and link in order; after the user confirms,
 * doSubmit sends the notice as JSON, using POST for a new notice and PUT for an edit. The server
 * reply decides whether to toast and finish with RESULT_OK or to offer a jump to the bulletin
 * list. mType, mTypeName and isTop hold the form state between these steps.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.bulletin.SelectBulletinTypeActivity;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园通知管理 通知发布瘦客户端
 */
public class BulletinWebLinkActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvPublish)
    TextView tvPublish;
    @Bind(R.id.tvPreView)
    TextView tvPreView;
    @Bind(R.id.tv_college)
    TextView tvCollege;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.llType)
    LinearLayout llType;
    @Bind(R.id.tbAppearAbove)
    ToggleButton tbAppearAbove;
    @Bind(R.id.et_input_link)
    EditText etInputLink;
    @Bind(R.id.publish_btn)
    Button publishBtn;

    /**
     * Request code matched in onActivityResult to recognise the type picker's reply.
     */
    private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;// 选择通知类型
    /**
     * Notice being edited; null means a new notice is being created, and several branches below
     * key off this.
     */
    private CollegeNotice mCollegeNotice;
    /**
     * Set from the fastpublish extra; when true, a successful new publish always offers to open
     * the list.
     */
    private boolean fastPublish = false;
    /**
     * 1 when the notice should be pinned to the top, 0 otherwise; kept in step with tbAppearAbove
     * and sent as ifTop.
     */
    private int isTop = 0;
    /**
     * -1 means no type has been chosen yet, which validate rejects; set from the edited notice or
     * from the picker's ConfigDetail key.
     */
    private int mType = -1;// 类型id
    private String mTypeName;// 类型名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_web_link);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra(
                "CollegeNotice");
        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ButterKnife.bind(this);
        // Edit mode: the form is prefilled from the passed notice; otherwise only the college
        // label is set, from the signed-in user's college.
        if (mCollegeNotice != null) {
            tvTitle.setText("编辑公告");
            tvCollege.setText(SelectCollegeActivity.getCollegeNameById(
                    this, mCollegeNotice.getCollegeId()));
            etTitle.setText(mCollegeNotice.getTitle());
            mType = mCollegeNotice.getType();
            tvType.setText(mCollegeNotice.getTypeName());
            // isTop is set here by hand because the change listener is attached only afterwards,
            // so these setChecked calls never reach it; any nonzero ifTop counts as pinned.
            if (mCollegeNotice.getIfTop() == 0) {
                tbAppearAbove.setChecked(false);
            } else {
                tbAppearAbove.setChecked(true);
                isTop = 1;
            }
            etInputLink.setText(mCollegeNotice.getLink());
        } else {
            tvCollege.setText(SelectCollegeActivity.getCollegeNameById(
                    context, AppConstants.USERINFO.getCollegeId()));
        }
        tbAppearAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {//置顶
                    isTop = 1;
                } else {//不置顶
                    isTop = 0;
                }
            }
        });
    }

    /**
     * 验证用户填写信息
     */
    private void validate() {
        // Checks stop at the first failure and show a single toast: type, empty title, title over
        // 100 characters, empty link, link rejected by CheckInput.isWebUrl, then link over 500
        // characters. Lengths are measured after trim, so a 105-character title produces the
        // message that it is 5 over.
        if (mType == -1) {
            //选择通知类型
            showCustomToast("请选择类型");
        } else if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showCustomToast("请输入标题");
        } else if (!TextUtils.isEmpty(etTitle.getText().toString().trim())
                && etTitle.getText().toString().trim().length() > 100) {
            //校验标题字数不允许超过100个字
            showCustomToast("标题长度最多100字哦^_^，您已超出"
                    + (etTitle.getText().toString().trim().length() - 100)
                    + "字~");
        } else if (TextUtils.isEmpty(etInputLink.getText().toString().trim())) {
            showCustomToast("请输入链接地址");
        } else if (!CheckInput.isWebUrl(etInputLink.getText().toString().trim())) {
            showCustomToast("请输入有效的链接地址");
        } else if (!TextUtils.isEmpty(etInputLink.getText().toString().trim())
                && etInputLink.getText().toString().trim().length() > 500) {
            //校验链接地址字数不允许超过500个字
            showCustomToast("链接地址长度最多500字哦^_^，您已超出"
                    + (etInputLink.getText().toString().trim().length() - 500)
                    + "字~");
        } else {
            // Nothing is sent until the user confirms in this dialog; only position 0, the single
            // entry of the button array, triggers doSubmit.
            new AlertView("发布确认", "是否确认发布当前通知公告？", "取消",
                    new String[]{"确定"}, null, context,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            // Passes the field, so a null notice here selects the create path in
                            // doSubmit.
                            doSubmit(mCollegeNotice);
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * 提交请求
     *
     * @param cNotice 要修改的通知，为null时新建
     */
    private void doSubmit(CollegeNotice cNotice) {
        // The progress indicator stays up for the whole request; it is stopped on the error and
        // failure paths, where the screen stays open for another try.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId go in the query string, while the notice itself travels as the JSON
        // body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());

        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
        String webApi = "http://api.example:8080/api/app/notice/update";
        // With no notice to edit, a fresh CollegeNotice is built, and the method and endpoint
        // switch from update (PUT) to save (POST).
        if (cNotice == null) {
            cNotice = new CollegeNotice();
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.example:8080/api/app/notice/saveNotice";
        }

        // Each field listed here is overwritten from the form and current state, while an edited
        // notice keeps its other properties as loaded.
        cNotice.setTitle(etTitle.getText().toString().trim());
        cNotice.setPostType(1);
        cNotice.setType(mType);
        cNotice.setTypeName(mTypeName);
        cNotice.setCollegeId(AppConstants.USERINFO.getCollegeId());
        cNotice.setUserId(AppConstants.TOKENINFO.getUserId());
        cNotice.setIfTop(isTop);
        cNotice.setLink(etInputLink.getText().toString().trim());

        // The body is the whole notice serialized by JSONBuilder and encoded as UTF-8, matching
        // the JSON content-type header.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
                    .toJson(cNotice), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(method, webApi, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "submit college Notice**************************" + responseInfo.result);
                try {
                    // The server reply is JSON: code 200 means success, any other code shows the
                    // server's message field, and an unparsable reply only stops the progress
                    // indicator.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        // Checks the field rather than cNotice, because cNotice was replaced with
                        // a new object on create; null here means this was a new notice.
                        if (mCollegeNotice == null) {
                            // The list dialog is offered for fast publishing, or when the college
                            // currently shown (indexCollegeId) differs from the user's college;
                            // otherwise the screen just toasts and finishes.
                            if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                CustomDialog(context, "确认", "发布成功！是否前往列表查看？",
                                        0);
                                // After CustomDialog, its okButton and cancelButton are relabelled
                                // and rewired for this particular choice.
                                okButton.setText("立即查看");// 立即查看
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Before the list opens, the shown college is switched to
                                        // the user's college and action_demo_changecollege is
                                        // broadcast so receivers can follow the switch; the list
                                        // then opens for indexCollegeId, which now equals the
                                        // user's college.
                                        if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                            AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                            Intent changecollege = new Intent();
                                            changecollege.setAction("action_demo_changecollege");
                                            sendBroadcast(changecollege);
                                        }
                                        Intent intent = new Intent(context, BulletinListActivity.class);
                                        intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,
                                                AppConstants.indexCollegeId));
                                        intent.putExtra("collegeId", AppConstants.indexCollegeId);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                cancelButton.setText("不用了");
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Declining takes the same exit as a plain success:
                                        // broadcast the module-visibility update, return RESULT_OK
                                        // and close.
                                        Intent intent = new Intent();
                                        intent.setAction("action_update_college_module_is_visible");
                                        sendBroadcast(intent);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast("发布成功！");
                                Intent intent = new Intent();
                                intent.setAction("action_update_college_module_is_visible");
                                sendBroadcast(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            showCustomToast("修改成功！");
                            Intent intent = new Intent();
                            intent.setAction("action_update_college_module_is_visible");
                            sendBroadcast(intent);
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });
    }

    @OnClick({R.id.llType, R.id.tvPublish, R.id.tvPreView, R.id.publish_btn})
    public void onViewClicked(View view) {
        // Single handler for the four bound click targets; tvPublish and publish_btn share the
        // validate path.
        switch (view.getId()) {
            case R.id.llType://选择通知类型
                startActivityForResult(new Intent(context, SelectBulletinTypeActivity.class),
                        REQUESTCODE_SELECT_BULLETIN_TYPE);
                break;
            case R.id.tvPublish:
            case R.id.publish_btn:
                validate();
                break;
            case R.id.tvPreView:
                //预览
                if (TextUtils.isEmpty(etInputLink.getText().toString().trim())) {
                    showCustomToast("请输入链接地址");
                }
                if (!CheckInput.isWebUrl(etInputLink.getText().toString().trim())) {
                    showCustomToast("请输入有效的链接地址");
                } else {
                    String urlStr = etInputLink.getText().toString().trim();
                    if (!urlStr.startsWith("http")) {
                        urlStr = "http://" + urlStr;
                    }
                    startActivity(new Intent(context, AppWebViewActivity.class)
                            .putExtra("url", urlStr)
                            .putExtra("title", etTitle.getText().toString().trim()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies that carry a ConfigDetail change the type. The key becomes mType
        // and the value serves as both label and mTypeName, so cancelling the picker keeps the
        // previous choice.
        if (requestCode == REQUESTCODE_SELECT_BULLETIN_TYPE) {
            if (resultCode == RESULT_OK) {
                ConfigDetail configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
                if (configDetail != null) {
                    tvType.setText(configDetail.getValue());
                    mTypeName = configDetail.getValue();
                    mType = configDetail.getKey();
                }
            }
        }
    }
}
