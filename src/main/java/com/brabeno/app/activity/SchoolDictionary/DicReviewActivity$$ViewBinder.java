/*
 * Connects a DicReviewActivity to its layout: each required view is looked up in the source by id,
 * cast to the target field's type and stored on the target. The image-area views also get click
 * listeners that forward to the target's onClick. unbind clears the same six fields once the
 * screen is done with them.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DicReviewActivity$$ViewBinder<T extends DicReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and fields do not share names: progress3 feeds tvEdit, progress feeds tvApprove and
    // progress2 feeds tvNotApprove. findRequiredView fails with the quoted description if the
    // layout lacks the id.
    view = finder.findRequiredView(source, R.id.progress3, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.progress3, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.progress, "field 'tvApprove'");
    target.tvApprove = finder.castView(view, R.id.progress, "field 'tvApprove'");
    view = finder.findRequiredView(source, R.id.progress2, "field 'tvNotApprove'");
    target.tvNotApprove = finder.castView(view, R.id.progress2, "field 'tvNotApprove'");
    view = finder.findRequiredView(source, R.id.ivDefaultImage, "field 'ivDefaultImage' and method 'onClick'");
    target.ivDefaultImage = finder.castView(view, R.id.ivDefaultImage, "field 'ivDefaultImage'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled and clicks are re-enabled on the main thread, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlImage, "field 'rlImage' and method 'onClick'");
    target.rlImage = finder.castView(view, R.id.rlImage, "field 'rlImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvImageCount, "field 'tvImageCount' and method 'onClick'");
    target.tvImageCount = finder.castView(view, R.id.tvImageCount, "field 'tvImageCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tvImageDesc is only a click target and has no field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tvImageDesc, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvEdit = null;
    target.tvApprove = null;
    target.tvNotApprove = null;
    target.ivDefaultImage = null;
    target.rlImage = null;
    target.tvImageCount = null;
  }
}
