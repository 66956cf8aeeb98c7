/*
 * Lets an administrator pick colleges and then configure them, showing a count for each step.
 * Tapping the college row opens ConfigVisibleSelectCollegeActivity, and picks come back through
 * the PickResultListener registered in onCreate. getResult copies them into the static lists and
 * updates both count labels. The module row opens VisibleCollegeSettingActivity only once at least
 * one college is picked, and an OK result from it refetches the count. The static lists outlive
 * this instance and are emptied on creation, on the title back button and on the back key.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfigModuleVisibleActivity extends NormalActivity implements View.OnClickListener,PickResultListener {

    /**
     * Static, so the picks survive beyond this activity instance until one of the clear calls
     * below empties them.
     */
    public static List<ProvinceCollegeVo> selectedProvinceList = new ArrayList<>();
    public static List<CollegeDisplay> selectedCollegeList = new ArrayList<>();
    private TextView college_config_count_tv,module_config_count_tv;
    private LinearLayout college_cinfig_layout,module_config_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visible_config_layout);
        initTitle();
        initViews();
        // Start each visit with no picks, since the static lists may still hold an earlier
        // selection.
        selectedProvinceList.clear();
        selectedCollegeList.clear();
        // Registers this instance through a static setter on the picker activity, so picks can
        // arrive through getResult rather than through onActivityResult.
        ConfigVisibleSelectCollegeActivity.setResultListener(this);

    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView)findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(0xffffffff);
        titleText.setText("可见学校定制");
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(18);
        rightText.setTextColor(0xffffffff);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        college_cinfig_layout = (LinearLayout) findViewById(R.id.ll_college_config);
        module_config_layout = (LinearLayout) findViewById(R.id.ll_module_config);
        college_cinfig_layout.setOnClickListener(this);
        module_config_layout.setOnClickListener(this);
        // The first label shows how many colleges are picked; the second shows the server's
        // configured count for a single picked college.
        college_config_count_tv = (TextView) findViewById(R.id.tvManageCount);
        module_config_count_tv = (TextView) findViewById(R.id.tvSuperAdminCount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                selectedProvinceList.clear();
                selectedCollegeList.clear();
                finish();
                break;
            case R.id.ll_college_config:
                Intent intent = new Intent(this, ConfigVisibleSelectCollegeActivity.class);
                startActivity(intent);
                break;
            // The settings screen needs at least one picked college; with none, a toast is shown
            // and nothing starts. Request code 100 is matched again in onActivityResult.
            case R.id.ll_module_config:
                Intent intent2 = new Intent(this, VisibleCollegeSettingActivity.class);
                if (selectedCollegeList==null||selectedCollegeList.size()==0) {
                    showCustomToast("请选择要配置的学校");
                    return;
                }
                startActivityForResult(intent2, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the picks before finishing, like the title back button, and still passes the key on
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            selectedProvinceList.clear();
            selectedCollegeList.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the stored picks with whatever the picker sends whenever a list is non-null, so an
     * empty list clears the selection. For example, 3 colleges set the college label to 已配置3所高校.
     */
    @Override
    public void getResult(List<ProvinceCollegeVo> provinceList, List<CollegeDisplay> collegeCountList) {
        if (provinceList!=null&&provinceList.size()>=0){
            selectedProvinceList.clear();
            selectedProvinceList.addAll(provinceList);
        }
        if (collegeCountList!=null&&collegeCountList.size()>=0) {
            selectedCollegeList.clear();
            selectedCollegeList.addAll(collegeCountList);
            college_config_count_tv.setText("已配置" + selectedCollegeList.size() + "所高校");
        }
        // More than one pick hides the module label, and exactly one fetches that college's count.
        // With zero picks neither branch runs, so the label keeps its earlier text and visibility.
        if (selectedCollegeList.size()>1) {
            module_config_count_tv.setVisibility(View.INVISIBLE);
        }else if(selectedCollegeList.size()==1){
            getSetCount(selectedCollegeList.get(0).getCollegeId(), module_config_count_tv);
            module_config_count_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the settings screen returns RESULT_OK for request 100, only a single pick triggers a
     * refetch. With several picks the label stays hidden, so nothing is fetched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100&&resultCode==Activity.RESULT_OK){
            if (selectedCollegeList.size()==1) {
                getSetCount(selectedCollegeList.get(0).getCollegeId(), module_config_count_tv);
                module_config_count_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server how many schools are configured for one college and writes the number into
     * the given label. The request carries the session token, the user id and the college id as
     * query parameters.
     */
    private void getSetCount(String collegeId, final TextView module_config_count_tv) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // The progress indicator is stopped in both callbacks, so every path that ends the request
        // also dismisses it.
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/display/getSetCount", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 updates the label, and any other code leaves the previous
                    // text. For example, a body of 5 shows 已配置5个学校.
                    if(obj.getInt("code") == 200){
                        int count = obj.getInt("body");
                        module_config_count_tv.setText("已配置" + count + "个学校");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a network failure only the progress indicator is stopped, and the label is left
            // as it was.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });
    }

}
