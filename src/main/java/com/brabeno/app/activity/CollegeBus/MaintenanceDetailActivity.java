/*
 * Shows one vehicle maintenance record that the launching Intent passes under the "item" key.
 * onCreate sets the layout and reads the record. When the record is present, it binds the views
 * and fills them through showData; otherwise it shows an error toast and finishes. showData copies
 * the record's values into the text views and hides the two previous-maintenance rows when the
 * record has no date.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarMaintenance;
import com.brabeno.app.activity.NormalActivity;

/**
 * 车辆维护详情界面
 */
public class MaintenanceDetailActivity extends NormalActivity {


    @Bind(R.id.tv_car_num)
    TextView tvCarNum;//车牌号码
    @Bind(R.id.tv_driver)
    TextView tvDriver;//责任司机
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;//上次维护抄表公里
    @Bind(R.id.tv_last_date)
    TextView tvLastDate;//上次维护日期
    @Bind(R.id.tv_maintain_km)
    TextView tvMaintainKm;//下次维护公里数
    @Bind(R.id.tv_next_date)
    TextView tvNextDate;//下次维护日期
    @Bind(R.id.tv_fee)
    TextView tvFee;//维护费用
    @Bind(R.id.tv_reading)
    TextView tvReading;//本次维护抄表公里
    @Bind(R.id.tv_des)
    TextView tvDes;//维护说明
    @Bind(R.id.last_reading_lay)
    LinearLayout llLastReading;//上次维护抄表公里布局(无上次维护日期时不显示)
    @Bind(R.id.last_date_lay)
    LinearLayout llLastDate;//上次维护日期布局(无上次维护日期时不显示)

    /**
     * 车辆维护信息
     */
    private CarMaintenance cm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_detail);
        // getSerializableExtra yields null when no "item" extra is present, which leads to the
        // error branch; an extra of another Serializable type would make this cast throw.
        cm = (CarMaintenance) getIntent().getSerializableExtra("item");
        if (cm != null) {
            // Binding runs after setContentView because the views are looked up in that layout,
            // and only on this branch, since showData dereferences cm.
            ButterKnife.bind(this);
            showData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void showData() {
        tvCarNum.setText(cm.getCarNum());
        tvDriver.setText(cm.getDriverName());
        // isEmpty is true for both null and "", so a record with no date hides both previous rows
        // and leaves tvLastRead and tvLastDate unset.
        if (TextUtils.isEmpty(cm.getDate())) {
            llLastDate.setVisibility(View.GONE);
            llLastReading.setVisibility(View.GONE);
        } else {
            // Concatenating with "" turns the value into a String before setText, so a reading of
            // 1200 is shown as the text "1200".
            tvLastRead.setText("" + cm.getLastReading());
            tvLastDate.setText(cm.getDate());
        }
        tvMaintainKm.setText("" + cm.getMainKm());
        // Dates and remarks are passed through unchanged; TextView shows a null value as empty
        // text.
        tvNextDate.setText(cm.getNextDate());
        tvFee.setText("" + cm.getFee());
        tvReading.setText("" + cm.getThisReading());
        tvDes.setText(cm.getRemarks());

    }
}
