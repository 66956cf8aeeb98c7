/*
 * Reuses PublicTujiActivity's pick-and-commit flow for floors by overriding its hooks. It uses its
 * own layout, a floorIds extra and field, an added premisesId field, a separate endpoint and
 * result code 1102.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;

import com.brabeno.app.R;
import com.lidroid.xutils.http.RequestParams;

/**
 * 为选中楼层(floorIds)的房间设置公共图集；成功以结果码 1102 返回
 */
public class SetFloorTujiActivity extends PublicTujiActivity {
	private String premisesId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate. It is sent only later, from addCommitParams, when the user
		// confirms.
		premisesId = getIntent().getStringExtra("premisesId");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_set_floor_tuji;
	}

	@Override
	protected String idsName() {
		return "floorIds";
	}

	@Override
	protected void addCommitParams(RequestParams params) {
		params.addBodyParameter("premisesId", premisesId);
	}

	@Override
	protected String commitUrl() {
		return "http://api.example:8080/api/app/apartment/publicImage/setFloors";
	}

	@Override
	protected int doneResultCode() {
		return 1102;
	}
}
