/*
 * Shows a fixed menu of four statistics views and opens FWJDPieActivity for the tapped entry,
 * passing a type code and the entry's text as the title. Setup runs once, on the first onResume
 * after onCreate, and is guarded by isOnCreate.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.adapter.SystemKeyWordSetAdapter;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：类别统计、单位统计、单位回复效率排行、单位回复满意排行
 */

public class FWJDRankTypeActivity extends NormalActivity implements View.OnClickListener {

	private XSwipeMenuListView listView;
	private List<Map<String, String>> data;
	private SystemKeyWordSetAdapter adapter;
	/**已经添加的类型*/
	private ArrayList<String> keys;
	private boolean isOnCreate = false;
	String id;
	/**
	 * Order matters: the list header takes position 0, so name[i] sits at position i + 1, and the
	 * click handler maps those positions to type codes.
	 */
	private String [] name = {"类别统计","单位统计","单位回复效率排行","单位回复满意排行"};
	private List<Map<String, Object>> listems=new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_params_set_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			keys = getIntent().getStringArrayListExtra("keys");
			id = getIntent().getStringExtra("id");
			initTitle();
			initViews();

		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("数据统计");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.GONE);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	private void initViews() {
		findViewById(R.id.rl2).setVisibility(View.GONE);
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// Pull-to-refresh and load-more are both disabled, because the menu is built locally and
		// never changes.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		data = new ArrayList<>();
		// One map per name under the key "name", matching the SimpleAdapter's from/to mapping of
		// "name" to R.id.name.
		for(int i=0;i<name.length;i++){
			Map<String, Object> listem=new HashMap<String, Object>();
			listem.put("name", name[i]);
			listems.add(listem);
		}

		SimpleAdapter simplead = new SimpleAdapter(FWJDRankTypeActivity.this, listems,
				R.layout.receive_type_list_item, new String[] { "name"},
				new int[] { R.id.name });
		listView.setAdapter(simplead);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 位置从 1 开始，0 为列表头
				String title = (String) ((Map)parent.getItemAtPosition(position)).get("name");
				// Positions map to type codes 1→1, 2→2, 3→5 and 4→6. For example, tapping the
				// third entry (position 3) sends type 5. The header at position 0, or any other
				// position, starts nothing.
				if (position == 1||position == 2){
					startActivity(new Intent(FWJDRankTypeActivity.this,FWJDPieActivity.class).putExtra("type",position).putExtra("title",title));
				} else if(position == 3){
					startActivity(new Intent(FWJDRankTypeActivity.this,FWJDPieActivity.class).putExtra("type",5).putExtra("title",title));
				}else if(position == 4){
					startActivity(new Intent(FWJDRankTypeActivity.this,FWJDPieActivity.class).putExtra("type",6).putExtra("title",title));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Both the left button and the hidden left text close the screen, since both register this
		// listener.
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				FWJDRankTypeActivity.this.finish();
				break;
			case R.id.title_lefttext:
				FWJDRankTypeActivity.this.finish();
				break;
			default:
				break;
		}
	}

}
