/*
 * Binds the activity's back button, title text, title layout, search button and expandable list
 * from the inflated views into the target's fields, and sends clicks on both buttons to the
 * target's onClick. unbind clears the same five fields.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

public class HouseResConfigNewForFaceActivity$$ViewBinder<T extends HouseResConfigNewForFaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description if the id is missing from
    // the layout, so every bound id must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title id comes from the io.rong.imkit R class rather than the app's, but it must still
    // be present in this activity's layout.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch' and method 'onClick'");
    target.houseResSearch = (ImageButton) finder.castView(view, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
    target.houseResListview = (ExpandableListView) finder.castView(view, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.houseResSearch = null;
    target.houseResListview = null;
  }
}
