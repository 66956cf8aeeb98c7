/*
 * A four-tab screen in which header buttons tv_tab_1 to tv_tab_4 map to pages 0 to 3 of a
 * ViewPager, and each page is a RefreshCustomSchoolFrament built with its own integer, 257 to 260.
 * Clicking a tab moves the pager. Selecting a page restyles the tabs, and `tag` remembers the
 * previous page so that page's tab text can be set back to black. The send and identify buttons
 * depend on a "hasLogin" flag in the private "userinfo" preferences, and sending also needs module
 * authorization from checkModuleAuthByCid(3). onCreate must look up the views before the styling
 * and pager setup use them.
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

public class SchoolSceneCollegeMainActivity extends BaseFragmentActivity implements OnClickListener {
    /**
     * Tab buttons in page order: tv_tab_1 is page 0 and tv_tab_4 is page 3.
     */
    private Button tv_tab_1, tv_tab_2, tv_tab_3,tv_tab_4;
    private ViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragmentsList;
    private Resources resources;
    private Button send_btn,btn_identify;
    /**
     * Index of the highlighted page. onPageSelected reads it to find the tab to reset, then
     * overwrites it. It starts at 0, so tv_tab_1 is highlighted first.
     */
    private int tag = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.school_scene_main);
        resources = getResources();
        send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);
        // InitTextView fills the tab fields that intTextColor dereferences, so it must run first.
        InitTextView();
        intTextColor();
        InitViewPager();

    }

    /**
     * Styles only the tab at `tag` with white text on springgreen and leaves the others as the
     * layout defines them. At startup tag is 0, so only tv_tab_1 changes.
     */
    private void intTextColor() {
        if (tag == 0) {
            tv_tab_1.setTextColor(resources.getColor(R.color.white));
            tv_tab_1.setBackgroundResource(R.color.springgreen);
        } else if (tag == 1) {
            tv_tab_2.setTextColor(resources.getColor(R.color.white));
            tv_tab_2.setBackgroundResource(R.color.springgreen);
        } else if(tag == 2){
            tv_tab_3.setTextColor(resources.getColor(R.color.white));
            tv_tab_3.setBackgroundResource(R.color.springgreen);
        }else if(tag==3){
            tv_tab_4.setTextColor(resources.getColor(R.color.white));
            tv_tab_4.setBackgroundResource(R.color.springgreen);
        }
    }

    /**
     * 初始化头标
     */
    private void InitTextView() {
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
        btn_identify = (Button) findViewById(R.id.identify_btn);
        // The identify button is shown and wired only for a logged-in user whose auth status is 3.
        // Otherwise it keeps its layout visibility and gets no listener. The null check comes
        // first so that the == 3 comparison never unboxes a null.
        if(checkUserState()){
            if(AppConstants.USERINFO.getAuthStatus()!=null && AppConstants.USERINFO.getAuthStatus()==3){
                btn_identify.setVisibility(View.VISIBLE);
                btn_identify.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SchoolSceneCollegeMainActivity.this,SchoolViewUnauthListActivity.class));
                    }
                });
            }
        }
        // The layout school_scene_main is shared with SchoolSceneMainActivity, which never touches
        // tv_tab_1. This screen forces it visible so the fourth tab appears.
        tv_tab_1.setVisibility(View.VISIBLE);
        // These indexes must match the order of fragmentsList, because each listener passes its
        // index straight to the pager.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();
        //自定义的Fragment
        RefreshCustomSchoolFrament slf1 = new RefreshCustomSchoolFrament(this,257);
        RefreshCustomSchoolFrament slf2 = new RefreshCustomSchoolFrament(this,258);
        RefreshCustomSchoolFrament slf3 = new RefreshCustomSchoolFrament(this,259);
        RefreshCustomSchoolFrament slf4 = new RefreshCustomSchoolFrament(this,260);
        // Insertion order sets the page indexes: slf1 is page 0 and slf4 is page 3. These must
        // line up with the tab listeners and the cases in onPageSelected.
        fragmentsList.add(slf1);
        fragmentsList.add(slf2);
        fragmentsList.add(slf3);
        fragmentsList.add(slf4);
        mPager.setAdapter(new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        // Opens on the page stored in tag, which is 0 on a fresh start.
        mPager.setCurrentItem(tag);
        // From here on, this listener alone keeps tag and the tab styling in step with the visible
        // page.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        // Only send_btn registers this activity as its listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.send_btn:
                if(checkUserState()){
                    // A logged-in user reaches the publish screen only when getEnable() is exactly
                    // 1. A null or any other value shows the returned result in a dialog instead.
                    PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(3);
                    if(postAuthResult.getEnable()!=null && postAuthResult.getEnable()==1){
                        startActivity(new Intent(SchoolSceneCollegeMainActivity.this, PublishSchoolViewActivity.class));
                    }else{
                        PublishMenuActivity.showAuthResultDialog(SchoolSceneCollegeMainActivity.this,postAuthResult);
                    }
                }else{
                    // A user who is not logged in is sent to login instead of being checked for
                    // authorization.
                    startActivity(new Intent(SchoolSceneCollegeMainActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements OnClickListener {
        /**
         * The page index, 0 to 3, that this tab's click selects.
         */
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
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
            // Text color is reset only on the previously selected tab, while all four backgrounds
            // are set every time. For example, moving from tag 2 to index 0 blackens tv_tab_3
            // text, whitens tv_tab_1 text, paints tv_tab_1 springgreen and the rest white, then
            // sets tag to 0.
            switch (index) {
                case 0:
                    if (tag == 1) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 2) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    }else if (tag == 3) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_1.setTextColor(resources.getColor(R.color.white));
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    tv_tab_1.setBackgroundResource(R.color.springgreen);
                    break;
                case 1:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 2) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    }else if (tag == 3) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_2.setTextColor(resources.getColor(R.color.white));
                    tv_tab_1.setBackgroundResource(R.color.white);
                    tv_tab_2.setBackgroundResource(R.color.springgreen);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    break;
                case 2:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 1) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    }
                    else if (tag == 3) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_3.setTextColor(resources.getColor(R.color.white));
                    tv_tab_1.setBackgroundResource(R.color.white);
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.springgreen);
                    break;
                case 3:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 1) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    }
                    else if (tag == 2) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_4.setTextColor(resources.getColor(R.color.white));
                    tv_tab_1.setBackgroundResource(R.color.white);
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.springgreen);
                    break;
            }
            // Updated last because every branch above reads the old value to know which tab to
            // unhighlight.
            tag = index;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    @Override
    public void back(View v) {
        // Closing the screen is all this override of the base handler does.
        finish();
    }

    public void schoolViewMenu(View v) {
        // Opens the top-right menu screen, which has the publish and my-posts entries.
        startActivity(new Intent(SchoolSceneCollegeMainActivity.this, SchoolViewTopRightDialog.class));
    }

    @Override
    public boolean checkUserState() {
        // Returns false when the flag was never stored. The preference is read on every call, so
        // the send button sees the current login state, while identify-button visibility is
        // decided once at creation.
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        return preferences.getBoolean("hasLogin", false);
    }

}
