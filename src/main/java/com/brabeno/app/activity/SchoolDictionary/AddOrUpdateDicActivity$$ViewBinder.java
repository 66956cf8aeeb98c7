/*
 * Connects the add or update dictionary activity's annotated view fields to the views in its
 * layout, looked up by id, and routes clicks on the commit and category containers to the
 * activity's onClick. bind must run before the activity touches any of these fields. Each lookup
 * uses findRequiredView, which fails with the quoted field description if the id is absent. unbind
 * sets every field back to null.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class AddOrUpdateDicActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.AddOrUpdateDicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error message raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvCollegeName, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tvCollegeName, "field 'tvCollegeName'");
    // The field name differs from the id, so the message names the field photoGridView rather than
    // the id.
    view = finder.findRequiredView(source, R.id.vote_add_optionpic_gridview, "field 'photoGridView'");
    target.photoGridView = finder.castView(view, R.id.vote_add_optionpic_gridview, "field 'photoGridView'");
    view = finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.etDesc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    // This description also names onClick because this view gets a click listener as well as a
    // field.
    view = finder.findRequiredView(source, R.id.rlCommit, "field 'rlCommit' and method 'onClick'");
    target.rlCommit = finder.castView(view, R.id.rlCommit, "field 'rlCommit'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener filters a rapid repeat click, so a double tap on commit starts a
        // single onClick.
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.llType, "field 'llType' and method 'onClick'");
    target.llType = finder.castView(view, R.id.llType, "field 'llType'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.wordcount, "field 'wordcount'");
    target.wordcount = finder.castView(view, R.id.wordcount, "field 'wordcount'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.etName = null;
    target.tvCollegeName = null;
    target.photoGridView = null;
    target.etDesc = null;
    target.tvCommit = null;
    target.rlCommit = null;
    target.tvType = null;
    target.llType = null;
    target.wordcount = null;
  }
}
