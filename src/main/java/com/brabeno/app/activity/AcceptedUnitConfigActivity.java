/*
 * Lets a user pick the accepting department and accepting person for feedback services, then saves
 * the choice with an authenticated PUT request. The "from" extra picks the mode: 999 edits a list
 * of services in one batch, and 111 edits one service whose current department and acceptor are
 * shown first. An Organization passed at launch, or picked in another screen, fills deptId,
 * employeeId and the contact fields that both save methods read. On a response code of 200 the
 * screen posts a refresh event on EventBus and closes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.feedbackService.FeedbackServiceSetAcceptOrgActivity;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：受理单位配置
 */
public class AcceptedUnitConfigActivity extends NormalActivity {

    /**
     * Prefix for the log lines written in the request callbacks.
     */
    private String TAG = AcceptedUnitConfigActivity.class.getSimpleName();

    private TextView mTvUnit;
    private TextView mTvPerson;
    private TextView mTvName;
    private TextView mTvSave;

    private LinearLayout mLlName;
    /**
     * onActivityResult switches on these codes. getDataFromFeedbackServiceSetAcceptOrgActivity
     * compares against the literal 100, which equals this value.
     */
    private final static int REQUEST_CODE_SET_UNIT = 100;
    private final static int REQUEST_CODE_SET_PERSON = 101;
    private final static int REQUEST_CODE_SET_NAME = 102;

