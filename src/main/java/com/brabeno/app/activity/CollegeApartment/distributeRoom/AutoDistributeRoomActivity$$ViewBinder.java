/*
 * Wires the activity's views out of its inflated layout. Each required view is looked up by id,
 * cast to its field's type and stored on the target. Three of them, the left button, the right
 * text and the overlay image, also get a click listener that forwards to the activity's one
 * onClick method. unbind clears the same eleven fields, so the activity keeps no view references
 * after teardown. bind only works after setContentView, because findRequiredView throws when the
 * layout lacks an id.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.view.WarpGridView;

public class AutoDistributeRoomActivity$$ViewBinder<T extends AutoDistributeRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When called through ButterKnife.bind(this), source is the activity itself. The local view is
   * reused for each lookup, so a listener is attached to the same instance that was just cast and
   * stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to build the error message when the id is missing or the
    // cast to the field type fails.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on back, or on
    // the edit/save text, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from com.brabeno.app.R, while left_button and right_text come from the sxsfdx
    // R class, matching the @Bind annotations on the activity's fields.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_Txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, com.brabeno.app.R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    // The overlay image is the third view whose clicks go to onClick, where tapping it hides it.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.auto_dis_zhezhao, "field 'autoDisZhezhao' and method 'onClick'");
    target.autoDisZhezhao = finder.castView(view, com.brabeno.app.R.id.auto_dis_zhezhao, "field 'autoDisZhezhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.auto_dis_refuse_gv, "field 'autoDisRefuseGv'");
    target.autoDisRefuseGv = finder.castView(view, com.brabeno.app.R.id.auto_dis_refuse_gv, "field 'autoDisRefuseGv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.auto_dis_avoid_gv, "field 'autoDisAvoidGv'");
    target.autoDisAvoidGv = finder.castView(view, com.brabeno.app.R.id.auto_dis_avoid_gv, "field 'autoDisAvoidGv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.auto_dis_urge_gv, "field 'autoDisUrgeGv'");
    target.autoDisUrgeGv = finder.castView(view, com.brabeno.app.R.id.auto_dis_urge_gv, "field 'autoDisUrgeGv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Clears every field that bind set. The listeners stay attached to the views themselves and are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.autoDisZhezhao = null;
    target.autoDisRefuseGv = null;
    target.autoDisAvoidGv = null;
    target.autoDisUrgeGv = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
