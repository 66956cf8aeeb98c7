/*
 * Shows college rankings as a tab strip over a ViewPager, with one page per entry in TITLES. Each
 * page is a CollegeRankFragment created for a one-letter rank type chosen by position. onCreate
 * sets the layout, binds views, then init connects the adapter to the pager and the pager to the
 * strip. The screen closes through finish, from either the left button click or back(View).
 */
package com.brabeno.app.activity.CollegeConditions;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.brabeno.app.R;
import com.brabeno.app.fragment.CollegeRankFragment;

/**
 * An activity that contains {@link CollegeRankFragment}.
 */
public class SearchByRankActivity extends FragmentActivity implements CollegeRankFragment.OnFragmentInteractionListener, View.OnClickListener {

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    /**
     * The array order sets the tab order, and its length of 17 is the page count. getItem maps
     * each index to a rank letter, so a new title also needs a new case there.
     */
    private final String[] TITLES = {"综合水平", "校园面积", "建筑面积", "学生总人数", "教工总人数",
            "建校时间", "图书馆纸质图书", "图书馆电子图书", "博士后流动站数", "国家重点学科数", "国家重点实验室",
            "博士生人数", "留学生人数", "专任教师", "正副教授", "两院院士", "国家级教学名师"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_rank);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitlebarTitle.setText("大学排行");

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the screen density, e.g. 8 px at density 2.0; this is the
        // gap shown between pages while swiping.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Called after the pager has its adapter, because the strip builds its tabs from the
        // adapter's count and titles.
        tabs.setViewPager(pager);
        tabs.setDrawingCacheEnabled(false);
        // Set on the strip, which passes the pager's page events on to this listener; all three
        // callbacks are empty.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Required by CollegeRankFragment.OnFragmentInteractionListener; calls from the fragments are
     * ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left button is handled, and it closes the screen.
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Public, void, with a single View parameter: the signature an android:onClick layout
     * attribute requires.
     */
    public void back(View v) {
        finish();
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the
     * others. It calls getItem again to recreate a page when the user returns to it.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The leading space lies outside both spans, which start at index 1. For a
            // four-character title, ssb has length 5 and the spans cover 1 to 5, so only the title
            // is colored and enlarged 1.2 times.
            SpannableStringBuilder ssb = new SpannableStringBuilder(" " + TITLES[position]);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.header_bg));
            ssb.setSpan(fcs, 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.2f), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 16 map to a letter, and any other position keeps the default "a".
            // Example: position 3 gives "d".
            String rankType = "a";
            switch (position) {
                case 0:
                    rankType = "a";
                    break;
                case 1:
                    rankType = "b";
                    break;
                case 2:
                    rankType = "c";
                    break;
                case 3:
                    rankType = "d";
                    break;
                case 4:
                    rankType = "e";
                    break;
                case 5:
                    rankType = "f";
                    break;
                case 6:
                    rankType = "g";
                    break;
                case 7:
                    rankType = "h";
                    break;
                case 8:
                    rankType = "i";
                    break;
                case 9:
                    rankType = "j";
                    break;
                case 10:
                    rankType = "k";
                    break;
                case 11:
                    rankType = "l";
                    break;
                case 12:
                    rankType = "m";
                    break;
                case 13:
                    rankType = "n";
                    break;
                case 14:
                    rankType = "o";
                    break;
                case 15:
                    rankType = "p";
                    break;
                case 16:
                    rankType = "r";
                    break;


            }
            // Creates a new fragment on every call; the pager calls getItem only when it has no
            // live fragment for that position.
            Fragment fragment = CollegeRankFragment.newInstance(rankType);
            return fragment;
        }

        /**
         * Both overrides only delegate to FragmentStatePagerAdapter.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
