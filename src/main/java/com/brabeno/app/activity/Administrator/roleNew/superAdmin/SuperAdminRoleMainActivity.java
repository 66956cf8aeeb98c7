/*
 * Home screen for super-admin permission settings. onCreate binds the views, sets the title and
 * starts one asynchronous request for summary counts. When that request succeeds, the counts are
 * written into three labels. Each of the three rows opens its own management screen: templates,
 * college assignment and the super-admin list.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectCollegeActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.SuperAdminTemplateManagerActivity1;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminRoleMainActivity extends NormalActivity {
    private static final String TAG = "SuperAdminRoleMainActivity";
    @Bind(R.id.tvManageCount)
    TextView tvManageCount;
    @Bind(R.id.tvSuperAdminCount)
    TextView tvSuperAdminCount;
    @Bind(R.id.tvDistributeCount)
    TextView tvDistributeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_role_main);
        ButterKnife.bind(this);
        init();
        // Runs after bind so the callback can write into the labels; until it answers, they show
        // their layout text.
        getHomeCount();
    }

    /**
     * Sends the token id and user id as query parameters. The reply arrives later on the callback,
     * so nothing here waits for it.
     */
    private void getHomeCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/homeCount", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: "+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 fills the labels; optInt gives 0 for any count missing from
                    // the body.
                    if (200 == object.optInt("code")){
                        JSONObject objectBody = object.optJSONObject("body");
                        int roleCount = objectBody.optInt("roleCount");
                        int collegeAdminCount = objectBody.optInt("collegeAdminCount");
                        int collegeCount = objectBody.optInt("collegeCount");
                        int userCount = objectBody.optInt("userCount");
                        int userCollegeCount = objectBody.optInt("userCollegeCount");
                        // For example, roleCount 5 shows "已配置5个".
                        tvManageCount.setText("已配置"+roleCount+"个");
                        // Combines two counts; collegeAdminCount 2 and collegeCount 7 give
                        // "共2人管理7所学校".
                        tvSuperAdminCount.setText("共"+collegeAdminCount+"人管理"+collegeCount+"所学校");
                        // Shows the number of assigned schools before the number of people, for
                        // example "已分派4所学校（共3人）".
                        tvDistributeCount.setText("已分派"+userCollegeCount+"所学校（共"+userCount+"人）");
                    }else{
                        // The error text here comes from exceptionDescription, while the
                        // role-detail screen reads message.
                        showCustomToast("获取统计数据失败，错误码："+object.optInt("code")+"，错误信息："+object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP failures are both logged and toasted with the exception and the
                // message.
                LogForYJP.i(TAG, "onFailure: "+error+"       "+msg);
                showCustomToast("获取统计数据失败："+error+","+msg);
            }
        });
    }

    /**
     * Sets only the title; the counts come from getHomeCount.
     */
    private void init(){
        setTitle("权限设置");
    }

    @OnClick({R.id.llManage, R.id.llDistribute, R.id.llSuperAdmin})
    @Override
    public void onClick(View v) {
        // Each branch starts its screen with no extras and expects no result, so returning here
        // does not refresh the counts.
        switch (v.getId()){
            case R.id.llManage: //管理权限模板
                startActivity(new Intent(SuperAdminRoleMainActivity.this, SuperAdminTemplateManagerActivity1.class));
                break;
            case R.id.llDistribute: //分派学校
                startActivity(new Intent(SuperAdminRoleMainActivity.this, DistributeSelectCollegeActivity.class));
                break;
            case R.id.llSuperAdmin: //系统超级管理员列表，查看分派的学校
                startActivity(new Intent(SuperAdminRoleMainActivity.this, SuperAdminListActivity.class));
                break;
        }
    }
}
