/*
 * Generated view binding for AdminFaceRecognizeStaticisListActivity: bind finds each required view
 * in source by id, casts it to its field type and assigns it to the target, and unbind sets the
 * same five fields back to null. The quoted field name goes into the error the finder raises when
 * a view is missing or has the wrong type, so bind must run after the layout is inflated.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AdminFaceRecognizeStaticisListActivity$$ViewBinder<T extends AdminFaceRecognizeStaticisListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The titleTxt id comes from the io.rong.imkit R class rather than the app's own R, so the
    // layout must contain a view carrying that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.listView = null;
  }
}
