/*
 * Connects the views of TravelGroupCommunicationActivity for ButterKnife. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. The settings
 * button and the message-row container also forward clicks to target.onViewClicked. unbind clears
 * the same five fields, so bind must have run before the fields are used.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.TempTalkView;

/**
 * ButterKnife.bind(this) in the activity selects this binder by the class name. If any of the five
 * ids is missing from the inflated layout, findRequiredView fails at bind time instead of leaving
 * a null field.
 */
public class TravelGroupCommunicationActivity$$ViewBinder<T extends TravelGroupCommunicationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = finder.castView(view, R.id.setting_btn, "field 'btnSetting'");
    // DebouncingOnClickListener ignores rapid repeat taps before calling doClick. Both clickable
    // views share the single onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.ll_talk_rec_lay, "field 'talkRecLay' and method 'onViewClicked'");
    target.talkRecLay = finder.castView(view, R.id.ll_talk_rec_lay, "field 'talkRecLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.temp_talk_view, "field 'tempTalkView'");
    target.tempTalkView = finder.castView(view, R.id.temp_talk_view, "field 'tempTalkView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the destroyed activity's views be garbage-collected. Anything
    // that reads these fields after unbind sees null.
    target.tvTitle = null;
    target.btnSetting = null;
    target.tvSubTitle = null;
    target.talkRecLay = null;
    target.tempTalkView = null;
  }
}
