/*
 * Binds DoorLockAuthList's seven views to its fields and clears them again. bind looks up each id
 * in the source, casts the view to the field's declared type and stores it on the target. unbind
 * nulls the same seven fields so the activity no longer holds its views.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class DoorLockAuthList$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAuthList> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so every
    // id here must exist in the content layout set before binding. The left button id comes from
    // the sxsfdx R class, while the rest come from com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
    target.mTitleNameLayout = finder.castView(view, com.brabeno.app.R.id.title_name_layout, "field 'mTitleNameLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, com.brabeno.app.R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Must clear exactly the fields bind assigned; a field added to bind but not here would keep its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleBottom = null;
    target.mTitleNameLayout = null;
    target.mTitleCount = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
