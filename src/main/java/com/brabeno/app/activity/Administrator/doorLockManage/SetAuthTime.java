/*
 * Applies a start date and an end date to a list of members passed in through the launching
 * intent, then posts that list as JSON to the server. onCreate binds the views and reads the list.
 * Clicks on either date view open a picker that writes into that view, and the left button closes
 * the screen. The right-hand text checks the date order, stamps the dates on each member and hands
 * the wrapped list to addAuth. A 200 response finishes the screen with result code 1103; any other
 * code shows the server's message.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Member;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAuthTime extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView mRightText;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    /**
     * Members read from the intent extra; null when the intent carried none.
     */
    private List<Member> mMemberList;
    /**
     * Members to post, rebuilt from mMemberList on each confirm; it holds the same objects, not
     * copies.
     */
    private List<Member> mList=new ArrayList<Member>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_auth_time_layout);
        ButterKnife.bind(this);
        mMemberList=(List<Member>)getIntent().getSerializableExtra("mMemberList");
    }

    @OnClick({R.id.end_time, R.id.start_time, com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_time:
                showDateSelecterNormal(mEndTime);
                break;
            case R.id.start_time:
                showDateSelecterNormal(mStartTime);
                break;
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The order check runs only when both dates are set; a blank date skips it.
                if (!TextUtils.isEmpty(mStartTime.getText()) && !TextUtils.isEmpty(mEndTime.getText())) {
                    // Both strings are parsed to milliseconds, so a start one day after the end
                    // compares larger and stops here with a toast, and nothing is sent.
                    if (TimeUtils.getMillSecondsByYMDStringDate(mStartTime.getText().toString()) > TimeUtils.getMillSecondsByYMDStringDate(mEndTime.getText().toString())) {
                        showCustomToast("结束时间大于开始时间");
                        break;
                    }
                }
                if (mMemberList != null && mMemberList.size() > 0) {
                    mList.clear();
                    for (int i = 0; i < mMemberList.size(); i++) {
                        Member member = mMemberList.get(i);
                        // A blank field is not written, so a member keeps any date it already had.
                        if (!TextUtils.isEmpty(mStartTime.getText())) {
                            member.setStartDate(mStartTime.getText().toString());
                        }
                        if (!TextUtils.isEmpty(mEndTime.getText())) {
                            member.setEndDate(mEndTime.getText().toString());
                        }
                        mList.add(member);
                    }
                }else if (mMemberList!=null && mMemberList.size()==0 && mMemberList.size()==0){
                    showCustomToast("请返回需要添加的人员");
                    break;
                }
                    // The wrapper carries mList, which addAuth serializes into the request body.
                    AuthMemberVo authMemberVo = new AuthMemberVo();
                    authMemberVo.setMembers(mList);
                    addAuth(authMemberVo);
                break;
        }
    }

    private void addAuth(AuthMemberVo authMemberVo) {
        // The progress indicator shown here is cleared in both callbacks.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Token, college and user ids are read from the shared AppConstants state at call time, so
        // TOKENINFO and USERINFO must be non-null; the members travel in the JSON body instead.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type","application/json");
        try {
            // If the UTF-8 encoding is rejected, the exception is only logged and the request is
            // still sent without this body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authMemberVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8080/api/app/entrance/addMembers", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The response must be a JSON object with an integer code; a non-JSON body or
                    // a missing code lands in the JSONException branch, which only hides the
                    // progress.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("添加成功");
                        // The caller receives result code 1103 only on this success path, and it
                        // is set before finish so it is delivered.
                        setResult(1103);
                        finish();
                    } else {
                        showCustomToast(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network or HTTP failure the screen stays open with a retry toast, so the
                // user can confirm again.
                stopProcess();
                showCustomToast("添加失败，请稍后重试..");
            }
        });

    }
}
