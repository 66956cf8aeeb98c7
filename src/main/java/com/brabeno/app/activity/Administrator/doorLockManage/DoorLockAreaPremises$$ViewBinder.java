/*
 * Binds the two views that DoorLockAreaPremises uses: the back button and the expandable list.
 * Each lookup goes through findRequiredView, so a missing id fails the bind rather than leaving a
 * null field.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class DoorLockAreaPremises$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // The list id comes from com.brabeno.app.R, while the button id comes from the imported R,
    // which is the same split the target's @Bind annotations use.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'mListView'");
    target.mListView = (ExpandableListView) finder.castView(view, com.brabeno.app.R.id.list_view, "field 'mListView'");
  }

  /**
   * Clears both fields so the activity no longer holds the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mListView = null;
  }
}
