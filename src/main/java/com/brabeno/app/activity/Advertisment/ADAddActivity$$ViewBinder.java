/*
 * Binds the add-advertisement screen's views to its fields and sends clicks on five of them to one
 * shared onClick method, then clears those fields again on unbind. bind looks each view up by its
 * resource id in the given source, casts it to the field's type and stores it on the target.
 * unbind is meant to follow bind and sets every bound field back to null, so the target no longer
 * holds view references.
 */
package com.brabeno.app.activity.Advertisment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ADAddActivity$$ViewBinder<T extends ADAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids stops binding with an
   * error whose text includes the quoted field description. The start time, end time, picture,
   * delete button and commit button each get their own DebouncingOnClickListener. It ignores
   * repeat clicks that arrive in quick succession, then passes the clicked view to target.onClick,
   * which tells the views apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_input_time, "field 'etInputTime'");
    target.etInputTime = finder.castView(view, R.id.et_input_time, "field 'etInputTime'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_order, "field 'etOrder'");
    target.etOrder = finder.castView(view, R.id.et_order, "field 'etOrder'");
    view = finder.findRequiredView(source, R.id.et_input_link, "field 'etInputLink'");
    target.etInputLink = finder.castView(view, R.id.et_input_link, "field 'etInputLink'");
    view = finder.findRequiredView(source, R.id.ad_pic, "field 'adPic' and method 'onClick'");
    target.adPic = finder.castView(view, R.id.ad_pic, "field 'adPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ad_commit, "field 'btnAdCommit' and method 'onClick'");
    target.btnAdCommit = finder.castView(view, R.id.btn_ad_commit, "field 'btnAdCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same nine fields that bind assigned, in the same order; any field added to bind must
   * also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etInputTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etOrder = null;
    target.etInputLink = null;
    target.adPic = null;
    target.picDelBtn = null;
    target.btnAdCommit = null;
  }
}
