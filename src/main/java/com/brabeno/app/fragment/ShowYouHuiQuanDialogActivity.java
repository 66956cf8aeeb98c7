/*
 * Shows a dialog-style screen filled from string extras of the launching intent and offers two
 * actions. onCreate copies money, desc, name, yxq, sysj and gz into TextViews, and keeps latitude
 * and longitude for the more_tv action. more_tv closes this screen and opens CardListActivity with
 * those coordinates, while close_tv only closes it.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.CardListActivity;
import com.brabeno.app.activity.NormalActivity;

public class ShowYouHuiQuanDialogActivity extends NormalActivity {

	private TextView more_tv;
	private TextView money_tv;
	private TextView desc_tv;
	private String money;
	private String desc;
	private TextView name_tv;
	private String name;
	private TextView yxq_tv;
	private String yxq;
	private TextView sysj_tv;
	private String sysj;
	private TextView guize_tv;
	private String gz;
	private TextView close_tv;

	/**
	 * Only stored so onClick can forward them to CardListActivity. They are never displayed.
	 */
	private double longitude;
	private double latitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_youhuiquan_dialog_layout);
		more_tv = (TextView) findViewById(R.id.more_tv);
		money_tv = (TextView) findViewById(R.id.money_tv);
		desc_tv = (TextView) findViewById(R.id.desc_tv);
		// name_tv is looked up through the R class of the com.brabeno.app.sxsfdx package rather
		// than com.brabeno.app.R. The layout must contain that id, because setText is called on
		// the result without a check.
		name_tv = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
		yxq_tv = (TextView) findViewById(R.id.yxq_tv);
		sysj_tv = (TextView) findViewById(R.id.sysj_tv);
		guize_tv = (TextView) findViewById(R.id.guize_tv);
		close_tv = (TextView) findViewById(R.id.close_tv);
		// The activity itself is the listener. Its onClick overrides NormalActivity's and calls
		// super first.
		more_tv.setOnClickListener(this);
		close_tv.setOnClickListener(this);
		money = getIntent().getStringExtra("money");
		desc = getIntent().getStringExtra("desc");
		name = getIntent().getStringExtra("name");
		yxq = getIntent().getStringExtra("yxq");
		sysj = getIntent().getStringExtra("sysj");
		gz = getIntent().getStringExtra("gz");
		// A missing coordinate defaults to 0 and is forwarded unchanged, so CardListActivity then
		// receives 0.0.
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		money_tv.setText(money);
		desc_tv.setText(desc);
		name_tv.setText(name);
		yxq_tv.setText(yxq);
		sysj_tv.setText(sysj);
		guize_tv.setText(gz);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.more_tv:
			// finish() only marks this activity to close, so the startActivity call below still
			// runs and CardListActivity opens in its place.
			this.finish();
			Intent intent1 = new Intent(ShowYouHuiQuanDialogActivity.this,
					CardListActivity.class).putExtra("longitude", longitude)
					.putExtra("latitude", latitude);
			startActivity(intent1);
			break;
		case R.id.close_tv:
			this.finish();
			break;
		}
	}

}
