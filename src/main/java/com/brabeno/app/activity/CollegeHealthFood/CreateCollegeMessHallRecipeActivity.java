/*
 * Mess-hall variant of CreateRecipeActivity that keeps its whole load and save flow. It changes
 * only the layout, the endpoint path and the extra parameters added to a save.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.os.Bundle;
import android.text.TextUtils;

import com.brabeno.app.R;
import com.lidroid.xutils.http.RequestParams;
import com.brabeno.app.util.AppConstants;

/**
 * 新增/编辑食堂菜谱(id 为空时在 collegeMesshallId 食堂下新增)
 * 主料、配料、调料从食材列表中挑选；保存成功以 RESULT_OK 返回。
 */
public class CreateCollegeMessHallRecipeActivity extends CreateRecipeActivity {
	private String collegeMesshallId;
	private String collegeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are read before super.onCreate, so they are in place before any base-class
		// step runs.
		collegeMesshallId = getIntent().getStringExtra("collegeMesshallId");
		collegeId = getIntent().getStringExtra("collegeId");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_create_college_mess_hall_recipe;
	}

	@Override
	protected String apiBase() {
		// The base class appends "getById" and "save" to this path, so it keeps its trailing
		// slash.
		return "http://api.example:8080/api/app/repast/onecard/recipe/";
	}

	@Override
	protected void addSaveParams(RequestParams params) {
		// collegeMesshallId is sent only when present.
		if (!TextUtils.isEmpty(collegeMesshallId)) {
			params.addBodyParameter("collegeMesshallId", collegeMesshallId);
		}
		// collegeId is always sent and falls back to AppConstants.indexCollegeId when the extra is
		// null or empty.
		params.addBodyParameter("collegeId", TextUtils.isEmpty(collegeId) ? AppConstants.indexCollegeId : collegeId);
	}
}
