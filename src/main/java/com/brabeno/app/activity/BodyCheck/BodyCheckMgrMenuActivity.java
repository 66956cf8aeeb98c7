/*
 * Shows a three-entry list and opens a different body-check screen for each tapped row; onCreate
 * builds the list from MENUS and registers the activity itself as the click listener, and
 * onItemClick maps the tapped row's position to the screen it starts.
 */
package com.brabeno.app.activity.BodyCheck;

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
 * 体检管理菜单：体检任务管理、发布体检、体检须知
 */
public class BodyCheckMgrMenuActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	/**
	 * Row order must match the case numbers in onItemClick: index 0 starts
	 * BodyCheckMgrListActivity, 1 AddBodyCheckActivity and 2 BodyCheckNoticeEditActivity, so
	 * reordering or inserting a label without updating the switch sends taps to the wrong screen.
	 */
	private static final String[] MENUS = { "体检任务管理", "发布体检", "体检须知" };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_check_mgr_menu);

		setTitle("体检管理");
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MENUS));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(this, BodyCheckMgrListActivity.class));
			break;
		case 1:
			startActivity(new Intent(this, AddBodyCheckActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, BodyCheckNoticeEditActivity.class));
			break;
		default:
			break;
		}
	}
}
