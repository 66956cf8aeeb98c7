/*
 * Two-item settings menu for a group. It is built from MENUS as a plain list, and a tap opens the
 * receiver or level setting screen, forwarding the groupId and groupType extras this screen was
 * started with.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 * 圈子的工作应用设置：接收人设置、级别设置
 */
public class WorkSetActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	/**
	 * Order matters: onItemClick maps position 0 to the receiver screen and 1 to the level screen,
	 * so reordering this array means changing the switch too.
	 */
	private static final String[] MENUS = { "接收人设置", "级别设置" };
	private String groupId;
	private int groupType;
	private boolean isOwner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_set);
		groupId = getIntent().getStringExtra("groupId");
		// Defaults to 0 when the caller omits the extra, and that 0 is forwarded as is.
		groupType = getIntent().getIntExtra("groupType", 0);
		isOwner = getIntent().getBooleanExtra("isOwner", false);
		setTitle("工作应用设置");
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MENUS));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(this, WorkSetReceiverActivity.class).putExtra("groupId", groupId).putExtra("groupType", groupType));
			break;
		case 1:
			startActivity(new Intent(this, WorkSetLevelActivity.class).putExtra("groupId", groupId).putExtra("groupType", groupType));
			break;
		// Positions beyond the two menu rows do nothing.
		default:
			break;
		}
	}
}
