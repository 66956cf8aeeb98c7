/*
 * Copies the activity's six view references out of the inflated layout and clears them again. bind
 * looks up each required view by its resource id and casts it into the matching field of the
 * target. unbind nulls the same fields so the target stops holding on to the views.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AllIncomeMgrDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.AllIncomeMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field name as the description reported when the id is absent from
    // the source, and castView then gives the view the declared field type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_pay_cnt, "field 'tvPayCnt'");
    target.tvPayCnt = finder.castView(view, R.id.tv_pay_cnt, "field 'tvPayCnt'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
  }

  /**
   * Mirrors the six assignments in bind, so a field added there needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.subTitle = null;
    target.titleLayout = null;
    target.tvPayCnt = null;
    target.tvTotalIncome = null;
    target.listView = null;
  }
}
