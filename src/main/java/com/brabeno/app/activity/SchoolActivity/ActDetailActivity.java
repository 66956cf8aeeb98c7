/*
 * Adds sign-in and survey actions to the inherited activity detail screen. Each time details are
 * shown, showDetailInfo decides which extra buttons appear from ownership, the rail sign-in flag
 * and the survey flag. onClick routes these buttons, and the apply button for the owner, to their
 * screens before falling back to the parent's handling. isRefresh is cleared on each resume.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityDetailActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.util.AppConstants;

/**
 * 校园活动详情：ActivityDetailActivity 的详情、报名、点赞、评论与举报；发起人由“查看报名人员”进入报名管理，
 * 开启电子围栏签到的活动另有签到管理(发起人)与签到(已通过的参与者)，开启调查的活动另有调查统计(发起人)。
 * 其他页面修改活动后置 isRefresh；详情每次返回时都重新加载(ActivityDetailActivity.onResume)
 */
public class ActDetailActivity extends ActivityDetailActivity {
	/**
	 * 报名、签到、名额修改等操作后置为 true，返回详情时刷新
	 */
	public static boolean isRefresh = false;
	/**
	 * Sign-in (participant), sign-in management and survey statistics buttons; their visibility is
	 * reset on every showDetailInfo call.
	 */
	private Button btnSign, btnSignMgr, btnSurveyMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btnSign = (Button) findViewById(R.id.act_sign_btn);
		btnSignMgr = (Button) findViewById(R.id.act_sign_mgr_btn);
		btnSurveyMgr = (Button) findViewById(R.id.act_survey_mgr_btn);
		btnSign.setText("签到");
		btnSignMgr.setText("签到管理");
		btnSurveyMgr.setText("调查统计");
		// This class's onClick handles them and passes any other id to the parent.
		btnSign.setOnClickListener(this);
		btnSignMgr.setOnClickListener(this);
		btnSurveyMgr.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Cleared before super.onResume, which reloads the detail, so any change made elsewhere is
		// consumed by this reload.
		isRefresh = false;
		super.onResume();
	}

	@Override
	protected void showDetailInfo(Activity act) {
		super.showDetailInfo(act);
		boolean mine = isMine(act);
		// Flag fields use 1 for enabled; any other value hides the related buttons.
		boolean railSign = act.getIsRailSignIn() == 1;
		btnSignMgr.setVisibility(mine && railSign ? View.VISIBLE : View.GONE);
		btnSurveyMgr.setVisibility(mine && act.getIsResearch() == 1 ? View.VISIBLE : View.GONE);
		// 与“审核已通过”“已接受邀请”相同的条件
		boolean joined = act.getUserInviteStatus() != null && act.getUserApproveStatus() == 1;
		// The owner never sees the participant sign-in button, even on a rail sign-in activity.
		btnSign.setVisibility(!mine && railSign && joined ? View.VISIBLE : View.GONE);
	}

	private static boolean isMine(Activity act) {
		// Compares the activity's creator id with the logged-in user's id from the token info.
		return act.getUserId().equals(AppConstants.TOKENINFO.getUserId());
	}

	@Override
	public void onClick(View v) {
		// Before details load actDetail is null and every click goes straight to the parent.
		if (actDetail != null) {
			switch (v.getId()) {
				case R.id.act_apply_btn:
					// 发起人：报名管理
					if (checkUserState() && isMine(actDetail)) {
						startActivity(new Intent(context, ActEnrollMgrActivity.class).putExtra("actId", actDetail.getId())
								.putExtra("memberlimit", actDetail.getMemberLimit()));
						return;
					}
					break;
				case R.id.act_sign_mgr_btn:
					// The whole activity object is passed, not just its id, unlike enrolment and
					// survey management.
					startActivity(new Intent(context, ActSignMgrActivity.class).putExtra("act", actDetail));
					return;
				case R.id.act_survey_mgr_btn:
					startActivity(new Intent(context, ActSurveyMgrActivity.class).putExtra("actId", actDetail.getId()));
					return;
				case R.id.act_sign_btn:
					startActivity(new Intent(context, ActSignActivity.class).putExtra("act", actDetail));
					return;
			}
		}
		super.onClick(v);
	}
}
