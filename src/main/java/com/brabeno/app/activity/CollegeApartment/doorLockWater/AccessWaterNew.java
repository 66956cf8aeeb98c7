/*
 * Shows access records for one entrance as four fragment pages in a ViewPager, with a tab strip, a
 * collapsible search panel and a three-button radio group above them. Selecting a tab stores
 * tabPosition and resets the radio group. Radio clicks and the search button each build an ObBean
 * carrying tabPosition and topType, plus a SearchBean for searches. Before each notify, the shared
 * MyObservable is emptied and given only the current page's fragment. onCreate reads the intent
 * extras before initViews, which depends on them.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.adapter.AuthFragmentAdapter;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.ObBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.EarlyDuskFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.NotReturnFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.OutPeopleFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.WaterListFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.myobserver.MyObservable;
import com.brabeno.app.util.DateTimePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the tab listener lets the activity keep tabPosition in step with the visible page.
 */
public class AccessWaterNew extends BaseFragmentActivity implements
		TabLayout.OnTabSelectedListener {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton mLeftButton;
	@Bind(R.id.title_name)
	TextView mTitleName;
	@Bind(R.id.title_bottom)
	TextView mTitleBottom;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView mRightText;
	@Bind(R.id.tab_layout)
	TabLayout mTabLayout;
	@Bind(R.id.view_pager)
	ViewPager mViewPager;
	@Bind(R.id.today_box)
	CheckBox mTodayBox;
	@Bind(R.id.week_box)
	CheckBox mWeekBox;
	@Bind(R.id.month_box)
	CheckBox mMonthBox;
	@Bind(R.id.start_time)
	TextView mStartTime;
	@Bind(R.id.end_time)
	TextView mEndTime;
	@Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
	TextView mSearchBtn;
	@Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
	EditText mSearchEdit;
	@Bind(R.id.search_layout)
	LinearLayout mSearchLayout;
	@Bind(R.id.tv_tab_1)
	RadioButton tv_tab_1;
	@Bind(R.id.tv_tab_2)
	RadioButton tv_tab_2;
	@Bind(R.id.tv_tab_3)
	RadioButton tv_tab_3;
	@Bind(R.id.radiogroup)
	RadioGroup radiogroup;
	/**
	 * List order gives tabPosition its meaning: 0 water list, 1 early/dusk, 2 not returned, 3
	 * outside people. This is the same order as the tab titles set in initViews.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	private AuthFragmentAdapter mFragmentAdapter;
	private TextView filter;
	private TextView setinout;
	private TextView realmonitoring;
	private PopupWindow mPopupWindow;
	private WaterListFragment waterListFragment;
	private EarlyDuskFragment earlyDuskFragment;
	private NotReturnFragment notReturnFragment;
	private OutPeopleFragment outPeopleFragment;
	private Entrance mEntrance;
	private MyObservable mMyObservable;
	/**
	 * Holds the selected tab index, 0 to 3, and is updated in onTabSelected. It starts at 3 when
	 * the activity is opened with fromPush.
	 */
	private int tabPosition = 0;
	/**
	 * -1 means no time filter. The today, week and month boxes set 0, 1 and 2, and a search with
	 * both dates filled sets 3. A search copies it into the SearchBean only when it is not -1.
	 */
	private int timeType = -1;
	/**
	 * Set from the radio group: tv_tab_1 gives 0, tv_tab_2 gives 2 and tv_tab_3 gives 1. Every tab
	 * change resets it to 0.
	 */
	private int topType = 0;
	private boolean fromPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.access_water_new_layout);
		// Binding comes after setContentView because the binder looks its views up in the content
		// that was just set.
		ButterKnife.bind(AccessWaterNew.this);
		// mEntrance may be null when the extra is absent. The subtitle is then left unset and all
		// four fragments receive a null "item".
		mEntrance = (Entrance) getIntent().getSerializableExtra("item");
		fromPush = getIntent().getBooleanExtra("fromPush", false);
		initViews();
	}

	private void initViews() {
		mMyObservable = MyObservable.getMyObservable();
		if (mEntrance != null) {
			// The parts are joined only when present: area "A", premises "B" and name "C" give "A
			// B (C)", and an empty area gives " B (C)".
			String name = "";
			if (!TextUtils.isEmpty(mEntrance.getAreaName())) {
				name = mEntrance.getAreaName();
			}
			if (!TextUtils.isEmpty(mEntrance.getPremisesName())) {
				name = name + " " + mEntrance.getPremisesName();
			}
			if (!TextUtils.isEmpty(mEntrance.getName())) {
				name = name + " (" + mEntrance.getName() + ")";
			}
			mTitleBottom.setText(name);
		}
		// These listeners all point to onClick below, which tells the views apart by reference.
		mLeftButton.setOnClickListener(this);
		mRightText.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mTodayBox.setOnClickListener(this);
		mWeekBox.setOnClickListener(this);
		mMonthBox.setOnClickListener(this);
		mStartTime.setOnClickListener(this);
		mEndTime.setOnClickListener(this);
		waterListFragment = new WaterListFragment();
		// The same Bundle instance is handed to all four fragments.
		Bundle authBundle = new Bundle();
		authBundle.putSerializable("item", mEntrance);
		waterListFragment.setArguments(authBundle);
		earlyDuskFragment = new EarlyDuskFragment();
		earlyDuskFragment.setArguments(authBundle);
		notReturnFragment = new NotReturnFragment();
		notReturnFragment.setArguments(authBundle);
		outPeopleFragment = new OutPeopleFragment();
		outPeopleFragment.setArguments(authBundle);
		// Clearing first keeps the list at exactly four entries even if initViews runs again.
		fragmentList.clear();
		fragmentList.add(waterListFragment);
		fragmentList.add(earlyDuskFragment);
		fragmentList.add(notReturnFragment);
		fragmentList.add(outPeopleFragment);
		mFragmentAdapter = new AuthFragmentAdapter(getSupportFragmentManager(),
				fragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mTabLayout.addOnTabSelectedListener(this);
		// setupWithViewPager creates one tab per adapter page, so the four getTabAt calls below
		// depend on the list holding four fragments. With fewer, getTabAt would return null.
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.getTabAt(0).setText("流水");
		mTabLayout.getTabAt(1).setText("早出晚归");
		mTabLayout.getTabAt(2).setText("异常未刷卡");
		mTabLayout.getTabAt(3).setText("外来人员");
		// A push opens the fourth page. tabPosition is set here too, so the first radio click or
		// search targets that page.
		if (fromPush) {
			tabPosition = 3;
			mViewPager.setCurrentItem(tabPosition, true);
		}
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				View view = findViewById(checkedId);
				// only react to changes made by the user, not programmatic ones
				if (view.isPressed()){
					switch (checkedId) {
						case R.id.tv_tab_1:
							tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
							tv_tab_2.setTextColor(Color.parseColor("#333333"));
							tv_tab_3.setTextColor(Color.parseColor("#333333"));
							tv_tab_1.setChecked(true);
							tv_tab_2.setChecked(false);
							tv_tab_3.setChecked(false);
							// For example, clicking tv_tab_1 while on page 2 registers only
							// notReturnFragment and sends position 2 with topType 0.
							topType = 0;
							// Emptying the observable before adding leaves the current page's
							// fragment as the only registered observer when notify runs.
							if(tabPosition == 0){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(waterListFragment);
							} else if(tabPosition == 1){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(earlyDuskFragment);
							}  else if(tabPosition == 2){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(notReturnFragment);
							} else if(tabPosition == 3){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(outPeopleFragment);
							}
							// A radio change sends no SearchBean, only the page and the topType.
							ObBean obBean = new ObBean();
							obBean.setPosition(tabPosition);
							obBean.setTopType(topType);
							mMyObservable.notify(obBean);
							break;
						case R.id.tv_tab_2:
							tv_tab_1.setTextColor(Color.parseColor("#333333"));
							tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
							tv_tab_3.setTextColor(Color.parseColor("#333333"));
							tv_tab_1.setChecked(false);
							tv_tab_2.setChecked(true);
							tv_tab_3.setChecked(false);
							topType = 2;
							if(tabPosition == 0){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(waterListFragment);
							} else if(tabPosition == 1){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(earlyDuskFragment);
							}  else if(tabPosition == 2){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(notReturnFragment);
							} else if(tabPosition == 3){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(outPeopleFragment);
							}
							ObBean obBean2 = new ObBean();
							obBean2.setPosition(tabPosition);
							obBean2.setTopType(topType);
							mMyObservable.notify(obBean2);
							break;
						case R.id.tv_tab_3:
							tv_tab_1.setTextColor(Color.parseColor("#333333"));
							tv_tab_2.setTextColor(Color.parseColor("#333333"));
							tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
							tv_tab_1.setChecked(false);
							tv_tab_2.setChecked(false);
							tv_tab_3.setChecked(true);
							topType = 1;
							if(tabPosition == 0){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(waterListFragment);
							} else if(tabPosition == 1){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(earlyDuskFragment);
							}  else if(tabPosition == 2){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(notReturnFragment);
							} else if(tabPosition == 3){
								mMyObservable.deleteObservers();
								mMyObservable.addObserver(outPeopleFragment);
							}
							ObBean obBean3 = new ObBean();
							obBean3.setPosition(tabPosition);
							obBean3.setTopType(topType);
							mMyObservable.notify(obBean3);
							break;
						default:
							break;
					}
				}
			}
		});
	}

	/**
	 * Builds the popup lazily and wires its three text views to onClick. The branches below create
	 * it when it is missing.
	 */
	private void initSearchPop() {
		View popupWindowView = LayoutInflater.from(this).inflate(
				R.layout.door_lock_search_pop_layout, null);
		mPopupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(false);
		// A background drawable is set together with setOutsideTouchable; some platform versions
		// dismiss a popup on outside touches only when it has a background.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		filter = (TextView) popupWindowView.findViewById(R.id.filter);
		setinout = (TextView) popupWindowView.findViewById(R.id.set_in_out);
		realmonitoring = (TextView) popupWindowView
				.findViewById(R.id.real_monitoring);
		filter.setOnClickListener(this);
		setinout.setOnClickListener(this);
		realmonitoring.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mLeftButton) {
			finish();
		} else if (v == mRightText) {
			// The right text toggles the search panel between shown and gone.
			if (mSearchLayout.getVisibility() == View.VISIBLE) {
				mSearchLayout.setVisibility(View.GONE);
			} else {
				mSearchLayout.setVisibility(View.VISIBLE);
			}
		} else if (v == mSearchBtn) {
			SearchBean searchBean = new SearchBean();
			// The time-box choice goes in first, and a filled date range below overrides it with
			// 3.
			if(timeType!=-1){
				searchBean.setTime(timeType);
			}
			if (!TextUtils.isEmpty(mSearchEdit.getText())) {
				searchBean.setSearchStr(mSearchEdit.getText().toString());
			}
			if (!TextUtils.isEmpty(mStartTime.getText())&&!TextUtils.isEmpty(mEndTime.getText())) {
				// A negative comparison result is rejected with a toast, and the search stops with
				// the panel left as it is.
				if(DateTimePicker.compareDateByString(mStartTime.getText().toString(),mEndTime.getText().toString())< 0){
					showCustomToast("结束时间不能早于开始时间");
					return;
				}
				searchBean.setStartTime(mStartTime.getText().toString()); 
				searchBean.setEndTime(mEndTime.getText().toString());
				// Writing the field, not just the bean, keeps timeType at 3 for later searches
				// until a time box is clicked.
				timeType = 3;
				searchBean.setTime(timeType);
			}
			// Only a completely empty form is refused. With just a start date, for example, this
			// check fails and a search is sent with no time fields set.
			if(timeType == -1&&TextUtils.isEmpty(mStartTime.getText())&&
					TextUtils.isEmpty(mEndTime.getText())&&TextUtils.isEmpty(mSearchEdit.getText())){
				showCustomToast("请选择筛选条件");
			} else {
				if(tabPosition == 0){
					mMyObservable.deleteObservers();
					mMyObservable.addObserver(waterListFragment);
				} else if(tabPosition == 1){
					mMyObservable.deleteObservers();
					mMyObservable.addObserver(earlyDuskFragment);
				}  else if(tabPosition == 2){
					mMyObservable.deleteObservers();
					mMyObservable.addObserver(notReturnFragment);
				} else if(tabPosition == 3){
					mMyObservable.deleteObservers();
					mMyObservable.addObserver(outPeopleFragment);
				}
				ObBean obBean = new ObBean();
				obBean.setPosition(tabPosition);
				obBean.setTopType(topType);
				// The search criteria ride inside the ObBean, next to the same page and topType
				// fields that a radio change sends.
				obBean.setObject(searchBean);
				mMyObservable.notify(obBean);
				// The panel is reached through the right text toggle, so a successful search
				// normally hides it here.
				if (mSearchLayout.getVisibility() == View.VISIBLE) {
					mSearchLayout.setVisibility(View.GONE);
				} else {
					mSearchLayout.setVisibility(View.VISIBLE);
				}
			}
		} else if (v == mTodayBox) {
			// The three boxes act as one exclusive choice: checking one clears the other two, and
			// unchecking returns timeType to -1.
			if(mTodayBox.isChecked()){
				timeType = 0;
				mWeekBox.setChecked(false);
				mMonthBox.setChecked(false);
			} else {
				timeType = -1;
				mTodayBox.setChecked(false);
			}
		} else if (v == mWeekBox) {
			if(mWeekBox.isChecked()){
				timeType = 1;
				mTodayBox.setChecked(false);
				mMonthBox.setChecked(false);
			} else {
				timeType = -1;
				mWeekBox.setChecked(false);
			}
		} else if (v == mMonthBox) {
			if(mMonthBox.isChecked()){
				timeType = 2;
				mTodayBox.setChecked(false);
				mWeekBox.setChecked(false);
			} else {
				timeType = -1;
				mMonthBox.setChecked(false);
			}
		} else if (v == mStartTime) {
			// The search later reads the dates back from these TextViews' text, not from a
			// separate field.
			showDateSelecterNormal(mStartTime);
		} else if (v == mEndTime) {
			showDateSelecterNormal(mEndTime);
		} else if (v == filter) {
			if (mSearchLayout.getVisibility() == View.VISIBLE) {
				mSearchLayout.setVisibility(View.GONE);
			} else {
				mSearchLayout.setVisibility(View.VISIBLE);
			}
			// The popup actions dismiss the popup when it is showing, and build it first when it
			// does not exist yet.
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			} else {
				initSearchPop();
			}
		} else if (v == setinout) {
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			} else {
				initSearchPop();
			}
			// The subtitle text goes to SetDoorLockTime as "name", while real monitoring below
			// passes the Entrance itself as "item".
			startActivity(new Intent(this, SetDoorLockTime.class).putExtra(
					"name", mTitleBottom.getText()));
		} else if (v == realmonitoring) {
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			} else {
				initSearchPop();
			}
			startActivity(new Intent(this, AccessWaterList.class).putExtra(
					"item", mEntrance));
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// tabPosition must be updated before any later radio click or search, because those choose
		// the observer from it.
		tabPosition = tab.getPosition();
		reSetRadioButton();
		if (tab.getPosition() == 0) {
			// The selected tab's title is redrawn in bold. The plain titles come from initViews.
			tab.setText(Html.fromHtml("<b>流水</b>"));
		} else if (tab.getPosition() == 1) {
			tab.setText(Html.fromHtml("<b>早出晚归</b>"));
		} else if (tab.getPosition() == 2) {
			tab.setText(Html.fromHtml("<b>异常未刷卡</b>"));
		} else if (tab.getPosition() == 3) {
			tab.setText(Html.fromHtml("<b>外来人员</b>"));
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * These setChecked calls reach the radio listener, but its isPressed check ignores them. A
	 * page change therefore resets the filter to tv_tab_1 and topType 0 without notifying any
	 * fragment.
	 */
	private void reSetRadioButton(){
		tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
		tv_tab_2.setTextColor(Color.parseColor("#333333"));
		tv_tab_3.setTextColor(Color.parseColor("#333333"));
		tv_tab_1.setChecked(true);
		tv_tab_2.setChecked(false);
		tv_tab_3.setChecked(false);
		topType = 0;
	}
}
