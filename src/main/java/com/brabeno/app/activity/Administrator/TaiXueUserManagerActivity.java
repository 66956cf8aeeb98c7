/*
 * Shows a screen of user-management entries. On create it inflates and binds the layout, hides all
 * seven entry rows, and then shows only the rows the current user's permissions allow. It then
 * asks the server for counts to fill four labels. Four rows depend on the inherited
 * judgePermission; the two score rows depend only on AppConstants.isAdmin being 2. The count
 * request takes the token and user id from AppConstants.TOKENINFO and sets labels from its
 * callback. Every row tap reaches onClick, which opens the matching screen.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.scoreRole.ScoreUseRecordListActivity;
import com.brabeno.app.activity.Administrator.scoreRole.SetScoreUseRoleActivity;
import com.brabeno.app.activity.Administrator.uqlifemanage.LifeManagerListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits judgePermission, showProcess, stopProcess, showCustomToast and the onClick it overrides
 * from NormalActivity.
 */
public class TaiXueUserManagerActivity extends NormalActivity {
    private static final String TAG = "TaiXueUserManagerActivi";
    @Bind(R.id.tv_tai_xue_user_num)
    TextView tvTaiXueUserNum;
    @Bind(R.id.ll_tai_xue_user_datas)
    LinearLayout llTaiXueUserDatas;
    @Bind(R.id.tv_auth_applyfor_num)
    TextView tvAuthApplyforNum;
    @Bind(R.id.tv_auth_portrait_applyfor_num)
    TextView tvAuthPortraitNum;
    @Bind(R.id.ll_auth_applyfor_management)
    LinearLayout llAuthApplyforManagement;
    @Bind(R.id.ll_auth_portrait_management)
    LinearLayout llAuthPortraitManagement;
    @Bind(R.id.tv_new_comes_user)
    TextView tvNewComesUser;
    @Bind(R.id.ll_new_comes_user)
    LinearLayout llNewComesUser;
    @Bind(R.id.uq_life)
    LinearLayout uq_life;
    @Bind(R.id.score_use_record_count_tv)
    TextView score_use_record_count_tv;
    @Bind(R.id.score_use_record_lay)
    LinearLayout score_use_record_lay;
    @Bind(R.id.score_use_role_count_tv)
    TextView score_use_role_count_tv;
    @Bind(R.id.score_use_role_lay)
    LinearLayout score_use_role_lay;


