/*
 * Shows one employee's details in read-only views. onCreate takes collegeId and memberId from the
 * launching intent; with a memberId it binds the views, seeds a bean with that id and calls
 * getData, which sends a GET with the token, college id and employee id. On a reply whose code is
 * 200 the body is parsed into a new bean that replaces the seed, and setViewValues copies its
 * fields into the views. Without a memberId the screen toasts and closes; a failed request or a
 * non-200 code only shows a toast.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工详情
 */

public class EmployeeMgrDetailActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.iv_icon)
    CircleImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_minzu)
    TextView tvMinzu;
    @Bind(R.id.tv_birthy)
    TextView tvBirthy;
    @Bind(R.id.tv_employeeCode)
    TextView tvEmployeeCode;
    @Bind(R.id.tv_beginTime)
    TextView tvBeginTime;
    @Bind(R.id.tv_jobTitle)
    TextView tvJobTitle;
    @Bind(R.id.tv_jobName)
    TextView tvJobName;
    @Bind(R.id.tv_employeeTitle)
    TextView tvEmployeeTitle;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_employeeStatus)
    TextView tvEmployeeStatus;
    @Bind(R.id.tv_employeeType)
    TextView tvEmployeeType;
    @Bind(R.id.tv_zhengjian_type)
    TextView tvZhengjianType;
    @Bind(R.id.tv_zhengjian_number)
    TextView tvZhengjianNumber;
    @Bind(R.id.tv_jiguan)
    TextView tvJiguan;
    @Bind(R.id.tv_is_marry)
    TextView tvIsMarry;
    @Bind(R.id.tv_zhengzhimianmao)
    TextView tvZhengzhimianmao;
    @Bind(R.id.tv_xuexing)
    TextView tvXuexing;
    @Bind(R.id.tv_shengao)
    TextView tvShengao;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_youbian)
    TextView tvYoubian;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Both ids come from the launching intent; collegeId is not checked and goes into the query as
     * received, possibly null.
     */
    private String collegeId;
    private String memberId;

    /**
     * Starts out holding only the member id, which getData sends as employeeId, and is replaced by
     * the parsed reply before setViewValues reads it.
     */
    private OrganEmployeeBean mBean = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_mgr_detail);

        collegeId = getIntent().getStringExtra("collegeId");
        memberId = getIntent().getStringExtra("memberId");
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so both end
        // in the 参数传递错误 (parameter passing error) toast and finish.
        if(!TextUtils.isEmpty(memberId)){
            // Binding happens only after setContentView and only on the valid-id path, so on the
            // error path no view field is ever set.
            ButterKnife.bind(this);
            mBean = new OrganEmployeeBean();
            mBean.setId(memberId);
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }

    /*
    查询员工信息
     */
    private void  getData(){
        // Every path below ends with stopProcess: success, a non-200 code, a JSON parse error and
        // a request failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Precondition: the token info must already be set, since getTokenId is called on it
        // directly.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        params.addQueryStringParameter("employeeId",mBean.getId());

        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getEmployee", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get employee info"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(obj.optInt("code")));
                    // optInt yields 0 when code is missing or not a number, so such a reply takes
                    // the else branch and toasts, for example, "0 " followed by an empty message
                    // when message is also missing.
                    if(obj.optInt("code") == 200){
                        // getJSONObject throws if body is missing or is not an object; the catch
                        // below then stops the progress without telling the user.
                        JSONObject body = obj.getJSONObject("body");
                        mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(),OrganEmployeeBean.class);
                        setViewValues();
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network and HTTP errors land here; the views keep their layout defaults and the
                // 获取数据失败 (failed to get data) toast is shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /*
    设置数据
     */
    private void setViewValues() {
        // Called only from the success path, after mBean has been replaced by the parsed body.
        tvName.setText(mBean.getName());
        String imageUrl =mBean.getImageUrl();
        String bigImageUrl =mBean.getLargeImageUrl();
        ImageLoader.getInstance().displayImage(imageUrl, ivIcon,
                App.getPortraitImageLoaderDisplayOpition());
        // Coded fields go through transValue with a numeric selector first; the blood type call
        // instead passes two array resources, a label list and its matching code list.
        transValue(7,tvEmployeeStatus,mBean.getEmployeeStatus());
        transValue(8,tvEmployeeType,mBean.getEmployeeType());
        // Appending an empty string turns the title into a String; a null title becomes the text
        // "null".
        transValue(29,tvEmployeeTitle,mBean.getEmployeeTitle()+"");
        transValue(13,tvIsMarry,mBean.getMaritalStatus());
        transValue(4,tvZhengzhimianmao,mBean.getPoliticalStatus());
        transValue(2,tvMinzu,mBean.getPeoples());
        transValue(R.array.blood_item,R.array.blood_code,tvXuexing,mBean.getBloodType());
        tvEmployeeCode.setText(mBean.getEmployeeCode());
        tvJobTitle.setText(mBean.getJobTitle());
        tvJobName.setText(mBean.getJobName());
        // A sex value of "1" shows 女 (female); any other value, including null, shows 男 (male).
        if(mBean != null && mBean.getSex() != null && mBean.getSex().equals("1")){
            tvSex.setText("女");
        }else{
            tvSex.setText("男");
        }
        tvBirthy.setText(mBean.getBirthday());
        tvZhengjianType.setText("身份证");
        tvZhengjianNumber.setText(mBean.getIdentityNo());
        tvBeginTime.setText(mBean.getBeginTime());
        tvNation.setText(mBean.getNation());
        tvJiguan.setText(mBean.getNativePlace());
        // A non-empty number is shown underlined and coloured and becomes tappable; an empty or
        // null one shows 未设置 (not set) with no listener attached.
        if(!TextUtils.isEmpty(mBean.getTelephone())) {
            tvPhone.setText(Html.fromHtml(
                    "<u><font color=#5599E5 >" + mBean.getTelephone() + "</font></u>"
            ));
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialTelephone(mBean.getTelephone());
                }
            });
        }else {
            tvPhone.setText("未设置");
        }
        tvEmail.setText(mBean.getEmail());
        tvShengao.setText(mBean.getHeight());
        tvYoubian.setText(mBean.getPostalCode());
        tvDesc.setText(mBean.getRemark());
        tvAddress.setText(mBean.getAddress());
    }

    /**
     * The binder attaches the same handler to the back button, so a tap simply closes this screen.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button})
    public void onViewClicked() {
        finish();
    }
}
