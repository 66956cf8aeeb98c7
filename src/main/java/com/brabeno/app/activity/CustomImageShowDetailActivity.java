/*
 * Shows one full-screen fragment chosen by the integer extra "ImageConstants" and passes the
 * launching intent's extras to it as arguments. Each case first looks for an existing fragment
 * under its class simple-name tag, so a fragment the manager has restored is reused instead of
 * recreated. The chosen fragment is then placed in the content view with replace. Activity results
 * go to the QShare helper after the default handling.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brabeno.app.fragment.DynamicBeRelatedToFragment;
import com.brabeno.app.fragment.DynamicDetailImageFragment;
import com.brabeno.app.fragment.DynamicImageByIdFragment;
import com.brabeno.app.fragment.DynamicImagePagerFragment;
import com.brabeno.app.fragment.SchoolBeautyDetailImageFragment;
import com.brabeno.app.fragment.SchoolBeautyMyListFrament;
import com.brabeno.app.fragment.SchoolUnauthDetailFragment;
import com.brabeno.app.fragment.SchoolViewDetailImageFragment;
import com.brabeno.app.share.QShare;

/**
 * Gallery/PagerActivity,使用Fragment
 */
public class CustomImageShowDetailActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * 根据activity传递过来的参数定义使用哪个Fragment,Fragment的TAG
         */
        String fragmentTag;
        Fragment fr;
        // A missing extra yields 0, which matches no case and falls to DynamicDetailImageFragment.
        // The codes 2, 4, 5, 11, 12, 501 and 10901 each select their own fragment.
        int image = getIntent().getIntExtra("ImageConstants", 0);
        switch (image) {
            case 2:
                fragmentTag = DynamicImagePagerFragment.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fr == null) {
                    fr = new DynamicImagePagerFragment();
                    // Arguments are set only on a new fragment. A reused fragment keeps the
                    // arguments it was restored with.
                    fr.setArguments(getIntent().getExtras());
                }
                break;
            case 4://景点大图详情
                fragmentTag = SchoolViewDetailImageFragment.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if(fr == null){
                    fr= new SchoolViewDetailImageFragment();
                    fr.setArguments(getIntent().getExtras());
                }
                break;
            case 5:

                fragmentTag = SchoolUnauthDetailFragment.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if(fr == null){
                    fr= new SchoolUnauthDetailFragment();
                    fr.setArguments(getIntent().getExtras());
                }
                break;
            case 11:
                fragmentTag = DynamicImageByIdFragment.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if(fr == null){
                    fr= new DynamicImageByIdFragment();
                    fr.setArguments(getIntent().getExtras());
                }
                break;
            case 12:
                fragmentTag = DynamicBeRelatedToFragment.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if(fr == null){
                    fr= new DynamicBeRelatedToFragment();
                    fr.setArguments(getIntent().getExtras());
                }
                break;
            case 501://校园靓影详情
                fragmentTag = SchoolBeautyDetailImageFragment.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if(fr == null){
                    fr= new SchoolBeautyDetailImageFragment();
                    fr.setArguments(getIntent().getExtras());
                }
                break;
            case 10901://校园靓影编辑列表
                fragmentTag = SchoolBeautyMyListFrament.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if(fr == null){
                    fr= new SchoolBeautyMyListFrament();
                    fr.setArguments(getIntent().getExtras());
                }
                break;
            default:
                fragmentTag = DynamicDetailImageFragment.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if(fr == null){
                    fr= new DynamicDetailImageFragment();
                    fr.setArguments(getIntent().getExtras());
                }
                break;
        }
        // The tag passed here is the one looked up above, so a restored instance can be found
        // after recreation. commit schedules the transaction and does not run it at once.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fr, fragmentTag).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so fragments receive results for requests they started.
        // QShare.onResult then handles the results of share calls.
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }
}
