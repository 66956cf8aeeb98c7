package com.brabeno.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Bound against the older filter panel's layout through ButterKnife.bind in showPopWindow. Every
 * view is required, so that layout must contain all nine ids or binding fails; the caller catches
 * the exception.
 */
public class DynamicImageGridFragment$$ViewBinder<T extends DynamicImageGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_from_all, "field 'btnFromAll' and method 'onClick'");
    target.btnFromAll = finder.castView(view, R.id.btn_from_all, "field 'btnFromAll'");
    // Every bound view routes through DebouncingOnClickListener into the fragment's shared
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_from_current_college, "field 'btnFromCurrentCollege' and method 'onClick'");
    target.btnFromCurrentCollege = finder.castView(view, R.id.btn_from_current_college, "field 'btnFromCurrentCollege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_from_my_college, "field 'btnFromMyCollege' and method 'onClick'");
    target.btnFromMyCollege = finder.castView(view, R.id.btn_from_my_college, "field 'btnFromMyCollege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_from_my_friend, "field 'btnFromMyFriend' and method 'onClick'");
    target.btnFromMyFriend = finder.castView(view, R.id.btn_from_my_friend, "field 'btnFromMyFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_all, "field 'btnGenderAll' and method 'onClick'");
    target.btnGenderAll = finder.castView(view, R.id.btn_gender_all, "field 'btnGenderAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_male, "field 'btnGenderMale' and method 'onClick'");
    target.btnGenderMale = finder.castView(view, R.id.btn_gender_male, "field 'btnGenderMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gender_female, "field 'btnGenderFemale' and method 'onClick'");
    target.btnGenderFemale = finder.castView(view, R.id.btn_gender_female, "field 'btnGenderFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.moment_type_lay, "field 'momentTypeLay' and method 'onClick'");
    target.momentTypeLay = finder.castView(view, R.id.moment_type_lay, "field 'momentTypeLay'");
    // momentTypeLay also gets the click handler, but onClick has no case for its id, so clicks on
    // it do nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnFromAll = null;
    target.btnFromCurrentCollege = null;
    target.btnFromMyCollege = null;
    target.btnFromMyFriend = null;
    target.btnGenderAll = null;
    target.btnGenderMale = null;
    target.btnGenderFemale = null;
    target.momentTypeLay = null;
    target.btnCommit = null;
  }
}
