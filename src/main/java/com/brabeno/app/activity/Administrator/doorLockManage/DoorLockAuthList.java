/*
 * Shows the authorization list for one entrance as two swipeable pages, students and managers,
 * under a title taken from the entrance's premises and area names. onCreate reads the Entrance
 * from the intent and binds the views. initViews then builds both fragments with the same argument
 * bundle, registers this activity as their data-change listener, and hands them to a ViewPager
 * linked to the TabLayout. Fragments call back through addDataChangeInterface with their page
 * index to reset that tab's title, while onTabSelected bolds the title of the chosen tab.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.activity.Administrator.doorLockManage.adapter.AuthFragmentAdapter;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.fragment.ManagerAuthFragment;
import com.brabeno.app.activity.Administrator.doorLockManage.fragment.StudentAuthFragment;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.sxsfdx.R;

import java.util.ArrayList;
import java.util.List;

public class DoorLockAuthList extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener,DataChangeInterface {
	@Bind(R.id.left_button)
	ImageButton mLeftButton;
	@Bind(com.brabeno.app.R.id.title_name)
	TextView mTitleName;
	@Bind(com.brabeno.app.R.id.title_bottom)
	TextView mTitleBottom;
	@Bind(com.brabeno.app.R.id.title_name_layout)
	LinearLayout mTitleNameLayout;
	@Bind(com.brabeno.app.R.id.title_count)
	TextView mTitleCount;
	@Bind(com.brabeno.app.R.id.tab_layout)
	TabLayout mTabLayout;
	@Bind(com.brabeno.app.R.id.view_pager)
	ViewPager mViewPager;

	private List<Fragment> fragmentList = new ArrayList<>();
	AuthFragmentAdapter mFragmentAdapter;
	private Entrance item;

	private TextView  authTextView,memberTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.door_lock_auth_list_layout);
		ButterKnife.bind(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// May be null when the intent carries no "item" extra; initViews then keeps the layout's
		// default titles but still passes the null on to both fragments.
		item = (Entrance) getIntent().getSerializableExtra("item");
		initViews();
	}

	private void initViews() {
		if (item != null) {
			if (!TextUtils.isEmpty(item.getPremisesName())) {
				mTitleName.setText(item.getPremisesName());
			}
			if (!TextUtils.isEmpty(item.getAreaName())) {
				mTitleBottom.setText(item.getAreaName());
			}
		}
		mLeftButton.setOnClickListener(this);

		StudentAuthFragment studentAuthFragment = new StudentAuthFragment();
		Bundle authBundle = new Bundle();
		// One Bundle instance serves as the arguments of both fragments, so both receive the same
		// entrance under the "item" key.
		authBundle.putSerializable("item",item);
		studentAuthFragment.setArguments(authBundle);
		studentAuthFragment.addDataChangeInterface(this);
		ManagerAuthFragment managerAuthFragment = new ManagerAuthFragment();
		managerAuthFragment.addDataChangeInterface(this);
		managerAuthFragment.setArguments(authBundle);
		// Cleared before filling so the adapter sees exactly two pages: index 0 is the student
		// page and index 1 the manager page. onTabSelected and addDataChangeInterface rely on this
		// order.
		fragmentList.clear();
		fragmentList.add(studentAuthFragment);
		fragmentList.add(managerAuthFragment);
		mFragmentAdapter = new AuthFragmentAdapter(getSupportFragmentManager(),fragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mTabLayout.addOnTabSelectedListener(this);
		// setupWithViewPager fills the tabs from the adapter, so the second tab's title can only
		// be set after this call, and getTabAt(1) relies on the adapter having two pages.
		mTabLayout.setupWithViewPager(mViewPager);

		mTabLayout.getTabAt(1).setText("管理员");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mLeftButton){
			finish();
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if(tab.getPosition()==0){
			tab.setText( Html.fromHtml("<b>授权学生</b>"));
		}else if(tab.getPosition()==1){
			tab.setText( Html.fromHtml("<b>管理员</b>"));
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void addDataChangeInterface(int position, Object data) {
		if(position == 0){
			mTabLayout.getTabAt(0).setText( "授权学生");
		}else if(position == 1){
			mTabLayout.getTabAt(1).setText( "管理员");
		}
	}
}
