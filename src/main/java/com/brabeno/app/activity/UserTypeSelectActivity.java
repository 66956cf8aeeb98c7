/*
 * Lets the user pick one of three roles by tapping an image and returns the choice immediately.
 * onClick stores 0 for student, 1 for staff or 2 for alumni under KEY_USERTYPECODE, sets RESULT_OK
 * and finishes.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabeno.app.R;

public class UserTypeSelectActivity extends Activity implements View.OnClickListener {
	/**
	 * Only the three images get this listener, so each click replaces the -1 default before the
	 * result is sent.
	 */
	private int usertype_result=-1;
	private ImageView iv_student,iv_alumni,iv_staff;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_type_select);
		iv_student=(ImageView)findViewById(R.id.studentlay);
		iv_alumni=(ImageView)findViewById(R.id.alumnilay);
		iv_staff=(ImageView)findViewById(R.id.stafflay);
		iv_student.setOnClickListener(this);
		iv_alumni.setOnClickListener(this);
		iv_staff.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.studentlay){
			usertype_result=0;
		}else if(view.getId()==R.id.stafflay){
			usertype_result=1;
		}else if(view.getId()==R.id.alumnilay){
			usertype_result=2;
		}
		Intent intent=new Intent();
		intent.putExtra("KEY_USERTYPECODE", usertype_result);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
