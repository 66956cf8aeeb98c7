/*
 * The three-tab version of the school scene screen. Buttons tv_tab_2, tv_tab_3 and tv_tab_4 drive
 * pages 0 to 2 of a ViewPager, whose RefreshCustomSchoolFrament pages are built with 258, 259 and
 * 260. `tag` holds the last page index so onPageSelected can reset the previous tab's text color.
 * The send button and the identify button depend on the "hasLogin" flag in the "userinfo"
 * preferences, and sending also checks module authorization 3.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.RefreshCustomSchoolFrament;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;

public class SchoolSceneMainActivity extends BaseFragmentActivity implements OnClickListener {
    /**
     * The tab names are offset from the page indexes: tv_tab_2 is page 0, tv_tab_3 is page 1 and
     * tv_tab_4 is page 2. tv_tab_1 from the shared layout is never looked up.
     */
    private Button tv_tab_2, tv_tab_3, tv_tab_4;
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentsList;
    private Resources resources;
    private Button send_btn,btn_identify;
    /**
     * Index of the highlighted page, from 0 to 2. It starts at 0, which highlights tv_tab_2.
     */
    private int tag = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.school_scene_main);
        resources = getResources();
        send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);
        InitTextView();
        intTextColor();
        InitViewPager();

    }

    /**
     * Because of the offset, tag 0 styles tv_tab_2. Only the selected tab is changed here.
     */
    private void intTextColor() {
        if (tag == 0) {
            tv_tab_2.setTextColor(resources.getColor(R.color.white));
            tv_tab_2.setBackgroundResource(R.color.springgreen);
        } else if (tag == 1) {
            tv_tab_3.setTextColor(resources.getColor(R.color.white));
            tv_tab_3.setBackgroundResource(R.color.springgreen);
        } else if(tag==2){
            tv_tab_4.setTextColor(resources.getColor(R.color.white));
            tv_tab_4.setBackgroundResource(R.color.springgreen);
        }
    }

    /**
     * 初始化头标
     */
    private void InitTextView() {
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
        btn_identify = (Button) findViewById(R.id.identify_btn);
        // The identify button is shown only for a logged-in user whose auth status is non-null and
        // equal to 3. Otherwise it gets no listener.
        if(checkUserState()){
            if(AppConstants.USERINFO.getAuthStatus()!=null && AppConstants.USERINFO.getAuthStatus()==3){
                btn_identify.setVisibility(View.VISIBLE);
                btn_identify.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SchoolSceneMainActivity.this,SchoolViewUnauthListActivity.class));
                    }
                });
            }
        }

        // Indexes 0 to 2 must match the fragment order added in InitViewPager.
        tv_tab_2.setOnClickListener(new MyOnClickListener(0));
        tv_tab_3.setOnClickListener(new MyOnClickListener(1));
        tv_tab_4.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();
        //自定义的Fragment
        RefreshCustomSchoolFrament slf2 = new RefreshCustomSchoolFrament(this,258);
        RefreshCustomSchoolFrament slf3 = new RefreshCustomSchoolFrament(this,259);
        RefreshCustomSchoolFrament slf4 = new RefreshCustomSchoolFrament(this,260);
        // The list order fixes the pages: slf2 is page 0, slf3 is page 1 and slf4 is page 2.
        fragmentsList.add(slf2);
        fragmentsList.add(slf3);
        fragmentsList.add(slf4);
        mPager.setAdapter(new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        // Opens on page tag, which is 0 on creation.
        mPager.setCurrentItem(tag);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // Logged-in users go through the authorization check for module 3. Everyone else
                // goes to login.
                if(checkUserState()){
                    PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(3);
                    if(postAuthResult.getEnable()!=null && postAuthResult.getEnable()==1){//有权限，进入发布页
                        startActivity(new Intent(SchoolSceneMainActivity.this, PublishSchoolViewActivity.class));
                    }else{//没有发消息权限，显示权限结果
                        PublishMenuActivity.showAuthResultDialog(context,postAuthResult);
                    }
                }else{
                    startActivity(new Intent(SchoolSceneMainActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            // The page index, 0 to 2, that this tab's click selects.
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }


    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int index) {
            // Each case blackens only the previous tab's text, found through tag, and sets all
            // three backgrounds. For example, moving from tag 0 to index 2 blackens tv_tab_2 text,
            // whitens tv_tab_4 text and paints only tv_tab_4 springgreen.
            switch (index) {
                case 0:
                    if (tag == 1) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 2) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_2.setTextColor(resources.getColor(R.color.white));
                    tv_tab_2.setBackgroundResource(R.color.springgreen);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    break;
                case 1:
                    if (tag == 0) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 2) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_3.setTextColor(resources.getColor(R.color.white));
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.springgreen);
                    break;
                case 2:
                    if (tag == 0) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 1) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_4.setTextColor(resources.getColor(R.color.white));
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.springgreen);
                    break;
            }
            // Assigned after the switch because the cases need the old index.
            tag = index;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void back(View v) {
        // Closes this screen.
        finish();
    }

    public void schoolViewMenu(View v) {
        // Opens the menu screen with the publish and my-posts entries.
        startActivity(new Intent(SchoolSceneMainActivity.this, SchoolViewTopRightDialog.class));
    }

    @Override
    public boolean checkUserState() {
        // Defaults to false when "hasLogin" has never been written, so a fresh install counts as
        // logged out.
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        return preferences.getBoolean("hasLogin", false);
    }

}
