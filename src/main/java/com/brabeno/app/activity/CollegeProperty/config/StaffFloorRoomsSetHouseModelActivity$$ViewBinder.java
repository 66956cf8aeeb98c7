/*
 * Wires the activity's layout views into its fields and sends clicks from two of them to its
 * handler. bind looks up each view by id, casts it into the matching field and, for the back
 * button and the right text, attaches a click listener; unbind clears the same five fields so the
 * activity no longer holds the views.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class StaffFloorRoomsSetHouseModelActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffFloorRoomsSetHouseModelActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Runs when the binding is released, after which these fields must not be used until bind runs
    // again.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.listView = null;
  }
}
