/*
 * Builds a three-page swipeable screen with a matching row of three text tabs, tab i standing for
 * page i. Page swipes and tab taps both end in selectTab, which gives the tab of the shown page
 * the selected colour and the rest the other colour.
 */
package com.brabeno.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.ContactsFragment;

/**
 * 主页“圈子”标签：会话、通讯录、圈子三页，顶部标签与左右滑动切换
 */
public class CircleFragment extends Fragment implements View.OnClickListener {
	private ViewPager viewPager;
	private TextView[] tabs;
	/**
	 * Pages are created once per fragment instance and handed back each time the pager adapter
	 * asks.
	 */
	private final Fragment[] pages = new Fragment[] { new ConversationList(), new ContactsFragment(),
			new CircleGroupsFragment() };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_circle, container, false);
		tabs = new TextView[] { (TextView) view.findViewById(R.id.tab_conversation),
				(TextView) view.findViewById(R.id.tab_contacts), (TextView) view.findViewById(R.id.tab_groups) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		viewPager = (ViewPager) view.findViewById(R.id.circle_view_pager);
		// A limit equal to the page count keeps all pages alive while swiping.
		viewPager.setOffscreenPageLimit(pages.length);
		viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The pager starts on page 0 without a page-selected callback, so the first tab is
		// coloured here.
		selectTab(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				viewPager.setCurrentItem(i);
				// Called directly as well, because setCurrentItem reports no page change when the
				// tapped page is already shown.
				selectTab(i);
			}
		}
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == index ? Color.parseColor("#3F9CE8") : Color.parseColor("#666666"));
		}
	}
}
