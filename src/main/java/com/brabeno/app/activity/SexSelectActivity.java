/*
 * Lets the user pick a sex and returns it to the caller as KEY_SEXCODE with RESULT_OK: 0 for male,
 * 1 for female. The third option returns -1 and only gets a click listener when REQUESTFROM is
 * FindStranger.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabeno.app.R;

public class SexSelectActivity extends Activity implements View.OnClickListener {
	
	private ImageView iv_male,iv_female;
	private ImageView iv_depart;
	/**
	 * sex_result starts at 0, so a click matching none of the ids returns 0.
	 */
	private int fromcode = 0,sex_result = 0;
	
	public static final int MyIDInfo = 100;
	public static final int FindStranger = 200;
	public static final String REQUESTFROM = "REQUESTFROM";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex_select);
		fromcode = getIntent().getIntExtra(REQUESTFROM, 0);
		// Outside FindStranger, sexdepart keeps no listener, so -1 cannot be returned.
		if (fromcode == FindStranger){
			iv_depart = (ImageView)findViewById(R.id.sexdepart);
			iv_depart.setBackgroundResource(R.drawable.nosex);
			iv_depart.setOnClickListener(this);
		}
		
		iv_male = (ImageView)findViewById(R.id.malelay);
		iv_female = (ImageView)findViewById(R.id.femalelay);
		iv_male.setOnClickListener(this);
		iv_female.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.malelay){
			sex_result = 0;
		}
		else if (v.getId() == R.id.femalelay){
			sex_result = 1;
		}
		else if (v.getId() == R.id.sexdepart){
			sex_result = -1;
		}
		Intent intent = new Intent();
		if (fromcode == MyIDInfo){
			intent.putExtra("KEY_SEXCODE", sex_result);
		}
		else if (fromcode == FindStranger){
			intent.putExtra("KEY_SEXCODE", sex_result);
		}
		else {
			intent.putExtra("KEY_SEXCODE", sex_result);
		}
		
		// The first tap sets the result and closes the screen.
		setResult(RESULT_OK, intent);
		finish();
	}

}
