/*
 * Wires the notice detail screen's views into the activity's fields and routes three of them to
 * its click handler. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. The like count, comment count and "more" views get a shared click path
 * into onViewClicked. unbind clears the same fourteen fields, so it pairs with a previous bind on
 * that target.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

@SuppressWarnings("ALL") public class CarClubNoticeDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarClubNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so ButterKnife reports a missing id as an error that
   * carries the quoted field description. The target's fields are only usable after this returns,
   * which is why the activity binds after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.piclayout, "field 'piclayout'");
    target.piclayout = finder.castView(view, R.id.piclayout, "field 'piclayout'");
    view = finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount' and method 'onViewClicked'");
    target.tvLikeCount = finder.castView(view, R.id.tvLikeCount, "field 'tvLikeCount'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once. The view's id tells the handler
    // which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount' and method 'onViewClicked'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zan_person_list_view, "field 'zanPersonListView'");
    target.zanPersonListView = finder.castView(view, R.id.zan_person_list_view, "field 'zanPersonListView'");
    view = finder.findRequiredView(source, R.id.zan_person_list_layout, "field 'zanPersonListLayout'");
    target.zanPersonListLayout = finder.castView(view, R.id.zan_person_list_layout, "field 'zanPersonListLayout'");
    view = finder.findRequiredView(source, R.id.talk_about_lv, "field 'talkAboutLv'");
    target.talkAboutLv = finder.castView(view, R.id.talk_about_lv, "field 'talkAboutLv'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view_detail, "field 'scrollViewDetail'");
    target.scrollViewDetail = finder.castView(view, R.id.scroll_view_detail, "field 'scrollViewDetail'");
    view = finder.findRequiredView(source, R.id.notice_swipe, "field 'noticeSwipe'");
    target.noticeSwipe = finder.castView(view, R.id.notice_swipe, "field 'noticeSwipe'");
    view = finder.findRequiredView(source, R.id.commentview, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.commentview, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.publish_layout, "field 'publishLayout'");
    target.publishLayout = finder.castView(view, R.id.publish_layout, "field 'publishLayout'");
  }

  /**
   * Setting the fields back to null lets the activity's views be collected once the target is
   * unbound; any later use of these fields would hit null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.piclayout = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
    target.zanPersonListView = null;
    target.zanPersonListLayout = null;
    target.talkAboutLv = null;
    target.btnMore = null;
    target.scrollViewDetail = null;
    target.noticeSwipe = null;
    target.commentView = null;
    target.publishLayout = null;
  }
}
