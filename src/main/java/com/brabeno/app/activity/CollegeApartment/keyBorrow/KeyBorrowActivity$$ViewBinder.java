/*
 * Connects the views of the key-borrow screen to the activity's fields and routes four of them to
 * its single click handler. bind looks up each view by id in the source, casts it to the field's
 * type and stores it on the target. The close button, right text, commit button and signature area
 * also get a listener that forwards the click to onViewClicked. unbind sets every field that bind
 * filled back to null, so it pairs with an earlier bind, and the fields must not be used after it.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class KeyBorrowActivity$$ViewBinder<T extends KeyBorrowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view found just
    // before it, so a lookup and its listener must stay next to each other.
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, instead of
    // leaving the field null; the text names both the field and the handler so the error shows
    // what needed the view.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unread_count_text, "field 'unReadPoint'");
    target.unReadPoint = finder.castView(view, R.id.unread_count_text, "field 'unReadPoint'");
    view = finder.findRequiredView(source, R.id.tv_my_room, "field 'tvMyRoom'");
    target.tvMyRoom = finder.castView(view, R.id.tv_my_room, "field 'tvMyRoom'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.reason_rg, "field 'reasonRg'");
    target.reasonRg = finder.castView(view, R.id.reason_rg, "field 'reasonRg'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.iv_signature, "field 'ivSignature'");
    target.ivSignature = finder.castView(view, R.id.iv_signature, "field 'ivSignature'");
    // The commit button is bound here as well; a double tap on it is debounced, so one tap starts
    // one submission.
    view = finder.findRequiredView(source, R.id.commit_apply, "field 'commitApply' and method 'onViewClicked'");
    target.commitApply = finder.castView(view, R.id.commit_apply, "field 'commitApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_key_at, "field 'etKeyAt'");
    target.etKeyAt = finder.castView(view, R.id.et_key_at, "field 'etKeyAt'");
    view = finder.findRequiredView(source, R.id.ll_signature, "field 'llSignature' and method 'onViewClicked'");
    target.llSignature = finder.castView(view, R.id.ll_signature, "field 'llSignature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the listeners set in bind
    // stay on the views themselves.
    target.closeButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.unReadPoint = null;
    target.tvMyRoom = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.reasonRg = null;
    target.etReason = null;
    target.ivSignature = null;
    target.commitApply = null;
    target.etKeyAt = null;
    target.llSignature = null;
  }
}
