/*
 * Screen that shows the hostel management layout, binds its header views, search button and list
 * through ButterKnife in onCreate, and runs initViews again on every resume.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class HostelManagerActivity extends NormalActivity {
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.titleTxt_bottom)
	TextView titleTxtBottom;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.hostel_search)
	ImageButton hostelSearch;
	@Bind(R.id.hostel_listview)
	ListView hostelListview;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hostel_manager_layout);
		// Binding must come after setContentView, because the binder looks up each id in the
		// layout that was just set.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
	}

	private void initViews(){

	}

	@OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.hostel_search})
	@Override
	public void onClick(View v) {
		// Both bound buttons arrive here, and the branch is chosen by the id of the clicked view.
		switch (v.getId()){
			case com.brabeno.app.sxsfdx.R.id.left_button:

				break;
			case R.id.hostel_search:
				break;
		}
	}
}
