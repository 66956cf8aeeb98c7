/*
 * Lets the user pick one of four attendance types and opens the attendance settings screen for it,
 * passing on the group id and group type it received plus the chosen type as 0 to 3. The back
 * button just closes the screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * @Description: 选择考勤类型
 */
public class PickAttendanceTypeActivity extends NormalActivity implements View.OnClickListener{

	private String groupId;
	private int groupType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_attendance_type_layout);
		groupId = getIntent().getStringExtra("groupId");
		// Defaults to 0 when the launching intent carries no group type.
		groupType = getIntent().getIntExtra("groupType", 0);
		initTitle();
	}

	/**
	 * Sets up the title bar: back button shown, left text and right button hidden, white 18-size
	 * title text.
	 */
	private void initTitle(){
		 ImageButton leftButton =(ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		 TextView lefttextView = (TextView)findViewById(R.id.title_lefttext);
		 TextView titleTxt = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		 leftButton.setVisibility(View.VISIBLE);
		 lefttextView.setVisibility(View.GONE);
		 titleTxt.setVisibility(View.VISIBLE);
		 titleTxt.setTextSize(18);
		 titleTxt.setTextColor(Color.WHITE);
		 titleTxt.setText("选择类型");
		 ImageButton rightButton =(ImageButton)findViewById(R.id.right_button);
		 rightButton.setVisibility(View.GONE);
		 leftButton.setOnClickListener(this);
		 lefttextView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The intent is built before the switch but started only for the four type views; the back
		// button finishes instead.
		Intent intent = new Intent(this, WorkAttendanceSetActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupType", groupType);
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		// Type codes passed on: 0 for work_on_off, 1 for work_out, 2 for work_on and 3 for
		// work_off.
		case R.id.work_on_off:
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.work_out:
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.work_on:
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.work_off:
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