    /**
     * Each flag stays false until getViewPermission sets it. They are read only there, so changing
     * one afterwards does not change row visibility.
     */
    private boolean isYouQuanYongHuShuJu = false;//优圈-用户管理-用户管理权限
    private boolean isRenZhengShenQingGuanLi = false;//优圈-用户管理-认证申请管理权限
    private boolean isXinZengYongHu = false;//优圈-用户管理-新增用户权限
    private boolean isUqLifeManage = false;//优圈-用户管理-我的优圈
    /**
     * The two score flags have no resource check; they turn true only when isAdmin is 2.
     */
    private boolean scoreUseRecord = false;//优圈-用户管理-我的优圈-积分使用记录
    private boolean scoreUseRole = false;//优圈-用户管理-我的优圈-积分使用设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_manager);
        // bind must follow setContentView because it looks the views up in the inflated layout. It
        // must also come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        setTitle("优圈用户管理");
        // Hiding every row before the permission check means a row appears only when a flag turns
        // it on.
        initView();
        getViewPermission();
        // The count request is sent whatever rows are visible, so counts can fill labels in hidden
        // rows.
        getManageCount();
    }

    private void initView() {
        // Rows start GONE whatever the layout says, so a user with no permissions sees none of the
        // entries.
        llTaiXueUserDatas.setVisibility(View.GONE);
        llAuthApplyforManagement.setVisibility(View.GONE);
        llAuthPortraitManagement.setVisibility(View.GONE);
        llNewComesUser.setVisibility(View.GONE);
        uq_life.setVisibility(View.GONE);
        score_use_record_lay.setVisibility(View.GONE);
        score_use_role_lay.setVisibility(View.GONE);
    }

    /**
     * 获取权限
     */
    private void getViewPermission() {
        // Each judgePermission result decides the rows tied to one ResourceId constant.
        isYouQuanYongHuShuJu = judgePermission(ResourceId.COMMON_USER_MANAGE_OPERATE);
        isRenZhengShenQingGuanLi = judgePermission(ResourceId.COMMON_USER_APPEAL_OPERATE);
        isXinZengYongHu = judgePermission(ResourceId.USER_NEW_OPERATE);
        isUqLifeManage = judgePermission(ResourceId.USER_BEHAVIOR_OPERATE);

        // isAdmin equal to 2 enables both score rows together; any other value leaves them hidden.
        if (AppConstants.isAdmin == 2) {
            scoreUseRecord = true;
            scoreUseRole = true;
        }

        if (isYouQuanYongHuShuJu) {
            llTaiXueUserDatas.setVisibility(View.VISIBLE);
        }
        // One permission controls two rows: the application management row and the photo review
        // row.
        if (isRenZhengShenQingGuanLi) {
            llAuthApplyforManagement.setVisibility(View.VISIBLE);
            llAuthPortraitManagement.setVisibility(View.VISIBLE);
        }
        if (isXinZengYongHu) {
            llNewComesUser.setVisibility(View.VISIBLE);
        }
        if (isUqLifeManage) {
            uq_life.setVisibility(View.VISIBLE);
        }

        if(scoreUseRecord){
            score_use_record_lay.setVisibility(View.VISIBLE);
        }
        if(scoreUseRole){
            score_use_role_lay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取用户管理其他项的统计数据
     */
    private void getManageCount() {
        // The progress indicator shown here is closed by stopProcess in both callbacks before
        // anything else runs.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // TOKENINFO must already be set when this screen opens; its token and user id are sent as
        // query parameters.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.host.example:8080/api/social/user/manageCount",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getManageCount-->onSuccess:" + responseInfo.result);
                        stopProcess();
                        try {
                            // Only code 200 updates labels. Any other code, or a missing code,
                            // which optInt reads as 0, leaves the labels as they are and shows no
                            // message.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {
                                // body is read as text and parsed a second time. If it is not a
                                // JSON object, the constructor throws and the catch below shows a
                                // data error toast.
                                String body = jsonObject.optString("body");
                                JSONObject bodyObject = new JSONObject(body);
                                // Each count is applied only when its key is present, so a partial
                                // body updates only those labels. optInt turns a non-numeric value
                                // into 0, so "userCount":"abc" shows 0.
                                if (bodyObject.has("userCount")) {
                                    int userCount = bodyObject.optInt("userCount");
                                    tvTaiXueUserNum.setText(userCount + "");
                                }
                                if (bodyObject.has("appealCount")) {
                                    int appealCount = bodyObject.optInt("appealCount");
                                    tvAuthApplyforNum.setText(appealCount + "");
                                }
                                // The photo review count comes from the inchPhotoCount key and
                                // goes into tvAuthPortraitNum.
                                if (bodyObject.has("inchPhotoCount")) {
                                    int portraitCount = bodyObject.optInt("inchPhotoCount");
                                    tvAuthPortraitNum.setText(portraitCount+"");
                                }
                                if (bodyObject.has("newCount")) {
                                    int newCount = bodyObject.optInt("newCount");
                                    tvNewComesUser.setText(newCount + "");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure both the log and the toast show the exception and the message
                        // text as received, and nothing retries the request.
                        LogForYJP.i(TAG, "getManageCount-->onFailure:" + e + " " + s);
                        stopProcess();
                        showCustomToast("获取数据失败：" + e + " " + s);
                    }
                });
    }

    @OnClick({R.id.ll_tai_xue_user_datas, R.id.ll_auth_applyfor_management, R.id.ll_auth_portrait_management,
            R.id.ll_new_comes_user, R.id.uq_life,R.id.score_use_record_lay,R.id.score_use_role_lay})
    @Override
    public void onClick(View v) {
        // Each case starts one screen and expects no result back; a view id not listed here does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_tai_xue_user_datas://优圈用户数据
                startActivity(new Intent(TaiXueUserManagerActivity.this, TaiXueUserListActivity.class));
                break;
            case R.id.ll_auth_applyfor_management://认证申请管理
                startActivity(new Intent(TaiXueUserManagerActivity.this, TaiXueAuthApplyforManagementActivity.class));
                break;
            case R.id.ll_auth_portrait_management://照片审核
                startActivity(new Intent(TaiXueUserManagerActivity.this, AuthPortraitMgrActivity.class));
                break;
            case R.id.ll_new_comes_user://新增用户
                // New users open the same list screen as the first case, with the extra new set to
                // true as the only difference.
                startActivity(new Intent(TaiXueUserManagerActivity.this, TaiXueUserListActivity.class).putExtra("new", true));
                break;
            case R.id.uq_life://我的优圈
                startActivity(new Intent(TaiXueUserManagerActivity.this, LifeManagerListActivity.class));
                break;
            case R.id.score_use_record_lay:
                startActivity(new Intent(TaiXueUserManagerActivity.this, ScoreUseRecordListActivity.class));
                break;
            case R.id.score_use_role_lay:
                startActivity(new Intent(TaiXueUserManagerActivity.this, SetScoreUseRoleActivity.class));
                break;

        }
    }
}
