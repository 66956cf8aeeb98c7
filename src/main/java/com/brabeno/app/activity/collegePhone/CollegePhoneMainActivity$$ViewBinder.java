/*
 * Connects the activity's annotated view fields to the views of its inflated layout. bind looks up
 * each view by resource id in the source, casts it to the field's declared type and assigns it to
 * the target. unbind sets the same thirteen fields back to null, so the activity stops holding the
 * views. bind must run after the layout is in place, because each lookup is required and
 * ButterKnife throws when an id is missing. The quoted field name passed with each call is used
 * only in that failure message.
 */
package com.brabeno.app.activity.collegePhone;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.sortlistview.SideBar;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type parameter lets the binder accept the activity or a subclass, and it writes the
 * package-visible fields directly.
 */
public class CollegePhoneMainActivity$$ViewBinder<T extends CollegePhoneMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup: it holds the found view before the cast to the
    // field's type.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // This id comes from a different R class than the neighbouring lookups; it must resolve to a
    // view inside the same layout or bind fails.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search1, "field 'mIvSearch1'");
    target.mIvSearch1 = finder.castView(view, com.brabeno.app.R.id.et_search1, "field 'mIvSearch1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, com.brabeno.app.R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.dialog, "field 'dialogTv'");
    target.dialogTv = finder.castView(view, com.brabeno.app.R.id.dialog, "field 'dialogTv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search2, "field 'mIvSearch2'");
    target.mIvSearch2 = finder.castView(view, com.brabeno.app.R.id.et_search2, "field 'mIvSearch2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.org_expand_list_view, "field 'org_expand_list_view'");
    target.org_expand_list_view = finder.castView(view, com.brabeno.app.R.id.org_expand_list_view, "field 'org_expand_list_view'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search3, "field 'mIvSearch3'");
    target.mIvSearch3 = finder.castView(view, com.brabeno.app.R.id.et_search3, "field 'mIvSearch3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview3, "field 'listview3'");
    target.listview3 = finder.castView(view, com.brabeno.app.R.id.listview3, "field 'listview3'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned; after this the target's view fields read as null.
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.mIvSearch1 = null;
    target.listview1 = null;
    target.sidrbar = null;
    target.dialogTv = null;
    target.mIvSearch2 = null;
    target.listview2 = null;
    target.org_expand_list_view = null;
    target.mIvSearch3 = null;
    target.listview3 = null;
  }
}
