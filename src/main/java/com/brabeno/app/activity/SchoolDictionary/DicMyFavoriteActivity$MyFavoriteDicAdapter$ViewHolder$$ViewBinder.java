/*
 * Looks up the three text views tvName, tvDepartment and tvCollege inside one list row view and
 * stores them on the adapter's ViewHolder, casting each view to its field's type. Every lookup is
 * required, so a row layout that lacks any of these ids makes binding fail instead of leaving a
 * null field. Unbind nulls all three.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicMyFavoriteActivity$MyFavoriteDicAdapter$ViewHolder$$ViewBinder<T extends DicMyFavoriteActivity.MyFavoriteDicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tvDepartment, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.tvCollege, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tvCollege, "field 'tvCollege'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDepartment = null;
    target.tvCollege = null;
  }
}
