/*
 * Binds the views of the create-group layout to the activity's fields and sends clicks on four of
 * them to its onViewClicked. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it on the target. unbind sets the same nine fields back to null.
 * bind must run before the activity reads any of these fields, and after unbind they are null
 * again.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TravelGroupCreateActivity$$ViewBinder<T extends TravelGroupCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description naming the field when the id is not in
    // source, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tv_password, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.tell_uq_friend, "field 'btnTellUQFriend' and method 'onViewClicked'");
    target.btnTellUQFriend = finder.castView(view, R.id.tell_uq_friend, "field 'btnTellUQFriend'");
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All four click listeners forward to the same method, which tells the buttons apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tell_wechat_friend, "field 'btnTellWeChatFriend' and method 'onViewClicked'");
    target.btnTellWeChatFriend = finder.castView(view, R.id.tell_wechat_friend, "field 'btnTellWeChatFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tell_contact_friend, "field 'btnTellContactFriend' and method 'onViewClicked'");
    target.btnTellContactFriend = finder.castView(view, R.id.tell_contact_friend, "field 'btnTellContactFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.success_lay, "field 'successLay'");
    target.successLay = finder.castView(view, R.id.success_lay, "field 'successLay'");
    view = finder.findRequiredView(source, R.id.failed_lay, "field 'failedLay'");
    target.failedLay = finder.castView(view, R.id.failed_lay, "field 'failedLay'");
    // The field tellLay is bound to the share_lay id, so the field name and the id differ.
    view = finder.findRequiredView(source, R.id.share_lay, "field 'tellLay'");
    target.tellLay = finder.castView(view, R.id.share_lay, "field 'tellLay'");
    view = finder.findRequiredView(source, R.id.getin_btn, "field 'getinBtn' and method 'onViewClicked'");
    target.getinBtn = finder.castView(view, R.id.getin_btn, "field 'getinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind set. The click listeners attached to the views are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPassword = null;
    target.btnTellUQFriend = null;
    target.btnTellWeChatFriend = null;
    target.btnTellContactFriend = null;
    target.successLay = null;
    target.failedLay = null;
    target.tellLay = null;
    target.getinBtn = null;
  }
}
