/*
 * Connects each view of a CreateActActivity instance to its layout id and routes clicks on the
 * clickable ones to the activity's single onClick dispatcher. bind looks up every required view in
 * the source through the ButterKnife Finder, casts it to the type of the matching target field and
 * stores it there. For buttons and rows it also installs a debouncing click listener. unbind later
 * sets the same fields back to null. bind therefore has to run before any of these fields is read,
 * and unbind releases the view references once the activity no longer needs them.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.PictureAndTextEditorView;

/**
 * Generic over T so the same binder serves CreateActActivity and any subclass of it; it writes the
 * activity's package-private fields directly, which works only because it sits in the same
 * package.
 */
public class CreateActActivity$$ViewBinder<T extends CreateActActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in, handed to the Finder as a plain Object, and target
   * is where the fields are assigned. Every lookup goes through findRequiredView, so a layout
   * missing one of these ids makes bind throw with the description text in its message instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block reads it right after assigning it, so the
    // reuse carries nothing from one block to the next.
    View view;
    // The description names both the field and the onClick method because this view feeds both;
    // the text only shows up in the error raised when the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.act_commit_btn, "field 'actCommitBtn' and method 'onClick'");
    // castView converts the found View to the field's declared type, TextView here, and fails with
    // the description text if the layout puts a different widget class under this id.
    target.actCommitBtn = finder.castView(view, R.id.act_commit_btn, "field 'actCommitBtn'");
    // DebouncingOnClickListener filters out rapid repeated clicks, with the filter shared by all
    // listeners of that kind, so two taps arriving together, for example on commit or next step,
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The final target is captured so the listener can call it later; every clickable view here
      // forwards to the same onClick, which tells them apart by view id.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_next_step_btn, "field 'actNextStepBtn' and method 'onClick'");
    target.actNextStepBtn = finder.castView(view, R.id.act_next_step_btn, "field 'actNextStepBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_preview_btn, "field 'actPreviewBtn' and method 'onClick'");
    target.actPreviewBtn = finder.castView(view, R.id.act_preview_btn, "field 'actPreviewBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_step1_btn, "field 'actStep1Btn' and method 'onClick'");
    target.actStep1Btn = finder.castView(view, R.id.act_step1_btn, "field 'actStep1Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_step2_btn, "field 'actStep2Btn' and method 'onClick'");
    target.actStep2Btn = finder.castView(view, R.id.act_step2_btn, "field 'actStep2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_step3_btn, "field 'actStep3Btn' and method 'onClick'");
    target.actStep3Btn = finder.castView(view, R.id.act_step3_btn, "field 'actStep3Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_top_pic, "field 'actTopPic' and method 'onClick'");
    target.actTopPic = finder.castView(view, R.id.act_top_pic, "field 'actTopPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_top_pic_del_btn, "field 'actTopPicDelBtn' and method 'onClick'");
    target.actTopPicDelBtn = finder.castView(view, R.id.act_top_pic_del_btn, "field 'actTopPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain field binding with no listener: the input is only read by the activity, so its
    // description has no method part.
    view = finder.findRequiredView(source, R.id.act_et_actname, "field 'actEtActname'");
    target.actEtActname = finder.castView(view, R.id.act_et_actname, "field 'actEtActname'");
    view = finder.findRequiredView(source, R.id.act_tv_acttype, "field 'actTvActtype'");
    target.actTvActtype = finder.castView(view, R.id.act_tv_acttype, "field 'actTvActtype'");
    // Rows such as type, start time, end time and place are clickable containers; the click lands
    // on the row, while the text view inside it that shows the picked value is bound separately
    // just before.
    view = finder.findRequiredView(source, R.id.ll_act_type, "field 'llActType' and method 'onClick'");
    target.llActType = finder.castView(view, R.id.ll_act_type, "field 'llActType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_tv_starttime, "field 'actTvStarttime'");
    target.actTvStarttime = finder.castView(view, R.id.act_tv_starttime, "field 'actTvStarttime'");
    view = finder.findRequiredView(source, R.id.ll_act_starttime, "field 'llActStarttime' and method 'onClick'");
    target.llActStarttime = finder.castView(view, R.id.ll_act_starttime, "field 'llActStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_tv_endtime, "field 'actTvEndtime'");
    target.actTvEndtime = finder.castView(view, R.id.act_tv_endtime, "field 'actTvEndtime'");
    view = finder.findRequiredView(source, R.id.ll_act_endtime, "field 'llActEndtime' and method 'onClick'");
    target.llActEndtime = finder.castView(view, R.id.ll_act_endtime, "field 'llActEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_tv_actplace, "field 'actTvActplace'");
    target.actTvActplace = finder.castView(view, R.id.act_tv_actplace, "field 'actTvActplace'");
    view = finder.findRequiredView(source, R.id.act_tv_city_text, "field 'actTvCityText'");
    target.actTvCityText = finder.castView(view, R.id.act_tv_city_text, "field 'actTvCityText'");
    view = finder.findRequiredView(source, R.id.ll_act_place, "field 'llActPlace' and method 'onClick'");
    target.llActPlace = finder.castView(view, R.id.ll_act_place, "field 'llActPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_et_cost, "field 'actEtCost'");
    target.actEtCost = finder.castView(view, R.id.act_et_cost, "field 'actEtCost'");
    // The three step containers are bound as plain fields because the activity switches pages only
    // by changing their visibility.
    view = finder.findRequiredView(source, R.id.layout_step1, "field 'layoutStep1'");
    target.layoutStep1 = finder.castView(view, R.id.layout_step1, "field 'layoutStep1'");
    view = finder.findRequiredView(source, R.id.act_toggle_setting, "field 'actToggleSetting'");
    target.actToggleSetting = finder.castView(view, R.id.act_toggle_setting, "field 'actToggleSetting'");
    view = finder.findRequiredView(source, R.id.act_enrollrange_rb1, "field 'actEnrollrangeRb1'");
    target.actEnrollrangeRb1 = finder.castView(view, R.id.act_enrollrange_rb1, "field 'actEnrollrangeRb1'");
    view = finder.findRequiredView(source, R.id.act_enrollrange_rb2, "field 'actEnrollrangeRb2'");
    target.actEnrollrangeRb2 = finder.castView(view, R.id.act_enrollrange_rb2, "field 'actEnrollrangeRb2'");
    view = finder.findRequiredView(source, R.id.act_enrollrange_rb3, "field 'actEnrollrangeRb3'");
    target.actEnrollrangeRb3 = finder.castView(view, R.id.act_enrollrange_rb3, "field 'actEnrollrangeRb3'");
    view = finder.findRequiredView(source, R.id.act_enrollrange_rb4, "field 'actEnrollrangeRb4'");
    target.actEnrollrangeRb4 = finder.castView(view, R.id.act_enrollrange_rb4, "field 'actEnrollrangeRb4'");
    // The RadioGroup is bound in addition to its four buttons so the activity can listen for
    // checked changes on the group as a whole.
    view = finder.findRequiredView(source, R.id.act_enrollrange_rg, "field 'actEnrollrangeRg'");
    target.actEnrollrangeRg = finder.castView(view, R.id.act_enrollrange_rg, "field 'actEnrollrangeRg'");
    view = finder.findRequiredView(source, R.id.act_et_personsum, "field 'actEtPersonsum'");
    target.actEtPersonsum = finder.castView(view, R.id.act_et_personsum, "field 'actEtPersonsum'");
    view = finder.findRequiredView(source, R.id.act_tv_enroll_end, "field 'actTvEnrollEnd'");
    target.actTvEnrollEnd = finder.castView(view, R.id.act_tv_enroll_end, "field 'actTvEnrollEnd'");
    // The enrollment deadline row is clickable; its value view act_tv_enroll_end is bound on the
    // lines just before it.
    view = finder.findRequiredView(source, R.id.ll_enroll_end_time, "field 'llEnrollEndTime' and method 'onClick'");
    target.llEnrollEndTime = finder.castView(view, R.id.ll_enroll_end_time, "field 'llEnrollEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sign-in row is cast to RelativeLayout, and clicking it reaches onClick whatever the
    // toggle's state; onClick decides whether anything happens.
    view = finder.findRequiredView(source, R.id.rl_sign_in, "field 'rlSignIn' and method 'onClick'");
    target.rlSignIn = finder.castView(view, R.id.rl_sign_in, "field 'rlSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signin_title, "field 'tvSigninTitle'");
    target.tvSigninTitle = finder.castView(view, R.id.tv_signin_title, "field 'tvSigninTitle'");
    view = finder.findRequiredView(source, R.id.act_toggle_sign_in, "field 'actToggleSignIn'");
    target.actToggleSignIn = finder.castView(view, R.id.act_toggle_sign_in, "field 'actToggleSignIn'");
    view = finder.findRequiredView(source, R.id.tv_signin_status, "field 'tvSigninStatus'");
    target.tvSigninStatus = finder.castView(view, R.id.tv_signin_status, "field 'tvSigninStatus'");
    view = finder.findRequiredView(source, R.id.act_toggle_vote, "field 'actToggleVote'");
    target.actToggleVote = finder.castView(view, R.id.act_toggle_vote, "field 'actToggleVote'");
    view = finder.findRequiredView(source, R.id.act_setting_layout, "field 'actSettingLayout'");
    target.actSettingLayout = finder.castView(view, R.id.act_setting_layout, "field 'actSettingLayout'");
    view = finder.findRequiredView(source, R.id.act_et_phone, "field 'actEtPhone'");
    target.actEtPhone = finder.castView(view, R.id.act_et_phone, "field 'actEtPhone'");
    view = finder.findRequiredView(source, R.id.act_tv_invitefriend, "field 'actTvInvitefriend'");
    target.actTvInvitefriend = finder.castView(view, R.id.act_tv_invitefriend, "field 'actTvInvitefriend'");
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onClick'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_toggle_comment, "field 'actToggleComment'");
    target.actToggleComment = finder.castView(view, R.id.act_toggle_comment, "field 'actToggleComment'");
    view = finder.findRequiredView(source, R.id.layout_step2, "field 'layoutStep2'");
    target.layoutStep2 = finder.castView(view, R.id.layout_step2, "field 'layoutStep2'");
    // Bound as the custom PictureAndTextEditorView type, so the cast fails if the layout declares
    // a different view class at this id.
    view = finder.findRequiredView(source, R.id.content_edit_text, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_edit_text, "field 'contentEditText'");
    // Both editor buttons under the content area forward to the same onClick as the other
    // clickable views.
    view = finder.findRequiredView(source, R.id.btn_addpic, "field 'btnAddpic' and method 'onClick'");
    target.btnAddpic = finder.castView(view, R.id.btn_addpic, "field 'btnAddpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_addtext, "field 'btnAddtext' and method 'onClick'");
    target.btnAddtext = finder.castView(view, R.id.btn_addtext, "field 'btnAddtext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_btns_layout, "field 'bottomBtnsLayout'");
    target.bottomBtnsLayout = finder.castView(view, R.id.bottom_btns_layout, "field 'bottomBtnsLayout'");
    view = finder.findRequiredView(source, R.id.layout_step3, "field 'layoutStep3'");
    target.layoutStep3 = finder.castView(view, R.id.layout_step3, "field 'layoutStep3'");
    // The last binding; once it returns, every field read in the activity's initView has been set.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears every field bound above, in the same order, so the activity stops holding its views.
   * Listeners already set on the views are not removed here, and any field read after this call is
   * null.
   */
  @Override public void unbind(T target) {
    target.actCommitBtn = null;
    target.actNextStepBtn = null;
    target.actPreviewBtn = null;
    target.actStep1Btn = null;
    target.actStep2Btn = null;
    target.actStep3Btn = null;
    target.actTopPic = null;
    target.actTopPicDelBtn = null;
    target.actEtActname = null;
    target.actTvActtype = null;
    target.llActType = null;
    target.actTvStarttime = null;
    target.llActStarttime = null;
    target.actTvEndtime = null;
    target.llActEndtime = null;
    target.actTvActplace = null;
    target.actTvCityText = null;
    target.llActPlace = null;
    target.actEtCost = null;
    target.layoutStep1 = null;
    target.actToggleSetting = null;
    target.actEnrollrangeRb1 = null;
    target.actEnrollrangeRb2 = null;
    target.actEnrollrangeRb3 = null;
    target.actEnrollrangeRb4 = null;
    target.actEnrollrangeRg = null;
    target.actEtPersonsum = null;
    target.actTvEnrollEnd = null;
    target.llEnrollEndTime = null;
    target.rlSignIn = null;
    target.tvSigninTitle = null;
    target.actToggleSignIn = null;
    target.tvSigninStatus = null;
    target.actToggleVote = null;
    target.actSettingLayout = null;
    target.actEtPhone = null;
    target.actTvInvitefriend = null;
    target.llInvite = null;
    target.actToggleComment = null;
    target.layoutStep2 = null;
    target.contentEditText = null;
    target.btnAddpic = null;
    target.btnAddtext = null;
    target.bottomBtnsLayout = null;
    target.layoutStep3 = null;
    target.scrollview = null;
  }
}
