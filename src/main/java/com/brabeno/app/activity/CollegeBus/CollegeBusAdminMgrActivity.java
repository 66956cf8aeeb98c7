/*
 * Shows a campus bus administration menu of ten rows, each visible only when the current user
 * holds the matching permission, and opens a separate screen for each row. onCreate inflates the
 * layout, binds the views, shows progress and starts a worker thread. That thread evaluates all
 * ten permissions through judgePermission and then posts message 0 to handler. On the main thread,
 * handler hides or shows the rows and stops the progress. The ten boolean flags are shared state:
 * the worker thread writes them and showMenu reads them only after the message arrives. Row clicks
 * come in through the generated binder and are routed by view id in onClick.
 */
package com.brabeno.app.activity.CollegeBus;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;

/**
 * 校车管理界面
 */
public class CollegeBusAdminMgrActivity extends NormalActivity {

    /**
     * The generated binder assigns these fields, so they must not be private. They stay null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.ll_car_files_set)
    LinearLayout llCarFilesSet; // 车辆档案设置
    @Bind(R.id.ll_driver_files_set)
    LinearLayout llDriverFilesSet; // 驾驶员档案设置
    @Bind(R.id.ll_bus_route_and_stop)
    LinearLayout llBusRouteAndStop; // 线路与站点设置
    @Bind(R.id.ll_bus_plan_set)
    LinearLayout llBusPlanSet; // 排车计划
    @Bind(R.id.ll_bus_fr_drive_apply)
    LinearLayout llBusFrDriveApply; // 顺车审批
    @Bind(R.id.ll_club_car_apply)
    LinearLayout llClubCarApply; // 会员车辆审批
    @Bind(R.id.ll_club_license_apply)
    LinearLayout llClubLicenseApply; // 会员驾照审批
    @Bind(R.id.ll_bus_running_calculate)
    LinearLayout llBusRunningCalculate; // 校车收支核算
    @Bind(R.id.ll_schedule_set)
    LinearLayout llScheduleSet; // 时刻表设置
    @Bind(R.id.ll_campus_point_set)
    LinearLayout llCampusPointSet; // 校区发车点设置


    // 校车管理权限
    private boolean isPaiCheJiHua = true; // 排车计划
    /**
     * These flags start as true, but the worker thread overwrites every one before it posts the
     * message that leads to showMenu. Their starting values therefore never decide what the menu
     * shows.
     */
    private boolean isShunCheShenPi = true; // 顺车审批
    private boolean isHuiYuanCheLiangShenQingShenPi = true; // 会员车辆审批
    private boolean isHuiYuanJiaZhaoShenQingShenPi = true; // 会员驾照审批
    private boolean isXiaoCheShouZhiHeSuan = true; // 校车收支核算
    private boolean isCheLiangDangAn = true; // 车辆档案
    private boolean isJiaShiYuanDangAn = true; // 驾驶员档案
    private boolean isZhanDianSheZhi = true; // 站点设置
    private boolean isShiKeBiaoSheZhi = true; // 时刻表设置
    private boolean isXiaoQuFaCheDianSheZhi = true; // 校区发车点设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ButterKnife.bind looks up the rows inside it and
        // fails if they are missing.
        setContentView(R.layout.activity_college_bus_admin_mgr);
        ButterKnife.bind(this);
        showProcess(false);
        // The permission checks run off the main thread. This thread must not touch views; it only
        // sets flags and sends a message.
        new Thread() {

            @Override
            public void run() {
                getPermissionsByUseridAndCollegeid();
                // The message is sent only after all ten flags are assigned, so showMenu always
                // sees a complete set of results. It is the only path into showMenu.
                handler.sendEmptyMessage(0);
            }

        }.start();
    }

    /**
     * 用户权限
     */
    private void getPermissionsByUseridAndCollegeid() {
        // Each permission resource id fills exactly one flag. For example, CAR_DISPATCH_OPERATE
        // fills isPaiCheJiHua, which controls the bus plan row.
        isPaiCheJiHua = judgePermission(ResourceId.CAR_DISPATCH_OPERATE);
        isShunCheShenPi = judgePermission(ResourceId.CAR_FREE_RIDE_APPROVE_OPERATE);
        isHuiYuanCheLiangShenQingShenPi = judgePermission(ResourceId.CAR_MEMBER_CAR_APPROVE_OPERATE);
        isHuiYuanJiaZhaoShenQingShenPi = judgePermission(ResourceId.CAR_MEMBER_DRIVER_APPROVE_OPERATE);
        isXiaoCheShouZhiHeSuan = judgePermission(ResourceId.CAR_STATISTICS_OPERATE);
        isCheLiangDangAn = judgePermission(ResourceId.CAR_INFO_OPERATE);
        isJiaShiYuanDangAn = judgePermission(ResourceId.CAR_DRIVER_INFO_OPERATE);
        isZhanDianSheZhi = judgePermission(ResourceId.CAR_STATION_OPERATE);
        isShiKeBiaoSheZhi = judgePermission(ResourceId.CAR_SCHEDULE_OPERATE);
        isXiaoQuFaCheDianSheZhi = judgePermission(ResourceId.CAR_STARTING_STATION_OPERATE);
    }


    /**
     * A Handler built without a Looper argument uses the Looper of the thread that creates it,
     * here the activity's main thread. That is why view changes can safely happen in
     * handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled; any other what value is ignored.
            switch (msg.what) {
               case 0:
                   showMenu();
                   // Progress stops only after the rows are updated, so the user never sees the
                   // menu before its visibility is settled.
                   stopProcess(); // 停止等待
                   break;
            }
        }
    };

    /**
     * 显示菜单按钮
     */
    private void showMenu() {
        // GONE removes a row from the layout completely, so the rows that remain close up with no
        // gaps. For example, a user without CAR_DISPATCH_OPERATE gets isPaiCheJiHua false, and the
        // bus plan row disappears.
        if (isPaiCheJiHua) {
            llBusPlanSet.setVisibility(View.VISIBLE);
        } else {
            llBusPlanSet.setVisibility(View.GONE);
        }
        if (isShunCheShenPi) {
            llBusFrDriveApply.setVisibility(View.VISIBLE);
        } else {
            llBusFrDriveApply.setVisibility(View.GONE);
        }
        if (isHuiYuanCheLiangShenQingShenPi) {
            llClubCarApply.setVisibility(View.VISIBLE);
        } else {
            llClubCarApply.setVisibility(View.GONE);
        }
        if (isHuiYuanJiaZhaoShenQingShenPi) {
            llClubLicenseApply.setVisibility(View.VISIBLE);
        } else {
            llClubLicenseApply.setVisibility(View.GONE);
        }
        if (isXiaoCheShouZhiHeSuan) {
            llBusRunningCalculate.setVisibility(View.VISIBLE);
        } else {
            llBusRunningCalculate.setVisibility(View.GONE);
        }
        if (isCheLiangDangAn) {
            llCarFilesSet.setVisibility(View.VISIBLE);
        } else {
            llCarFilesSet.setVisibility(View.GONE);
        }
        if (isJiaShiYuanDangAn) {
            llDriverFilesSet.setVisibility(View.VISIBLE);
        } else {
            llDriverFilesSet.setVisibility(View.GONE);
        }
        if (isZhanDianSheZhi) {
            llBusRouteAndStop.setVisibility(View.VISIBLE);
        } else {
            llBusRouteAndStop.setVisibility(View.GONE);
        }
        if (isShiKeBiaoSheZhi) {
            llScheduleSet.setVisibility(View.VISIBLE);
        } else {
            llScheduleSet.setVisibility(View.GONE);
        }
        if (isXiaoQuFaCheDianSheZhi) {
            llCampusPointSet.setVisibility(View.VISIBLE);
        } else {
            llCampusPointSet.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.ll_bus_plan_set, R.id.ll_bus_fr_drive_apply, R.id.ll_club_car_apply, R.id.ll_club_license_apply,
            R.id.ll_bus_running_calculate, R.id.ll_car_files_set, R.id.ll_driver_files_set,
            R.id.ll_bus_route_and_stop, R.id.ll_schedule_set, R.id.ll_campus_point_set})
    public void onClick(View view) {
        // Each case starts its screen with an explicit Intent that carries no extras, so every
        // target screen opens with nothing passed to it.
        switch (view.getId()) {
            case R.id.ll_bus_plan_set: // 排车计划
                startActivity(new Intent(context, SendCarMenuActivity.class));
                break;
            case R.id.ll_bus_fr_drive_apply: // 顺车审批
                startActivity(new Intent(context, FreeRideApplyListActivity.class));
                break;
            case R.id.ll_club_car_apply: // 会员车辆审批
                startActivity(new Intent(context, CarApplyListActivity.class));
                break;
            case R.id.ll_club_license_apply: // 会员驾照审批
                startActivity(new Intent(context, DriverLicenseApplyListActivity.class));
                break;
            case R.id.ll_bus_running_calculate: // 校车收支核算
                startActivity(new Intent(context, DataAccountingActivity.class));
                break;
            case R.id.ll_car_files_set: // 车辆档案设置
                startActivity(new Intent(context, CarFilesListActivity.class));
                break;
            case R.id.ll_driver_files_set: // 司机档案设置
                startActivity(new Intent(context, DriverFilesListActivity.class));
                break;
            case R.id.ll_bus_route_and_stop: // 站点设置
                startActivity(new Intent(context, StationSetActivity.class));
                break;
            case R.id.ll_schedule_set: // 时刻表设置
                startActivity(new Intent(context, ScheduleListActivity.class));
                break;
            case R.id.ll_campus_point_set: // 校区发车点设置
                startActivity(new Intent(context, CampusPointSetActivity.class));
                break;
            // The binder attaches this handler only to the ten ids listed above, so in practice
            // the default branch is never reached.
            default:
                break;
        }
    }
}
