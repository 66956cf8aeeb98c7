/*
 * Lets an administrator view and edit how scores may be redeemed. A rule is either a percentage
 * deduction (type 0) or a fixed maximum per use (type 1), plus a daily cap per person. onCreate
 * binds the views, builds the title bar and radio listeners, then fetches the current rule. When
 * the response arrives, the rule is stored in userScoreRedeemSet and initViews runs again to fill
 * the form. Tapping the right-hand text validates the inputs into that same shared object and
 * posts it back as JSON; the left button closes the screen.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 设置积分使用规则
 */
public class SetScoreUseRoleActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.radio_group)
    RadioGroup radio_group;
    @Bind(R.id.radiobutton1)
    RadioButton radiobutton1;
    @Bind(R.id.et_percent)
    EditText et_percent;//抵扣百分比
    @Bind(R.id.radiobutton2)
    RadioButton radiobutton2;
    @Bind(R.id.et_max_score)
    EditText et_max_score;//单次最大量
    @Bind(R.id.et_max_every_day)
    EditText et_max_every_day;//每日每人积分上限
    /**
     * The current rule, shared by the loader, the radio listeners and the save handler. It is null
     * until the GET succeeds, and becomes a fresh empty instance when the server answers code 200
     * but the parsed body is null.
     */
    UserScoreRedeemSet userScoreRedeemSet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_score_use_role_layout);
        // Binding must follow setContentView so the ids exist, and must come before initTitle and
        // initViews, which use the bound fields.
        ButterKnife.bind(this);

        initTitle();
        // The rule is still null here, so this first pass only attaches the radio listeners; the
        // form is filled by the second call, made after loading.
        initViews();
        getScoreRole();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("积分规则设置");
        titleTxt.setTextColor(0xffffffff);
        // The activity itself is the click listener for both title views; onClick tells the back
        // button and the save text apart by view id.
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14f);
    }

    private void initViews(){
        if (userScoreRedeemSet != null){
            // Type 0 maps to the percentage button and type 1 to the fixed-maximum button; any
            // other value leaves both unchecked.
            if (userScoreRedeemSet.getType() == 0){
                radiobutton1.setChecked(true);
            }else if (userScoreRedeemSet.getType() == 1){
                radiobutton2.setChecked(true);
            }
            // The stored percent is a fraction and is shown as a whole number: 0.35 * 100 rounds
            // to 35, so the field shows "35".
            et_percent.setText(""+(int)Math.round(userScoreRedeemSet.getRedeemPercent()*100));
            et_max_score.setText(""+userScoreRedeemSet.getRedeemAmount());
            et_max_every_day.setText(""+userScoreRedeemSet.getMaximumDayScore());
        }
        radiobutton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the transition to checked acts. It unchecks the other button and records
                // type 0 in the model, so the model's type follows the user's choice once the rule
                // has loaded.
                if (isChecked){
                    radiobutton2.setChecked(false);
                    if (userScoreRedeemSet != null) {
                        userScoreRedeemSet.setType(0);
                    }
                }
            }
        });
        radiobutton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the first listener: checking this button unchecks the other and
                // records type 1.
                if (isChecked){
                    radiobutton1.setChecked(false);
                    if (userScoreRedeemSet != null) {
                        userScoreRedeemSet.setType(1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.right_text){
            // A rule must be chosen first. The branches below then read the model's type, not the
            // buttons, to decide which input to validate.
            if (radiobutton1.isChecked() || radiobutton2.isChecked()){
                if (userScoreRedeemSet.getType() == 0){
                    String percent = et_percent.getText().toString();
                    if (TextUtils.isEmpty(percent)){
                        showCustomToast("请填写抵扣百分比");
                        return;
                    }else {
                        // Percent is entered as a whole number from 0 to 100 and stored as a
                        // fraction: entering 35 stores 35 / 100.0 = 0.35.
                        int iPercent = Integer.parseInt(percent);
                        if (iPercent < 0){
                            showCustomToast("抵扣百分比不能为负数");
                            return;
                        }else if (iPercent > 100){
                            showCustomToast("抵扣百分比不能大于100");
                            return;
                        }
                        userScoreRedeemSet.setRedeemPercent(iPercent/100.0);
                    }
                }
                // Type 1 validates only the single-use maximum, which must be zero or more; the
                // percent field is not checked in this case.
                if (userScoreRedeemSet.getType() == 1){
                    String maxScore = et_max_score.getText().toString();
                    if (TextUtils.isEmpty(maxScore)){
                        showCustomToast("单次消费最大量不能为空");
                        return;
                    }else {
                        int iMaxScore = Integer.parseInt(maxScore);
                        if (iMaxScore < 0){
                            showCustomToast("单次消费最大量不能为负数");
                            return;
                        }
                        userScoreRedeemSet.setRedeemAmount(iMaxScore);
                    }
                }
                // The daily cap per person applies to both types. The rule is sent only after this
                // check passes, so any failed check ends the handler with just a toast and no
                // request.
                String everyDayScore = et_max_every_day.getText().toString();
                if (TextUtils.isEmpty(everyDayScore)){
                    showCustomToast("每日每人积分不能为空");
                }else {
                    int iEveryDayScore = Integer.parseInt(everyDayScore);
                    if (iEveryDayScore < 0){
                        showCustomToast("每日每人积分不能为负数");
                    }else {
                        userScoreRedeemSet.setMaximumDayScore(iEveryDayScore);
                        saveScoreRole(userScoreRedeemSet);
                    }
                }
            }else {
                showCustomToast("请选择一种规则");
            }
        }else if (v.getId() == R.id.left_button){
            finish();
        }
    }

    /**
     * Loads the current rule with a GET. When the stored token is empty, the tokenId "1" is sent
     * instead.
     */
    private void getScoreRole(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() :"1");
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of zero means each call fetches fresh data rather than reusing an earlier
        // cached response.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/scoreRedeem/set/get",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            // Only code 200 counts as success; any other code, or a parse error,
                            // shows a toast and leaves the model unchanged.
                            if (code == 200) {
                                userScoreRedeemSet = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),
                                        UserScoreRedeemSet.class);
                                if (userScoreRedeemSet != null){
                                    initViews();
                                }else {
                                    // An empty rule object is created so the save path has an
                                    // instance to fill even when the server has no rule yet.
                                    userScoreRedeemSet = new UserScoreRedeemSet();
                                }
                            } else {
                                ToastUtil.showS(context, "获取申请信息失败，请返回重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(context, "获取申请信息异常，请返回重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "获取申请信息失败，请返回重试");
                    }
                });
    }

    /**
     * Sends the given rule as a UTF-8 JSON body in a POST. The user id here comes from the token
     * info, whereas the loader takes it from the user info.
     */
    private void saveScoreRole(UserScoreRedeemSet userScoreRedeemSet){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(userScoreRedeemSet);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/common/scoreRedeem/set/update" , params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    // Code 200 confirms the save; any other code, a parse error or a network
                    // failure ends in a failure toast.
                    if (code == 200) {
                        showCustomToast("设置成功！");
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

}
