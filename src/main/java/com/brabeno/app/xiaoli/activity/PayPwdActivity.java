/*
 * Lets the user choose between two payment-password screens: PayResetPwdActivity for changing it
 * with the remembered password, and PayGetPwdActivity for recovering it by SMS. The class extends
 * plain Activity, so it sets its own title and wires its own back button.
 */
package com.brabeno.app.xiaoli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 更换支付密码
 */
public class PayPwdActivity extends Activity {
	private Button btnBack;
	private TextView title;
	private RelativeLayout rl_remeber,rl_foget;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_pwd);
		title = (TextView) findViewById(R.id.txt_title);
		btnBack = (Button) findViewById(R.id.btnBack);
		title.setText("重置支付密码");
		rl_remeber = (RelativeLayout) findViewById(R.id.rl_remenber_psw);
		rl_foget = (RelativeLayout) findViewById(R.id.rl_forget_psw);
		init();
	}
	
	
	private void init() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Opens the screen for the remembered-password path. This screen stays on the back stack
		// beneath it.
		rl_remeber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayPwdActivity.this,PayResetPwdActivity.class);
				startActivity(intent);
			}
		});
		
		// Opens SMS-code recovery. It returns here when that screen finishes.
		rl_foget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayPwdActivity.this,PayGetPwdActivity.class);
				startActivity(intent);
			}
		});
		
	}
}
