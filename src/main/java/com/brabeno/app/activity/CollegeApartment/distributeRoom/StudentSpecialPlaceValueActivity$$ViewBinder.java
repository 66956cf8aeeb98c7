/*
 * Wires the activity's six views to its fields by resource id when a layout is bound, and clears
 * those fields again on unbind. The left button, right text and select-all text each get a
 * debounced click listener that forwards the tapped view to the activity's shared onClick, which
 * then branches on the view id. The left button and right text ids come from the
 * com.brabeno.app.sxsfdx R class and the other ids come from com.brabeno.app.R, matching the
 * activity's own bindings.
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

public class StudentSpecialPlaceValueActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description is
    // used in that error message.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one,
    // so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a click listener because the activity handles no taps on the title.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_Txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, com.brabeno.app.R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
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
    // The title layout and the list are bound as fields only; the list's taps are handled by its
    // adapter.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.special_list, "field 'specialList'");
    target.specialList = finder.castView(view, com.brabeno.app.R.id.special_list, "field 'specialList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the target stop holding references to the views once it is
    // unbound.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectAllText = null;
    target.houseManageTitleLayout = null;
    target.specialList = null;
  }
}
