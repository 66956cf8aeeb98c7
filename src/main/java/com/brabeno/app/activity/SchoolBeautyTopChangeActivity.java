/*
 * Shows three list pages in a ViewPager that all filter by one sex value, with top tab buttons to
 * switch pages and two title views to switch the sex. The sex starts from the launching intent's
 * "sex" extra. A title click pushes the new sex into all three fragments, rebuilds the adapter and
 * returns to the page that was showing. The page-change listener restyles the tab buttons, using
 * the field tag as the previously selected page before overwriting it. Login state comes from the
 * "userinfo" preferences, and the menu button opens SchoolBeautyTopRightDialog with the current
 * sex.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.SchoolBeautyAllListFrament;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Description：校园美女顶部菜单切换界面
 * PackageName：com.brabeno.app.activity
 */
public class SchoolBeautyTopChangeActivity  extends BaseFragmentActivity implements View.OnClickListener {

    private Button btn_menu;
    private Resources resources;
    private Button tv_tab_1, tv_tab_2, tv_tab_3;
    private TextView title_tv1, title_tv2;
    /**
     * Index of the selected page (0 to 2); starting at 2 makes the pager open on the third page,
     * and onPageSelected reads it as the previous page before replacing it.
     */
    private int tag = 2;
    private ViewPager mPager;
    SortFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragmentsList;
    SchoolBeautyAllListFrament slf1, slf2, slf3;
    /**
     * "1" or "0" chooses which title is highlighted; onCreate replaces this default with the
     * intent extra, which may be null.
     */
    private String sex = "1";//性别
    private String collegeId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.school_beauty_top_change);
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle or onCreate throws.
        sex = this.getIntent().getExtras().getString("sex");
        collegeId = getIntent().getStringExtra("collegeId");
        resources = this.getResources();
        InitTextView();
        // InitTextView must run first because InitViewPager shows or hides tv_tab_1, and the page
        // listener restyles the tab buttons.
        InitViewPager(sex);
    }
    /** 初始化布局 View*/
    private void InitTextView() {
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        title_tv1 = (TextView) findViewById(R.id.title_tv1);
        title_tv2 = (TextView) findViewById(R.id.title_tv2);

        title_tv1.setOnClickListener(this);
        title_tv2.setOnClickListener(this);

        // A null sex or any value other than "1" or "0" leaves both title backgrounds as the
        // layout defines them.
        if(sex!=null&&sex.equals("1")){
            title_tv1.setBackgroundResource(R.drawable.circle_top_switch_bg);
            title_tv2.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
        }else if(sex!=null&&sex.equals("0")){
            title_tv2.setBackgroundResource(R.drawable.circle_top_switch_bg);
            title_tv1.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
        }

        // Each tab's index matches its fragment's position in fragmentsList, so tab 0 opens slf1,
        // tab 1 slf2 and tab 2 slf3.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));

        btn_menu = (Button) findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(this);
    }
    /** 初始化ViewPager*/
    private void InitViewPager(String sex) {
        mPager = (ViewPager) findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();
        //初始化各个界面
        slf1 = new SchoolBeautyAllListFrament(this, 0x10101,collegeId);
        slf2 = new SchoolBeautyAllListFrament(this, 0x10102);
        slf3 = new SchoolBeautyAllListFrament(this, 0x10103);

        slf1.setSex(sex);
        slf2.setSex(sex);
        slf3.setSex(sex);
        //将这些界面添加到集合中
        fragmentsList.add(slf1);
        fragmentsList.add(slf2);
        fragmentsList.add(slf3);
        // List order fixes the page indices that MyOnClickListener and onPageSelected use.
        adapter = new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Both branches open on page tag; only the first tab button's visibility differs, and when
        // hidden, page 0 stays reachable by swiping.
        if (AppConstants.indexCollegeId.equals("")) {
            mPager.setCurrentItem(tag);
            tv_tab_1.setVisibility(View.GONE);
        } else {
            mPager.setCurrentItem(tag);
            tv_tab_1.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 头部菜单点击事件
     * @param v
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Publishing needs a login and then a non-null module-27 auth result whose enable is
            // 1; otherwise the auth dialog is shown with that result.
            case R.id.send_btn:
                if(checkUserState()){
                    PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(27);
                    if(result != null && result.getEnable() != null && result.getEnable() == 1){
                        startActivity(new Intent(context, PublishSchoolBeautyActivity.class).putExtra("sex",sex));
                    }
                    else{
                        //没有权限
                        PublishMenuActivity.showAuthResultDialog(context, result);
                    }
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.title_tv1:
                sex = "1";
                title_tv1.setBackgroundResource(R.drawable.circle_top_switch_bg);
                title_tv2.setBackgroundColor(getResources().getColor(R.color.transparent));
                slf1.setSex(sex);
                slf2.setSex(sex);
                slf3.setSex(sex);
                // The fresh adapter over the same fragment list makes the pager repopulate after
                // the sex change, and setCurrentItem(tag) restores the page being viewed.
                adapter = new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
                mPager.setAdapter(adapter);
                mPager.setCurrentItem(tag);
                mPager.setOnPageChangeListener(new MyOnPageChangeListener());
                break;
            case R.id.title_tv2:
                sex = "0";
                title_tv2.setBackgroundResource(R.drawable.circle_top_switch_bg);
                title_tv1.setBackgroundColor(getResources().getColor(R.color.transparent));
                slf1.setSex(sex);
                slf2.setSex(sex);
                slf3.setSex(sex);
                adapter = new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
                mPager.setAdapter(adapter);
                mPager.setCurrentItem(tag);
                mPager.setOnPageChangeListener(new MyOnPageChangeListener());
                break;
            case R.id.btn_menu:
                showMenu(v);
                break;
            default:
                break;
        }
    }
    /**
     * Turns a tab click into a page switch; the index fixed at construction is the page to show.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public MyOnPageChangeListener() {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        public void onPageSelected(int arg0) {
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size here; unset bounds would draw nothing.
            Drawable topDrawable = getResources().getDrawable(R.drawable.tab_base);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            // Example: with tag 2 and page 0 selected, tv_tab_3 is dimmed to half-transparent
            // white, tv_tab_1 turns opaque white and gets the underline, and tag becomes 0. When
            // tag equals the new page, no tab is dimmed.
            switch (arg0) {
                case 0:
                    if (tag == 1) {
                        tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    } else if (tag == 2) {
                        tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    }
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, topDrawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    break;
                case 1:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    } else if (tag == 2) {
                        tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    }
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, topDrawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    break;
                case 2:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    } else if (tag == 1) {
                        tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    }
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, topDrawable);
                    break;
            }
            // Updated last so the branches above still see the previous page.
            tag = arg0;
        }
        public void onPageScrollStateChanged(int arg0) {
        }
    }
    /**
     * 判断用户是否登录
     */
    @Override
    public boolean checkUserState() {
        // Reads "hasLogin" from the private "userinfo" preferences; a missing key counts as not
        // logged in.
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        boolean isLogined = sp.getBoolean("hasLogin", false);
        return isLogined;
    }
    /**
     * 全局自定义消息显示
     * @param messageText
     */
    protected void showCustomToast(String messageText) {
        // Inflates the common_toast layout and shows the text centered for the short duration.
        View view = LayoutInflater.from(this).inflate( R.layout.common_toast, null) ;
        HandyTextView messageTextView = (HandyTextView) view.findViewById(R.id.toast_text);
        messageTextView.setText(messageText);
        Toast toast = new Toast(this) ;
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
    /**
     * 关闭当前页面
     * @param v
     */
    public void back(View v) {
        finish();
    }
    /**
     * 点击弹出所有功能
     * @param view
     */
    public void showMenu(View view){
        // Passes the current sex so the popup's publish and my-list actions use the filter the
        // user picked.
        Intent in = new Intent(SchoolBeautyTopChangeActivity.this, SchoolBeautyTopRightDialog.class);
        in.putExtra("sex", sex);
        startActivity(in);
    }
}
