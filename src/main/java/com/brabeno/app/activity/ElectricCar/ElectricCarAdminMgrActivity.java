/*
 * Shows an admin and driver menu whose entries depend on the permissions the server grants the
 * logged-in user. On creation the layout is bound, and one GET request asks for the user's
 * permission resources; each resource id that matches a known ResourceId sets a boolean flag.
 * Whether the request succeeds, fails or returns unexpected data, message 1000 is posted to the
 * handler. The handler calls getMenuData, which shows or hides each entry and its group from those
 * flags. Taps on the entries go to onViewClicked, which opens the matching screen, closes the
 * menu, or returns RESULT_OK to the caller.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The widget fields are filled by ButterKnife.bind and are null before it runs.
 */
public class ElectricCarAdminMgrActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.ll_car_files_set)
    LinearLayout llCarFilesSet;
    @Bind(R.id.ll_driver_files_set)
    LinearLayout llDriverFilesSet;
    @Bind(R.id.ll_stop_mgr)
    LinearLayout llStopMgr;
    @Bind(R.id.ll_car_route_mgr)
    LinearLayout llCarRouteMgr;
    @Bind(R.id.ll_pay_mgr)
    LinearLayout llPayMgr;
    @Bind(R.id.ll_income_mgr)
    LinearLayout llIncomeMgr;
    @Bind(R.id.ll_going_car)
    LinearLayout llGoingCar;
    @Bind(R.id.config_layout)
    LinearLayout configLayout;
    @Bind(R.id.ll_driver_loc_params_set)
    LinearLayout llDriverLocParamsSet;
    @Bind(R.id.driver_function_layout)
    LinearLayout driverFunctionLayout;
    @Bind(R.id.ll_ready_go)
    LinearLayout llReadyGo;
    @Bind(R.id.ll_income_flow)
    LinearLayout llIncomeFlow;
    @Bind(R.id.ll_my_license)
    LinearLayout llMyLicense;
    /**
     * There is one flag per menu entry, and all start false until the permission response sets
     * them. This class only ever sets them to true, so a flag stays on for the life of the
     * activity. Station and route management share one server resource, so their two flags always
     * switch on together.
     */
    private boolean carFilePermissition = false, driverFilePermissition = false, stationMgrPermissition = false,
                    routeMgrPermissition = false, payMgrPermissition = false, incomeMgrPermissition = false,
                    outwardPermissition = false, locParamsConfigPermissition = false,readyGoPermissition = false,
                    incomeFlowPermissition = false,myLicensePermissition = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the views up in it.
        setContentView(R.layout.activity_electric_car_mgr);
        ButterKnife.bind(this);
        // initViews starts the permission request. Until its answer arrives, every entry keeps the
        // visibility given in the layout.
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        getUserPermission();
    }
    /**
     * Built with no Looper argument, so it runs messages on the thread that creates the activity,
     * the main thread. This lets the network callback trigger view changes through a message,
     * whatever thread it ran on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1000 is the only code posted, by both the success and the failure callbacks; any
                // other code is ignored.
                case 1000:
                    getMenuData();
                    break;
                default:
                    break;
            }
        }
    };
    /** 动态控制菜单显示 */
    private void getMenuData() {
        // The config group appears when at least one of its eight flags is set, and each entry
        // inside is then shown or hidden by its own flag. For example, a response holding only the
        // station-and-route resource shows the group with just llStopMgr and llCarRouteMgr and
        // hides the other six.
        if(carFilePermissition || driverFilePermissition || stationMgrPermissition|| routeMgrPermissition
                || payMgrPermissition || incomeMgrPermissition || outwardPermissition || locParamsConfigPermissition) {
                if(carFilePermissition) {
                    llCarFilesSet.setVisibility(View.VISIBLE);
                } else {
                    llCarFilesSet.setVisibility(View.GONE);
                }
                if(driverFilePermissition) {
                    llDriverFilesSet.setVisibility(View.VISIBLE);
                } else {
                    llDriverFilesSet.setVisibility(View.GONE);
                }
                if(stationMgrPermissition) {
                    llStopMgr.setVisibility(View.VISIBLE);
                } else {
                    llStopMgr.setVisibility(View.GONE);
                }
                if(routeMgrPermissition) {
                    llCarRouteMgr.setVisibility(View.VISIBLE);
                } else {
                    llCarRouteMgr.setVisibility(View.GONE);
                }
                if(payMgrPermissition) {
                    llPayMgr.setVisibility(View.VISIBLE);
                } else {
                    llPayMgr.setVisibility(View.GONE);
                }
                if(incomeMgrPermissition) {
                    llIncomeMgr.setVisibility(View.VISIBLE);
                } else {
                    llIncomeMgr.setVisibility(View.GONE);
                }
                if(outwardPermissition) {
                    llGoingCar.setVisibility(View.VISIBLE);
                } else {
                    llGoingCar.setVisibility(View.GONE);
                }
                if(locParamsConfigPermissition) {
                    llDriverLocParamsSet.setVisibility(View.VISIBLE);
                } else {
                    llDriverLocParamsSet.setVisibility(View.GONE);
                }
                configLayout.setVisibility(View.VISIBLE);
        } else {
            // With no config flag set, the whole group is hidden and the entries inside are not
            // touched, so they keep whatever visibility they had.
            configLayout.setVisibility(View.GONE);
        }
        // The driver task group follows the same rule with its three flags. If the request failed,
        // every flag is still false and both groups end up hidden.
        if(readyGoPermissition || incomeFlowPermissition|| myLicensePermissition) {
           if(readyGoPermissition) {
               llReadyGo.setVisibility(View.VISIBLE);
           } else {
               llReadyGo.setVisibility(View.GONE);
           }
            if(incomeFlowPermissition) {
                llIncomeFlow.setVisibility(View.VISIBLE);
            } else {
                llIncomeFlow.setVisibility(View.GONE);
            }
            if(myLicensePermissition) {
                llMyLicense.setVisibility(View.VISIBLE);
            } else {
                llMyLicense.setVisibility(View.GONE);
            }
            driverFunctionLayout.setVisibility(View.VISIBLE);
        } else {
            driverFunctionLayout.setVisibility(View.GONE);
        }

    }
    /**
     * A progress indicator is shown first and hidden by stopProcess in the callbacks.
     * AppConstants.USERINFO and TOKENINFO must be non-null here, since their getters are called
     * directly to build the query parameters.
     */
    private void getUserPermission() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/" +
                        "api/common/role/getUserPermission",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 reads the body. Any other code leaves the flags
                            // untouched, yet the handler message below is still sent, so the menu
                            // is still redrawn from them.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray resourceVos = jsonObject.getJSONArray("body");
                                // The body array is turned back into a string and mapped to
                                // Resource objects. A null or empty list leaves all flags as they
                                // were.
                                List<Resource> resourceVosList = JSONBuilder.getBuilder()
                                        .jsonToObjects(resourceVos.toString(), Resource.class);
                                if (resourceVosList != null && resourceVosList.size() > 0) {
                                    // Each resource is compared with every known id, and
                                    // duplicates just set the same flag again. A resource whose id
                                    // is null makes equals throw, which jumps to the catch and
                                    // stops the loop, keeping the flags set so far.
                                    for (Resource resource : resourceVosList) {
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_BUS_ARCHIVES_OPERATE.getId())) {//车辆档案管理
                                            carFilePermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_BUS_DRIVER_ARCHIVES_OPERATE.getId())) {//驾驶员档案管理
                                            driverFilePermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_BUS_WAY_OPERATE.getId())) {//车站和线路管理
                                            stationMgrPermissition = true;
                                            routeMgrPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_BUS_PAY_OPERATE.getId())) {//费用项目管理
                                            payMgrPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_BUS_INCOME_OPERATE.getId())) {//收入管理
                                            incomeMgrPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_BUS_TRAVEL_OPERATE.getId())) {//外出
                                            outwardPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_BUS_EVALUATE_OPERATE.getId())) {//里程单价设置
                                            locParamsConfigPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_DRIVER_RUN_OPERATE.getId())) {//我的任务——准备外出
                                            readyGoPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_DRIVER_INCOME_OPERATE.getId())) {//我的任务——收入流水
                                            incomeFlowPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.
                                                TOUR_DRIVER_LICENSE_OPERATE.getId())) {//我的任务——我的证照
                                            myLicensePermissition = true;
                                        }

                                    }

                                }
                            }
                        } catch (Exception e) {
                            // A parse error or any other exception keeps the flags already set.
                            // Execution then falls through to the same closing steps as a normal
                            // reply, so the menu is still updated.
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                        // Posting to the handler, rather than calling getMenuData here, runs the
                        // view update as a separate message on the handler's thread.
                        handler.sendEmptyMessage(1000);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        handler.sendEmptyMessage(1000);
                        LogForYJP.i(TAG, "getUserPermission-->onFailure: " + s);
                    }
                });

    }

    @OnClick({R.id.back, R.id.ll_car_files_set, R.id.ll_driver_files_set
            , R.id.ll_stop_mgr, R.id.ll_car_route_mgr, R.id.ll_pay_mgr, R.id.ll_income_mgr,
            R.id.ll_going_car,R.id.ll_driver_loc_params_set,R.id.ll_ready_go,R.id.ll_income_flow,
            R.id.ll_my_license})
    public void onViewClicked(View view) {
        // Each entry id maps to one target. Only back and the outward entry close this menu
        // instead of opening another screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_car_files_set://车辆档案设置
                startActivity(new Intent(context, ElectricCarFilesListActivity.class));
                break;
            case R.id.ll_driver_files_set://驾驶员档案管理
                startActivity(new Intent(context, ElectricCarDriverListActivity.class));
                break;
            case R.id.ll_stop_mgr://车站管理
                startActivity(new Intent(context, ElectricCarStationSettingActivity.class));
                break;
            case R.id.ll_car_route_mgr://线路管理
                startActivity(new Intent(context, ElectricCarRouteListActivity.class));
                break;
            case R.id.ll_pay_mgr://费用设置
                startActivity(new Intent(context, PaymentMgrActivity.class));
                break;
            case R.id.ll_income_mgr://收入管理
                startActivity(new Intent(context, AllIncomeMgrActivity.class));
                break;
            case R.id.ll_going_car://外出
                // Unlike the other entries, outward returns RESULT_OK to the activity that started
                // this one and closes the menu, leaving that caller to act on the result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_driver_loc_params_set://里程单价
                startActivity(new Intent(context, DriverLocParamsSettingActivity.class));
                break;
            case R.id.ll_ready_go:
                startActivity(new Intent(context, ElectricCarOutwardRunActivity.class));
                break;
            case R.id.ll_income_flow:
                startActivity(new Intent(context, MyIncomeRecordListActivity.class));
                break;
            case R.id.ll_my_license:
                startActivity(new Intent(context, ElectricCarMyLicenseDetailActivity.class));
                break;
        }
    }
}
