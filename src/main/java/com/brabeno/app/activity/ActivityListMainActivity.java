/*
 * Hosts three swipeable activity-list pages, each built with the college id from the intent and
 * its own numeric code. Three tab buttons jump to a page. The page-change listener keeps tab
 * styling in step with the selected page, using the shared field tag to remember which tab was
 * highlighted before. The title button opens a popup whose "my activities" and "publish" entries,
 * like the bottom publish button, all route through onClick. There they pass a login check backed
 * by shared preferences and, for publishing, a module permission check before opening the next
 * screen.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.ActivityListFragment;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;

public class ActivityListMainActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Context context;// 上下文引用
	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList; // fragment list
	private Button tv_tab_1;// 头标1
	private Button tv_tab_2;// 头标2
	private Button tv_tab_3;// 头标3

	private int tag = 0;// 页卡标号

	private Button btn_topMenu;
	private Button btn_publish;
	private PopupWindow mPopupWindow;
	private String collegeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that context is already set for everything that
		// follows.
		context = this;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activity_list_main);
		collegeId = getIntent().getStringExtra("collegeId");
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 初始化头标
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		// 设置每个头标的点击监听事件
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		// 初始化
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		// 初始化每个fragment
		ActivityListFragment alf1 = new ActivityListFragment(this, 590081,
				collegeId);
		ActivityListFragment alf2 = new ActivityListFragment(this, 590082,
				collegeId);
		ActivityListFragment alf3 = new ActivityListFragment(this, 590083,
				collegeId);
		// 向fragmentlist添加数据
		fragmentsList.add(alf1);
		fragmentsList.add(alf2);
		fragmentsList.add(alf3);

		// 设置适配器
		mPager.setAdapter(new SortFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		// 设置卡片默认页
		mPager.setCurrentItem(tag);
		// 设置mPager页面更改监听事件
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 标题栏
		btn_topMenu = (Button) findViewById(R.id.act_list_top_menu);
		btn_topMenu.setOnClickListener(this);
		// 发布按钮
		btn_publish = (Button) findViewById(R.id.send_btn);
		btn_publish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 标题栏按钮
		if (v.getId() == R.id.act_list_top_menu) {
			showTitleMenu();
		} else if (v.getId() == R.id.news_add_btn) {
			// 发布
			if (!checkUserState()) {
				startActivity(new Intent(context, LoginActivity.class));
			} else {
				PostAuthResult postAuthResult = CollegeParamsConfigActivity
						.checkModuleAuthByCid(12);
				if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
					startActivity(new Intent(context,
							CreateActivityActivity.class));
				} else {
					PublishMenuActivity.showAuthResultDialog(context,
							postAuthResult);
				}
				// On this entry, the popup is dismissed only on the logged-in path.
				mPopupWindow.dismiss();
			}
		} else if (v.getId() == R.id.news_my_btn) {
			// 我的活动
			if (!checkUserState()) {
				startActivity(new Intent(context, LoginActivity.class));
			} else {
				startActivity(new Intent(context, ActivityMyListActivity.class));
			}
			// This entry dismisses the popup whether or not the user is logged in.
			mPopupWindow.dismiss();
		} else if (v.getId() == R.id.send_btn) {
			// 发布
			if (!checkUserState()) {
				startActivity(new Intent(context, LoginActivity.class));
			} else {
				PostAuthResult postAuthResult = CollegeParamsConfigActivity
						.checkModuleAuthByCid(12);
				if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
					startActivity(new Intent(context,
							CreateActivityActivity.class));
				} else {
					PublishMenuActivity.showAuthResultDialog(context,
							postAuthResult);
				}
			}
		}
	}

	/**
	 * 头标点击监听, 3个头标使用同一个点击监听器
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The index is fixed when the listener is built, so each tab button always selects the
		 * same page.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Changing the current item lets the page-change listener below restyle the tabs, so
			// this listener only moves the pager.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 作为tab底部指示器的view
		Drawable drawable = null;

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int position) {

			// Bounds must be set before setCompoundDrawables, which draws using the drawable's
			// existing bounds. A fresh drawable is fetched on each selection.
			drawable = getResources().getDrawable(R.drawable.tab_base);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			// Only the previously highlighted tab (from tag) is dimmed to half-transparent white;
			// the new one becomes opaque white and alone gets the bottom indicator. For example,
			// moving from page 0 to page 2 dims tab 1, brightens tab 3 and sets tag to 2.
			switch (position) {
			case 0:
				if (tag == 1) {
					tv_tab_2.setTextColor(android.graphics.Color.parseColor("#80ffffff"));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(android.graphics.Color.parseColor("#80ffffff"));
				}
				tv_tab_1.setTextColor(android.graphics.Color.parseColor("#ffffffff"));
				tv_tab_1.setCompoundDrawables(null, null, null, drawable);
				tv_tab_2.setCompoundDrawables(null, null, null, null);
				tv_tab_3.setCompoundDrawables(null, null, null, null);
				break;
			case 1:
				if (tag == 0) {
					tv_tab_1.setTextColor(android.graphics.Color.parseColor("#80ffffff"));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(android.graphics.Color.parseColor("#80ffffff"));
				}
				tv_tab_2.setTextColor(android.graphics.Color.parseColor("#ffffffff"));
				tv_tab_1.setCompoundDrawables(null, null, null, null);
				tv_tab_2.setCompoundDrawables(null, null, null, drawable);
				tv_tab_3.setCompoundDrawables(null, null, null, null);
				break;
			case 2:
				if (tag == 0) {
					tv_tab_1.setTextColor(android.graphics.Color.parseColor("#80ffffff"));
				} else if (tag == 1) {
					tv_tab_2.setTextColor(android.graphics.Color.parseColor("#80ffffff"));
				}
				tv_tab_3.setTextColor(android.graphics.Color.parseColor("#ffffffff"));
				tv_tab_1.setCompoundDrawables(null, null, null, null);
				tv_tab_2.setCompoundDrawables(null, null, null, null);
				tv_tab_3.setCompoundDrawables(null, null, null, drawable);
				break;
			}
			// Recorded last so the next selection knows which tab to dim.
			tag = position;
		}
	}

	/**
	 * 显示标题菜单
	 */
	private void showTitleMenu() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		RelativeLayout titleView = (RelativeLayout) findViewById(R.id.act_list_main_layout);
		View titlePopupView = mInflater.inflate(
				R.layout.school_news_title_popwindow, null);
		TextView myButton = (TextView) titlePopupView
				.findViewById(R.id.news_my_btn);
		myButton.setText("我的活动");
		TextView publishButton = (TextView) titlePopupView
				.findViewById(R.id.news_add_btn);
		// A new window is built on each call. It takes focus (last argument true) and spans the
		// full width under the title layout.
		mPopupWindow = new PopupWindow(titlePopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// 需要设置一下此参数，点击外边可消失
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 设置背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// 显示或关闭弹窗
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}
		// Both entries are wired back to this activity's onClick, which tells them apart by view
		// id.
		myButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public boolean checkUserState() {
		// Reads the "hasLogin" flag from the private "userinfo" preferences file, and treats a
		// missing flag as not logged in.
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getBoolean("hasLogin", false);
	}

	@Override
	protected void showCustomToast(String text) {
		// Inflates the shared toast layout and shows the text centred for the short duration.
		View toastRoot = LayoutInflater.from(context).inflate(
				R.layout.common_toast, null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
