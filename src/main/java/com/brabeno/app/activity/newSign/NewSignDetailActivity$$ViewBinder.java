/*
 * Binds the eight view fields of the sign detail screen. bind looks up each view by resource id in
 * the source, casts it, and stores it into the matching field of the target. unbind sets the same
 * eight fields back to null.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type parameter lets the binder reach the activity's package-private view fields directly,
 * with no reflection.
 */
public class NewSignDetailActivity$$ViewBinder<T extends NewSignDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_today_time, "field 'tv_today_time'");
    target.tv_today_time = finder.castView(view, com.brabeno.app.R.id.tv_today_time, "field 'tv_today_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_arrow_left, "field 'iv_arrow_left'");
    target.iv_arrow_left = finder.castView(view, com.brabeno.app.R.id.iv_arrow_left, "field 'iv_arrow_left'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_arrow_right, "field 'iv_arrow_right'");
    target.iv_arrow_right = finder.castView(view, com.brabeno.app.R.id.iv_arrow_right, "field 'iv_arrow_right'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_keyboard, "field 'iv_keyboard'");
    target.iv_keyboard = finder.castView(view, com.brabeno.app.R.id.iv_keyboard, "field 'iv_keyboard'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_today_time = null;
    target.iv_arrow_left = null;
    target.iv_arrow_right = null;
    target.iv_keyboard = null;
    target.listview = null;
  }
}
