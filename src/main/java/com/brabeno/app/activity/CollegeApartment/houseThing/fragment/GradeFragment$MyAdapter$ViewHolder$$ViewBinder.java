/*
 * Fills the three text views of one GradeFragment list row holder from a row view and nulls them
 * on unbind; the holder's constructor calls ButterKnife.bind, which reaches this binder.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GradeFragment$MyAdapter$ViewHolder$$ViewBinder<T extends GradeFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if an id is absent, so every row layout
    // must contain all three ids.
    view = (View) finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = (TextView) finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = (View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = (View) finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = (TextView) finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
