/*
 * Wires SetInfoForDIYFindingActivity's annotated fields to views in its layout and routes clicks
 * to its onClick. bind looks up each required view by resource id, casts it to the field's
 * declared type and stores it on the target. Eleven of those views also get a debouncing click
 * listener that forwards to target.onClick, which then dispatches on the view id. unbind clears
 * the same twenty-one fields. The activity calls ButterKnife.bind(this) right after
 * setContentView, so every id is already in the view hierarchy when bind searches for it.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since it only
 * touches fields declared on SetInfoForDIYFindingActivity.
 */
public class SetInfoForDIYFindingActivity$$ViewBinder<T extends com.brabeno.app.activity.SetInfoForDIYFindingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched; for ButterKnife.bind(this) on an activity it is
   * the activity itself. Each findRequiredView fails with the quoted description if the id is
   * absent, so every id here must exist in the layout and no field is optional.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_tv_birthday, "field 'infoTvBirthday'");
    target.infoTvBirthday = finder.castView(view, R.id.info_tv_birthday, "field 'infoTvBirthday'");
    // The same view instance is both stored on the field and given the listener. The local view
    // variable is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView overwrites it.
    view = finder.findRequiredView(source, R.id.birthday_button, "field 'birthdayButton' and method 'onClick'");
    target.birthdayButton = finder.castView(view, R.id.birthday_button, "field 'birthdayButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once. p0 is the clicked view, and onClick
    // tells the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_constellation, "field 'infoTvConstellation'");
    target.infoTvConstellation = finder.castView(view, R.id.info_tv_constellation, "field 'infoTvConstellation'");
    view = finder.findRequiredView(source, R.id.constellation_button, "field 'constellationButton' and method 'onClick'");
    target.constellationButton = finder.castView(view, R.id.constellation_button, "field 'constellationButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_nation, "field 'infoTvNation'");
    target.infoTvNation = finder.castView(view, R.id.info_tv_nation, "field 'infoTvNation'");
    view = finder.findRequiredView(source, R.id.nation_button, "field 'nationButton' and method 'onClick'");
    target.nationButton = finder.castView(view, R.id.nation_button, "field 'nationButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_blood, "field 'infoTvBlood'");
    target.infoTvBlood = finder.castView(view, R.id.info_tv_blood, "field 'infoTvBlood'");
    view = finder.findRequiredView(source, R.id.blood_button, "field 'bloodButton' and method 'onClick'");
    target.bloodButton = finder.castView(view, R.id.blood_button, "field 'bloodButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The height field, the hobby layout and the tag list are only stored, with no listener; the
    // activity fills the layout and the list itself.
    view = finder.findRequiredView(source, R.id.info_et_height, "field 'infoEtHeight'");
    target.infoEtHeight = finder.castView(view, R.id.info_et_height, "field 'infoEtHeight'");
    view = finder.findRequiredView(source, R.id.info_lay_hobby, "field 'infoLayHobby'");
    target.infoLayHobby = finder.castView(view, R.id.info_lay_hobby, "field 'infoLayHobby'");
    view = finder.findRequiredView(source, R.id.hobby_button, "field 'hobbyButton' and method 'onClick'");
    target.hobbyButton = finder.castView(view, R.id.hobby_button, "field 'hobbyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tagview, "field 'taglistview'");
    target.taglistview = finder.castView(view, R.id.tagview, "field 'taglistview'");
    view = finder.findRequiredView(source, R.id.tag_button, "field 'tagButton' and method 'onClick'");
    target.tagButton = finder.castView(view, R.id.tag_button, "field 'tagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_emotion, "field 'infoTvEmotion'");
    target.infoTvEmotion = finder.castView(view, R.id.info_tv_emotion, "field 'infoTvEmotion'");
    view = finder.findRequiredView(source, R.id.emotion_button, "field 'emotionButton' and method 'onClick'");
    target.emotionButton = finder.castView(view, R.id.emotion_button, "field 'emotionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_place, "field 'infoTvPlace'");
    target.infoTvPlace = finder.castView(view, R.id.info_tv_place, "field 'infoTvPlace'");
    view = finder.findRequiredView(source, R.id.place_button, "field 'placeButton' and method 'onClick'");
    target.placeButton = finder.castView(view, R.id.place_button, "field 'placeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_homeaddress, "field 'infoTvHomeaddress'");
    target.infoTvHomeaddress = finder.castView(view, R.id.info_tv_homeaddress, "field 'infoTvHomeaddress'");
    view = finder.findRequiredView(source, R.id.homeaddress_button, "field 'homeaddressButton' and method 'onClick'");
    target.homeaddressButton = finder.castView(view, R.id.homeaddress_button, "field 'homeaddressButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // turnbackBtn and submitBtn have no paired label field; onClick maps them to back(view) and
    // validate() respectively.
    view = finder.findRequiredView(source, R.id.turnback_btn, "field 'turnbackBtn' and method 'onClick'");
    target.turnbackBtn = finder.castView(view, R.id.turnback_btn, "field 'turnbackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same twenty-one fields that bind set, dropping the activity's references to the
   * views. The listeners attached in bind stay on the views, and after unbind any field read in
   * the activity gets null.
   */
  @Override public void unbind(T target) {
    target.infoTvBirthday = null;
    target.birthdayButton = null;
    target.infoTvConstellation = null;
    target.constellationButton = null;
    target.infoTvNation = null;
    target.nationButton = null;
    target.infoTvBlood = null;
    target.bloodButton = null;
    target.infoEtHeight = null;
    target.infoLayHobby = null;
    target.hobbyButton = null;
    target.taglistview = null;
    target.tagButton = null;
    target.infoTvEmotion = null;
    target.emotionButton = null;
    target.infoTvPlace = null;
    target.placeButton = null;
    target.infoTvHomeaddress = null;
    target.homeaddressButton = null;
    target.turnbackBtn = null;
    target.submitBtn = null;
  }
}
