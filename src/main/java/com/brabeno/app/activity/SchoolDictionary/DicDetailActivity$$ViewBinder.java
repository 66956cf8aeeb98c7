/*
 * Connects DicDetailActivity's view fields to the views of a source by id and sends clicks on five
 * of them to the activity's single onClick handler. bind looks up each required view, casts it
 * into the matching target field, and for ivDefaultImage, ivMenu, tvImageCount, ivCollection and
 * tvCollection attaches a listener that forwards the clicked view. unbind nulls the same eleven
 * fields so the target stops holding the views. bind must run once the layout with all these ids
 * is in place, because every lookup is required.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.ListViewForScrollView;

public class DicDetailActivity$$ViewBinder<T extends DicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the message
    // names both the field and the click method tied to this view.
    view = finder.findRequiredView(source, R.id.ivDefaultImage, "field 'ivDefaultImage' and method 'onClick'");
    target.ivDefaultImage = finder.castView(view, R.id.ivDefaultImage, "field 'ivDefaultImage'");
    // The debouncing listener drops clicks that follow each other too quickly, so one tap leads to
    // one onClick call, and onClick tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvImageCount, "field 'tvImageCount' and method 'onClick'");
    target.tvImageCount = finder.castView(view, R.id.tvImageCount, "field 'tvImageCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to listview the fields have no click handler, so each one gets only the lookup and
    // the cast.
    view = finder.findRequiredView(source, R.id.tvCiTiaoValue, "field 'tvCiTiaoValue'");
    target.tvCiTiaoValue = finder.castView(view, R.id.tvCiTiaoValue, "field 'tvCiTiaoValue'");
    view = finder.findRequiredView(source, R.id.tvCollegePopular, "field 'tvCollegePopular'");
    target.tvCollegePopular = finder.castView(view, R.id.tvCollegePopular, "field 'tvCollegePopular'");
    view = finder.findRequiredView(source, R.id.ivCollection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = finder.castView(view, R.id.ivCollection, "field 'ivCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCollection, "field 'tvCollection' and method 'onClick'");
    target.tvCollection = finder.castView(view, R.id.tvCollection, "field 'tvCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivDefaultImage = null;
    target.ivMenu = null;
    target.tvImageCount = null;
    target.tvCiTiaoValue = null;
    target.tvCollegePopular = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.listview = null;
  }
}
