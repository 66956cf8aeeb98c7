/*
 * Binds the change-room record screen's six views onto the activity's fields and clears them
 * again. bind looks up each view id in the source with findRequiredView; the description string
 * names the target field so a missing view can be reported. castView then converts the view to the
 * field's declared type. unbind is the reverse step: it nulls the same six fields so the target
 * stops referencing the view tree.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

/**
 * The target type is bounded to ChangeRoomRecord because the fields it writes are package-private
 * members of that activity.
 */
public class ChangeRoomRecord$$ViewBinder<T extends ChangeRoomRecord> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and casts it. A lookup failure on any id stops binding, so
   * earlier fields may already be set when it fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_txt, "field 'mTitleTxt'");
    target.mTitleTxt = (TextView) finder.castView(view, com.brabeno.app.R.id.title_txt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = (TextView) finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = (TextView) finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Only the fields set in bind are reset here; no views are touched.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mTitleBottom = null;
    target.mTitleLayout = null;
    target.mTitleCount = null;
    target.mRecyclerView = null;
  }
}
