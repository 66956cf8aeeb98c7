package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.view.View;

import com.brabeno.app.R;

/**
 * 私家车档案详情: shown as CarFilesDetailActivity shows a car (schoolcar/CarGetById, 通过/拒绝 through
 * schoolcar/auditingVipCar for isMgr, read only for readOnly); a private car is edited in PrivateCarAddActivity,
 * as CarFilesListActivity edits it.
 */
public class PrivateCarDetailActivity extends CarFilesDetailActivity {

	/**
	 * Only the update button behaves differently here; every other click keeps the parent's
	 * handling.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_update) {
			// The editor gets the same "id" extra this screen was opened with, so a missing id
			// passes on as null.
			startActivity(new Intent(context, PrivateCarAddActivity.class).putExtra("id", getIntent().getStringExtra("id")));
			// Finishing here means that returning from the editor skips this detail view, which
			// would otherwise be stale.
			finish();
		} else {
			super.onClick(view);
		}
	}
}
