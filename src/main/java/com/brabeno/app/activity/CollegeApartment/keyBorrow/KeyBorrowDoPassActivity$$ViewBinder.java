/*
 * Wires the key-borrow approval screen's views into the activity's fields, and sends taps on four
 * of those views to the activity's single onViewClicked handler, in the form ButterKnife's
 * ViewBinder expects. bind looks up each view by id in the given source, casts it to the field's
 * type and stores it. unbind clears the same thirteen fields so the activity no longer holds the
 * views.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class KeyBorrowDoPassActivity$$ViewBinder<T extends KeyBorrowDoPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the layout lacks the id, findRequiredView throws with the
    // field named in its message, so no field is left null.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The close button, picture, delete button and pass button share one kind of debounced
    // listener that passes the tapped view through, so onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and paper-number ids come from R classes other than the app's main one, so the
    // inflated layout must carry those exact ids.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rb5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.paper_rg, "field 'paperRg'");
    target.paperRg = finder.castView(view, R.id.paper_rg, "field 'paperRg'");
    view = finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
    target.etOther = finder.castView(view, R.id.et_other, "field 'etOther'");
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.et_paper_number, "field 'etPaperNumber'");
    target.etPaperNumber = finder.castView(view, com.brabeno.app.sxsfdx.R.id.et_paper_number, "field 'etPaperNumber'");
    // The picture view itself is clickable; a tap on it opens the image picker in the activity.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onViewClicked'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_pass, "field 'btnDoPass' and method 'onViewClicked'");
    target.btnDoPass = finder.castView(view, R.id.btn_do_pass, "field 'btnDoPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.paperRg = null;
    target.etOther = null;
    target.etPaperNumber = null;
    target.ivPic = null;
    target.picDelBtn = null;
    target.btnDoPass = null;
  }
}
