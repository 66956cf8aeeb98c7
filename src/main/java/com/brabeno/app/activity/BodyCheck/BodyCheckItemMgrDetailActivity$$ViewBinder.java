/*
 * Connects the detail activity's layout views to its fields and sends their clicks to its handler.
 * bind looks up each required view in the source by resource id and casts it into the matching
 * field. For four of them (the report, order count, QR print and add-item controls) it also
 * installs a listener that forwards the clicked view to onViewClicked. unbind clears every field
 * that bind set.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BodyCheckItemMgrDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckItemMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, and the quoted text
   * names the field in that error. The single view variable is reused for each lookup, so each
   * listener must be attached straight after its own lookup and before the next one overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cal_report_btn, "field 'calReportBtn' and method 'onViewClicked'");
    target.calReportBtn = finder.castView(view, R.id.cal_report_btn, "field 'calReportBtn'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on the report
    // button opens its screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phy_name_tv, "field 'phyNameTv'");
    target.phyNameTv = finder.castView(view, R.id.phy_name_tv, "field 'phyNameTv'");
    view = finder.findRequiredView(source, R.id.check_place_tv, "field 'checkPlaceTv'");
    target.checkPlaceTv = finder.castView(view, R.id.check_place_tv, "field 'checkPlaceTv'");
    view = finder.findRequiredView(source, R.id.order_counts_tv, "field 'orderCountsTv' and method 'onViewClicked'");
    target.orderCountsTv = finder.castView(view, R.id.order_counts_tv, "field 'orderCountsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The item_container id is bound to the field named newItemContainer, so the id and the field
    // name differ here.
    view = finder.findRequiredView(source, R.id.item_container, "field 'newItemContainer'");
    target.newItemContainer = finder.castView(view, R.id.item_container, "field 'newItemContainer'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.btn_print_qrcode, "field 'btnPrintQRCode' and method 'onViewClicked'");
    target.btnPrintQRCode = finder.castView(view, R.id.btn_print_qrcode, "field 'btnPrintQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_project_item_btn, "field 'addProjectBtn' and method 'onViewClicked'");
    target.addProjectBtn = finder.castView(view, R.id.add_project_item_btn, "field 'addProjectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls every bound field so the target no longer holds the views. The click listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.calReportBtn = null;
    target.phyNameTv = null;
    target.checkPlaceTv = null;
    target.orderCountsTv = null;
    target.newItemContainer = null;
    target.tvAttention = null;
    target.btnPrintQRCode = null;
    target.addProjectBtn = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
