package com.brabeno.app.activity;

import com.lidroid.xutils.http.RequestParams;
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我受理的反馈详情: the accepted feedback, fetched as FWJDTransformDetailActivity fetches it
 * (userFeedback/accept/getById by acceptId, the feedback in the body's "feedback"), shown as FWJDDetailActivity
 * shows a feedback.
 */
public class FWJDMineDetailActivity extends FWJDDetailActivity {

	@Override
	protected String detailUrl() {
		return "http://feedback-server.example:8080/api/app/feedback/userFeedback/accept/getById";
	}

	@Override
	protected void addDetailParams(RequestParams params) {
		FeedbackAcceptBean accept = (FeedbackAcceptBean) getIntent().getSerializableExtra("feedbackAcceptBean");
		// Uses indexCollegeId, the current school.
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// Without a "feedbackAcceptBean" extra, an empty acceptId is sent.
		params.addQueryStringParameter("acceptId", accept == null ? "" : accept.getId());
	}

	@Override
	protected FeedbackBean feedbackOf(JSONObject body) throws JSONException {
		// The feedback is nested under "feedback". If that key is absent, getString throws and
		// getDetail logs it without showing anything.
		return JSONBuilder.getBuilder().jsonToObject(body.getString("feedback"), FeedbackBean.class);
	}
}
