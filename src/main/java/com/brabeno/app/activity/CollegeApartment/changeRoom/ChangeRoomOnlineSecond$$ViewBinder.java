/*
 * Binds the ten annotated view fields of ChangeRoomOnlineSecond to views in its inflated layout
 * and clears them again on unbind. bind resolves each id as a required view and casts it to the
 * field's declared type, and unbind nulls the same fields. The activity reaches this code through
 * ButterKnife.bind(this), which it calls right after setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * The type parameter accepts ChangeRoomOnlineSecond or any subclass of it, so all of them share
 * this binding code.
 */
public class ChangeRoomOnlineSecond$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineSecond> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two finder calls. findRequiredView looks the id up in source, which is the
   * activity here, and fails with the quoted field text if it is absent. castView then converts
   * the view to the field's type, so a layout view of another class fails at bind time rather than
   * later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rightText and leftButton are looked up through com.brabeno.app.sxsfdx.R, while the other ids
    // use com.brabeno.app.R. This matches the classes named in the activity's annotations.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_list, "field 'leftList'");
    target.leftList = finder.castView(view, com.brabeno.app.R.id.left_list, "field 'leftList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_list, "field 'rightList'");
    target.rightList = finder.castView(view, com.brabeno.app.R.id.right_list, "field 'rightList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_direction_layout, "field 'floorDirectionLayout'");
    target.floorDirectionLayout = finder.castView(view, com.brabeno.app.R.id.floor_direction_layout, "field 'floorDirectionLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.data_layout, "field 'dataLayout'");
    target.dataLayout = finder.castView(view, com.brabeno.app.R.id.data_layout, "field 'dataLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.loading_tips, "field 'loadingTips'");
    target.loadingTips = finder.castView(view, com.brabeno.app.R.id.loading_tips, "field 'loadingTips'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
  }

  /**
   * Nulls exactly the fields that bind sets, so the activity holds no view references afterwards.
   * A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.rightText = null;
    target.leftButton = null;
    target.leftList = null;
    target.rightList = null;
    target.middleDirection = null;
    target.floorDirectionLayout = null;
    target.dataLayout = null;
    target.loadingTips = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
  }
}
