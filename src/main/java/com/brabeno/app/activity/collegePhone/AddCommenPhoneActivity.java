/*
 * One screen both creates and edits a school phone entry. onCreate reads a SchoolPhone extra: null
 * means add mode, non-null means edit mode. It also reads collegeId and a default sort number,
 * then fills the title and fields to match. Saving requires at least one phone number and copies
 * the fields into the SchoolPhone. It then sends it as a JSON body: POST to the insert endpoint
 * when the entry has no id, PUT to the update endpoint otherwise. A response whose JSON code is
 * 200 closes the screen; anything else shows a failure toast.
 */
package com.brabeno.app.activity.collegePhone;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.collegePhone.bean.SchoolPhone;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 新增（编辑）常用电话（说明：同一个活动页面里进行实现，访问新增、编辑时，同一个界面）
 */
public class AddCommenPhoneActivity extends NormalActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_sort)
    EditText et_sort;           // 序号
    @Bind(R.id.et_phone_name)
    EditText et_phone_name;  //电话名称
    @Bind(R.id.et_phone1)
    EditText et_phone1;       //电话号一
    @Bind(R.id.et_phone2)
    EditText et_phone2;      //电话号二
    @Bind(R.id.et_remark)
    EditText et_remark;      // 备注


    /**
     * Null on entry means add mode. After the first save it is never null again, which is why the
     * add-or-update choice in onClick looks at the id rather than at this field.
     */
    private SchoolPhone schoolPhone;
    private String collegeId;
    /**
     * Read from the "sort" extra, falling back to 0 when the extra is absent.
     */
    private int maxSort =0;   // 新增时默认显示的序号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_commen_phone_layout);
        // Returns null when no "schoolphone" extra was passed, which puts the screen in add mode.
        schoolPhone = (SchoolPhone) getIntent().getSerializableExtra("schoolphone");
        collegeId = getIntent().getStringExtra("collegeId");
        maxSort = getIntent().getIntExtra("sort",0);
        // 绑定布局中的控件
        ButterKnife.bind(this);
        // Both init methods use the bound views, so they must run after ButterKnife.bind.
        initTitle();
        initView();
    }

    //初始化标题栏
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (schoolPhone != null){
            titleTxt.setText("编辑常用电话");
        }else{
            titleTxt.setText("新增常用电话");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    //初始化数据
    private void initView(){
        // In add mode only the sort field is prefilled. The other fields keep whatever the layout
        // gives them.
        if (schoolPhone != null){
            // 是null 就设置为空
            et_sort.setText(schoolPhone.getSort()==null?"":schoolPhone.getSort());
            et_phone_name.setText(schoolPhone.getName()==null?"":schoolPhone.getName());
            et_phone1.setText(schoolPhone.getFirstPhone()==null?"":schoolPhone.getFirstPhone());
            et_phone2.setText(schoolPhone.getSecondPhone()==null?"":schoolPhone.getSecondPhone());
            et_remark.setText(schoolPhone.getRemarks()==null?"":schoolPhone.getRemarks());

        }else{
            // The int is turned into text by string concatenation, e.g. maxSort 5 is shown as "5".
            et_sort.setText(maxSort+"");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!UIUtil.isFastDoubleClick()) {   //防止多次点击刷新数据
            if (v == leftButton){
                finish();
            }else if (v == right_text){
                // Fields are read untrimmed, so only a truly empty string counts as missing. A
                // phone field holding just a space passes the check below.
                String sort = et_sort.getText().toString();
                String name = et_phone_name.getText().toString();
                String phone1 = et_phone1.getText().toString();
                String phone2 = et_phone2.getText().toString();
                String remark = et_remark.getText().toString();
                // Only the two phone numbers are checked. Sort, name and remark may be sent empty.
                if (TextUtils.isEmpty(phone1) && TextUtils.isEmpty(phone2)){
                    showCustomToast("请至少填写一个电话号码");
                }else {
                    if (schoolPhone == null){
                        // The new object is kept in the field. A save retried after a failed
                        // insert reuses it and goes to insert again, because its id is still
                        // empty.
                        schoolPhone = new SchoolPhone();
                    }
                    schoolPhone.setSort(sort);
                    schoolPhone.setName(name);
                    schoolPhone.setCollegeId(collegeId);
                    schoolPhone.setFirstPhone(phone1);
                    schoolPhone.setSecondPhone(phone2);
                    schoolPhone.setRemarks(remark);
                    // An entry that was passed in but has an empty id is also inserted rather than
                    // updated.
                    if (TextUtils.isEmpty(schoolPhone.getId())){
                        addSchoolPhone(schoolPhone);
                    }else {
                        updateSchoolPhone(schoolPhone);
                    }
                }
            }
        }
    }

    /**
     * 添加常用电话
     * @param schoolPhone
     */
    private void addSchoolPhone(SchoolPhone schoolPhone){
        // Every path through the callbacks below calls stopProcess, so the progress indicator does
        // not stay open.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",collegeId);
        try {
            // The whole SchoolPhone, including collegeId, goes in the body. collegeId is also sent
            // as a query parameter.
            String jsonStr = JSONBuilder.getBuilder().toJson(schoolPhone);
            StringEntity entity = new StringEntity(jsonStr,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/app/schoolPhone/insertSchoolPhone"
                , params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Success is judged by the "code" field of the JSON reply, not by the
                            // HTTP status. A reply without that field throws in getInt and lands
                            // in the catch below.
                            if(200 == json.getInt("code")){
                                showCustomToast("提交成功！");
                                // Finishes without setting a result, so the calling screen gets no
                                // result code from this save.
                                finish();
                            }else{
                                showCustomToast("提交失败！");
                            }
                        }catch (Exception e){
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });
    }

    /**
     * 更新常用电话
     */
    private void updateSchoolPhone(SchoolPhone schoolPhone){
        // Builds the same query parameters and JSON body as addSchoolPhone. Only the method (PUT)
        // and the endpoint differ.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",collegeId);
        try {
            String jsonStr = JSONBuilder.getBuilder().toJson(schoolPhone);
            StringEntity entity = new StringEntity(jsonStr,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://api.campus.example:8080/api/app/schoolPhone/updateSchoolPhone"
                , params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Same rule as insert: only a JSON code of 200 closes the screen.
                            if(200 == json.getInt("code")){
                                showCustomToast("提交成功！");
                                finish();
                            }else{
                                showCustomToast("提交失败！");
                            }
                        }catch (Exception e){
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });
    }
}
