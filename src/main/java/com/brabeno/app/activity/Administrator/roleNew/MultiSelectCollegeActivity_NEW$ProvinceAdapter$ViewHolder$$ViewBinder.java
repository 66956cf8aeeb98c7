/*
 * ButterKnife binder for a province row holder. On bind it resolves the required name text, cb
 * check box and tvCount views into the holder's fields, and on unbind it nulls the same three
 * fields.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MultiSelectCollegeActivity_NEW$ProvinceAdapter$ViewHolder$$ViewBinder<T extends MultiSelectCollegeActivity_NEW.ProvinceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collegelist_item_name, "field 'collegelistItemName'");
    target.collegelistItemName = finder.castView(view, R.id.collegelist_item_name, "field 'collegelistItemName'");
    // castView casts to the field's declared type, so the view with id cb in the layout must be of
    // that type, or binding fails with a cast error.
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.collegelistItemName = null;
    target.cb = null;
    target.tvCount = null;
  }
}
