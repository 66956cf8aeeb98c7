/*
 * Feeds a caller-supplied list of fragments to a ViewPager, one page per list entry, in list
 * order.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the fragments of the door-lock authorisation tabs.
 */
public class AuthFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * The reference is kept, not copied, and getCount reads its size on every call, so the list
	 * must be non-null.
	 */
	private List<? extends Fragment> mFragments;

	public AuthFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}
}
