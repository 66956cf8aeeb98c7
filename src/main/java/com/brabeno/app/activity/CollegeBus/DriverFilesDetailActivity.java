package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.view.View;

import com.brabeno.app.R;
import com.brabeno.app.activity.ElectricCar.ElectricCarDriverDetailActivity;

/**
 * 司机档案详情: shown as ElectricCarDriverDetailActivity shows a driver (schoolcar/DriverGetById, 通过/拒绝
 * through schoolcar/auditingVipDriver for isMgr, read only for readOnly); a commuter-bus driver is edited in
 * DriverFilesAddActivity.
 */
public class DriverFilesDetailActivity extends ElectricCarDriverDetailActivity {

	/**
	 * The update button opens the commuter-bus editor with the same "id" and closes this screen,
	 * so Back from the editor skips the detail. Every other click goes to the parent handler.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_update) {
			startActivity(new Intent(context, DriverFilesAddActivity.class).putExtra("id", getIntent().getStringExtra("id")));
			finish();
		} else {
			super.onClick(view);
		}
	}
}
