/*
 * Hosts a three-page ViewPager of Fragment_quanbu, Fragment_zhaoling and Fragment_shiwu kept in
 * step with a RadioGroup: checking a button moves the pager, and selecting a page checks the
 * matching button, whose callback then recolors the button texts and the indicator images. The
 * title bar shows a fixed title, plus collegeName from the launching intent when given, and its
 * right-hand text opens or closes a drop-down popup menu. The add button and the popup entry both
 * send a user who fails checkUserState to LoginActivity. Otherwise the add button opens
 * Activity_shiwuzhaoling only when the module auth result is enabled, and the popup entry opens
 * Activity_lost_my_fabu.
 */
package com.brabeno.app.activity.Lost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.fragment.Fragment_quanbu;
import com.brabeno.app.fragment.Fragment_shiwu;
import com.brabeno.app.fragment.Fragment_zhaoling;
import com.brabeno.app.model.PostAuthResult;

import java.util.ArrayList;

public class MainActivity_swzl extends BaseFragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {
	ViewPager mpager;
	/**
	 * Pages in pager order; indexes 0, 1 and 2 must match the radio ids handled in onPageSelected
	 * and onCheckedChanged, or tabs and pages drift apart.
	 */
	ArrayList<Fragment> list;
	RadioGroup mgroup;
	RadioButton quanbu, zhaoling, baoshi;
	FragmentManager fm;
	ImageView xinzeng;
	/**
	 * Indicator strips under the three buttons; onCheckedChanged gives the selected one the juse
	 * color and the other two lanse.
	 */
	ImageView one, two, three;
	@Bind(R.id.tv_right)
	TextView rightText;
	/**
	 * Set to null after onClick dismisses it, so the next title tap makes showTitleMenu build a
	 * new window.
	 */
	PopupWindow mPopupWindow;
	@Bind(R.id.tv_titlebar_title)
	TextView tvTitlebarTitle;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
	TextView tv_title2;
	private String collegeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_swzl);
		collegeName = getIntent().getStringExtra("collegeName");
		// Must come after setContentView so the three bound title views exist, and before they are
		// used on the next lines.
		ButterKnife.bind(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		tvTitlebarTitle.setText("失物招领");

		// Without a collegeName extra the second title keeps whatever state the layout gives it.
		if (collegeName != null) {
			tv_title2.setText(collegeName);
			tv_title2.setVisibility(View.VISIBLE);
			tv_title2.setTextColor(Color.WHITE);
		}

		rightText.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.school_scene_menu));
		rightText.setOnClickListener(this);
		init();

	}

	/**
	 * The adapter is set before the final check, so the check's onCheckedChanged callback can move
	 * to page 0 and color the first tab; without that call no tab would be highlighted at start.
	 */
	public void init() {
		xinzeng = (ImageView) findViewById(R.id.shiwuzhaoling_xinzeng);
		xinzeng.setOnClickListener(this);
		one = (ImageView) findViewById(R.id.one);
		two = (ImageView) findViewById(R.id.two);
		three = (ImageView) findViewById(R.id.three);
		quanbu = (RadioButton) findViewById(R.id.quanbu);
		zhaoling = (RadioButton) findViewById(R.id.zhaoling1);
		baoshi = (RadioButton) findViewById(R.id.baoshi1);
		mpager = (ViewPager) findViewById(R.id.viewpager_swzl);
		// 设置缓存
		mpager.setOffscreenPageLimit(3);
		mgroup = (RadioGroup) findViewById(R.id.shiwuzhaoling);
		mgroup.setOnCheckedChangeListener(this);
		mpager.setOnPageChangeListener(this);
		fm = getSupportFragmentManager();
		list = new ArrayList<Fragment>();
		list.add(new Fragment_quanbu());
		list.add(new Fragment_zhaoling());
		list.add(new Fragment_shiwu());
		ShiwuzhaolingPageAdapter adapter = new ShiwuzhaolingPageAdapter(fm);
		mpager.setAdapter(adapter);
		mgroup.check(R.id.quanbu);
	}

	/**
	 * Serves fragments straight from list; the null guards give a pager with 0 pages if list has
	 * not been built yet.
	 */
	class ShiwuzhaolingPageAdapter extends FragmentPagerAdapter {
		public ShiwuzhaolingPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Tapping the title's right text toggles the menu: a visible menu is closed and
			// dropped, anything else opens it.
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			} else {
				showTitleMenu();
			}
			break;
		case R.id.shiwuzhaoling_xinzeng:
			// 未登录先去登录，已登录再判断发布权限
			if (!checkUserState()) {
				startActivity(new Intent(context, LoginActivity.class));
			} else {
				// Opens the chooser only when getEnable() is exactly 1; a null enable value or any
				// other value shows the dialog built from the same result instead.
				PostAuthResult postAuthResult = CollegeParamsConfigActivity
						.checkModuleAuthByCid(15);
				if(postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1){
				Intent intent = new Intent(this,
						Activity_shiwuzhaoling.class);
				startActivity(intent);
				}else{
					PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
				}
			}
			break;
		case R.id.my_market://我的失物招领
			if(!checkUserState()){
				startActivity(new Intent(this,LoginActivity.class));
			}else{
				// Closes the open menu before leaving so it is not still showing when the user
				// returns.
				if(mPopupWindow != null && mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
					mPopupWindow=null;
				}
				Intent intent = new Intent(this,Activity_lost_my_fabu.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Inflates the menu layout, wraps it in a full-width popup 48 dp tall, shows it under the
	 * title layout, and routes its my_market entry to onClick.
	 */
	private void showTitleMenu() {
		View titleView = findViewById(R.id.title_layout);
		View titlePopupView = LayoutInflater.from(this).inflate(R.layout.second_market_title_menu_layout, null);
		TextView my_market = (TextView) titlePopupView.findViewById(R.id.my_market);
		if (null == mPopupWindow) {
			mPopupWindow = new PopupWindow(titlePopupView);
		}
		mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(dp2px(48));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set, even one with no bitmap, so that the outside-touch setting
		// can close the popup on platform versions that need one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}
		my_market.setOnClickListener(this);
	}
	
	@Override
	public int dp2px(int dp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			mgroup.check(R.id.quanbu);
			System.out.println("-------------------全部-----------------------");
			break;
		case 1:
			mgroup.check(R.id.zhaoling1);
			System.out.println("-------------------招领----------------------");
			break;
		case 2:
			mgroup.check(R.id.baoshi1);
			System.out.println("-------------------报失-----------------------");
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.quanbu:
			mpager.setCurrentItem(0);
			quanbu.setTextColor(getResources().getColor(R.color.baise));
			zhaoling.setTextColor(getResources().getColor(R.color.huise));
			baoshi.setTextColor(getResources().getColor(R.color.huise));
			one.setBackgroundColor(getResources().getColor(R.color.juse));
			two.setBackgroundColor(getResources().getColor(R.color.lanse));
			three.setBackgroundColor(getResources().getColor(R.color.lanse));
			break;
		case R.id.zhaoling1:
			mpager.setCurrentItem(1);
			quanbu.setTextColor(getResources().getColor(R.color.huise));
			zhaoling.setTextColor(getResources().getColor(R.color.baise));
			baoshi.setTextColor(getResources().getColor(R.color.huise));
			one.setBackgroundColor(getResources().getColor(R.color.lanse));
			two.setBackgroundColor(getResources().getColor(R.color.juse));
			three.setBackgroundColor(getResources().getColor(R.color.lanse));
			break;
		case R.id.baoshi1:
			mpager.setCurrentItem(2);
			quanbu.setTextColor(getResources().getColor(R.color.huise));
			zhaoling.setTextColor(getResources().getColor(R.color.huise));
			baoshi.setTextColor(getResources().getColor(R.color.baise));
			one.setBackgroundColor(getResources().getColor(R.color.lanse));
			two.setBackgroundColor(getResources().getColor(R.color.lanse));
			three.setBackgroundColor(getResources().getColor(R.color.juse));
			break;

		default:
			break;
		}
	}

}
