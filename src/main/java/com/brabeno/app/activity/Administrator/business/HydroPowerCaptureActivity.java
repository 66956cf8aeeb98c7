/*
 * Lets the user type a meter number and returns it with result code 1102, together with the type
 * the caller asked for. The type comes from the starting intent, and an empty entry sends type 0
 * in its place.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 * 扫描水表/电表编号(type 1 水表，2 电表)。无摄像头扫描引擎，以输入框代替；
 * 以结果码 1102 返回 type 与 result，type 为 0 表示扫描失败。
 */
public class HydroPowerCaptureActivity extends NormalActivity {
	public static final int RESULT_CODE = 1102;
	private EditText resultEdit;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hydro_power_capture);
		type = getIntent().getIntExtra("type", 0);
		// Any type other than 1, including a missing extra read as 0, gets the electricity title.
		setTitle(type == 1 ? "扫描水表编号" : "扫描电表编号");
		resultEdit = (EditText) findViewById(R.id.et_scan_result);
		Button okBtn = (Button) findViewById(R.id.btn_scan_ok);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is trimmed, so an entry of only spaces counts as empty and returns
				// type 0.
				String text = resultEdit.getText().toString().trim();
				Intent data = new Intent();
				data.putExtra("type", TextUtils.isEmpty(text) ? 0 : type);
				data.putExtra("result", text);
				setResult(RESULT_CODE, data);
				finish();
			}
		});
	}
}
