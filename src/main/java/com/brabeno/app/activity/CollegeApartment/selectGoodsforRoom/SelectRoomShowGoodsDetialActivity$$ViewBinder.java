/*
 * Binds the goods detail screen's views to its fields and wires its click handler. bind looks up
 * each required view in the source by id and casts it into the matching field of the target. For
 * four of those views it also installs a listener that forwards the click to target.onClick.
 * unbind clears the same ten fields so the target no longer holds the views. bind must run before
 * the fields are read, and unbind only after they are no longer used.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

public class SelectRoomShowGoodsDetialActivity$$ViewBinder<T extends SelectRoomShowGoodsDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given description when the id is not in the layout, so a layout
    // missing any of these ids makes binding fail instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing base class keeps a quick double tap from reaching onClick twice; all four
    // clickable views share the one target.onClick, which tells them apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This id is taken from io.rong.imkit.R, so the layout must use that same resource id for the
    // title view.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_top_img, "field 'detialTopImg' and method 'onClick'");
    target.detialTopImg = finder.castView(view, com.brabeno.app.R.id.detial_top_img, "field 'detialTopImg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_guige, "field 'detialGuige'");
    target.detialGuige = finder.castView(view, com.brabeno.app.R.id.detial_guige, "field 'detialGuige'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_bianhao, "field 'detialBianhao'");
    target.detialBianhao = finder.castView(view, com.brabeno.app.R.id.detial_bianhao, "field 'detialBianhao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_kucun, "field 'detialKucun'");
    target.detialKucun = finder.castView(view, com.brabeno.app.R.id.detial_kucun, "field 'detialKucun'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_jiage, "field 'detialJiage'");
    target.detialJiage = finder.castView(view, com.brabeno.app.R.id.detial_jiage, "field 'detialJiage'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_to_car, "field 'addToCar' and method 'onClick'");
    target.addToCar = finder.castView(view, com.brabeno.app.R.id.add_to_car, "field 'addToCar'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Each field set in bind is nulled here, so the views can be released once the target is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.detialTopImg = null;
    target.detialGuige = null;
    target.detialBianhao = null;
    target.detialKucun = null;
    target.detialJiage = null;
    target.contentEditText = null;
    target.addToCar = null;
  }
}
