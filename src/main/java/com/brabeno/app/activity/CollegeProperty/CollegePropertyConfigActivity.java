/*
 * Shows the college property configuration menu with only the entries the current user is
 * permitted to use. onCreate binds the views, then a worker thread evaluates four permission flags
 * and sends message 0 to handler. The handler applies the visibility rules in showMenu and calls
 * stopProcess. Clicks on the menu rows reach onViewClicked, which opens a configuration screen,
 * calls showCustomToast, or finishes on back.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelDicActivity;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity;
import com.brabeno.app.activity.CollegeProperty.config.StaffHouseResConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;

/**
 * 学校房产管理配置
 */
public class CollegePropertyConfigActivity extends NormalActivity {

    @Bind(R.id.ll_house_model_dic)
    LinearLayout llHouseModelDic;
    @Bind(R.id.dic_config_lay)
    LinearLayout dicConfigLay;
    @Bind(R.id.ll_house_source_config)
    LinearLayout llHouseSourceConfig;
    @Bind(R.id.ll_house_model_config)
    LinearLayout llHouseModelConfig;
    @Bind(R.id.basic_config_lay)
    LinearLayout basicConfigLay;
    @Bind(R.id.ll_property_charge_standard)
    LinearLayout llPropertyChargeStandard;
    @Bind(R.id.mgr_config_lay)
    LinearLayout mgrConfigLay;

    /**
     * Written by the worker thread and read by showMenu. They start false, so every entry counts
     * as denied until getPermissionsByUseridAndCollegeid has finished.
     */
    boolean modelDicPermissition,sourceConfigPermissition,modelMgrPermissition,chargeStandardPermissition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_property_config);
        ButterKnife.bind(this);
        showProcess(false);
        // The message is sent only after all four flags are written, because showMenu reads them
        // as soon as it is handled.
        new Thread() {
            @Override
            public void run() {
                getPermissionsByUseridAndCollegeid();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Each flag is judgePermission's result for one resource id. The method touches no views, so
     * it can run on the worker thread.
     */
    private void getPermissionsByUseridAndCollegeid(){
        modelDicPermissition = judgePermission(ResourceId.REAL_ESTATE_HOUSE_TYPE_OPERATE);

        sourceConfigPermissition = judgePermission(ResourceId.REAL_ESTATE_HOUSE_RESOURCE_OPERATE);
        modelMgrPermissition = judgePermission(ResourceId.REAL_ESTATE_TYPE_MANAGE_OPERATE);
        chargeStandardPermissition = judgePermission(ResourceId.REAL_ESTATE_RATES_OPERATE);
    }


    /**
     * basicConfigLay is hidden only when both the source and model permissions are denied. For
     * example, source true and model false leaves it visible with only llHouseSourceConfig shown.
     */
    private void showMenu(){

        if (modelDicPermissition) {
            dicConfigLay.setVisibility(View.VISIBLE);
        } else {
            dicConfigLay.setVisibility(View.GONE);
        }

        if (sourceConfigPermissition) {
            llHouseSourceConfig.setVisibility(View.VISIBLE);
        } else {
            llHouseSourceConfig.setVisibility(View.GONE);
        }

        if (modelMgrPermissition) {
            llHouseModelConfig.setVisibility(View.VISIBLE);
        } else {
            llHouseModelConfig.setVisibility(View.GONE);
        }

        if (!sourceConfigPermissition && !modelMgrPermissition) {
            basicConfigLay.setVisibility(View.GONE);
        } else {
            basicConfigLay.setVisibility(View.VISIBLE);
        }

        if (chargeStandardPermissition){
            mgrConfigLay.setVisibility(View.VISIBLE);
        }else {
            mgrConfigLay.setVisibility(View.GONE);
        }
    }

    /**
     * A no-argument Handler attaches to the Looper of the thread constructing the activity, so
     * handleMessage runs there and may update views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
               showMenu();
               stopProcess();
            }
        }
    };


    @OnClick({R.id.back, R.id.ll_house_model_dic, R.id.ll_house_source_config, R.id.ll_house_model_config, R.id.ll_property_charge_standard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_house_model_dic:
                // Only this screen receives a college id, read from AppConstants.indexCollegeId at
                // click time.
                startActivity(new Intent(context,HouseModelDicActivity.class).putExtra("collegeId", AppConstants.indexCollegeId));
                break;
            case R.id.ll_house_source_config:
                startActivity(new Intent(context,StaffHouseResConfigActivity.class));
                break;
            case R.id.ll_house_model_config:
                startActivity(new Intent(context,HouseModelManageActivity.class));
                break;
            case R.id.ll_property_charge_standard:
                // The charge standard row opens no screen; it only shows the toast text building.
                showCustomToast("building");
                break;
        }
    }
}
