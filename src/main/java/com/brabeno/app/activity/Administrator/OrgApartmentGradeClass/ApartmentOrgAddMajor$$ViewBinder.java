/*
 * Connects the views in ApartmentOrgAddMajor's layout to its fields, and sends clicks on six of
 * them to its onClick method. bind looks up each id in the source view tree and casts the view to
 * the field's declared type. It stores the view on the target and, where a click handler is
 * wanted, attaches a debouncing click listener. unbind nulls the same thirteen fields, so the
 * target no longer holds the views. bind must run after the layout is set, because every lookup is
 * required and ButterKnife throws when an id is absent.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.view.View;

import com.brabeno.app.R;

public class ApartmentOrgAddMajor$$ViewBinder<T extends com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgAddMajor> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field and, where relevant, the method. It is used
   * only in the exception raised when a required view is missing or cannot be cast to the field's
   * type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The left and right ids come from the com.brabeno.app.sxsfdx R class, not com.brabeno.app.R. They
    // must match the ids in the layout used by setContentView.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled and re-enabled on the main thread, so a fast double tap does not run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener passes the clicked view itself, so the target's single onClick tells
          // the buttons apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // addName and addSort get no listener; the target only reads them and writes to them.
    view = finder.findRequiredView(source, R.id.add_name, "field 'addName'");
    target.addName = finder.castView(view, R.id.add_name, "field 'addName'");
    view = finder.findRequiredView(source, R.id.add_sort, "field 'addSort'");
    target.addSort = finder.castView(view, R.id.add_sort, "field 'addSort'");
    view = finder.findRequiredView(source, R.id.add_standard_major, "field 'addStandardMajor' and method 'onClick'");
    target.addStandardMajor = finder.castView(view, R.id.add_standard_major, "field 'addStandardMajor'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_charge_person, "field 'addChargePerson' and method 'onClick'");
    target.addChargePerson = finder.castView(view, R.id.add_charge_person, "field 'addChargePerson'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_duty_people_btn, "field 'delete_duty_people_btn' and method 'onClick'");
    target.delete_duty_people_btn = finder.castView(view, R.id.delete_duty_people_btn, "field 'delete_duty_people_btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dutyman_button, "field 'dutyman_button' and method 'onClick'");
    target.dutyman_button = finder.castView(view, R.id.dutyman_button, "field 'dutyman_button'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three tip views are plain lookups; the target changes their text per type but never
    // listens to them.
    view = finder.findRequiredView(source, R.id.add_desc, "field 'addDesc'");
    target.addDesc = finder.castView(view, R.id.add_desc, "field 'addDesc'");
    view = finder.findRequiredView(source, R.id.add_tip_name, "field 'addTipName'");
    target.addTipName = finder.castView(view, R.id.add_tip_name, "field 'addTipName'");
    view = finder.findRequiredView(source, R.id.add_tip_standard_layout, "field 'addTipStandardLayout'");
    target.addTipStandardLayout = finder.castView(view, R.id.add_tip_standard_layout, "field 'addTipStandardLayout'");
    view = finder.findRequiredView(source, R.id.add_tip_standard, "field 'addTipStandard'");
    target.addTipStandard = finder.castView(view, R.id.add_tip_standard, "field 'addTipStandard'");
  }

  /**
   * Only the target's references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.leftButton = null;
    target.rightText = null;
    target.addName = null;
    target.addSort = null;
    target.addStandardMajor = null;
    target.addChargePerson = null;
    target.delete_duty_people_btn = null;
    target.dutyman_button = null;
    target.addDesc = null;
    target.addTipName = null;
    target.addTipStandardLayout = null;
    target.addTipStandard = null;
  }
}
