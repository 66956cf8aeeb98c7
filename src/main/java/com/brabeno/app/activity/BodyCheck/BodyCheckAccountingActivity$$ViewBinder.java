/*
 * Binds the pie chart, bar chart and list of BodyCheckAccountingActivity to its fields by view id,
 * and clears those fields on unbind. Each lookup is required, so a layout without one of these ids
 * fails during bind.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class BodyCheckAccountingActivity$$ViewBinder<T extends BodyCheckAccountingActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, and the finder reports it when the id cannot
    // be found in the source.
    view = finder.findRequiredView(source, R.id.accounting_pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.accounting_pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.accounting_bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.accounting_bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.accounting_list, "field 'accountingListView'");
    target.accountingListView = finder.castView(view, R.id.accounting_list, "field 'accountingListView'");
  }

  /**
   * Nulling the fields drops the activity's references to the views, so they are not reached again
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.pieChart = null;
    target.barChart = null;
    target.accountingListView = null;
  }
}
