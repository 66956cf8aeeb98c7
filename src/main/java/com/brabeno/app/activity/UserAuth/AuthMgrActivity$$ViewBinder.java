/*
 * Binds the views of an AuthMgrActivity to its fields and its click handler, and clears them
 * again. bind looks up each required view by resource id in the source, casts it to the field's
 * declared type and stores it on the target. Three of those views, the portrait image, the upload
 * button and the identify button, also get a debouncing click listener that forwards to
 * target.onClick. unbind nulls the same fifteen fields, so bind must run once the layout exists,
 * and unbind undoes exactly what bind set.
 */
package com.brabeno.app.activity.UserAuth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthMgrActivity$$ViewBinder<T extends AuthMgrActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
   * instead of leaving a null field. The description string names the field and method in that
   * failure. castView then converts to the field type, for example R.id.btn_upload to the TextView
   * declared as btnUpload.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener is attached right after its cast,
    // so it has to stay between that findRequiredView and the next reassignment of view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_authType, "field 'tvAuthType'");
    target.tvAuthType = finder.castView(view, R.id.tv_authType, "field 'tvAuthType'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.no_identified_title_lay, "field 'noIdentifiedTitleLay'");
    target.noIdentifiedTitleLay = finder.castView(view, R.id.no_identified_title_lay, "field 'noIdentifiedTitleLay'");
    view = finder.findRequiredView(source, R.id.iv_auth_portrait, "field 'ivAuthPortrait' and method 'onClick'");
    target.ivAuthPortrait = finder.castView(view, R.id.iv_auth_portrait, "field 'ivAuthPortrait'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, and the activity tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tv_college, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.tv_dep, "field 'tvDep'");
    target.tvDep = finder.castView(view, R.id.tv_dep, "field 'tvDep'");
    view = finder.findRequiredView(source, R.id.tv_auth_date, "field 'tvAuthDate'");
    target.tvAuthDate = finder.castView(view, R.id.tv_auth_date, "field 'tvAuthDate'");
    view = finder.findRequiredView(source, R.id.identified_title_lay, "field 'identifiedTitleLay'");
    target.identifiedTitleLay = finder.castView(view, R.id.identified_title_lay, "field 'identifiedTitleLay'");
    view = finder.findRequiredView(source, R.id.identified_list, "field 'identifiedListView'");
    target.identifiedListView = finder.castView(view, R.id.identified_list, "field 'identifiedListView'");
    view = finder.findRequiredView(source, R.id.identified_layout, "field 'identifiedLayout'");
    target.identifiedLayout = finder.castView(view, R.id.identified_layout, "field 'identifiedLayout'");
    view = finder.findRequiredView(source, R.id.unpass_list, "field 'unpassListView'");
    target.unpassListView = finder.castView(view, R.id.unpass_list, "field 'unpassListView'");
    view = finder.findRequiredView(source, R.id.unpass_layout, "field 'unpassLayout'");
    target.unpassLayout = finder.castView(view, R.id.unpass_layout, "field 'unpassLayout'");
    view = finder.findRequiredView(source, R.id.identify_btn, "field 'identifyBtn' and method 'onClick'");
    target.identifyBtn = finder.castView(view, R.id.identify_btn, "field 'identifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvAuthType = null;
    target.profileImage = null;
    target.noIdentifiedTitleLay = null;
    target.ivAuthPortrait = null;
    target.btnUpload = null;
    target.tvCollege = null;
    target.tvDep = null;
    target.tvAuthDate = null;
    target.identifiedTitleLay = null;
    target.identifiedListView = null;
    target.identifiedLayout = null;
    target.unpassListView = null;
    target.unpassLayout = null;
    target.identifyBtn = null;
  }
}
