/*
 * Fills the ten view fields of one list-row ViewHolder from an inflated row. The ViewHolder
 * constructor calls ButterKnife.bind(this, view), which runs bind with the row as source, once per
 * newly inflated row; recycled rows reuse the holder kept in the view tag and are not bound again.
 * No click listeners are attached, and unbind only clears the fields.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaiXueUserManagerSearchActivity$TaiXueUserManagerAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserManagerSearchActivity.TaiXueUserManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout lacking any of these ids makes findRequiredView throw,
    // naming the field, before the adapter can fill the row.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    // icon is cast to CircleImageView, so the row layout must use that widget for R.id.icon or
    // castView fails.
    target.icon = (CircleImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
    target.nick = (TextView) finder.castView(view, R.id.nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = (TextView) finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.type_and_age, "field 'typeAndAge'");
    target.typeAndAge = (TextView) finder.castView(view, R.id.type_and_age, "field 'typeAndAge'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.nation, "field 'nation'");
    target.nation = (TextView) finder.castView(view, R.id.nation, "field 'nation'");
    view = finder.findRequiredView(source, R.id.college, "field 'college'");
    target.college = (TextView) finder.castView(view, R.id.college, "field 'college'");
    view = finder.findRequiredView(source, R.id.major, "field 'major'");
    target.major = (TextView) finder.castView(view, R.id.major, "field 'major'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.register_date, "field 'registerDate'");
    target.registerDate = (TextView) finder.castView(view, R.id.register_date, "field 'registerDate'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.nick = null;
    target.gender = null;
    target.typeAndAge = null;
    target.tel = null;
    target.nation = null;
    target.college = null;
    target.major = null;
    target.state = null;
    target.registerDate = null;
  }
}
