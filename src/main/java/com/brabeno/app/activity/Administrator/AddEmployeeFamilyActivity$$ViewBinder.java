/*
 * Connects each of the activity's fifteen annotated view fields to its layout view by resource id,
 * and gives ten of those views a debounced click listener that forwards to onViewClicked. bind
 * looks every view up through the supplied Finder and casts it to the field's type. unbind sets
 * the same fields back to null so the views can be released once the target is finished with. The
 * set of ids here must stay in step with the @Bind fields and the @OnClick list in the activity.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AddEmployeeFamilyActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.AddEmployeeFamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind, in field order; the first id that cannot be found stops binding with an
   * error that quotes the description string, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text only feeds the error message, naming the field and any method that
    // needed the view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This view both fills a field and carries a click handler, so the same found view is cast
    // into the field and then given the listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so onViewClicked sees one call
    // per tap and gets the clicked view, which it dispatches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHeadPic, "field 'ivHeadPic' and method 'onViewClicked'");
    target.ivHeadPic = finder.castView(view, R.id.ivHeadPic, "field 'ivHeadPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_pic_del_btn, "field 'headPicDelBtn' and method 'onViewClicked'");
    target.headPicDelBtn = finder.castView(view, R.id.head_pic_del_btn, "field 'headPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This id and tv_sex below come from a different generated R class than the other ids, so the
    // layout must use that package's ids for these two views.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, com.brabeno.app.sxsfdx.R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btn_select_people, "field 'btnSelectPeople' and method 'onViewClicked'");
    target.btnSelectPeople = finder.castView(view, R.id.btn_select_people, "field 'btnSelectPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onViewClicked'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relationship, "field 'tvRelationship' and method 'onViewClicked'");
    target.tvRelationship = finder.castView(view, R.id.tv_relationship, "field 'tvRelationship'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onViewClicked'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Plain input fields have no @OnClick, so they are only found and cast.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.et_work_place, "field 'etWorkPlace'");
    target.etWorkPlace = finder.castView(view, R.id.et_work_place, "field 'etWorkPlace'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle' and method 'onViewClicked'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_job_name, "field 'tvJobName' and method 'onViewClicked'");
    target.tvJobName = finder.castView(view, R.id.tv_job_name, "field 'tvJobName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so nothing here keeps holding the views; it does not remove
   * the click listeners it attached.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSubmit = null;
    target.ivHeadPic = null;
    target.headPicDelBtn = null;
    target.etName = null;
    target.btnSelectPeople = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvRelationship = null;
    target.tvNative = null;
    target.etPhone = null;
    target.etIdcard = null;
    target.etWorkPlace = null;
    target.tvJobTitle = null;
    target.tvJobName = null;
  }
}