    /**
     * Single-mode service (from == 111). Its id is sent as feedbackServiceId.
     */
    private FeedbackServiceBean mBean;
    private String name;
    private String deptName;
    /**
     * Department id sent on save and handed to the person picker. It is set from mBean, from an
     * Organization passed at launch, or from the unit picker result.
     */
    private String deptId;
    private String employeeName;
    /**
     * Single mode sends a blank value as the text "null". Batch mode sends it unchanged.
     */
    private String employeeId;
    /**
     * Filled only by a REQUEST_CODE_SET_NAME result.
     */
    private List<String> checkedIds;
    private String checkedNames;
    /**
     * Becomes -1 when the extra is missing. Any value other than 999 or 111 leaves the fields
     * empty, and save then sends nothing.
     */
    private int from;
    /**
     * Batch-mode services. Their ids are joined into the serviceId parameter.
     */
    private ArrayList<FeedbackServiceBean> mBeans;
    private TextView mTvTel;
    private String tel;
    private LinearLayout mLlTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before addListener and initData, because both of them use the view
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_accepted_unit_config);
        initView();
        addListener();
        initData();
    }

    private void initView() {
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mTvPerson = (TextView) findViewById(R.id.tv_person);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mTvTel = (TextView) findViewById(R.id.tv_telephone);
    }

    private void addListener() {
        // Both clicks are routed to onClick, which dispatches on the view id.
        mTvSave.setOnClickListener(this);
        mLlName.setOnClickListener(this);
    }

    private void initData() {
        setTitle("受理单位配置");
        setRightTitle("保存");
        from = getIntent().getIntExtra("from", -1);
        if (999 == from){
            // Unchecked cast. The caller must put an ArrayList of FeedbackServiceBean under this
            // key.
            mBeans = (ArrayList<FeedbackServiceBean>) getIntent().getSerializableExtra("FeedbackServiceBeans");
            if (mBeans != null && mBeans.size() > 0){
                StringBuilder sb = new StringBuilder();
                for (FeedbackServiceBean b : mBeans) {
                    sb.append(b.getName()).append("\n");
                }
                // Drops the trailing newline. For names A and B the builder holds "A\nB\n" (length
                // 4), and substring(0, 3) gives "A\nB".
                mTvName.setText(sb.substring(0, sb.length() - 1));
            }
        } else if (111 == from) {
            mBean = (FeedbackServiceBean) getIntent().getSerializableExtra("FeedbackServiceBean");
            name = getIntent().getStringExtra("name");
            mTvName.setText(name);
            // Organ and acceptEmp are checked separately, so either one may be absent without
            // blocking the other field.
            if (mBean != null && mBean.getOrgan() != null) {
                mTvUnit.setText(mBean.getOrgan().getName());
            }
            if (mBean != null && mBean.getAcceptEmp() != null) {
                mTvPerson.setText(mBean.getAcceptEmp().getName());
                mTvTel.setText(mBean.getAcceptEmp().getTelephone());
            }
            if (mBean != null) {
                deptId = mBean.getDeptId();
            }
        }

        // Runs after the mode branch, so an Organization passed at launch replaces the deptId
        // taken from mBean.
        getDataFromFeedbackServiceSetAcceptOrgActivity();
    }

    private void getDataFromFeedbackServiceSetAcceptOrgActivity() {
        // When this extra equals 100, the caller must also supply an Organization under "item". It
        // is read without a null check.
        if (getIntent().getIntExtra("REQUEST_CODE_SET_UNIT", -1) == 100){
            Organization item = (Organization) getIntent().getSerializableExtra("item");
            deptId = item.getId();
            deptName = item.getName();
            employeeId = item.getAdminEmployeeId();
            // Name and telephone change only when the organization has an admin employee.
            // Otherwise they keep their earlier values.
            if (item.getAdminEmployee() != null){
                employeeName = item.getAdminEmployee().getName();
                tel = item.getAdminEmployee().getTelephone();
            }
            mTvUnit.setText(deptName);
            mTvPerson.setText(employeeName);
            mTvTel.setText(tel);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_titlebar_right:    //保存
                // The unit label gates saving. It is filled from mBean's organ, from the launch
                // Organization, or from the unit picker.
                if (TextUtils.isEmpty(mTvUnit.getText().toString())){
                    showCustomToast("请先选择受理信息");
                } else {
                    // Only modes 111 and 999 send a request.
                    if (111 == from){
                        setFeedbackServiceDeptAndAcceptUser();
                    } else if (999 == from){
                        batchSetFeedbackAcceptInfo();
                    }
                }
                break;
            case R.id.ll_unit:  //选择受理单位
                Intent intent = new Intent(this, FeedbackServiceSetAcceptOrgActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SET_UNIT);
                break;
            case R.id.ll_person:    //选择受理人
                // A unit must be picked first, because the person picker is limited to deptId.
                if (TextUtils.isEmpty(mTvUnit.getText())){
                    showCustomToast("请先选择受理单位");
                } else {
                    // The picker's result returns the employeeId, employeeName and tel extras,
                    // which onActivityResult reads.
                    startActivityForResult(new Intent(this, FeedBackSelectAcceptPersonActivity.class)
                            .putExtra("deptId", deptId), REQUEST_CODE_SET_PERSON);
                }
                break;
        }
    }

    /**
     * 设置受理单位和受理人
     */
    private void setFeedbackServiceDeptAndAcceptUser() {
        // Token, user and college come from the global AppConstants session objects.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("feedbackServiceId", mBean.getId());
        params.addQueryStringParameter("employeeId", TextUtils.isEmpty(employeeId) ? "null" : employeeId);
        params.addQueryStringParameter("deptId", deptId);

        // The progress indicator stays up until one of the callbacks calls stopProcess.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT,
                "http://social.example:8080/api/app/feedback/setFeedbackServiceDeptAndAcceptUser",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "setFeedbackServiceDeptAndAcceptUser-->onSuccess:" + responseInfo.result);
                        // Stopped before parsing, so a parse error does not leave the indicator
                        // showing.
                        stopProcess();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            // A missing "code" key throws JSONException and ends up as the "数据异常"
                            // toast.
                            if (200 == jsonObject.getInt("code")) {
                                showCustomToast("配置成功");
                                // Subscribers watching for this string refresh their data.
                                // finish() then closes this screen.
                                EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
                                finish();
                            } else {
                                showCustomToast("配置失败，请稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "setFeedbackServiceDeptAndAcceptUser-->onFailure:" + error + " " + msg);
                        stopProcess();
                        // Shows the library's failure message to the user.
                        showCustomToast(msg);
                    }
                });
    }

    /**
     * 批量设置 反馈服务受理信息
     */
    private void batchSetFeedbackAcceptInfo() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        // Builds a comma-joined id list, then cuts the trailing comma. Ids 7 and 9 give "7,9," and
        // become "7,9".
        StringBuilder sb = new StringBuilder();
        if (mBeans != null && mBeans.size() > 0) {
            for (FeedbackServiceBean b : mBeans) {
                sb.append(b.getId()).append(",");
            }
        }
        params.addQueryStringParameter("serviceId",sb.substring(0, sb.length()-1));
        params.addQueryStringParameter("deptId", deptId);
        // Sent as is, with none of the "null" substitution used in single mode.
        params.addQueryStringParameter("employeeId", employeeId);

        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT,
                "http://social.example:8080/api/app/feedback/batchSetFeedbackAcceptInfo",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "batchSetFeedbackAcceptInfo-->onSuccess:" + responseInfo.result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            if (200 == jsonObject.getInt("code")) {
                                showCustomToast("配置成功");
                                EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
                                finish();
                            } else {
                                // Shows the server's code and message. A missing "message" key
                                // throws JSONException and is caught below.
                                showCustomToast(jsonObject.getInt("code") + ": " + jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                        } finally {
                            // The finally block stops the indicator on both the success path and
                            // the parse-error path.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "batchSetFeedbackAcceptInfo-->onFailure:" + error + " " + msg);
                        stopProcess();
                        showCustomToast(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (RESULT_OK == resultCode){
            switch (requestCode){
                case REQUEST_CODE_SET_UNIT:
                    // Same handling as for an Organization passed at launch. Picking a unit also
                    // preselects its admin employee as the acceptor.
                    Organization item = (Organization) data.getSerializableExtra("item");
                    deptId = item.getId();
                    deptName = item.getName();
                    employeeId = item.getAdminEmployeeId();
                    if (item.getAdminEmployee() != null){
                        employeeName = item.getAdminEmployee().getName();
                        tel = item.getAdminEmployee().getTelephone();
                    }
                    mTvUnit.setText(deptName);
                    mTvPerson.setText(employeeName);
                    mTvTel.setText(tel);
                    break;
                case REQUEST_CODE_SET_PERSON:
                    // Replaces only the person and telephone. deptId stays as the unit chosen
                    // before.
                    employeeId = data.getStringExtra("employeeId");
                    employeeName = data.getStringExtra("employeeName");
                    tel = data.getStringExtra("tel");

                    mTvPerson.setText(employeeName);
                    mTvTel.setText(tel);
                    break;
                case REQUEST_CODE_SET_NAME:
                    // Replaces the name label with the picker's combined names.
                    checkedIds = data.getStringArrayListExtra("checkedIds");
                    checkedNames = data.getStringExtra("checkedNames");
                    mTvName.setText(checkedNames);
                    break;
            }
        }
    }

}
