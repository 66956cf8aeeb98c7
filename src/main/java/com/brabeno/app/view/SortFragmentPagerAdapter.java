/*
 * A FragmentPagerAdapter that serves pages straight from the list given to the constructor: the
 * page count is the list size and page n is the list's nth fragment, so the list must be non-null.
 */
package com.brabeno.app.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments.
 */
public class SortFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragmentsList;

	public SortFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}
}
