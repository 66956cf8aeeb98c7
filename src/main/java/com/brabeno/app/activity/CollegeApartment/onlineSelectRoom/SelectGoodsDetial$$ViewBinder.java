/*
 * Binds the views of SelectGoodsDetial's layout to the matching fields of the target activity.
 * Each view is looked up in source by id, cast to the field's declared type and stored on target.
 * The left button, right text and pay views also get a click listener that forwards to
 * target.onClick, so they all share one switch. bind has to run after the layout is set, because
 * every view is required and a missing id fails the bind. unbind clears each field so that the
 * target no longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class SelectGoodsDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view and is only used in
    // the error raised when the id is absent from source.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops a click that arrives before the previous one has been allowed
    // through, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids come from two R classes here, as they do in the activity's @Bind annotations, and each
    // lookup must use the same id as its annotation or the view is not found.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_pay, "field 'goodsPay' and method 'onClick'");
    target.goodsPay = finder.castView(view, com.brabeno.app.R.id.goods_pay, "field 'goodsPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list gets no listener here, because its rows set their own click handlers in the
    // adapter's getView.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, com.brabeno.app.R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    target.goodsDesc = finder.castView(view, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared, including those with click listeners; the listeners stay
    // on the views themselves.
    target.leftButton = null;
    target.titleName = null;
    target.rightText = null;
    target.goodsPay = null;
    target.goodsList = null;
    target.goodsDesc = null;
    target.topLayout = null;
  }
}
