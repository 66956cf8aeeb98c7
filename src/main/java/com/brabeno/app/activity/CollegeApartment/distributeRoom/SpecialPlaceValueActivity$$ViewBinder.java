/*
 * Binds the activity's views by id and routes clicks on the back button, right text and select-all
 * text to the target's onClick through debouncing listeners. unbind clears every bound field. Each
 * lookup uses findRequiredView, so a layout that lacks any of these ids fails during bind instead
 * of leaving a null field.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class SpecialPlaceValueActivity$$ViewBinder<T extends SpecialPlaceValueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failed lookup reports which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The listener filters rapid repeated clicks before forwarding the view to the activity's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from com.brabeno.app.R while left_button and right_text come from the sxsfdx R.
    // It has to match the package used by the @Bind fields.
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
    // The select-all view is bound with a click listener like the other two, so its taps also
    // reach onClick.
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

  /**
   * Nulls the same six fields that bind set, so the activity no longer refers to its views after
   * unbinding. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectAllText = null;
    target.houseManageTitleLayout = null;
    target.specialList = null;
  }
}
