/*
 * Shows three statistics pages for one room-selection task in a tabbed ViewPager. onCreate builds
 * the department, building and time fragments and gives each its own Bundle holding the taskId
 * from the Intent. It then hands them to MyAdapter, whose page titles come from TITLES by the same
 * index.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.PremisesFragment;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.TimeFragment;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.YuanXiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选房任务统计：按院系、按楼宇、按申请时间统计(与住宿统计 HouseThingTongJiActivity 相同，分页显示各统计)
 */
public class SelectRoomTongJiActivity extends BaseFragmentActivity {
	/**
	 * Titles must stay in the same order as the fragments array in onCreate. getPageTitle indexes
	 * this array by position, so a fourth fragment without a fourth title would throw.
	 */
	private final String[] TITLES = {"院系统计", "按楼宇统计", "按申请时间统计"};
	private List<Fragment> fragmentList = new ArrayList<>();
	private String taskId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_room_tong_ji);
		taskId = getIntent().getStringExtra("taskId");
		((TextView) findViewById(R.id.tv_titlebar_title)).setText("选房统计");
		Fragment[] fragments = {new YuanXiFragment(), new PremisesFragment(), new TimeFragment()};
		for (Fragment fragment : fragments) {
			// Each fragment gets a fresh Bundle, so no two pages share arguments.
			Bundle bundle = new Bundle();
			bundle.putString("taskId", taskId);
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);
	}

	/**
	 * Returns the prebuilt instances from fragmentList instead of creating new ones, so the page
	 * count is always fragmentList.size().
	 */
	class MyAdapter extends FragmentStatePagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}
}
