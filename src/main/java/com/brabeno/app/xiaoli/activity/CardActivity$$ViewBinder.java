/*
 * Connects CardActivity's annotated view fields to the views in its layout and disconnects them
 * again. bind looks up each of the twelve ids under source, casts the view to the field's type and
 * stores it in the matching field of target. unbind sets the same twelve fields back to null.
 */
package com.brabeno.app.xiaoli.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.xiaoli.view.CardSlidePanel;

public class CardActivity$$ViewBinder<T extends CardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent, and the quoted field description names
   * the field in that failure; castView then checks that the view fits the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.btn_tag, "field 'btnTag'");
    target.btnTag = finder.castView(view, R.id.btn_tag, "field 'btnTag'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.card_right_btn, "field 'cardRightBtn'");
    target.cardRightBtn = finder.castView(view, R.id.card_right_btn, "field 'cardRightBtn'");
    view = finder.findRequiredView(source, R.id.card_bottom_layout, "field 'cardBottomLayout'");
    target.cardBottomLayout = finder.castView(view, R.id.card_bottom_layout, "field 'cardBottomLayout'");
    view = finder.findRequiredView(source, R.id.image_slide_panel, "field 'imageSlidePanel'");
    target.imageSlidePanel = finder.castView(view, R.id.image_slide_panel, "field 'imageSlidePanel'");
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tvPush'");
    target.tvPush = finder.castView(view, R.id.tv_push, "field 'tvPush'");
    view = finder.findRequiredView(source, R.id.tv_inivt, "field 'tvInivt'");
    target.tvInivt = finder.castView(view, R.id.tv_inivt, "field 'tvInivt'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.p2p_guide_tv, "field 'p2pGuideTv'");
    target.p2pGuideTv = finder.castView(view, R.id.p2p_guide_tv, "field 'p2pGuideTv'");
    view = finder.findRequiredView(source, R.id.tv_p2p_capture_sucess, "field 'tvP2pCaptureSucess'");
    target.tvP2pCaptureSucess = finder.castView(view, R.id.tv_p2p_capture_sucess, "field 'tvP2pCaptureSucess'");
  }

  /**
   * Clears every field that bind assigned, so target no longer holds references to views from the
   * old layout.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btRefresh = null;
    target.btnTag = null;
    target.rlTitle = null;
    target.cardRightBtn = null;
    target.cardBottomLayout = null;
    target.imageSlidePanel = null;
    target.tvPush = null;
    target.tvInivt = null;
    target.llEmpty = null;
    target.p2pGuideTv = null;
    target.tvP2pCaptureSucess = null;
  }
}
