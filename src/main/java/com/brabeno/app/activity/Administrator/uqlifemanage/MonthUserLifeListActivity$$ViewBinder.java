/*
 * Connects the activity's view fields to the views of its inflated layout and releases them again.
 * bind looks up each field's view by resource ID in the source, casts it to the field's declared
 * type and stores it on the target. unbind clears the same ten fields. bind must run after the
 * layout has been set, because every lookup is required.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type bound ties the binder to that activity or a subclass, so the fields it assigns, which
 * have no access modifier there, are reachable and have the types declared there.
 */
public class MonthUserLifeListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.uqlifemanage.MonthUserLifeListActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each pair first finds the view with findRequiredView, which fails with the quoted field
    // description when the ID is absent. castView then checks the view against the field's type. A
    // layout change that drops or retypes a view therefore fails here, at bind time, instead of
    // leaving a null field.
    View view = (View)finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = ((ImageButton)finder.castView(view, R.id.left_button, "field 'leftButton'"));
    // The IDs come from several R classes. Each must be the same one named in the field's @Bind
    // annotation, or the lookup reaches a different view or none.
    view = (View)finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = ((TextView)finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"));
    view = (View)finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = ((TextView)finder.castView(view, R.id.right_text, "field 'rightText'"));
    view = (View)finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = ((XSwipeMenuListView)finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'"));
    view = (View)finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = ((Button)finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'"));
    view = (View)finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = ((EditText)finder.castView(view, R.id.et_search, "field 'mIvSearch'"));
    view = (View)finder.findRequiredView(source, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
    target.time_layout = ((LinearLayout)finder.castView(view, com.brabeno.app.R.id.time_layout, "field 'time_layout'"));
    view = (View)finder.findRequiredView(source, com.brabeno.app.R.id.ll_search, "field 'll_search'");
    target.ll_search = ((LinearLayout)finder.castView(view, com.brabeno.app.R.id.ll_search, "field 'll_search'"));
    view = (View)finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = ((TextView)finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'"));
    view = (View)finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = ((TextView)finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'"));
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views after unbinding.
   * Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target)
  {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.time_layout = null;
    target.ll_search = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
  }
}
