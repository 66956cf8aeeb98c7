/*
 * Shows a form for one award record of a member (time, award name, prize money and remark) and
 * saves it to the server. When the caller passes an existing record under "awardrecord", the form
 * is filled from it and saving sends an update with PUT; otherwise saving builds a new record and
 * sends it with POST. The save button in the title bar runs validate, which checks the fields and
 * the network state before choosing one of the two requests. Both requests carry the token and
 * college id as query parameters and the record as a JSON body, and both show a progress dialog.
 * The screen closes only when the server answers with code 200.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberAward;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：添加获奖记录界面
 *
 */
public class StudentAddAwardActivity extends NormalActivity {

    private LinearLayout awardtimeLay;//获奖时间
    private TextView tv_award_time, btn_save;//奖励时间  保存
    private EditText et_award_name, et_award_price, et_remark; // 奖项  奖金  备注
    /**
     * Taken from the intent extras; collegeId goes into every request's query string, and memberId
     * goes into new records.
     */
    private String collegeId, memberId;// 学校Id  学员Id
    /**
     * Non-null means edit mode: it decides the title, the prefilled fields and which request
     * validate sends.
     */
    private MemberAward ma = null; // 获奖记录实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_award);
        initView();
    }

    private void initView() {
        collegeId = getIntent().getStringExtra("collegeId");
        memberId = getIntent().getStringExtra("memberId");
        ma = (MemberAward) getIntent().getSerializableExtra("awardrecord");
        // Add-mode title first; it is replaced below when a record was passed in.
        setTitle("添加获奖记录");
        setRightTitle("保存");
        findView();
        addListener();
        if (ma != null) {
            setTitle("修改获奖记录");
            showInfo();
        }
    }

    private void findView() {
        tv_award_time = (TextView) findViewById(R.id.award_tv_time);
        et_award_name = (EditText) findViewById(R.id.award_et_name);
        et_award_price = (EditText) findViewById(R.id.award_et_price);
        et_remark = (EditText) findViewById(R.id.award_et_remark);
        awardtimeLay = (LinearLayout) findViewById(R.id.ll_awardtime);
        btn_save = (TextView) findViewById(R.id.tv_titlebar_right);
    }

    private void addListener() {
        tv_award_time.setOnClickListener(this);
        awardtimeLay.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void showInfo() {
        tv_award_time.setText(ma.getAwardTime());
        et_award_name.setText(ma.getAward());
        // Appending an empty string turns the numeric prize into text for the edit box, so a
        // stored 0 shows as "0".
        et_award_price.setText(ma.getMoney() + "");
        et_remark.setText(ma.getRemark());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titlebar_right: //保存
                validate();
                break;
            case R.id.ll_awardtime:
                // Hands tv_award_time to the base class's date selector, whose chosen date fills
                // the field that validate checks first.
                showDateSelecterBeforeNow(tv_award_time);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: time, award
     * name, prize format, then network. Only after all of them pass does ma decide between update
     * and insert.
     */
    private void validate() {
        if (TextUtils.isEmpty(tv_award_time.getText().toString())) {
            showCustomToast("获奖时间不能为空");
        } else if ("".equals(et_award_name.getText().toString())) {
            showCustomToast("奖项不能为空");
        } else if (!isPriceValid()) {
            showCustomToast("奖金格式不正确");
        } else {
            if (NetworkState.hasInternet(this)) {
                if (ma != null) {
                    updateInfo(ma);
                } else {
                    doInfoSubmit();//提交信息
                }
            } else {
                showCustomToast("网络未连接");
            }
        }
    }

    /**
     * Empty means no prize and is valid; it is sent later as 0. Otherwise the text must fit
     * Integer.parseInt: "300" and "-5" pass, while "1.5" or "99999999999" (beyond int range) throw
     * and return false.
     */
    private boolean isPriceValid() {
        String price = et_award_price.getText().toString();
        if ("".equals(price)) {
            return true;
        }
        try {
            Integer.parseInt(price);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //#########################提交基本信息################################
   private void doInfoSubmit() {
       // The dialog opened here is closed in every callback path below.
       showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // A fresh local record that shadows the field; in add mode the field is null, so nothing
        // from it is reused.
        MemberAward ma = new MemberAward();
        ma.setAwardTime(tv_award_time.getText().toString());//获奖时间
        ma.setAward(et_award_name.getText().toString());//奖项
        // An empty prize field is sent as 0. Any other text goes through parseInt; validate has
        // already rejected text that parseInt cannot read.
        if ("".equals(et_award_price.getText().toString())) {
            ma.setMoney(0);
        } else {
            ma.setMoney(Integer.parseInt(et_award_price.getText().toString()));//奖金
        }
        ma.setRemark(et_remark.getText().toString());//备注
        // Member id, member type and creator are set only on this insert path, not in updateInfo,
        // so an edited record keeps the values it arrived with.
        ma.setMemberId(memberId);// 获奖人Id
        ma.setMemberType(0);// 获奖人类型
        ma.setCreator(AppConstants.TOKENINFO.getUserId());//创建人Id
        // The body is JSON, so the content type is set to match before the entity is attached.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ma), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(ma).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/app/orgMember/insertAward",
                params, new RequestCallBack<String>() {
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }
                    public void onLoading(long total, long current, boolean isUploading) { }
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "add award record **************************" + responseInfo.result);
                        try {
                            // stopProcess runs before parsing, so the dialog closes even if the
                            // body is not JSON; the catch calls it again.
                            stopProcess();
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws when "code" is missing or not a number, which lands in
                            // the catch with no toast. Any other code shows the server's code and
                            // message and keeps the form open for another try.
                            if (obj.getInt("code") == 200) {
                                showCustomToast("添加成功");
                                // Finishing sets no result, so the caller gets no data back from
                                // this screen.
                                finish();
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                        	stopProcess();
                            e.printStackTrace();
                        }
                    }

                    // Network or HTTP-level failures leave the form open with its input intact, so
                    // the user can save again.
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("添加失败，请稍后重试..");
                    }
                });
    }

    //#########################修改基本信息################################
    private void updateInfo(MemberAward ma) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        ma.setAwardTime(tv_award_time.getText().toString());//获奖时间
        ma.setAward(et_award_name.getText().toString());//奖项
        // Same empty-as-zero prize rule as the insert path.
        if ("".equals(et_award_price.getText().toString())) {
            ma.setMoney(0);
        } else {
            ma.setMoney(Integer.parseInt(et_award_price.getText().toString()));//奖金
        }
        ma.setRemark(et_remark.getText().toString());//备注
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ma), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(ma).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses PUT on the update endpoint, where inserts use POST; the query parameters and JSON
        // body are built the same way.
        http.send(HttpRequest.HttpMethod.PUT,
                "http://api.example:8080/api/app/orgMember/updateAward",
                params, new RequestCallBack<String>() {
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }
                    public void onLoading(long total, long current, boolean isUploading) { }
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "update  award record **************************" + responseInfo.result);
                        try {
                        	stopProcess();
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Same response handling as the insert path, with update wording in
                            // the toasts.
                            if (obj.getInt("code") == 200) {
                                showCustomToast("修改成功");
                                finish();
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                        	stopProcess();
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(HttpException error, String msg) {
                    	stopProcess();
                        showCustomToast("修改失败，请稍后重试..");
                    }
                });
    }
}
