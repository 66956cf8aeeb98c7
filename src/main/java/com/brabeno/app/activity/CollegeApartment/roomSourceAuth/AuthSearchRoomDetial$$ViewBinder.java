/*
 * Generated ButterKnife binder for AuthSearchRoomDetial. bind finds four required views in source
 * through the Finder and casts each into the target's matching field, and unbind sets those fields
 * back to null. bind must run after the layout is inflated, because findRequiredView fails with
 * the given field description when an id is absent.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class AuthSearchRoomDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.AuthSearchRoomDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids come from three different R classes, matching the @Bind annotations on the target's
    // fields.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.recyclerView = null;
  }
}
