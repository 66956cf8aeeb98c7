package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brabeno.app.R;

/**
 * 扫一扫。本机没有摄像头扫描引擎，此处以输入框代替扫描结果：确认后把内容经 "result" 返回给调用方
 * (RESULT_OK)；是链接时直接打开网页，否则显示扫描内容。调用方传入的 from 等参数原样保留在 Intent 中。
 */
public class CaptureActivity extends NormalActivity {
	public static final String RESULT = "result";
	private EditText resultEdit;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		setTitle("扫一扫");
		from = getIntent().getStringExtra("from");
		resultEdit = (EditText) findViewById(R.id.et_scan_result);
		Button okBtn = (Button) findViewById(R.id.btn_scan_ok);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleResult(resultEdit.getText().toString().trim());
			}
		});
	}

	/**
	 * 处理扫描得到的文本
	 */
	private void handleResult(String text) {
		if (TextUtils.isEmpty(text)) {
			showCustomToast("未识别到内容");
			return;
		}
		Intent data = new Intent();
		data.putExtra(RESULT, text);
		if (!TextUtils.isEmpty(from)) {
			data.putExtra("from", from);
		}
		setResult(RESULT_OK, data);
		if (getCallingActivity() == null && (text.startsWith("http://") || text.startsWith("https://"))) {
			startActivity(new Intent(this, AppWebViewActivity.class).putExtra("url", text));
			finish();
		} else if (getCallingActivity() == null) {
			SimpleDialog(this, "扫描结果", text, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			finish();
		}
	}
}
