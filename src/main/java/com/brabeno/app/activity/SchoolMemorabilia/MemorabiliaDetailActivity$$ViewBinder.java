/*
 * Connects the detail screen's layout views to the activity's fields and sends clicks on five of
 * them to the activity's single onClick. bind looks up each of the twenty views by id in the given
 * source, casts it to the field's declared type and stores it on the target. unbind clears those
 * same twenty fields so the activity stops referencing the views. bind has to run before any
 * activity code reads these fields.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type bound on the activity class lets the assignments below reach its package-private fields
 * from this same package.
 */
public class MemorabiliaDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here, reporting
   * the quoted field or method description, rather than leaving a null field to fail later;
   * castView then checks the found view against the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached immediately
    // after its own lookup, before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    target.menuBtn = finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, then forwards the
    // accepted one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views (menu, like, comment, share and more) go to the same onClick,
        // which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tv_college, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.piclayout, "field 'piclayout'");
    target.piclayout = finder.castView(view, R.id.piclayout, "field 'piclayout'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'");
    target.dianzanTv = finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
    view = finder.findRequiredView(source, R.id.dianzan_layout, "field 'dianzanLayout' and method 'onClick'");
    target.dianzanLayout = finder.castView(view, R.id.dianzan_layout, "field 'dianzanLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pinglun_layout, "field 'pinglunLayout' and method 'onClick'");
    target.pinglunLayout = finder.castView(view, R.id.pinglun_layout, "field 'pinglunLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pinglun_tv, "field 'pinglunTv'");
    target.pinglunTv = finder.castView(view, R.id.pinglun_tv, "field 'pinglunTv'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onClick'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tv, "field 'shareTv'");
    target.shareTv = finder.castView(view, R.id.share_tv, "field 'shareTv'");
    view = finder.findRequiredView(source, R.id.zan_person_list_view, "field 'zanPersonListView'");
    target.zanPersonListView = finder.castView(view, R.id.zan_person_list_view, "field 'zanPersonListView'");
    view = finder.findRequiredView(source, R.id.talk_about_lv, "field 'talkAboutLv'");
    target.talkAboutLv = finder.castView(view, R.id.talk_about_lv, "field 'talkAboutLv'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view_detail, "field 'scrollViewDetail'");
    target.scrollViewDetail = finder.castView(view, R.id.scroll_view_detail, "field 'scrollViewDetail'");
    view = finder.findRequiredView(source, R.id.memorabilia_swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.memorabilia_swipe, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.commentview, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.commentview, "field 'commentView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.menuBtn = null;
    target.tvCategory = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvType = null;
    target.tvCollege = null;
    target.piclayout = null;
    target.tvContent = null;
    target.dianzanTv = null;
    target.dianzanLayout = null;
    target.pinglunLayout = null;
    target.pinglunTv = null;
    target.shareLayout = null;
    target.shareTv = null;
    target.zanPersonListView = null;
    target.talkAboutLv = null;
    target.btnMore = null;
    target.scrollViewDetail = null;
    target.swipeRefreshLayout = null;
    target.commentView = null;
  }
}
