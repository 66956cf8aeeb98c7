/*
 * Shows the locally stored colleges in a list headed by an entry for no restriction, then returns
 * the chosen college's name and id to the caller with RESULT_OK and closes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabeno.app.R;
import com.brabeno.app.model.College;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态筛选用的学校选择：列出本地的学校列表，第一项“不限”；选中后以 RESULT_OK 返回 name 和 id。
 */
public class MomentSelectCollegeActivity extends NormalActivity {
	private List<College> colleges = new ArrayList<College>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moment_select_college);
		setTitle("选择学校");
		List<College> all = dbHelper.search(College.class);
		// A null result from the database leaves the list holding only the leading entry.
		if (all != null) {
			colleges.addAll(all);
		}
		List<String> names = new ArrayList<String>();
		names.add("不限");
		for (College college : colleges) {
			names.add(college.getXxmc());
		}
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// Row 0 is the added entry, so it returns empty name and id; any other row maps to
				// colleges at position - 1, e.g. row 3 returns the third college.
				if (position == 0) {
					data.putExtra("name", "");
					data.putExtra("id", "");
				} else {
					College college = colleges.get(position - 1);
					data.putExtra("name", college.getXxmc());
					data.putExtra("id", college.getId());
				}
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
