/*
 * Binds two views of SchoolViewDetailImageFragment from the inflated layout. bind looks each one
 * up by id and casts it into the target's field, failing with the quoted field name if the view is
 * missing. unbind clears both fields.
 */
package com.brabeno.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolViewDetailImageFragment$$ViewBinder<T extends SchoolViewDetailImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_menu_btn, "field 'svMenuBtn'");
    target.svMenuBtn = finder.castView(view, R.id.sv_menu_btn, "field 'svMenuBtn'");
    view = finder.findRequiredView(source, R.id.less_three_img_layout, "field 'less_three_img_layout'");
    target.less_three_img_layout = finder.castView(view, R.id.less_three_img_layout, "field 'less_three_img_layout'");
  }

  @Override public void unbind(T target) {
    target.svMenuBtn = null;
    target.less_three_img_layout = null;
  }
}
