/*
 * Binds the activity's views to its fields when given a view source. Each required view is looked
 * up by id and cast into the matching field on the target. The back button, the right text and the
 * select-all text also get debounced click listeners that forward to the target's onClick. The
 * left_button and right_text ids come from a different R class than the others, matching the
 * activity's @Bind annotations. unbind nulls all six fields so the target holds no view references
 * afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SpecialPlaceValueNewActivity$$ViewBinder<T extends SpecialPlaceValueNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so onClick is not run twice for one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title only needs binding; it has no click handler.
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
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_all_text, "field 'selectAllText' and method 'onClick'");
    target.selectAllText = finder.castView(view, com.brabeno.app.R.id.select_all_text, "field 'selectAllText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.special_list, "field 'specialList'");
    target.specialList = finder.castView(view, com.brabeno.app.R.id.special_list, "field 'specialList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields here means the activity must not touch these views after unbind.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectAllText = null;
    target.houseManageTitleLayout = null;
    target.specialList = null;
  }
}
