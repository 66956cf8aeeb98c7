/*
 * Entry screen for the repair module's configuration: it shows the selected college's name as a
 * subtitle and opens one of four settings screens depending on which row is tapped. initView
 * resolves the rows and the subtitle. addListener routes every row to onClick, which maps each row
 * id to the screen it starts.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;

public class SchoolRepairSystemSettingActivity extends NormalActivity
{
	private String TAG = SchoolRepairSystemSettingActivity.class.getSimpleName();
	private LinearLayout llSystemArgsSetting,llToastSetting,llInforSetting,ll_time_setting;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_repair_system_setting);
		initView();
		addListener();
	}
	
	private void initView()
	{
		setTitle("系统配置");
		llSystemArgsSetting = (LinearLayout)findViewById(R.id.ll_system_arguments_setting);
		llToastSetting = (LinearLayout)findViewById(R.id.ll_toast_setting);
		llInforSetting = (LinearLayout)findViewById(R.id.ll_information_setting);
		ll_time_setting = (LinearLayout)findViewById(R.id.ll_time_setting);
		
		//获取学院名称
		String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
		//设置副标题为学院名称
		TextView tv_title2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
		// The subtitle view is looked up through a different resource class than the other views.
		tv_title2.setTextSize(8);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		tv_title2.setText(schoolName);
	}
	
	/**
	 * Must run after initView, because the row fields are null until then.
	 */
	private void addListener(){
		llSystemArgsSetting.setOnClickListener(this);
		llToastSetting.setOnClickListener(this);
		llInforSetting.setOnClickListener(this);
		ll_time_setting.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Each row simply starts its screen, and this screen stays on the back stack underneath
		// it.
		switch (v.getId()) {
		case R.id.ll_system_arguments_setting:
			startActivity(new Intent(SchoolRepairSystemSettingActivity.this,SchoolRepairSystemArgumentsSettingActivity.class));
			break;
		case R.id.ll_toast_setting:
			startActivity(new Intent(SchoolRepairSystemSettingActivity.this,SchoolRepairNoticeSettingActivity.class));
			break;
		case R.id.ll_information_setting:
			startActivity(new Intent(SchoolRepairSystemSettingActivity.this,SchoolRepairMessageBlobSettingActivity.class));
			break;
		case R.id.ll_time_setting:
			startActivity(new Intent(SchoolRepairSystemSettingActivity.this,SchoolRepairSysTemTimeSetActivity.class));
			break;
		default:
			break;
		}
	}
}
