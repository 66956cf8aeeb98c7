/*
 * Binds the seven view fields of SelectRoomOnlineSecondActivity to views looked up by id in the
 * given source, and clears them again on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class SelectRoomOnlineSecondActivity$$ViewBinder<T extends SelectRoomOnlineSecondActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so binding fails if the layout lacks any of these ids, and the quoted
   * field text names the missing one; castView then converts each view to the field's declared
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // From here on, ids come from com.brabeno.app.R rather than the imported R class, matching the
    // ids used in the activity's @Bind annotations.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_list, "field 'leftList'");
    target.leftList = finder.castView(view, com.brabeno.app.R.id.left_list, "field 'leftList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_list, "field 'rightList'");
    target.rightList = finder.castView(view, com.brabeno.app.R.id.right_list, "field 'rightList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
  }

  /**
   * Sets every bound field back to null so the activity stops holding its views; the fields must
   * not be used after this call.
   */
  @Override
  public void unbind(T target) {
    target.rightText = null;
    target.leftButton = null;
    target.leftList = null;
    target.rightList = null;
    target.middleDirection = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
  }
}
