/*
 * Copies the seven views of a ZhiWuSetDialog layout into the target's fields and clears them
 * again. bind looks up each id in the source through the finder, then castView converts the found
 * view to the type of the matching field. unbind nulls those same seven fields. bind therefore has
 * to run before the dialog reads its views, and unbind releases the view references afterwards.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ZhiWuSetDialog$$ViewBinder<T extends ZhiWuSetDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the source, and the quoted field description
   * names the failing field in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Only the field references are dropped here; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.schoolDaoyouBigname = null;
    target.schoolDaoyouBignameLayout = null;
    target.schoolDaoyouName = null;
    target.schoolDaoyouNameContent = null;
    target.schoolDaoyouIcon = null;
    target.schoolDaoyouCommit = null;
    target.schoolDaoyouDialog = null;
  }
}
