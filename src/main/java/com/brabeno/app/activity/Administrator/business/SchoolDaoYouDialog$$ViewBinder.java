/*
 * Connects the seven annotated view fields of SchoolDaoYouDialog to the views in its layout, and
 * later clears them. bind looks up each view by its resource id in the given source and casts it
 * to the field's declared type. unbind sets the same seven fields back to null, so the target no
 * longer holds the views.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolDaoYouDialog$$ViewBinder<T extends SchoolDaoYouDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name appears only in
    // that failure message. castView then converts the found view to the field's type, such as
    // TextView, EditText or Button.
    view = finder.findRequiredView(source, R.id.school_daoyou_bigname, "field 'schoolDaoyouBigname'");
    target.schoolDaoyouBigname = finder.castView(view, R.id.school_daoyou_bigname, "field 'schoolDaoyouBigname'");
    view = finder.findRequiredView(source, R.id.school_daoyou_bigname_layout, "field 'schoolDaoyouBignameLayout'");
    target.schoolDaoyouBignameLayout = finder.castView(view, R.id.school_daoyou_bigname_layout, "field 'schoolDaoyouBignameLayout'");
    view = finder.findRequiredView(source, R.id.school_daoyou_name, "field 'schoolDaoyouName'");
    target.schoolDaoyouName = finder.castView(view, R.id.school_daoyou_name, "field 'schoolDaoyouName'");
    view = finder.findRequiredView(source, R.id.school_daoyou_name_content, "field 'schoolDaoyouNameContent'");
    target.schoolDaoyouNameContent = finder.castView(view, R.id.school_daoyou_name_content, "field 'schoolDaoyouNameContent'");
    view = finder.findRequiredView(source, R.id.school_daoyou_icon, "field 'schoolDaoyouIcon'");
    target.schoolDaoyouIcon = finder.castView(view, R.id.school_daoyou_icon, "field 'schoolDaoyouIcon'");
    view = finder.findRequiredView(source, R.id.school_daoyou_commit, "field 'schoolDaoyouCommit'");
    target.schoolDaoyouCommit = finder.castView(view, R.id.school_daoyou_commit, "field 'schoolDaoyouCommit'");
    view = finder.findRequiredView(source, R.id.school_daoyou_dialog, "field 'schoolDaoyouDialog'");
    target.schoolDaoyouDialog = finder.castView(view, R.id.school_daoyou_dialog, "field 'schoolDaoyouDialog'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here, so a field added to bind needs a matching line
    // in this method.
    target.schoolDaoyouBigname = null;
    target.schoolDaoyouBignameLayout = null;
    target.schoolDaoyouName = null;
    target.schoolDaoyouNameContent = null;
    target.schoolDaoyouIcon = null;
    target.schoolDaoyouCommit = null;
    target.schoolDaoyouDialog = null;
  }
}
