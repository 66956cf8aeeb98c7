/*
 * Shows a repair evaluation screen with a star rating and an optional text comment, which
 * ButterKnife binds in onCreate. The title bar is set up on every onResume, and its back button
 * closes the screen. Its submit action accepts the form only when at least part of a star is set,
 * then reads the comment and the rating.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.ToastUtil;

public class SchoolRepairEvaluateActivity extends NormalActivity {

	@Bind(R.id.evaluate_content)
	EditText evaluateContent;
	@Bind(R.id.evaluate_ratingBar)
	RatingBar evaluateRatingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.school_repair_evaluate_layout);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the title text and click listeners are set
		// again each time the screen comes back to the front.
		initTitle();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("评价");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			// A rating of 0 means no star was chosen, so submitting is refused with a toast; any
			// positive value, even 0.5, passes.
			if(evaluateRatingBar.getRating()>0){
				UpEvaluate();
			}else{
				ToastUtil.showS(this, "请评分!");
			}
			break;
		default:
			break;
		}

	}

	
	private void UpEvaluate() {
		// An empty or null comment becomes the empty string rather than null.
		String content = !TextUtils.isEmpty(evaluateContent.getText()) ? evaluateContent.getText().toString() : "";
		// The cast drops the fraction, so a rating of 3.5 becomes 3.
		int ratingStarts = (int)evaluateRatingBar.getRating();
	}

}
