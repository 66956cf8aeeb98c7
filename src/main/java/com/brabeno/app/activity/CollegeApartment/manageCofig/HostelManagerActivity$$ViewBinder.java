/*
 * Connects HostelManagerActivity's view fields to the views in its current layout and sends two
 * button clicks to its onClick method. bind looks up each id through the finder, casts the view to
 * the field's declared type and stores it on the target. unbind clears the same six fields so the
 * activity no longer holds the views. bind needs the layout to be set first, because every lookup
 * is required and fails when the id is missing.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class HostelManagerActivity$$ViewBinder<T extends HostelManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed here only describes the binding, naming both the field and the click method,
    // when the view cannot be found or cast.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Clicks go through a debouncing listener, which drops taps that arrive in quick succession,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.hostel_search, "field 'hostelSearch' and method 'onClick'");
    target.hostelSearch = finder.castView(view, com.brabeno.app.R.id.hostel_search, "field 'hostelSearch'");
    // The search button shares the back button's onClick entry point, and the activity tells the
    // two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.hostel_listview, "field 'hostelListview'");
    target.hostelListview = finder.castView(view, com.brabeno.app.R.id.hostel_listview, "field 'hostelListview'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.hostelSearch = null;
    target.hostelListview = null;
  }
}
