/*
 * Fills three text views from intent extras: the title, a line joining the "nikeName" and "time"
 * extras with two spaces, and the content.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 工作通知详情：显示传入的标题、发布人、时间和内容
 */
public class WorkNoticeDetailActivity extends NormalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_notice_detail);
		setTitle("通知详情");
		((TextView) findViewById(R.id.tv_notice_title)).setText(emptyIfNull(getIntent().getStringExtra("title")));
		((TextView) findViewById(R.id.tv_notice_info)).setText(emptyIfNull(getIntent().getStringExtra("nikeName")) + "  "
				+ emptyIfNull(getIntent().getStringExtra("time")));
		((TextView) findViewById(R.id.tv_notice_content)).setText(emptyIfNull(getIntent().getStringExtra("content")));
	}

	/**
	 * Keeps a missing extra from showing as the word null, which is what concatenating a null
	 * String would print.
	 */
	private static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}
}
