/*
 * Shows the WorkPlanSend from the "item" extra as TextViews added to content_layout. Labelled rows
 * hold the title, content and time, followed by an unlabelled row with the read, replied and
 * unread counts. With no item the layout stays empty.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.WorkPlanSend;

/**
 * 工作安排详情(我的发件)：发件列表传来的工作安排(item)，其标题、内容、时间及已读、回复、未读人数
 * (人数如发件列表所示)。
 */
public class WorkSendDetailActivity extends NormalActivity {
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_send_detail);
		setTitle("工作安排");
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		WorkPlanSend item = (WorkPlanSend) getIntent().getSerializableExtra("item");
		if (item != null) {
			addRow("标题", item.getTitle());
			addRow("内容", item.getContent());
			addRow("时间", item.getCreateTime());
			addRow(null, item.getReadCount() + "人已读    " + item.getReplyCount() + "人有回复    " + item.getUnReadCount() + "人未读");
		}
	}

	/**
	 * Null or empty values are skipped, so a missing title or content leaves no row. The counts
	 * row is built by concatenation, is never empty, and always appears; a null label shows the
	 * value alone.
	 */
	private void addRow(String label, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView tv = new TextView(this);
		tv.setPadding(0, dp2px(6), 0, dp2px(6));
		tv.setText(label == null ? value : label + "：" + value);
		contentLayout.addView(tv);
	}
}
